/*
 * Adds pixel width and height to the selected media information.
 */
package com.library.app.wrapper.media;

public interface ImageMediaInfo extends MediaInfo {
    int getWidth();

    int getHeight();
}
