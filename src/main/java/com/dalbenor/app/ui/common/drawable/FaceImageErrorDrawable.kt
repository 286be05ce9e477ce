/*
 * A placeholder drawable that fills its canvas with light grey and draws the wrapped error icon in
 * a centered square. Reporting -1 as its intrinsic size lets it take whatever size its view gives
 * it.
 */
package com.dalbenor.app.ui.common.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import androidx.core.content.ContextCompat
import com.library.app.utils.drawable.DrawableWrapper
import com.dalbenor.app.R
import kotlin.math.min

class FaceImageErrorDrawable(ctx: Context) : DrawableWrapper(ContextCompat.getDrawable(ctx, R.mipmap.ic_error_live_square)) {

    /***
     * 背景颜色
     */
    private val backgroundColor = Color.parseColor("#E9E9E9")

    override fun onBoundsChange(bounds: Rect) {
        val cx = bounds.centerX()
        val cy = bounds.centerY()
        val r = min(bounds.width(), bounds.height()) / 2
        // Shrinks the bounds to the largest centered square before passing them on, so the icon is
        // not stretched. For example, 100×60 at the origin gives r = 30 and a square from (20,0)
        // to (80,60).
        bounds.set(cx - r, cy - r, cx + r, cy + r)
        super.onBoundsChange(bounds)
    }

    override fun draw(canvas: Canvas) {
        // drawColor fills the whole clip, not just the square, so the grey covers the full area.
        canvas.drawColor(backgroundColor)
        super.draw(canvas)
    }

    override fun getIntrinsicHeight(): Int = -1

    override fun getIntrinsicWidth() = -1

}
