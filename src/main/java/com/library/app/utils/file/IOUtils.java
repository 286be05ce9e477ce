/*
 * Reads an input stream to its end and decodes the bytes as one UTF-8 string.
 */
package com.library.app.utils.file;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 流的读写
 */
public final class IOUtils {
    private IOUtils() {
    }

    /**
     * 按 UTF-8 读完流并关闭它
     */
    public static String streamToString(InputStream inputStream) throws IOException {
        // Declaring the caller's stream in the try header closes it both on success and on
        // IOException.
        try (InputStream in = inputStream; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int len;
            // Reads 8 KB chunks until read returns -1 at end of stream, copying only the bytes
            // actually read.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding happens once, after all bytes are collected, so a multi-byte character
            // split across two chunks stays intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
