/*
 * Hands out an app-owned directory whose path the supplier computes again on every get call, and
 * creates it when asked. clear empties the directory recursively but keeps the directory itself.
 */
package com.library.app.wrapper.storage;

import java.io.File;
import java.util.function.Supplier;

/**
 * 应用专属目录：用到时才得到路径
 */
public class PrivateDirFactory {
    private final Supplier<File> dirSupplier;

    public PrivateDirFactory(Supplier<File> dirSupplier) {
        this.dirSupplier = dirSupplier;
    }

    /**
     * @param mkdirs 目录不存在时是否创建
     */
    public File get(boolean mkdirs) {
        File dir = dirSupplier.get();
        if (mkdirs && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 删除目录中的所有内容，目录本身保留
     */
    public void clear() {
        File[] children = get(false).listFiles();
        // listFiles gives null when the directory is missing or unreadable, so clearing an absent
        // directory does nothing.
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Deletion runs after the recursion because File.delete fails on a non-empty directory.
        file.delete();
    }
}
