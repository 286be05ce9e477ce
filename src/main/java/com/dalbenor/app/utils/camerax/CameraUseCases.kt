/*
 * Helpers for building a CameraX Preview: they pick the aspect ratio nearest the activity's
 * screen, read the display rotation, and build a Preview that feeds the given PreviewView.
 */
package com.dalbenor.app.utils.camerax

import android.app.Activity

import androidx.camera.core.Preview
import androidx.camera.view.PreviewView

import com.library.app.utils.adaption.bounds.ScreenUtils

import kotlin.jvm.JvmStatic

object CameraUseCases {

    @JvmStatic
    fun suitableAspectRatio(activity: Activity): Int {
        // The order of width and height does not matter, because aspectRatio divides the long side
        // by the short side.
        val screenInfo = ScreenUtils.getActivityScreenInfo(activity)
        return CameraXUtils.aspectRatio(screenInfo.widthPixels, screenInfo.heightPixels)
    }

    /**
     * The view must be attached to a window, since PreviewView.display is only set then.
     */
    @JvmStatic
    fun displayRotation(previewView: PreviewView): Int {
        return previewView.display.rotation
    }

    @JvmStatic
    fun previewUseCase(
        previewView: PreviewView,
        suitableAspectRatio: Int,
        displayRotation: Int
    ): Preview {
        return Preview.Builder()
            .setTargetAspectRatio(suitableAspectRatio)
            .setTargetRotation(displayRotation)
            .build().also {
                it.setSurfaceProvider(previewView.surfaceProvider)
            }
    }
}
