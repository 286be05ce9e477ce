/*
 * Copies the input to the output in fixed-size chunks, reporting progress before the first chunk
 * and after each write. It stops by throwing InterruptedIOException once the task is cancelled,
 * and flushes the output at the end.
 */
package com.library.app.wrapper.download.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

/**
 * 分块复制，每块之后回调进度；任务取消时中止
 */
public class DefaultStreamCopier implements StreamCopier {
    private static final int BUFFER_SIZE = 8192;

    @Override
    public void copy(DownloadTask task, InputStream in, OutputStream out, long total) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        long progress = 0;
        int len;
        // Reports zero before reading, so a listener sees progress even for an empty stream.
        onProgress(task, progress, total);
        while ((len = in.read(buffer)) != -1) {
            // Checked after each read and before writing, so the chunk just read is discarded.
            // Cancelling also disconnects a URL input, which can make a blocked read fail first.
            if (task.isCancelled()) {
                throw new InterruptedIOException("cancelled");
            }
            out.write(buffer, 0, len);
            // If every read fills the buffer, a 20000-byte stream reports 0, 8192, 16384, 20000.
            progress += len;
            onProgress(task, progress, total);
        }
        out.flush();
    }

    /**
     * 在下载线程中调用
     *
     * @param progress 已写入的字节数
     * @param total    总字节数，未知时为 -1
     */
    public void onProgress(DownloadTask task, long progress, long total) {
    }
}
