/*
 * Starts a media selection that delivers its outcome to the listener.
 */
package com.library.app.wrapper.media;

/**
 * 选择媒体文件：开始选择，结果（成功、取消、没有权限）交给 listener
 */
public interface MediaSelector<I extends MediaInfo> {
    void start(MediaResultListener<I> listener);
}
