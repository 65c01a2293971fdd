/*
 * Builds the same Spring context the example uses and recreates the schema once. Before each test
 * it empties every table, then inserts rows with raw SQL and checks each repository or service
 * call for ordering, filtering, paging and totals. The context and DSLContext are static and
 * shared, so each test relies on the truncation in emptyTables, not on run order.
 */
package com.jz.jar.media;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jz.example.MediaExample;
import com.jz.jar.media.enums.BrandEnum;
import com.jz.jar.media.enums.DbField;
import com.jz.jar.media.enums.PlaylistType;
import com.jz.jar.media.repository.OxTabPlaylistRepository;
import com.jz.jar.media.repository.PlaylistVideoRepository;
import com.jz.jar.media.repository.StudentPlayMonthTotalRepository;
import com.jz.jar.media.repository.TestsAttributesRepository;
import com.jz.jar.media.repository.TomatoAttributesRepository;
import com.jz.jar.media.repository.TomatoImageTextRepository;
import com.jz.jar.media.repository.TomatoPlaylistThemeRepository;
import com.jz.jar.media.repository.WorksThemeRepository;
import com.jz.jar.media.service.LevelService;
import com.jz.jar.media.service.SmsWhiteListService;
import com.jz.jar.media.service.TomatoHomeTabService;
import com.jz.jar.media.service.TomatoThemeService;
import com.jz.jar.media.service.WorksThemeService;
import com.jz.jooq.media.DefaultSchema;
import com.jz.jooq.media.tables.pojos.*;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.sql.DataSource;

import org.jooq.DSLContext;
import org.jooq.Table;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * Every public call of the library against the MariaDB of the README, through a context wired as a caller wires it.
 */
class MediaJobsTest {

    static AnnotationConfigApplicationContext ctx;
    static DSLContext mediaCtx;

    @BeforeAll
    static void createTables() {
        ctx = new AnnotationConfigApplicationContext(MediaExample.MediaConfig.class);
        mediaCtx = ctx.getBean("mediaCtx", DSLContext.class);
        // Drops every table the generated schema lists, so media.sql recreates them whatever an
        // earlier run left behind.
        for (Table<?> table : DefaultSchema.DEFAULT_SCHEMA.getTables()) {
            mediaCtx.dropTableIfExists(table).execute();
        }
        // Runs the statements of media.sql from the test classpath; lookup by type works because
        // MediaConfig defines a single DataSource.
        new ResourceDatabasePopulator(new ClassPathResource("media.sql")).execute(ctx.getBean(DataSource.class));
    }

    @AfterAll
    static void close() {
        ctx.close();
    }

    @BeforeEach
    void emptyTables() {
        // Truncating every table before each test means each test sees only the rows it inserts;
        // counts and totals such as the month play totals depend on this.
        DefaultSchema.DEFAULT_SCHEMA.getTables().forEach(table -> mediaCtx.truncate(table).execute());
    }

    /**
     * Sends each string as one statement of a JDBC batch; the inserts give values by position, so
     * they must follow the column order in media.sql.
     */
    static void rows(String... inserts) {
        ctx.getBean("mediaJdbcTemplate", JdbcTemplate.class).batchUpdate(inserts);
    }

    /**
     * Keeps the collection's iteration order, so list assertions on the result also check
     * ordering.
     */
    static <T> List<String> ids(Collection<T> pojos, Function<T, String> id) {
        return pojos.stream().map(id).toList();
    }

    static <T> T bean(Class<T> type) {
        return ctx.getBean(type);
    }

    @Test
    void levelsByMinAgeAndIdsOfBrand() {
        // Minimum ages 6, 3 and 4 give the ascending order l2, l3, l1; getLids keeps the playabc
        // rows and is compared as a set because its order is not asserted.
        rows("insert into level values ('l1', 'playabc', 6), ('l2', 'tomato', 3), ('l3', 'playabc', 4)");
        LevelService service = bean(LevelService.class);
        assertEquals(List.of("l2", "l3", "l1"), ids(service.find(), Level::getLid));
        assertEquals(Set.of("l1", "l3"), Set.copyOf(service.getLids(BrandEnum.playabc)));
    }

    @Test
    void smsWhiteListIsPerBrand() {
        // The same phone is listed for tomato only, so the lookup has to match brand and phone
        // together.
        rows("insert into sms_white_list values ('tomato', '138'), ('playabc', '139')");
        SmsWhiteListService service = bean(SmsWhiteListService.class);
        assertTrue(service.isExistWhiteList(BrandEnum.tomato, "138"));
        assertFalse(service.isExistWhiteList(BrandEnum.playabc, "138"));
    }

    @Test
    void homeTabsInTabOrder() {
        // Inserted out of order so the result shows sorting by idx, not by insertion.
        rows("insert into tomato_home_tab values (2), (1), (3)");
        assertEquals(List.of(1, 2, 3),
                bean(TomatoHomeTabService.class).findAllHomeTabs().stream().map(TomatoHomeTab::getIdx).toList());
    }

    @Test
    void tomatoThemesOnlineHomeShownByScore() {
        // id, name, banner_pic, score, home_show, status
        rows("insert into tomato_theme values ('t1', 'a', 'a.png', 5, 1, 1), ('t2', 'b', 'b.png', 9, 1, 1),"
                + " ('t3', 'c', 'c.png', 7, 1, 0), ('t4', 'd', 'd.png', 8, 0, 1)");
        TomatoThemeService service = bean(TomatoThemeService.class);
        // Only status 1 is online: t3 is dropped, while t4 stays despite home_show 0.
        assertEquals(Set.of("t1", "t2", "t4"), Set.copyOf(service.findAllOnlineThemeIds()));
        // Online with home_show 1 leaves t1 and t2.
        assertEquals(2, service.countOnlineHomeShowThemes());
        // Scores 9 and 5 put t2 first; the arguments act as offset and count, so (0, 1) takes t2
        // and (1, 5) skips it, leaving only t1.
        assertEquals(List.of("t2"), ids(service.findOnlineHomeShowThemes(0, 1), TomatoTheme::getId));
        assertEquals(List.of("t1"), ids(service.findOnlineHomeShowThemes(1, 5), TomatoTheme::getId));
        assertTrue(service.isOnlineTheme("t1"));
        assertFalse(service.isOnlineTheme("t3"));
        // findThemeHas ignores status: offline t3 comes back, keyed by id.
        Map<String, TomatoTheme> themes = service.findThemeHas(List.of("t1", "t3"));
        assertEquals("c.png", themes.get("t3").getBannerPic());
        assertEquals(Set.of("t1", "t3"), themes.keySet());
    }

    @Test
    void worksThemesOnlineOrderedAndRevealable() {
        // id, seq, status, last_updated
        rows("insert into works_theme values ('w1', 1, 1, 100), ('w2', 2, 1, 50), ('w3', 3, 0, 10), ('w4', 1, 1, 200)",
                "insert into works_info values ('k1', 1, 1), ('k2', 0, 1), ('k3', 1, 0)",
                "insert into works_theme_relation values ('w1', 'k1'), ('w2', 'k2'), ('w3', 'k3'), ('w1', 'k2')");
        WorksThemeService service = bean(WorksThemeService.class);
        WorksThemeRepository repository = bean(WorksThemeRepository.class);
        // w3 has status 0, leaving three online themes.
        assertEquals(Set.of("w1", "w2", "w4"), Set.copyOf(ids(service.findSimpleOnlineTheme(), WorksTheme::getId)));
        assertEquals(3, repository.countOnlineTheme());
        // Ordered by seq descending, then last_updated descending: w2 (seq 2), then w4 (seq 1,
        // 200) before w1 (seq 1, 100). (1, 1) skips one and takes w4.
        assertEquals(List.of("w2", "w4", "w1"), repository.findOnlineThemeIds(0, 10));
        assertEquals(List.of("w4"), repository.findOnlineThemeIds(1, 1));
        // Themes come back in the order of the requested ids, and offline w3 is included.
        assertEquals(List.of("w3", "w1", "w2"), ids(service.findThemeInfo(List.of("w3", "w1", "w2")), WorksTheme::getId));
        // Only w1 links to a works_info row with 1 in both numeric columns (k1). w2's only work,
        // k2, has 0 in the first column, and w3 is offline and linked to k3, which has 0 in the
        // second.
        assertEquals(List.of("w1"), service.filterRevealableThemeIds(List.of("w1", "w2", "w3")));
        // w1 is related to k1 and k2, and both are returned whatever their column values.
        assertEquals(Set.of("k1", "k2"), Set.copyOf(service.getWorkIdForThemeId("w1")));
    }

    @Test
    void oxTabPlaylistsBySeq() {
        rows("insert into ox_tab_playlist values ('p1', 2), ('p2', 1), ('p3', 3)");
        OxTabPlaylistRepository repository = bean(OxTabPlaylistRepository.class);
        // seq values 2, 1, 3 give the order p2, p1, p3.
        assertEquals(List.of("p2", "p1", "p3"), ids(repository.findOxTabPlaylist(), OxTabPlaylist::getPid));
        assertTrue(repository.isOxTabPlaylist("p1"));
        assertFalse(repository.isOxTabPlaylist("p9"));
        // Keeps only the given ids that are present and orders them by seq, not by argument order;
        // unknown p9 is dropped.
        assertEquals(List.of("p2", "p1"), repository.findOxTabPlaylistId(List.of("p1", "p2", "p9")));
    }

    @Test
    void playlistVideosPagedByPositionAndOnlinePlaylists() {
        rows("insert into playlist values ('p1', 'online'), ('p2', 'offline')",
                "insert into playlist_video values ('p1', 'v1', 1), ('p1', 'v2', 2), ('p1', 'v3', 3), ('p2', 'v1', 1)");
        PlaylistVideoRepository repository = bean(PlaylistVideoRepository.class);
        // Ordered by the third column, the video's position in the playlist.
        assertEquals(List.of("v1", "v2", "v3"), repository.findWids("p1"));
        // Offset 1 with count 1 yields the second video.
        assertEquals(List.of("v2"), repository.findWids("p1", 1, 1));
        assertEquals(3, repository.countWids("p1"));
        // Each map entry selects one playlist's videos at the listed positions: positions 1 and 3
        // of p1 give v1 and v3, and position 1 of p2 gives v1.
        List<PlaylistVideo> videos = repository.getVideos(Map.of("p1", List.of(1, 3), "p2", List.of(1)));
        assertEquals(Set.of("p1v1", "p1v3", "p2v1"), Set.copyOf(ids(videos, v -> v.getPid() + v.getWid())));
        // An empty map returns no rows, not every row.
        assertTrue(repository.getVideos(Map.of()).isEmpty());
        assertTrue(repository.isExistVideoForPlaylist("p2", "v1"));
        assertFalse(repository.isExistVideoForPlaylist("p2", "v2"));
        // v1 is in p1 and p2, but only p1 is online.
        assertEquals("p1", repository.getOnlinePlaylistForWid("v1"));
        // Only wids found in an online playlist become keys, so v9, which has no row, has no key.
        assertEquals(Map.of("v1", List.of("p1"), "v2", List.of("p1")),
                repository.getOnlinePlaylistForWid(List.of("v1", "v2", "v9")));
    }

    @Test
    void monthPlayTotalsAddUpOnTheSameKey() {
        StudentPlayMonthTotalRepository repository = bean(StudentPlayMonthTotalRepository.class);
        // Calls for the same brand, student and month add up into one row: s1 ends with 10 + 20 =
        // 30 play time and 1 + 2 = 3 videos.
        repository.refreshPlayTotal(BrandEnum.tomato, "s1", "2026-12", 10, 1);
        repository.refreshPlayTotal(BrandEnum.tomato, "s1", "2026-12", 20, 2);
        repository.refreshPlayTotal(BrandEnum.tomato, "s2", "2026-12", 29, 1);
        repository.refreshPlayTotal(BrandEnum.playabc, "s3", "2026-12", 40, 1);
        StudentPlayMonthTotal total = repository.getPlayTotal(BrandEnum.tomato, "s1", "2026-12");
        assertEquals(30, total.getPlayTime());
        assertEquals(3, total.getVideoCnt());
        // Counts tomato students with at least 30 that month: s1 at exactly 30 counts, s2 at 29
        // does not, and s3 belongs to another brand.
        assertEquals(1, repository.countGePlayTime(BrandEnum.tomato, "2026-12", 30));

        // Each listed attribute gets the time and count added to its own row: a1 ends at 10 and 1,
        // a2 at 10 + 15 = 25 and 1 + 1 = 2, so a2 has the most play time.
        repository.refreshAttrsPlayTotal(BrandEnum.tomato, "s1", "2026-12", List.of("a1", "a2"), 10, 1);
        repository.refreshAttrsPlayTotal(BrandEnum.tomato, "s1", "2026-12", List.of("a2"), 15, 1);
        StudentPlayMonthAttrTotal max = repository.getMaxAttrPlayTotal(BrandEnum.tomato, "s1", "2026-12");
        assertEquals("a2", max.getAttrId());
        assertEquals(25, max.getPlayTime());
        assertEquals(2, max.getVideoCnt());
        // Two rows, one per attribute, show that repeated calls update existing rows instead of
        // inserting new ones.
        assertEquals(2, mediaCtx.fetchCount(com.jz.jooq.media.Tables.STUDENT_PLAY_MONTH_ATTR_TOTAL));
    }

    @Test
    void testAttributesAndDirections() {
        rows("insert into tests_attributes values ('a1', 'd1'), ('a2', 'd2'), ('a3', 'd1')",
                "insert into tomato_direction values ('d1'), ('d2')");
        TestsAttributesRepository repository = bean(TestsAttributesRepository.class);
        // Direction d1 is shared by a1 and a3, while a2 belongs to d2.
        assertEquals(Set.of("a1", "a3"),
                Set.copyOf(ids(repository.getAttributesForDirections(List.of("d1")), TestsAttributes::getAttrId)));
        assertEquals("d2", repository.getDirectionForAttribute("a2"));
        assertEquals("d1", repository.getDirectionInfo("d1").getDirection());
    }

    @Test
    void tomatoAttributesBySeq() {
        // With seq 2, 1, 3, each list comes back ordered by seq.
        rows("insert into tomato_attributes values ('x1', 2), ('x2', 1), ('x3', 3)");
        TomatoAttributesRepository repository = bean(TomatoAttributesRepository.class);
        assertEquals("x1", repository.getAttribute("x1").getId());
        // findAttributes ignores the order of the given ids and sorts x2 before x1 by seq.
        assertEquals(List.of("x2", "x1"), ids(repository.findAttributes(List.of("x1", "x2")), TomatoAttributes::getId));
        assertEquals(List.of("x2", "x1", "x3"), ids(repository.findAllAttributes(), TomatoAttributes::getId));
        // Results are keyed by attribute id.
        assertEquals(Set.of("x1", "x3"), repository.findAttributeHas(List.of("x1", "x3")).keySet());
    }

    @Test
    void imageTextsOnlineAndInPlaylists() {
        // id, name, pic, watch_cnt, status, last_updated
        rows("insert into tomato_image_text values ('i1', 'a', 'a.png', 5, 1, 100), ('i2', 'b', 'b.png', 0, 0, 100)",
                "insert into playlist values ('p1', 'online'), ('p2', 'offline')",
                "insert into tomato_playlist_image_text values ('p1', 'i1', 2), ('p1', 'i2', 1), ('p2', 'i1', 1)");
        TomatoImageTextRepository repository = bean(TomatoImageTextRepository.class);
        // i2 has status 0, so only i1 passes the online filter; getOnlineImageText returns null
        // for i2 while isExistImageText still finds it.
        assertEquals(List.of("i1"), ids(repository.findOnlineImageText(List.of("i1", "i2")), TomatoImageText::getId));
        assertNull(repository.getOnlineImageText("i2"));
        assertTrue(repository.isExistImageText("i2"));
        assertFalse(repository.isOnlineImageText("i2"));
        // The count is added to the stored value: 5 + 3 = 8.
        repository.addWatchCnt("i1", 3);
        assertEquals(8, repository.getOnlineImageText("i1").getWatchCnt());
        // Ordered by the relation's third column (i2 at 1, i1 at 2), offline i2 included; (1, 1)
        // skips one and gives i1.
        assertEquals(List.of("i2", "i1"), repository.findImageTextIdForPlaylist("p1"));
        assertEquals(List.of("i1"), repository.findImageTextIdForPlaylist("p1", 1, 1));
        assertEquals(2, repository.countImageTextIdForPlaylist("p1"));
        assertTrue(repository.isExistImageTextForPlaylist("p2", "i1"));
        assertFalse(repository.isExistImageTextForPlaylist("p2", "i2"));
        // The online check applies to the playlist: p2 is offline, so i1 maps only to p1, and i2
        // maps to p1 although i2 itself is offline.
        assertEquals("p1", repository.getOnlinePlaylistForImageText("i1"));
        assertEquals(Map.of("i1", List.of("p1"), "i2", List.of("p1")),
                repository.getOnlinePlaylistForImageText(List.of("i1", "i2")));
        // getPlaylistIdForImageText ignores playlist status and returns both playlists.
        assertEquals(Set.of("p1", "p2"), Set.copyOf(repository.getPlaylistIdForImageText("i1")));
    }

    @Test
    void playlistsOfThemesWithAndWithoutType() {
        rows("insert into tomato_playlist_theme values ('t1', 'p1', 'video', 2), ('t1', 'p2', 'img_txt', 1),"
                + " ('t2', 'p3', 'video', 1)");
        TomatoPlaylistThemeRepository repository = bean(TomatoPlaylistThemeRepository.class);
        // Ordered by the fourth column, so p2 (1) comes before p1 (2); t2's playlist is not
        // requested and is left out.
        assertEquals(List.of("p2", "p1"), ids(repository.findPlaylistForTheme(List.of("t1")), TomatoPlaylistTheme::getPid));
        // A type keeps only playlists of that type, while null skips the type filter.
        assertEquals(List.of("p1"), repository.findPlaylistForTheme("t1", PlaylistType.video));
        assertEquals(List.of("p2", "p1"), repository.findPlaylistForTheme("t1", null));
    }

    @Test
    void enumRules() {
        // Checks tomato's fixed Chinese name, the order of the count fields from getCnts, which
        // fields count as comments, and that isEqualsName compares with the constant's name.
        assertEquals("蕃茄田艺术总部", BrandEnum.tomato.getChineseName());
        assertEquals(List.of("noticeCnt", "followWorksCnt", "sysNotifyCnt"),
                Arrays.stream(DbField.getCnts()).map(DbField::getFieldName).toList());
        assertTrue(DbField.imgTxt.isComment());
        assertFalse(DbField.url.isComment());
        assertTrue(PlaylistType.img_txt.isEqualsName("img_txt"));
        assertFalse(PlaylistType.video.isEqualsName("img_txt"));
    }
}
