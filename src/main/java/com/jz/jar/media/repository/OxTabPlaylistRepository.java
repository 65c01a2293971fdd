/*
 * Reads the playlists listed on the Ox tab: the full list in seq order, a single membership test,
 * or a filter that keeps only the listed ids out of a given set.
 */
package com.jz.jar.media.repository;

import com.jz.jooq.media.Tables;
import com.jz.jooq.media.tables.OxTabPlaylist;

import java.util.Collection;
import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

/**
 * Ox标签页专辑查询
 */
@Lazy
@Repository
public class OxTabPlaylistRepository extends MediaBaseRepository {

	private static final OxTabPlaylist OX = Tables.OX_TAB_PLAYLIST;

	/**
	 * Ascending seq gives the display order of the tab.
	 */
	public List<com.jz.jooq.media.tables.pojos.OxTabPlaylist> findOxTabPlaylist() {
		return mediaCtx.selectFrom(OX)
				.orderBy(OX.SEQ.asc())
				.fetchInto(com.jz.jooq.media.tables.pojos.OxTabPlaylist.class);
	}
	
	public boolean isOxTabPlaylist(String pid) {
	    // Existence check only; no row data is loaded.
	    return mediaCtx.fetchExists(OX, OX.PID.eq(pid));
	}

	public List<String> findOxTabPlaylistId(Collection<String> pids) {
		// Keeps only the given pids that appear in the table, without duplicates; the result
		// follows the table's seq, not the input order.
		return mediaCtx.selectDistinct(OX.PID).from(OX).where(OX.PID.in(pids)).orderBy(OX.SEQ.asc())
		        .fetchInto(String.class);
	}
}
