/*
 * Connects a CameraX camera to a preview view so that pinches change the zoom ratio and single
 * taps start autofocus at the tapped point. The base class turns pinches into a clamped ratio and
 * passes it to onZoomChanged, which forwards it to the camera. bind must run first: until then,
 * zoom and focus do nothing.
 */
package com.dalbenor.app.utils.camerax

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.camera.core.Camera
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.MeteringPointFactory
import androidx.camera.view.PreviewView
import java.util.concurrent.TimeUnit

class CameraXZoomAndFocusHelper(appContext: Context) : TouchZoomHelper(appContext) {
    private var camera: Camera? = null
    private var meteringPointFactory: MeteringPointFactory? = null

    init {
        normalGestureDetector =
            GestureDetector(appContext, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    focus(e.x, e.y)
                    return true
                }
            })
    }


    fun bind(camera: Camera?, view: PreviewView) {
        val maxZoom = camera?.cameraInfo?.zoomState?.value?.maxZoomRatio
        val minZoom = camera?.cameraInfo?.zoomState?.value?.minZoomRatio
        val currentZoom = camera?.cameraInfo?.zoomState?.value?.zoomRatio
        // If the zoom state is not yet available, no camera is kept and no touch handling is
        // installed.
        if (maxZoom == null || minZoom == null || currentZoom == null) {
            this.camera = null
            return
        }
        // Order matters: each zoom bound setter resets currentZoom to minZoom, so currentZoom is
        // set last to keep the camera's ratio. Max is set before min so that a min above the
        // default max of 6 is not rejected.
        this.camera = camera
        this.maxZoom = maxZoom
        this.minZoom = minZoom
        this.currentZoom = currentZoom
        meteringPointFactory = view.meteringPointFactory
        //处理双指放大手势
        startZoomGesture(view)
    }

    override fun onZoomChanged(currentZoom: Float) {
        camera?.cameraControl?.setZoomRatio(currentZoom)
    }

    /**
     * 对焦
     *
     * @param x           对焦点
     * @param y           对焦点
     */
    fun focus(x: Float, y: Float) {
        val meteringPointFactory = meteringPointFactory
        if (meteringPointFactory == null) {
            return
        }
        // Any earlier focus request is cancelled first. The new autofocus-only request clears
        // itself after three seconds.
        camera?.cameraControl?.cancelFocusAndMetering()
        camera?.cameraControl?.startFocusAndMetering(FocusMeteringAction.Builder(
            meteringPointFactory.createPoint(x, y),
            FocusMeteringAction.FLAG_AF
        ).setAutoCancelDuration(3, TimeUnit.SECONDS).build())
    }

}
