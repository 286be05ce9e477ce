/*
 * Builds an ACTION_VIEW intent typed as an APK package archive and starts it, so the system
 * installer opens the given Uri.
 */
package com.library.app.wrapper.apk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 调起系统安装器安装 apk
 */
public final class ApkInstaller {
    private static final String MIME_TYPE_APK = "application/vnd.android.package-archive";

    private ApkInstaller() {
    }

    /**
     * @param uri apk 文件的 Uri（Android 7.0 起应为 FileProvider 的 content Uri）
     */
    public static void install(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, MIME_TYPE_APK);
        // NEW_TASK lets a non-Activity context start the installer, and the read grant lets the
        // installer open a content Uri it does not own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
