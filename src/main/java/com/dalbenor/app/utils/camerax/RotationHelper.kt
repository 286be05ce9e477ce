/*
 * Turns raw orientation degrees into the four Surface rotation constants and calls
 * onRotationChanged only when that rotation changes.
 */
package com.dalbenor.app.utils.camerax

import android.content.Context
import android.view.OrientationEventListener
import android.view.Surface

abstract class RotationHelper(context: Context) : OrientationEventListener(context) {
    private var latestRotation: Int? = null
    final override fun onOrientationChanged(orientation: Int) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return
        }
        // The buckets are inverted and centred on each right angle. For example, 90 degrees maps
        // to ROTATION_270, and both 350 and 20 map to ROTATION_0.
        val rotation = when (orientation) {
            in 45..134 -> Surface.ROTATION_270
            in 135..224 -> Surface.ROTATION_180
            in 225..314 -> Surface.ROTATION_90
            else -> Surface.ROTATION_0
        }
        // The first valid reading always fires.
        if (latestRotation == null || latestRotation != rotation) {
            latestRotation = rotation
            onRotationChanged(rotation)
        }
    }

    abstract fun onRotationChanged(rotation: Int)
}
