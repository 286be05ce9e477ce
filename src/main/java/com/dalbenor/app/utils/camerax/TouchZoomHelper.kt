/*
 * Pinch-to-zoom base for views. startZoomGesture installs a touch listener that feeds a tap
 * detector and a scale detector. Each scale event multiplies currentZoom by the gesture's factor
 * and clamps it to the min and max bounds. Subclasses apply the result in onZoomChanged. Changing
 * either bound resets currentZoom to minZoom.
 */
package com.dalbenor.app.utils.camerax

import android.content.Context
import android.os.Build
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import android.view.View
import androidx.core.math.MathUtils
import java.lang.reflect.Field

abstract class TouchZoomHelper(
    private val appContext: Context
) : ScaleGestureDetector.OnScaleGestureListener {
    var normalGestureDetector: GestureDetector? = null
    private var zoomGestureDetector: ScaleGestureDetector? = null

    var maxZoom: Float = 6f
        set(value) {
            // A bound that would cross the other one is ignored and leaves currentZoom unchanged.
            if (value < minZoom) return
            field = value
            resetCurrentZoom()
        }
    var minZoom: Float = 1f
        set(value) {
            if (value > maxZoom) return
            field = value
            resetCurrentZoom()
        }

    var currentZoom: Float = 1f
    var enableZoom = true
    protected var rateControlMillis = 25

    fun resetCurrentZoom() {
        currentZoom = minZoom
    }

    fun startZoomGesture(view: View?) {
        // With zoom disabled, no listener is installed at all, so the tap detector gets no events
        // either.
        if (!enableZoom) return
        initZoomGestureDetectorIfNeeded()
        // The tap detector sees every event. Returning true consumes the touch, so the view's own
        // handling does not run.
        view?.setOnTouchListener { v, event ->
            normalGestureDetector?.onTouchEvent(event)
            if (!enableZoom) return@setOnTouchListener false
            zoomGestureDetector?.onTouchEvent(event)
            true
        }
    }

    private fun initZoomGestureDetectorIfNeeded() {
        if (zoomGestureDetector != null) {
            return
        }
        zoomGestureDetector = ScaleGestureDetector(appContext, this)
        //修改最小触发距离
        var minSpan: Field
        try {
            // Sets the detector's private minimum span to 1 so that small pinches still count. Any
            // failure is only printed, and the default is kept.
            minSpan = ScaleGestureDetector::class.java.getDeclaredField("mMinSpan")
            minSpan.isAccessible = true
            minSpan.set(zoomGestureDetector, 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //关闭手写笔支持
            zoomGestureDetector?.isStylusScaleEnabled = false
        }
        //关闭双击缩放支持
        zoomGestureDetector?.isQuickScaleEnabled = false
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // Events closer than rateControlMillis apart are skipped. Returning false lets the
        // detector keep measuring from the last accepted span, so the skipped change is not lost.
        if (currentTimeMillis - latestTimeMillis < rateControlMillis) {
            return false
        }
        latestTimeMillis = currentTimeMillis
        val lastZoom = currentZoom
        calcCurrentZoom(detector.scaleFactor)
        if (currentZoom != lastZoom) {
            onZoomChanged(currentZoom)
            return true
        }
        return true
    }

    abstract fun onZoomChanged(currentZoom: Float)

    private var latestTimeMillis: Long = 0

    private fun calcCurrentZoom(scale: Float) {
        // A factor of 1 or 0 is ignored. For example, zoom 2 with factor 1.1 gives 2.2; zoom 5.8
        // with factor 1.2 is clamped to 6.
        if (scale == 1.0f || scale == 0f) return
        currentZoom = MathUtils.clamp(currentZoom * scale, minZoom, maxZoom)
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
    }
}
