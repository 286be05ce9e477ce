/*
 * Adds a millisecond duration to the selected media file's information.
 */
package com.library.app.wrapper.media;

public interface AudioMediaInfo extends MediaInfo {
    /**
     * @return 时长，毫秒
     */
    long getDuration();
}
