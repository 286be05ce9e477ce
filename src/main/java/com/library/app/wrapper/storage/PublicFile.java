/*
 * Contract for a user-visible file: open a stream, write, then call onWriteFinished; delete
 * removes it.
 */
package com.library.app.wrapper.storage;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 公共存储中的一个文件（别的应用和用户可见）
 */
public interface PublicFile {

    OutputStream openOutputStream() throws IOException;

    /**
     * 写完后调用，使文件对其它应用可见
     */
    void onWriteFinished();

    boolean delete();
}
