package com.brirator.core.common.util.media;

/**
 * 媒体类型；code 同时作为选择媒体时的 requestCode
 */
public enum MediaType {
    MIME_IMAGE(0x4D01),
    MIME_VIDEO(0x4D02);

    private final int code;

    MediaType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * null for a code of no media type.
     */
    public static MediaType fromTypeCode(int code) {
        for (MediaType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
