-- 媒体库表结构 (MariaDB); the jOOQ classes com.jz.jooq.media.* are generated from this file at build time

CREATE TABLE level (
    lid VARCHAR(64) NOT NULL,
    brand VARCHAR(32) NOT NULL,
    min_age INT NOT NULL,
    PRIMARY KEY (lid)
);

CREATE TABLE sms_white_list (
    brand VARCHAR(32) NOT NULL,
    phone VARCHAR(32) NOT NULL,
    PRIMARY KEY (brand, phone)
);

CREATE TABLE tomato_home_tab (
    idx INT NOT NULL,
    PRIMARY KEY (idx)
);

CREATE TABLE tomato_theme (
    id VARCHAR(64) NOT NULL,
    name VARCHAR(255),
    banner_pic VARCHAR(255),
    score INT NOT NULL DEFAULT 0,
    home_show INT NOT NULL DEFAULT 0,
    status INT NOT NULL,
    PRIMARY KEY (id)
);

CREATE TABLE works_theme (
    id VARCHAR(64) NOT NULL,
    seq INT NOT NULL DEFAULT 0,
    status INT NOT NULL,
    last_updated BIGINT,
    PRIMARY KEY (id)
);

CREATE TABLE works_info (
    id VARCHAR(64) NOT NULL,
    is_open INT NOT NULL DEFAULT 0,
    status INT NOT NULL,
    PRIMARY KEY (id)
);

CREATE TABLE works_theme_relation (
    theme_id VARCHAR(64) NOT NULL,
    work_id VARCHAR(64) NOT NULL,
    PRIMARY KEY (theme_id, work_id)
);

CREATE TABLE ox_tab_playlist (
    pid VARCHAR(64) NOT NULL,
    seq INT NOT NULL DEFAULT 0,
    PRIMARY KEY (pid)
);

CREATE TABLE playlist (
    pid VARCHAR(64) NOT NULL,
    status VARCHAR(32) NOT NULL,
    PRIMARY KEY (pid)
);

CREATE TABLE playlist_video (
    pid VARCHAR(64) NOT NULL,
    wid VARCHAR(64) NOT NULL,
    seq INT NOT NULL DEFAULT 0,
    PRIMARY KEY (pid, wid)
);

CREATE TABLE student_play_month_total (
    brand VARCHAR(32) NOT NULL,
    suid VARCHAR(64) NOT NULL,
    month VARCHAR(16) NOT NULL,
    play_time INT NOT NULL DEFAULT 0,
    video_cnt INT NOT NULL DEFAULT 0,
    create_time BIGINT,
    last_update BIGINT,
    PRIMARY KEY (brand, suid, month)
);

CREATE TABLE student_play_month_attr_total (
    brand VARCHAR(32) NOT NULL,
    suid VARCHAR(64) NOT NULL,
    attr_id VARCHAR(64) NOT NULL,
    month VARCHAR(16) NOT NULL,
    play_time INT NOT NULL DEFAULT 0,
    video_cnt INT NOT NULL DEFAULT 0,
    create_time BIGINT,
    last_update BIGINT,
    PRIMARY KEY (brand, suid, attr_id, month)
);

CREATE TABLE tests_attributes (
    attr_id VARCHAR(64) NOT NULL,
    direction VARCHAR(64) NOT NULL,
    PRIMARY KEY (attr_id)
);

CREATE TABLE tomato_direction (
    direction VARCHAR(64) NOT NULL,
    PRIMARY KEY (direction)
);

CREATE TABLE tomato_attributes (
    id VARCHAR(64) NOT NULL,
    seq INT NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
);

CREATE TABLE tomato_image_text (
    id VARCHAR(64) NOT NULL,
    name VARCHAR(255),
    pic VARCHAR(255),
    watch_cnt INT NOT NULL DEFAULT 0,
    status INT NOT NULL,
    last_updated BIGINT,
    PRIMARY KEY (id)
);

CREATE TABLE tomato_playlist_image_text (
    pid VARCHAR(64) NOT NULL,
    iid VARCHAR(64) NOT NULL,
    seq INT NOT NULL DEFAULT 0,
    PRIMARY KEY (pid, iid)
);

CREATE TABLE tomato_playlist_theme (
    tid VARCHAR(64) NOT NULL,
    pid VARCHAR(64) NOT NULL,
    type VARCHAR(32) NOT NULL,
    seq INT NOT NULL DEFAULT 0,
    PRIMARY KEY (tid, pid)
);
