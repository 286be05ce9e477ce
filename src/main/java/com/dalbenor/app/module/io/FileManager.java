/*
 * Saves bitmaps as JPEG files into an app folder under the shared Pictures directory, through one
 * lazily created instance. The save method creates the folder if needed, picks a file name, writes
 * the image at full quality and reports each failure as an IOException.
 */
package com.dalbenor.app.module.io;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 本地文件管理
 */
public class FileManager {
    /** 相册中本应用的目录，与 Storage.Public.External.Files.Album 相同 */
    private static final String ALBUM_DIR = "xtapp";

    private static FileManager fileManager;

    private FileManager() {
    }

    public static synchronized FileManager instance() {
        if (fileManager == null) {
            fileManager = new FileManager();
        }
        return fileManager;
    }

    /**
     * 把图片以 JPEG 保存到相册目录（Pictures/xtapp），返回保存的文件；无法写入时抛出异常
     *
     * @param filename 文件名，没有扩展名时加上 .jpg，为空时以当前时间命名
     */
    public File saveBitmapAlbumFileThrowsException(Bitmap bitmap, String filename) throws IOException {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ALBUM_DIR);
        // Fails only when the folder is absent and mkdirs cannot make it; an existing folder
        // passes straight through.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("无法创建目录 " + dir);
        }
        if (TextUtils.isEmpty(filename)) {
            filename = String.valueOf(System.currentTimeMillis());
        }
        // For example, "photo" becomes "photo.jpg", while any name that already holds a dot is
        // kept as given.
        if (!filename.contains(".")) {
            filename += ".jpg";
        }
        File file = new File(dir, filename);
        // try-with-resources closes the stream even when compress fails and the IOException is
        // thrown; an existing file of the same name is truncated by FileOutputStream.
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("图片保存失败 " + file);
            }
        }
        return file;
    }
}
