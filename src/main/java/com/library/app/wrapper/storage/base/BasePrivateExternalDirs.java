/*
 * Builds PrivateDirFactory instances rooted in the app's external cache or files directory,
 * falling back to the internal one when Android reports no external storage. The roots are looked
 * up inside the suppliers, so each get checks again which storage is available.
 */
package com.library.app.wrapper.storage.base;

import android.content.Context;

import com.library.app.wrapper.storage.PrivateDirFactory;
import com.library.app.wrapper.utils.AppContext;

import java.io.File;

/**
 * 外部存储上的应用专属目录（卸载时删除，不需要权限）；没有外部存储时用内部存储
 */
public class BasePrivateExternalDirs {

    protected static PrivateDirFactory cache(String name) {
        return new PrivateDirFactory(() -> new File(cacheRoot(), name));
    }

    public static PrivateDirFactory files() {
        return new PrivateDirFactory(BasePrivateExternalDirs::filesRoot);
    }

    protected static PrivateDirFactory files(String name) {
        return new PrivateDirFactory(() -> new File(filesRoot(), name));
    }

    private static File cacheRoot() {
        Context context = AppContext.ctx();
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable.
        return dir != null ? dir : context.getCacheDir();
    }

    private static File filesRoot() {
        Context context = AppContext.ctx();
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }
}
