/*
 * Represents one download from an input provider to an output, which is either a file or a
 * PublicFile. download opens the target, lets the copier move the bytes, then clears the input and
 * either finishes the target and stores it as the payload or aborts it. cancel sets the flag the
 * copier checks and tells the input to stop. Builder chooses the input, output and copier, and the
 * constructor rejects a missing input or output.
 */
package com.library.app.wrapper.download.impl;

import com.library.app.wrapper.storage.PublicFile;
import com.library.app.wrapper.storage.PublicFileFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 一个下载任务：从输入（地址或 InputStreamProvider）下载到输出（文件或公共文件）
 */
public class DownloadTask {
    private final int index;
    private final InputStreamProvider input;
    private final Output output;
    private final StreamCopier copier;
    /**
     * Written by cancel on any thread and read by the copier on the worker thread.
     */
    private volatile boolean cancelled;
    /**
     * Set by the worker only after a successful download and read from other threads.
     */
    private volatile Object payload;

    protected DownloadTask(Builder builder) {
        // A missing input or output fails when build() is called, not later during download.
        if (builder.input == null || builder.output == null) {
            throw new IllegalStateException("input and output are required");
        }
        index = builder.index;
        input = builder.input;
        output = builder.output;
        // With no copier set, DefaultStreamCopier is used.
        copier = builder.copier != null ? builder.copier : new DefaultStreamCopier();
    }

    /**
     * @return 构造时给的序号，默认 0
     */
    public int getIndex() {
        return index;
    }

    /**
     * @return 下载成功后的结果：输出为文件时是 File，为公共文件时是 PublicFile；之前为 null
     */
    public Object getPayload() {
        return payload;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * 在下载线程中执行下载（由 DownloadHelper 调用），失败时删除写了一半的输出
     */
    public void download() throws Exception {
        boolean succeeded = false;
        // Called outside the try, so if opening fails (for example, the parent directory cannot be
        // created) nothing is aborted and the exception propagates.
        Object target = output.open();
        // If openStream throws, the output stream is never opened, but abort still runs. Both
        // streams are closed before the finally block runs.
        try (InputStream in = input.openStream(); OutputStream out = output.stream(target)) {
            // The length is read after openStream, because the URL provider learns it from the
            // response; it is -1 when unknown.
            copier.copy(this, in, out, input.getContentLength());
            succeeded = true;
        } finally {
            // Runs on success and failure alike, before the output is finished or aborted.
            input.onClear();
            if (succeeded) {
                output.finish(target);
                payload = target;
            } else {
                // Any failure, including cancellation, removes the partly written output.
                output.abort(target);
            }
        }
    }

    /**
     * 取消下载（可在任意线程调用）
     */
    public void cancel() {
        // The flag is set first so the copier sees it once the input's cancel interrupts a blocked
        // read.
        cancelled = true;
        input.onCancel();
    }

    /**
     * open returns the target object that stream, finish and abort receive, and that becomes the
     * payload on success.
     */
    private interface Output {
        Object open() throws IOException;

        OutputStream stream(Object target) throws IOException;

        void finish(Object target);

        void abort(Object target);
    }

    private static class FileOutput implements Output {
        private final File file;

        FileOutput(File file) {
            this.file = file;
        }

        @Override
        public Object open() throws IOException {
            File parent = file.getParentFile();
            // An existing parent is left alone; a parent that cannot be created fails the download
            // before any stream opens.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            return file;
        }

        @Override
        public OutputStream stream(Object target) throws IOException {
            // FileOutputStream truncates an existing file at this path.
            return new FileOutputStream((File) target);
        }

        @Override
        public void finish(Object target) {
        }

        @Override
        public void abort(Object target) {
            ((File) target).delete();
        }
    }

    private static class PublicFileOutput implements Output {
        private final PublicFile file;
        private final PublicFileFactory<?> factory;

        PublicFileOutput(PublicFile file, PublicFileFactory<?> factory) {
            this.file = file;
            this.factory = factory;
        }

        @Override
        public Object open() {
            // With no fixed file, the factory is asked for a new one each time download runs.
            return file != null ? file : factory.needWrite().get();
        }

        @Override
        public OutputStream stream(Object target) throws IOException {
            return ((PublicFile) target).openOutputStream();
        }

        @Override
        public void finish(Object target) {
            ((PublicFile) target).onWriteFinished();
        }

        @Override
        public void abort(Object target) {
            ((PublicFile) target).delete();
        }
    }

    public static class Builder {
        private final int index;
        private InputStreamProvider input;
        private Output output;
        private StreamCopier copier;

        public Builder() {
            this(0);
        }

        /**
         * @param index 任务序号，回调时用 getIndex() 区分任务
         */
        public Builder(int index) {
            this.index = index;
        }

        /**
         * Each input call replaces the previous input, and each output call replaces the previous
         * output.
         */
        public Builder input(String url) {
            return input(new UrlInputStreamProvider(url));
        }

        public Builder input(InputStreamProvider provider) {
            this.input = provider;
            return this;
        }

        public Builder output(File file) {
            this.output = new FileOutput(file);
            return this;
        }

        public Builder output(PublicFile file) {
            this.output = new PublicFileOutput(file, null);
            return this;
        }

        /**
         * 下载开始时才创建公共文件
         */
        public Builder output(PublicFileFactory<?> factory) {
            this.output = new PublicFileOutput(null, factory);
            return this;
        }

        public Builder copier(StreamCopier copier) {
            this.copier = copier;
            return this;
        }

        public DownloadTask build() {
            return new DownloadTask(this);
        }
    }
}
