/*
 * Receives the single result of one media selection.
 */
package com.library.app.wrapper.media;

public interface MediaResultListener<I extends MediaInfo> {
    void onResult(MediaResult<I> result);
}
