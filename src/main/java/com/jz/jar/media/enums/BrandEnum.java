/*
 * Lists the brands; each constant carries a display name, and repositories store its name() in
 * brand columns.
 */
package com.jz.jar.media.enums;

/**
 * 品牌枚举
 */
public enum BrandEnum {

    playabc("PlayABC总部"),
    tomato("蕃茄田艺术总部"),;

    private String chineseName;

    BrandEnum(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getChineseName() {
        return chineseName;
    }
}
