/*
 * Adds an internal cache directory named temp to what the base internal directory class provides.
 */
package com.dalbenor.app.utils.wrapper.storage;

import com.library.app.wrapper.storage.PrivateDirFactory;
import com.library.app.wrapper.storage.base.BasePrivateInternalDirs;

public class PrivateInternalDirs extends BasePrivateInternalDirs {

    public static PrivateDirFactory tempCache() {
        return cache("temp");
    }
}
