/*
 * Queries works themes and their links to works. The listing methods filter on the online audit
 * status, and the count and the paged id query share that same condition. Callers can load rows
 * for chosen ids with findThemeInfo, which keeps the order of the given ids. They can also narrow
 * ids to themes that still have a showable work, through a join with the works info table.
 */
package com.jz.jar.media.repository;

import com.jz.jar.media.enums.AuditStatus;
import com.jz.jooq.media.Tables;
import com.jz.jooq.media.tables.WorksInfo;
import com.jz.jooq.media.tables.WorksTheme;
import com.jz.jooq.media.tables.WorksThemeRelation;

import java.util.Collection;
import java.util.List;

import org.jooq.Condition;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class WorksThemeRepository extends MediaBaseRepository {
    private static final WorksTheme WT = Tables.WORKS_THEME;
    private static final WorksThemeRelation TR = Tables.WORKS_THEME_RELATION;
    private static final WorksInfo WI = Tables.WORKS_INFO;

    /**
     * Only id, seq and last update are selected, so the other fields of each returned object stay
     * unset.
     */
    public List<com.jz.jooq.media.tables.pojos.WorksTheme> findSimpleOnlineTheme() {
        return mediaCtx.select(WT.ID, WT.SEQ, WT.LAST_UPDATED)
                   .from(WT)
                   .where(WT.STATUS.eq(AuditStatus.online.getCode()))
                   .fetchInto(com.jz.jooq.media.tables.pojos.WorksTheme.class);
    }

    public int countOnlineTheme() {
        return mediaCtx.fetchCount(WT, WT.STATUS.eq(AuditStatus.online.getCode()));
    }

    /**
     * start is a row offset: start 0 and size 20 give the first twenty ids. Themes with equal seq
     * are ordered newest last update first.
     */
    public List<String> findOnlineThemeIds(int start, int size) {
        return mediaCtx
                   .select(WT.ID)
                   .from(WT)
                   .where(WT.STATUS.eq(AuditStatus.online.getCode()))
                   .orderBy(WT.SEQ.desc(), WT.LAST_UPDATED.desc())
                   .limit(start, size)
                   .fetchInto(String.class);
    }

    /**
     * No status filter applies here. sortAsc orders rows by each id's position in tids, so for
     * tids [b, a] row b comes before row a.
     */
    public List<com.jz.jooq.media.tables.pojos.WorksTheme> findThemeInfo(Collection<String> tids) {
        return mediaCtx.selectFrom(WT)
                   .where(WT.ID.in(tids))
                   .orderBy(WT.ID.sortAsc(tids))
                   .fetchInto(com.jz.jooq.media.tables.pojos.WorksTheme.class);
    }

    //过滤主题下是否有可以显示的作品
    public List<String> filterRevealableThemeIds(Collection<String> tids) {
        // A theme id is kept only if the join finds at least one linked work with is_open at least
        // 1 and online status. selectDistinct collapses a theme with several such works to a
        // single id, and no order is imposed.
        return mediaCtx.selectDistinct(TR.THEME_ID)
                   .from(TR.join(WI).on(TR.WORK_ID.eq(WI.ID)))
                   .where(TR.THEME_ID.in(tids)
                              .and(WI.IS_OPEN.ge(1))
                              .and(WI.STATUS.eq(AuditStatus.online.getCode())))
                   .fetchInto(String.class);
    }

    /**
     * Reads the relation table alone, so every linked work id is returned whatever the work's open
     * flag or status.
     */
    public List<String> getWorkIdForThemeId(String tid) {
        return mediaCtx.select(TR.WORK_ID)
                   .from(TR)
                   .where(TR.THEME_ID.eq(tid))
                   .fetchInto(String.class);
    }
}
