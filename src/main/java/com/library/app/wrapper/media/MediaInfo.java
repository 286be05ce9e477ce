package com.library.app.wrapper.media;

/**
 * 选中的媒体文件
 */
public interface MediaInfo {
    String getName();

    /**
     * @return 文件路径或 content Uri 字符串
     */
    String getUri();

    String getMimeType();

    long getSize();

    /**
     * @return 毫秒
     */
    long getCreatedTime();

    long getUpdateTime();
}
