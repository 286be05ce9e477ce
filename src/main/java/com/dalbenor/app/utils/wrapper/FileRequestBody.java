/*
 * Builds an OkHttp upload body from a local file. The constructor opens the source with open,
 * copies every byte into memory and picks a media type from the file name. contentLength and
 * writeTo then serve those stored bytes, so the length is exact and writeTo can run more than
 * once.
 */
package com.dalbenor.app.utils.wrapper;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * 上传文件的请求体：内容读自 uri（content://、file:// 或文件路径），类型按文件名的扩展名
 */
public class FileRequestBody extends RequestBody {
    private final byte[] content;
    private final MediaType mediaType;

    /**
     * 创建时就读出全部内容，文件不存在或读不了时抛出 IOException
     */
    public FileRequestBody(Context context, String fileName, String uriString) throws IOException {
        // try-with-resources closes the stream even when a read throws; that IOException then
        // leaves the constructor.
        try (InputStream input = open(context, uriString)) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            content = output.toByteArray();
        }
        // For example, photo.JPG gives jpg and image/jpeg. A name with no extension finds no type
        // and falls back to application/octet-stream.
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
    }

    private static InputStream open(Context context, String uriString) throws IOException {
        if (uriString == null) throw new FileNotFoundException("没有文件地址");
        if (uriString.startsWith("/")) return new FileInputStream(new File(uriString));
        Uri uri = Uri.parse(uriString);
        if ("file".equals(uri.getScheme())) return new FileInputStream(new File(uri.getPath()));
        InputStream input = context.getContentResolver().openInputStream(uri);
        // openInputStream can return null, which is turned into FileNotFoundException so callers
        // get an IOException rather than a null stream.
        if (input == null) throw new FileNotFoundException(uriString);
        return input;
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public long contentLength() {
        return content.length;
    }

    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        sink.write(content);
    }
}
