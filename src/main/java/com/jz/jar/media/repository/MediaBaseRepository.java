/*
 * Gives subclasses a jOOQ DSLContext and a JdbcTemplate, injected by the bean names mediaCtx and
 * mediaJdbcTemplate. The application context must define both, or wiring fails at startup.
 */
package com.jz.jar.media.repository;

import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 媒体库repository基类, mediaCtx与mediaJdbcTemplate由调用方提供
 */
public abstract class MediaBaseRepository {

    @Autowired
    @Qualifier("mediaCtx")
    protected DSLContext mediaCtx;

    @Autowired
    @Qualifier("mediaJdbcTemplate")
    protected JdbcTemplate mediaJdbcTemplate;
}
