/*
 * Builds a jOOQ condition that ORs together one "key equals K and value in the given collection"
 * clause for each map entry, so rows matching any key's allowed values are selected.
 */
package com.jz.jar.media.repository;

import java.util.Collection;
import java.util.Map;

import org.jooq.Condition;
import org.jooq.Record;
import org.jooq.TableField;
import org.jooq.impl.DSL;

public interface BaseConditionRepository<R extends Record> {

    /**
     * (keyField = key and valueField in values) or ... , 空map不匹配任何记录
     */
    default <K, V> Condition getOrWhereCondition(TableField<R, K> keyField, TableField<R, V> valueField,
            Map<K, Collection<V>> key2Values) {
        // Starting from false lets each OR add a clause; an empty map leaves false, matching
        // nothing. Example: {A: [1, 2]} gives false or (key = A and value in (1, 2)).
        Condition condition = DSL.falseCondition();
        for (Map.Entry<K, Collection<V>> entry : key2Values.entrySet()) {
            condition = condition.or(keyField.eq(entry.getKey()).and(valueField.in(entry.getValue())));
        }
        return condition;
    }
}
