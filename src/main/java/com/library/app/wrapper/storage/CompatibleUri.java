/*
 * Wraps a file Uri that can be handed to other apps: a FileProvider content Uri from the given
 * function on Android 7.0 and up, a file Uri below that. writable returns a copy that also grants
 * write access, and compatIntent adds the grants only for content Uris.
 */
package com.library.app.wrapper.storage;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.library.app.wrapper.utils.Function2;

import java.io.File;

/**
 * 可以交给其它应用的文件 Uri：Android 7.0 起用 FileProvider 的 content Uri，之前用 file Uri
 */
public class CompatibleUri {
    private final Uri uri;
    private final boolean writable;

    private CompatibleUri(Uri uri, boolean writable) {
        this.uri = uri;
        this.writable = writable;
    }

    /**
     * @param fileProviderUri 用 FileProvider 得到文件 content Uri 的方法
     */
    public static CompatibleUri create(Context context, File file, Function2<Context, File, Uri> fileProviderUri) {
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? fileProviderUri.apply(context, file) : Uri.fromFile(file);
        // New instances grant read access only until writable() is called.
        return new CompatibleUri(uri, false);
    }

    public static CompatibleUri create(Context context, String filepath, Function2<Context, File, Uri> fileProviderUri) {
        return create(context, new File(filepath), fileProviderUri);
    }

    public Uri value() {
        return uri;
    }

    /**
     * @return 同一 Uri，交给其它应用时还授予写权限
     */
    public CompatibleUri writable() {
        return new CompatibleUri(uri, true);
    }

    /**
     * 给 intent 加上访问这个 Uri 的授权（content Uri 时）
     */
    public Intent compatIntent(Intent intent) {
        // File Uris need no grant, so the intent is returned unchanged for them.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | (writable ? Intent.FLAG_GRANT_WRITE_URI_PERMISSION : 0));
            // Carrying the Uri in ClipData lets the grant flags cover it even when it is passed
            // only as an extra, not as the intent's data.
            intent.setClipData(ClipData.newRawUri("", uri));
        }
        return intent;
    }
}
