package com.library.app.wrapper.download.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把下载的数据写入输出
 */
public interface StreamCopier {
    /**
     * @param total 数据总长度，未知时为 -1
     */
    void copy(DownloadTask task, InputStream in, OutputStream out, long total) throws IOException;
}
