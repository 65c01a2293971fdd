/*
 * Reads which playlists belong to which themes, always sorted by seq.
 */
package com.jz.jar.media.repository;

import com.jz.jar.media.enums.PlaylistType;
import com.jz.jooq.media.Tables;
import com.jz.jooq.media.tables.TomatoPlaylistTheme;

import java.util.Collection;
import java.util.List;

import org.jooq.Condition;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

/**
 * 专题下的专辑
 */
@Lazy
@Repository
public class TomatoPlaylistThemeRepository extends MediaBaseRepository {

    private static final TomatoPlaylistTheme PT = Tables.TOMATO_PLAYLIST_THEME;

    public List<com.jz.jooq.media.tables.pojos.TomatoPlaylistTheme> findPlaylistForTheme(Collection<String> themeIds) {
        // Only pid and tid are selected, so other fields stay unset; rows for all given themes
        // come in one list sorted by seq, not grouped by theme.
        return mediaCtx.select(PT.PID, PT.TID).from(PT).where(PT.TID.in(themeIds))
                .orderBy(PT.SEQ.asc()).fetchInto(com.jz.jooq.media.tables.pojos.TomatoPlaylistTheme.class);
    }
    
    public List<String> findPlaylistForTheme(String themeId, PlaylistType type) {
        // A null type applies no type filter; otherwise the type column must equal the constant
        // name, e.g. PlaylistType.img_txt matches 'img_txt'.
        Condition condition = PT.TID.eq(themeId);
        if (null != type) {
            condition = condition.and(PT.TYPE.eq(type.name()));
        }
        return mediaCtx.select(PT.PID).from(PT).where(condition).orderBy(PT.SEQ.asc()).fetchInto(String.class);
    }
}
