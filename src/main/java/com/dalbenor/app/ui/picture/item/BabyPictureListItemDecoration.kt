/*
 * Draws a vertical grey line in the left margin of the list that joins each group header to the
 * pictures beneath it. It needs a subclass to map adapter positions to the view types in
 * BabyPictureListItemContract. While walking the visible children in order, it keeps where the
 * current segment starts and where the last picture ends. Whenever a new header, an empty hint or
 * the last visible child ends the run, it draws that segment.
 */
package com.dalbenor.app.ui.picture.item

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import androidx.recyclerview.widget.RecyclerView

import com.library.app.utils.ResUtils

@Deprecated("全部照片页面不需要照片分组功能了")
abstract class BabyPictureListItemDecoration(val context: Context) : RecyclerView.ItemDecoration() {

    private val paint = Paint()
    /**
     * Serves both as the line's x position and as how far above a header's bottom edge the line
     * begins, both 8dp.
     */
    private var lineOffset: Float

    init {
        paint.color = Color.parseColor("#FFB5B5B5")
        paint.style = Paint.Style.FILL
        paint.strokeWidth = ResUtils.dp2px(context, 1f).toFloat()

        lineOffset = ResUtils.dp2px(context, 8f).toFloat()
    }

    /**
     * Must return one of the contract's VIEW_TYPE_* values for the position. Any other value is
     * skipped by onDraw.
     */
    abstract fun getItemViewType(itemPosition: Int): Int

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        val childCount = parent.childCount
        if (childCount <= 0) {
            return
        }
        var start = 0f
        var bottom = 0f
        // start is the top of the pending segment and bottom the bottom of the last picture seen.
        // A bottom of 0 means no picture is pending. If the first visible children are pictures,
        // start stays 0, so their line runs from the top of the canvas.
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val itemViewType = getItemViewType(parent.getChildLayoutPosition(child))
            when (itemViewType) {
                BabyPictureListItemContract.VIEW_TYPE_GROUP -> {
                    // Closes the previous group's segment before a new header starts one. A header
                    // with no pictures after it draws nothing.
                    if (bottom != 0f) {
                        c.drawLine(lineOffset, start, lineOffset, bottom, paint)
                        bottom = 0f
                    }
                    // Example: a header whose bottom is at 200px, with lineOffset at 24px, starts
                    // the next segment at y = 176.
                    start = child.bottom.toFloat() - lineOffset
                }
                BabyPictureListItemContract.VIEW_TYPE_PICTURE -> {
                    bottom = child.bottom.toFloat()
                    // Pictures only extend the pending segment. The segment is drawn here only
                    // when the picture is the last visible child, since no later header will close
                    // it.
                    if (i == childCount - 1) {
                        // 末尾, 必须把最后一条线画出来
                        c.drawLine(lineOffset, start, lineOffset, bottom, paint)
                    }
                }
                // The hint row closes the segment at its own bottom edge, so the line runs down
                // through the hint. bottom is not reset, so a following header draws the same span
                // again.
                BabyPictureListItemContract.VIEW_TYPE_EMPTY_HINT -> {
                    bottom = child.bottom.toFloat()
                    // 空提示, 把上面线画出来
                    c.drawLine(lineOffset, start, lineOffset, bottom, paint)
                }
            }
        }
    }

}
