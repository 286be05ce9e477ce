package com.library.app.wrapper.download.impl;

import java.io.InputStream;

/**
 * 下载的数据来源
 */
public interface InputStreamProvider {

    /**
     * 打开数据流（在下载线程中调用），流由调用方关闭
     */
    InputStream openStream() throws Exception;

    /**
     * @return openStream 之后的数据总长度，未知时为 -1
     */
    long getContentLength();

    /**
     * 一次下载结束后调用，释放资源，之后可以再次 openStream
     */
    void onClear();

    /**
     * 取消下载时调用（可能在其它线程）
     *
     * @return 是否真的取消了进行中的请求
     */
    boolean onCancel();
}
