/*
 * Reads tomato themes through the jOOQ context inherited from MediaBaseRepository. Every query
 * here except the lookup by id collection returns only rows with the online audit status.
 */
package com.jz.jar.media.repository;

import com.jz.jar.media.enums.AuditStatus;
import com.jz.jooq.media.Tables;
import com.jz.jooq.media.tables.TomatoTheme;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jooq.Condition;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class TomatoThemeRepository extends MediaBaseRepository {
    private static final TomatoTheme THEME = Tables.TOMATO_THEME;

    public List<String> findAllOnlineThemeIds() {
        return mediaCtx.select(THEME.ID)
                   .from(THEME)
                   .where(THEME.STATUS.eq(AuditStatus.online.getCode()))
                   .fetchInto(String.class);
    }

    /**
     * The home count and the paged home listing both build their filter here, so a caller can size
     * pages from the count and fetch the same rows page by page.
     */
    private Condition getHomeCondition() {
        return THEME.STATUS.eq(AuditStatus.online.getCode()).and(THEME.HOME_SHOW.eq(1));
    }

    public int countOnlineHomeShowThemes() {
        return mediaCtx.fetchCount(THEME, getHomeCondition());
    }

    /**
     * start is a row offset, not a page number: start 20 and size 10 return the 21st to 30th
     * themes by descending score. Only id, name and banner picture are filled in each returned
     * object.
     */
    public List<com.jz.jooq.media.tables.pojos.TomatoTheme> findOnlineHomeShowThemes(int start, int size) {
        return
            mediaCtx.select(THEME.ID, THEME.NAME, THEME.BANNER_PIC)
                .from(THEME)
                .where(getHomeCondition())
                .orderBy(THEME.SCORE.desc())
                .limit(start, size)
                .fetchInto(com.jz.jooq.media.tables.pojos.TomatoTheme.class);
    }

    public boolean isOnlineTheme(String id) {
        return mediaCtx.fetchExists(THEME,
                                       THEME.ID.eq(id).and(THEME.STATUS.eq(AuditStatus.online.getCode())));
    }

    /**
     * Status is not checked, so offline themes are included. The map is keyed by id, and ids with
     * no matching row are simply absent from it.
     */
    public Map<String, com.jz.jooq.media.tables.pojos.TomatoTheme> findThemeHas(Collection<String> tids) {
        return mediaCtx.select(THEME.ID, THEME.NAME, THEME.BANNER_PIC)
                    .from(THEME)
                    .where(THEME.ID.in(tids))
                    .fetchMap(THEME.ID, com.jz.jooq.media.tables.pojos.TomatoTheme.class);
    }
}
