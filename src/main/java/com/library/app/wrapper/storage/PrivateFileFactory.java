/*
 * Names one file inside a PrivateDirFactory directory. Each get resolves the directory again and
 * creates it if missing, but never creates the file, so callers open or write it themselves.
 */
package com.library.app.wrapper.storage;

import java.io.File;

/**
 * 应用专属目录中的一个文件
 */
public class PrivateFileFactory {
    private final PrivateDirFactory dir;
    private final String fileName;

    public PrivateFileFactory(PrivateDirFactory dir, String fileName) {
        this.dir = dir;
        this.fileName = fileName;
    }

    /**
     * @return 文件（所在目录会被创建，文件本身不创建）
     */
    public File get() {
        return new File(dir.get(true), fileName);
    }

    /**
     * @return 文件的绝对路径（所在目录会被创建）
     */
    public String getAbsolutePath() {
        return get().getAbsolutePath();
    }
}
