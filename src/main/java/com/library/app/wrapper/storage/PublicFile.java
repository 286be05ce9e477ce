package com.library.app.wrapper.storage;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 公共存储中的一个文件（别的应用和用户可见）
 */
public interface PublicFile {

    Uri getUri();

    InputStream openInputStream() throws IOException;

    OutputStream openOutputStream() throws IOException;

    /**
     * 写完后调用，使文件对其它应用可见
     */
    void onWriteFinished();

    boolean delete();
}
