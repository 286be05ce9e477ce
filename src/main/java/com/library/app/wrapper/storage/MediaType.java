/*
 * Defines the public media types: PICTURE, with the Pictures directory and "image/jpeg" as its
 * default MIME type. getContentUri returns the external images collection for every constant.
 */
package com.library.app.wrapper.storage;

import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

/**
 * 公共媒体文件的类型：所在的公共目录、媒体库集合和默认 MIME 类型
 */
public enum MediaType {
    PICTURE(Environment.DIRECTORY_PICTURES, "image/jpeg");

    private final String directory;
    private final String defaultMimeType;

    MediaType(String directory, String defaultMimeType) {
        this.directory = directory;
        this.defaultMimeType = defaultMimeType;
    }

    public String getDirectory() {
        return directory;
    }

    public String getDefaultMimeType() {
        return defaultMimeType;
    }

    public Uri getContentUri() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }
}
