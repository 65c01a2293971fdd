/*
 * Starts a Spring context from MediaConfig, takes the level, white-list and home-tab services from
 * it, and prints their results for every brand. The context lives only inside main's try block, so
 * every query runs before it closes.
 */
package com.jz.example;

import com.jz.jar.media.enums.BrandEnum;
import com.jz.jar.media.service.LevelService;
import com.jz.jar.media.service.SmsWhiteListService;
import com.jz.jar.media.service.TomatoHomeTabService;

import javax.sql.DataSource;

import org.jooq.DSLContext;
import org.jooq.SQLDialect;
import org.jooq.impl.DSL;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * The caller's part: a DataSource from the settings (MEDIA_DB_URL, MEDIA_DB_USER, MEDIA_DB_PASSWORD),
 * the beans mediaCtx and mediaJdbcTemplate over it, and the component scan of com.jz.jar.media.
 */
public class MediaExample {

    @Configuration
    @ComponentScan("com.jz.jar.media")
    public static class MediaConfig {

        @Bean
        public DataSource mediaDataSource() {
            // Each of the three settings falls back to its own default independently.
            // DriverManagerDataSource opens a new JDBC connection for every request, with no pool.
            return new DriverManagerDataSource(setting("MEDIA_DB_URL", "jdbc:mariadb://127.0.0.1:3306/test"),
                    setting("MEDIA_DB_USER", "root"), setting("MEDIA_DB_PASSWORD", ""));
        }

        @Bean
        public DSLContext mediaCtx(DataSource mediaDataSource) {
            // The MARIADB dialect matches the default jdbc:mariadb URL and sets the SQL flavour
            // jOOQ renders.
            return DSL.using(mediaDataSource, SQLDialect.MARIADB);
        }

        @Bean
        public JdbcTemplate mediaJdbcTemplate(DataSource mediaDataSource) {
            return new JdbcTemplate(mediaDataSource);
        }

        /**
         * Only an unset variable falls back to the default; a variable set to an empty string is
         * returned as empty.
         */
        private static String setting(String name, String defaultValue) {
            String value = System.getenv(name);
            return value == null ? defaultValue : value;
        }
    }

    public static void main(String[] args) {
        // An optional first command-line argument replaces the default phone number.
        String phone = args.length > 0 ? args[0] : "13800000000";
        // try-with-resources closes the context, and its beans with it, even if a query throws.
        try (AnnotationConfigApplicationContext ctx = new AnnotationConfigApplicationContext(MediaConfig.class)) {
            LevelService levelService = ctx.getBean(LevelService.class);
            System.out.println("levels: " + levelService.find());
            // Runs the level-id and white-list lookups once for each brand constant.
            for (BrandEnum brand : BrandEnum.values()) {
                System.out.println("level ids of " + brand + ": " + levelService.getLids(brand));
                System.out.println(phone + " on the sms white list of " + brand + ": "
                        + ctx.getBean(SmsWhiteListService.class).isExistWhiteList(brand, phone));
            }
            System.out.println("tomato home tabs: " + ctx.getBean(TomatoHomeTabService.class).findAllHomeTabs());
        }
    }
}
