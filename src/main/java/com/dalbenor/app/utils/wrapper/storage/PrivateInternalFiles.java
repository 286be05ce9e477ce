/*
 * Points a file factory at the fixed name test_file.txt in the internal files directory from the
 * base class.
 */
package com.dalbenor.app.utils.wrapper.storage;

import com.library.app.wrapper.storage.PrivateFileFactory;

public class PrivateInternalFiles {

    /**
     * app专属内部存储文件，用户无法通过系统文件管理直接访问
     * 除非：
     * 1. 手动root，
     * 2. 通过bugreport抽取
     */
    public static PrivateFileFactory testTxt() {
        return new PrivateFileFactory(PrivateInternalDirs.files(), "test_file.txt");
    }
}
