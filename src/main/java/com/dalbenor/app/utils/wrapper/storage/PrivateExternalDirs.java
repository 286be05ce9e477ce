/*
 * Names the app's external private directories: temp and sandboxImages come from the base class's
 * cache, ucrop from its files, and photo is nested inside the temp cache directory.
 */
package com.dalbenor.app.utils.wrapper.storage;

import com.library.app.wrapper.storage.PrivateDirFactory;
import com.library.app.wrapper.storage.base.BasePrivateExternalDirs;

import java.io.File;

public class PrivateExternalDirs extends BasePrivateExternalDirs {

    public static PrivateDirFactory tempCache() {
        return cache("temp");
    }

    public static PrivateDirFactory uCropOutput() {
        return files("ucrop");
    }

    // 沙盒模式
    public static PrivateDirFactory sandboxImages() {
        return cache("sandboxImages");
    }

    //==============================================================================================
    //=================================== 下面额外业务逻辑相关的文件夹 ===================================
    //==========================================================================================

    public static PrivateDirFactory tempPhoto() {
        // The lambda runs only when the factory asks for the directory, so temp/photo is worked
        // out at that moment rather than when tempPhoto is called.
        return new PrivateDirFactory(() -> new File(tempCache().get(false), "photo"));
    }
}
