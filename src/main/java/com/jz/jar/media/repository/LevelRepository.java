/*
 * Reads level rows from the media database through the mediaCtx jOOQ context inherited from
 * MediaBaseRepository, either all of them or the ids for one brand.
 */
package com.jz.jar.media.repository;

import com.jz.jar.media.enums.BrandEnum;
import com.jz.jooq.media.Tables;
import com.jz.jooq.media.tables.Level;

import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class LevelRepository extends MediaBaseRepository {

    private static final Level LE = Tables.LEVEL;

    /**
     * Returns all levels with the lowest minimum age first, with no brand filter.
     */
    public List<com.jz.jooq.media.tables.pojos.Level> find() {
        return mediaCtx.selectFrom(LE)
                .orderBy(LE.MIN_AGE.asc())
                .fetchInto(com.jz.jooq.media.tables.pojos.Level.class);
    }

    /**
     * Matches the brand column against the constant name, e.g. BrandEnum.tomato matches 'tomato';
     * no ordering is applied.
     */
    public List<String> getLids(BrandEnum brand) {
        return mediaCtx.select(LE.LID).from(LE).where(LE.BRAND.eq(brand.name())).fetchInto(String.class);
    }
}
