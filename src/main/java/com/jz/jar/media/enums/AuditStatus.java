/*
 * Enum whose only constant, online, carries the integer status code 1.
 */
package com.jz.jar.media.enums;

/**
 * 审核状态枚举
 */
public enum AuditStatus {
    online(1),
    ;

    private int code;

    AuditStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
