/*
 * Adds pixel size and millisecond duration to the selected media information.
 */
package com.library.app.wrapper.media;

public interface VideoMediaInfo extends MediaInfo {
    int getWidth();

    int getHeight();

    /**
     * @return 时长，毫秒
     */
    long getDuration();
}
