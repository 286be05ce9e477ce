// Stand-in for PhotoView's OnPhotoTapListener: a tap on the photo, at x and y as shares (0..1) of it.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
