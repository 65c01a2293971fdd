/*
 * Queries the playlist_video link table, which maps a playlist pid to video ids (wid) with a seq
 * position, and joins the playlist table to find online playlists for videos. Paging works in two
 * calls: countWids gives the total, and findWids with start and size returns one page in seq
 * order. getVideos loads link rows for chosen positions in several playlists at once.
 */
package com.jz.jar.media.repository;

import com.jz.jar.media.enums.DbField;
import com.jz.jooq.media.Tables;
import com.jz.jooq.media.tables.Playlist;
import com.jz.jooq.media.tables.PlaylistVideo;
import com.jz.jooq.media.tables.records.PlaylistVideoRecord;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

/**
 * 视频专辑
 */
@Lazy
@Repository
public class PlaylistVideoRepository extends MediaBaseRepository implements BaseConditionRepository<PlaylistVideoRecord> {

    private static final PlaylistVideo PV = Tables.PLAYLIST_VIDEO;
    private static final Playlist P = Tables.PLAYLIST;
    
    public List<String> findWids(String pid) {
        // All wids of the playlist in seq order, with no paging.
        return mediaCtx.select(PV.WID).from(PV).where(PV.PID.eq(pid)).orderBy(PV.SEQ).fetchInto(String.class);
    }
    
    /**
     * 查询专辑的视频wids
     */
    public List<String> findWids(String pid, int start, int size) {
        // start is the row offset and size the page length, e.g. start 20 and size 10 return the
        // 21st to 30th wids by seq.
        return mediaCtx.select(PV.WID).from(PV).where(PV.PID.eq(pid))
                .orderBy(PV.SEQ).limit(start, size).fetchInto(String.class);
    }

    public int countWids(String pid) {
        // Total link rows for the pid, used with the paged findWids to know when the last page is
        // reached.
        return mediaCtx.fetchCount(PV, PV.PID.eq(pid));
    }

    /**
     * 获取专辑里的视频
     */
    public List<com.jz.jooq.media.tables.pojos.PlaylistVideo> getVideos(Map<String, Collection<Integer>> pid2Seqs) {
        // The condition comes from getOrWhereCondition, given the pid and seq fields and the map
        // from pid to wanted seqs; the result has no ordering.
        return mediaCtx.selectFrom(PV)
                .where(getOrWhereCondition(PV.PID, PV.SEQ, pid2Seqs))
                .fetchInto(com.jz.jooq.media.tables.pojos.PlaylistVideo.class);
    }

    public boolean isExistVideoForPlaylist(String pid, String wid) {
        // True only if this exact pid and wid pair is linked.
        return mediaCtx.fetchExists(PV, PV.PID.eq(pid).and(PV.WID.eq(wid)));
    }
    
    /**
     * 获取wid对应的上线专辑
     */
    public String getOnlinePlaylistForWid(String wid) {
        // A wid can be in several playlists; this returns any one whose status is online, or null
        // if none is.
        return mediaCtx.select(PV.PID).from(PV.join(P).on(PV.PID.eq(P.PID)))
                .where(PV.WID.eq(wid).and(P.STATUS.eq(DbField.online.name()))).fetchAnyInto(String.class);
    }

    /**
     * 获取wids对应的上线专辑
     */
    public Map<String, List<String>> getOnlinePlaylistForWid(Collection<String> wids) {
        // Pids are grouped per wid; a wid with no online playlist is absent from the map, not
        // mapped to an empty list.
        return mediaCtx.select(PV.WID, PV.PID).from(PV.join(P).on(PV.PID.eq(P.PID)))
                .where(PV.WID.in(wids).and(P.STATUS.eq(DbField.online.name()))).fetchGroups(PV.WID, PV.PID);
    }

}
