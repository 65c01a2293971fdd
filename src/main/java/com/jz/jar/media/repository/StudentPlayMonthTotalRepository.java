/*
 * Accumulates and reads each student's monthly play time and video count per brand, both overall
 * and per attribute. Writes are upserts that add the new amounts onto any existing row, so callers
 * pass the amounts for the current play, not running totals. Reads fetch a student's month row,
 * count rows that reach a play-time threshold, and find the attribute with the most play time.
 */
package com.jz.jar.media.repository;

import com.google.common.collect.Lists;
import com.jz.jar.media.enums.BrandEnum;
import com.jz.jooq.media.Tables;
import com.jz.jooq.media.tables.StudentPlayMonthAttrTotal;
import com.jz.jooq.media.tables.StudentPlayMonthTotal;

import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class StudentPlayMonthTotalRepository extends MediaBaseRepository {

    private static final StudentPlayMonthTotal MONTH = Tables.STUDENT_PLAY_MONTH_TOTAL;
    private static final StudentPlayMonthAttrTotal AT = Tables.STUDENT_PLAY_MONTH_ATTR_TOTAL;
    
    public void refreshPlayTotal(BrandEnum brand, String suid, String month, int playTime, int videoCnt) {
        // A single timestamp is used for create_time and last_update so a new row starts with
        // equal values.
        long timeMillis = System.currentTimeMillis();
        // Inserts a new row, or, when the insert hits a duplicate key, adds playTime and videoCnt
        // to the stored values and refreshes last_update while keeping create_time; e.g. a stored
        // play_time of 300 plus a call with 120 gives 420.
        mediaCtx.insertInto(MONTH, MONTH.BRAND, MONTH.SUID, MONTH.MONTH, MONTH.PLAY_TIME, MONTH.VIDEO_CNT,
                MONTH.CREATE_TIME, MONTH.LAST_UPDATE)
               .values(brand.name(), suid, month, playTime, videoCnt, timeMillis, timeMillis)
               .onDuplicateKeyUpdate()
               .set(MONTH.PLAY_TIME, MONTH.PLAY_TIME.add(playTime))
               .set(MONTH.VIDEO_CNT, MONTH.VIDEO_CNT.add(videoCnt))
               .set(MONTH.LAST_UPDATE, timeMillis)
               .execute();
    }

    public void refreshAttrsPlayTotal(BrandEnum brand, String suid, String month, List<String> attrs,
            int playTime, int videoCnt) {
        long timeMillis = System.currentTimeMillis();
        // Plain SQL is run through mediaJdbcTemplate as one batch; the parameter order below must
        // match its eleven placeholders: eight insert values, then the three update values.
        StringBuffer sb = new StringBuffer();
        sb.append("INSERT INTO `student_play_month_attr_total` ");
        sb.append("(`brand`, `suid`, `attr_id`, `month`, `play_time`, `video_cnt`, `create_time`, `last_update`)");
        sb.append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
        sb.append("ON DUPLICATE KEY UPDATE `play_time` = `play_time` + ?, `video_cnt` = `video_cnt` + ?, `last_update` = ?");
        List<Object[]> batchArgs = Lists.newArrayList();
        // One batch entry per attribute, each adding the same playTime and videoCnt with the same
        // timestamp.
        for (String atr : attrs) {
            batchArgs.add(new Object[] { brand.name(), suid, atr, month, playTime, videoCnt, 
                    timeMillis, timeMillis, playTime, videoCnt, timeMillis });
        }
        mediaJdbcTemplate.batchUpdate(sb.toString(), batchArgs);
    }

    public com.jz.jooq.media.tables.pojos.StudentPlayMonthTotal getPlayTotal(BrandEnum brand, String suid, String month) {
        // Returns null when the student has no row for that brand and month.
        return mediaCtx.selectFrom(MONTH)
                .where(MONTH.BRAND.eq(brand.name()).and(MONTH.SUID.eq(suid)).and(MONTH.MONTH.eq(month)))
                .fetchAnyInto(com.jz.jooq.media.tables.pojos.StudentPlayMonthTotal.class);
    }

    public int countGePlayTime(BrandEnum brand, String month, int playTime) {
        // Counts rows of the brand and month whose play_time is at least playTime, the bound
        // included.
        return mediaCtx.fetchCount(MONTH,
                MONTH.BRAND.eq(brand.name()).and(MONTH.MONTH.eq(month)).and(MONTH.PLAY_TIME.ge(playTime)));
    }

    public com.jz.jooq.media.tables.pojos.StudentPlayMonthAttrTotal getMaxAttrPlayTotal(BrandEnum brand, String suid, String month) {
        // Takes the row with the highest play_time; on a tie any one of the tied rows may come
        // back, and null if the student has none.
        return mediaCtx.selectFrom(AT)
                .where(AT.BRAND.eq(brand.name()).and(AT.SUID.eq(suid)).and(AT.MONTH.eq(month)))
                .orderBy(AT.PLAY_TIME.desc())
                .fetchAnyInto(com.jz.jooq.media.tables.pojos.StudentPlayMonthAttrTotal.class);
    }
}
