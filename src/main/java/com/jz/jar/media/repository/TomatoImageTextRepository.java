/*
 * Reads image-text items and their links to playlists. Item queries keep only rows whose status
 * equals AuditStatus.online's code. Playlist queries go through the link table, ordered by seq for
 * paging, and join the playlist table, where only playlists whose status equals DbField.online's
 * name count. The two status checks use different enums: items compare a code, playlists compare a
 * constant name.
 */
package com.jz.jar.media.repository;

import com.jz.jar.media.enums.AuditStatus;
import com.jz.jar.media.enums.DbField;
import com.jz.jooq.media.Tables;
import com.jz.jooq.media.tables.Playlist;
import com.jz.jooq.media.tables.TomatoImageText;
import com.jz.jooq.media.tables.TomatoPlaylistImageText;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class TomatoImageTextRepository extends MediaBaseRepository {

    private static final TomatoImageText IT = Tables.TOMATO_IMAGE_TEXT;
    private static final TomatoPlaylistImageText PI = Tables.TOMATO_PLAYLIST_IMAGE_TEXT;
    private static final Playlist P = Tables.PLAYLIST;
    
    public List<com.jz.jooq.media.tables.pojos.TomatoImageText> findOnlineImageText(Collection<String> iids) {
        // Selects only id, name, pic, watch count and last-updated, so the other fields of the
        // returned objects stay unset; ids that are offline or unknown are dropped.
        return mediaCtx.select(IT.ID, IT.NAME, IT.PIC, IT.WATCH_CNT, IT.LAST_UPDATED).from(IT)
                .where(IT.ID.in(iids).and(IT.STATUS.eq(AuditStatus.online.getCode())))
                .fetchInto(com.jz.jooq.media.tables.pojos.TomatoImageText.class);
    }
    
    public com.jz.jooq.media.tables.pojos.TomatoImageText getOnlineImageText(String iid) {
        // Full row, or null when the item is missing or not online.
        return mediaCtx.selectFrom(IT)
                .where(IT.ID.eq(iid).and(IT.STATUS.eq(AuditStatus.online.getCode())))
                .fetchAnyInto(com.jz.jooq.media.tables.pojos.TomatoImageText.class);
    }

    public boolean isExistImageText(String iid) {
        // True for any status, unlike isOnlineImageText.
        return mediaCtx.fetchExists(IT, IT.ID.eq(iid));
    }
    
    public boolean isOnlineImageText(String iid) {
        return mediaCtx.fetchExists(IT, IT.ID.eq(iid).and(IT.STATUS.eq(AuditStatus.online.getCode())));
    }
    
    public void addWatchCnt(String iid, int watchCnt) {
        // The addition runs in the database rather than as a read then write in Java; a negative
        // watchCnt lowers the count, and an unknown iid updates nothing.
        mediaCtx.update(IT).set(IT.WATCH_CNT, IT.WATCH_CNT.add(watchCnt)).where(IT.ID.eq(iid)).execute();
    }
    
    /**
     * 查询专辑中的图文id
     */
    public List<String> findImageTextIdForPlaylist(String pid) {
        // All item ids of the playlist in seq order, with no paging.
        return mediaCtx.select(PI.IID).from(PI).where(PI.PID.eq(pid)).orderBy(PI.SEQ.asc()).fetchInto(String.class);
    }
    
    public int countImageTextIdForPlaylist(String pid) {
        // Total links for the pid, used with the paged lookup below to find the last page.
        return mediaCtx.fetchCount(PI, PI.PID.eq(pid));
    }
    
    public List<String> findImageTextIdForPlaylist(String pid, int start, int size) {
        // start is the row offset and size the page length, e.g. start 0 and size 10 return the
        // first ten ids by seq.
        return mediaCtx.select(PI.IID).from(PI).where(PI.PID.eq(pid)).orderBy(PI.SEQ.asc())
                .limit(start, size).fetchInto(String.class);
    }

    public boolean isExistImageTextForPlaylist(String pid, String iid) {
        // True only if this exact pid and iid pair is linked.
        return mediaCtx.fetchExists(PI, PI.PID.eq(pid).and(PI.IID.eq(iid)));
    }
    
    /**
     * 获取图文id对应的上线专辑
     */
    public String getOnlinePlaylistForImageText(String iid) {
        // An item can be in several playlists; this returns any one online pid, or null if none is
        // online.
        return mediaCtx.select(PI.PID).from(PI.join(P).on(PI.PID.eq(P.PID)))
                .where(PI.IID.eq(iid).and(P.STATUS.eq(DbField.online.name()))).fetchAnyInto(String.class);
    }

    /**
     * 获取图文ids对应的上线专辑
     */
    public Map<String, List<String>> getOnlinePlaylistForImageText(Collection<String> iids) {
        // Pids are grouped per iid; an item with no online playlist is absent from the map.
        return mediaCtx.select(PI.IID, PI.PID).from(PI.join(P).on(PI.PID.eq(P.PID)))
                .where(PI.IID.in(iids).and(P.STATUS.eq(DbField.online.name()))).fetchGroups(PI.IID, PI.PID);
    }
    
    public List<String> getPlaylistIdForImageText(String iid) {
        // Every linked pid, whatever the playlist status, in no set order.
        return mediaCtx.select(PI.PID).from(PI).where(PI.IID.eq(iid)).fetchInto(String.class);
    }
}
