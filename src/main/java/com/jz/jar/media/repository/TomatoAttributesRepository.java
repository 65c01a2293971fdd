/*
 * Reads attribute rows by id, one at a time, as a set, or all of them; every list result is sorted
 * by seq, and findAttributeHas returns the same set keyed by id for lookups.
 */
package com.jz.jar.media.repository;

import com.jz.jooq.media.Tables;
import com.jz.jooq.media.tables.TomatoAttributes;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class TomatoAttributesRepository extends MediaBaseRepository {

    private static final TomatoAttributes A = Tables.TOMATO_ATTRIBUTES;
    
    public com.jz.jooq.media.tables.pojos.TomatoAttributes getAttribute(String attrId) {
        // Null when no attribute has this id.
        return mediaCtx.selectFrom(A).where(A.ID.eq(attrId)).fetchAnyInto(com.jz.jooq.media.tables.pojos.TomatoAttributes.class);
    }
    
    public List<com.jz.jooq.media.tables.pojos.TomatoAttributes> findAttributes(Collection<String> attrIds) {
        // Ids with no row are left out silently, and the result follows seq, not the order of
        // attrIds.
        return mediaCtx.selectFrom(A).where(A.ID.in(attrIds)).orderBy(A.SEQ.asc()).fetchInto(com.jz.jooq.media.tables.pojos.TomatoAttributes.class);
    }
    
    public List<com.jz.jooq.media.tables.pojos.TomatoAttributes> findAllAttributes() {
        return mediaCtx.selectFrom(A).orderBy(A.SEQ.asc()).fetchInto(com.jz.jooq.media.tables.pojos.TomatoAttributes.class);
    }
    
    public Map<String, com.jz.jooq.media.tables.pojos.TomatoAttributes> findAttributeHas(Collection<String> attrIds) {
        // Keyed by the id column; jOOQ's fetchMap throws if two rows share a key.
        return mediaCtx.selectFrom(A).where(A.ID.in(attrIds)).orderBy(A.SEQ.asc())
                .fetchMap(A.ID, com.jz.jooq.media.tables.pojos.TomatoAttributes.class);
    }
}
