/*
 * Defers building a PublicFile until get and remembers whether the caller asked for write
 * preparation. needWrite only takes effect if called before get, cannot be undone, and each get
 * asks the creator again.
 */
package com.library.app.wrapper.storage;

/**
 * 用到时才创建的公共文件
 *
 * @param <F> 文件的实现
 */
public class PublicFileFactory<F extends PublicFile> {

    public interface Creator<F extends PublicFile> {
        /**
         * @param needWrite 是否要写入：是则立即创建文件所需的条目或目录
         */
        F create(boolean needWrite);
    }

    private final Creator<F> creator;
    private boolean needWrite;

    public PublicFileFactory(Creator<F> creator) {
        this.creator = creator;
    }

    /**
     * 要写入文件时调用：get() 得到的文件已创建好条目或目录
     */
    public PublicFileFactory<F> needWrite() {
        needWrite = true;
        return this;
    }

    public F get() {
        return creator.create(needWrite);
    }
}
