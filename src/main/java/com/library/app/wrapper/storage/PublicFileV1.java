/*
 * Plain java.io PublicFile over a fixed path. The parent directory is made either in the
 * constructor or when a stream is opened. Writes go to a FileOutputStream that overwrites any
 * existing content, and onWriteFinished has nothing to do.
 */
package com.library.app.wrapper.storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 直接按路径读写的公共文件（需要存储权限）
 */
public class PublicFileV1 implements PublicFile {
    private final File file;

    /**
     * @param mkdirs 是否立即创建所在目录
     */
    public PublicFileV1(File file, boolean mkdirs) {
        this.file = file;
        File parent = file.getParentFile();
        if (mkdirs && parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    public File getFile() {
        return file;
    }

    @Override
    public OutputStream openOutputStream() throws IOException {
        File parent = file.getParentFile();
        // Unlike in the constructor, a failed mkdirs here is reported as an IOException.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        return new FileOutputStream(file);
    }

    @Override
    public void onWriteFinished() {
    }

    @Override
    public boolean delete() {
        return file.delete();
    }
}
