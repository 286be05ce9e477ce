/*
 * Builds PrivateDirFactory instances for named subdirectories of the internal cache directory, or
 * for the internal files directory itself. AppContext is read at each get, so AppContext.init must
 * have run first.
 */
package com.library.app.wrapper.storage.base;

import com.library.app.wrapper.storage.PrivateDirFactory;
import com.library.app.wrapper.utils.AppContext;

import java.io.File;

/**
 * 内部存储上的应用专属目录，用户无法直接访问
 */
public class BasePrivateInternalDirs {

    protected static PrivateDirFactory cache(String name) {
        return new PrivateDirFactory(() -> new File(AppContext.ctx().getCacheDir(), name));
    }

    public static PrivateDirFactory files() {
        return new PrivateDirFactory(() -> AppContext.ctx().getFilesDir());
    }
}
