/*
 * Links test attributes to directions and loads direction details: an attribute id resolves to its
 * direction, and a direction resolves to its info row or to all of its attributes.
 */
package com.jz.jar.media.repository;

import com.jz.jooq.media.Tables;
import com.jz.jooq.media.tables.TestsAttributes;
import com.jz.jooq.media.tables.TomatoDirection;

import java.util.Collection;
import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class TestsAttributesRepository extends MediaBaseRepository {

    private static final TestsAttributes TA = Tables.TESTS_ATTRIBUTES;
    private static final TomatoDirection TD = Tables.TOMATO_DIRECTION;

    public List<com.jz.jooq.media.tables.pojos.TestsAttributes> getAttributesForDirections(Collection<String> directions) {
        // Returns every attribute row whose direction is among the given ones, in no set order.
        return mediaCtx.selectFrom(TA).where(TA.DIRECTION.in(directions)).fetchInto(com.jz.jooq.media.tables.pojos.TestsAttributes.class);
    }

    public String getDirectionForAttribute(String attributeId) {
        // Null when the attribute id is unknown; if several rows match, any one direction is
        // returned.
        return mediaCtx.select(TA.DIRECTION).from(TA).where(TA.ATTR_ID.eq(attributeId)).fetchAnyInto(String.class);
    }

    public com.jz.jooq.media.tables.pojos.TomatoDirection getDirectionInfo(String direction) {
        // Null when the direction has no info row.
        return mediaCtx.selectFrom(TD).where(TD.DIRECTION.eq(direction)).fetchAnyInto(com.jz.jooq.media.tables.pojos.TomatoDirection.class);
    }
}
