/*
 * Writes a file into a shared media collection, choosing how from the SDK level. Below Android 10,
 * each call is forwarded to a PublicFileV1 built in the constructor, and onWriteFinished asks the
 * media scanner to index the path. From Android 10, a MediaStore row is inserted as pending,
 * written through the ContentResolver, and published by clearing IS_PENDING. legacyFile and uri
 * decide which branch each method takes.
 */
package com.library.app.wrapper.storage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.library.app.wrapper.utils.AppContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * 媒体库中的公共文件：Android 10 起通过 MediaStore 写入（不需要权限），之前按路径写入并通知媒体库扫描
 */
public class PublicFileCompact implements PublicFile {
    private final MediaType mediaType;
    private final String relativePath;
    private final String fileName;
    /**
     * Non-null exactly when the SDK is below Q; every public method tests it first.
     */
    private PublicFileV1 legacyFile;
    /**
     * MediaStore row of the file: null until insert succeeds, and set back to null by delete.
     */
    private Uri uri;

    /**
     * @param relativePath        公共媒体目录下的相对目录，如 xtapp/WebDownload
     * @param alwaysCreateNewFile 重名时新建文件（改名），否则覆盖；Android 10 起媒体库总是新建
     * @param createNow           是否立即创建（媒体库条目或所在目录），否则第一次写入时创建
     */
    public PublicFileCompact(MediaType mediaType, String relativePath, String fileName,
                             boolean alwaysCreateNewFile, boolean createNow) {
        this.mediaType = mediaType;
        this.relativePath = relativePath;
        this.fileName = fileName;
        if (!useMediaStore()) {
            File dir = new File(Environment.getExternalStoragePublicDirectory(mediaType.getDirectory()), relativePath);
            legacyFile = new PublicFileV1(alwaysCreateNewFile ? newFile(dir, fileName) : new File(dir, fileName), createNow);
        } else if (createNow) {
            insert();
        }
    }

    private static boolean useMediaStore() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * 重名时加上 (1)、(2)…
     */
    private static File newFile(File dir, String fileName) {
        File file = new File(dir, fileName);
        // With photo.jpg and photo(1).jpg already present, the loop tries photo(1).jpg and stops
        // at photo(2).jpg. A name whose only dot is its first character, like .nomedia, gets the
        // suffix at the very end.
        int dot = fileName.lastIndexOf('.');
        String name = dot > 0 ? fileName.substring(0, dot) : fileName;
        String ext = dot > 0 ? fileName.substring(dot) : "";
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, name + "(" + i + ")" + ext);
        }
        return file;
    }

    private String mimeType() {
        String type = URLConnection.guessContentTypeFromName(fileName);
        // Falls back to the media type's default when URLConnection does not recognise the name's
        // extension.
        return type != null ? type : mediaType.getDefaultMimeType();
    }

    @Override
    public OutputStream openOutputStream() throws IOException {
        if (legacyFile != null) {
            return legacyFile.openOutputStream();
        }
        // Inserts lazily when createNow was false, so the first stream opening creates the row.
        if (uri == null && insert() == null) {
            throw new IOException("cannot insert " + fileName + " into the media store");
        }
        OutputStream out = resolver().openOutputStream(uri);
        if (out == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return out;
    }

    /**
     * 在媒体库中新建一个写入中（其它应用不可见）的条目；同名时媒体库会自动改名
     */
    private Uri insert() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType());
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, mediaType.getDirectory() + "/" + relativePath);
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        // insert can yield null; openOutputStream turns that into an IOException.
        uri = resolver().insert(mediaType.getContentUri(), values);
        return uri;
    }

    @Override
    public void onWriteFinished() {
        if (legacyFile != null) {
            MediaScannerConnection.scanFile(AppContext.ctx(),
                    new String[]{legacyFile.getFile().getAbsolutePath()}, new String[]{mimeType()}, null);
        } else if (uri != null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            resolver().update(uri, values, null, null);
        }
    }

    @Override
    public boolean delete() {
        if (legacyFile != null) {
            return legacyFile.delete();
        }
        boolean deleted = uri != null && resolver().delete(uri, null, null) > 0;
        // Clearing uri lets a later openOutputStream insert a fresh row instead of writing to the
        // deleted one.
        uri = null;
        return deleted;
    }

    private static ContentResolver resolver() {
        return AppContext.ctx().getContentResolver();
    }
}
