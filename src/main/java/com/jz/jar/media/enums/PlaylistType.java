/*
 * Kinds of playlist; isEqualsName matches a stored type string against the constant name,
 * case-sensitively, and returns false for null.
 */
package com.jz.jar.media.enums;

/**
 * 专辑类型枚举
 */
public enum PlaylistType {
    video("视频专辑"),
    img_txt("图文专辑"),
    ;

    PlaylistType(String desc) {
    }

    public boolean isEqualsName(String type) {
        return this.name().equals(type);
    }
}
