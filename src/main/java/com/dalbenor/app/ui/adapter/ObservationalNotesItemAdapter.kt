/*
 * Lays out a square-cell photo grid for an emotion report inside a 310dp width, with a different
 * cap on visible cells for members and non-members. Members see up to nine photos, and the ninth
 * becomes a "view all" cover when more exist. Non-members see canVisible cells from the
 * ReportPicVIPEntity, plus one covered cell when that entity's size is larger. The item count
 * feeds getClownNumb, which sets the column count and so thisPicWidth. Image taps reach
 * onItemClickListener with the holder position.
 */
package com.dalbenor.app.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.library.app.utils.ResUtils
import com.library.app.utils.ViewUtils
import com.dalbenor.app.R
import com.dalbenor.app.module.bean.entity.EmotionReportEntity
import com.dalbenor.app.module.bean.entity.ReportPicVIPEntity
import com.dalbenor.app.utils.image.FaceImageUtils
import com.dalbenor.app.weiget.DpAndPxUtil

class ObservationalNotesItemAdapter(
        var entity: ReportPicVIPEntity,
        data: List<EmotionReportEntity>,
        private val context: Context,
        var vipType: Int,
        var schoolType: Int): BaseQuickAdapter<EmotionReportEntity, BaseViewHolder>(
        R.layout.item_observational_notes_item_report, data) {
    var onItemClickListener: ((Int) -> Unit)? = null
     var VISIBLECOUNT = 9
     /**
      * Copied from entity once at construction; assigning a new entity later does not update it,
      * although getItemCount and getClownNumb read entity directly.
      */
     var CONMONVISIBLECOUNT = entity.canVisible

    override fun convert(
            holder: BaseViewHolder,
            draftsEntity: EmotionReportEntity,
    ) {
        ViewUtils.clipToRoundRect(holder.getView(R.id.image), ResUtils.dp2px(holder.itemView.context, 5f))
        FaceImageUtils.loadImage(
                holder.getView<View>(R.id.image) as ImageView,
                draftsEntity, if (isLastVisible(holder.getAdapterPosition())) 20f else 0f)
        // Replaces the image's layout params with a square of thisPicWidth on every bind.
        holder.getView<ImageView>(R.id.image).setLayoutParams(RelativeLayout.LayoutParams(thisPicWidth, thisPicWidth))

        holder.setOnClickListener(R.id.image) { v ->
            onItemClickListener?.invoke(holder.position)
        }
        holder.setVisible(R.id.ll_last, isLastVisible(holder.getAdapterPosition()))
        val sb: StringBuilder
        // Members see the total count; non-members see how many photos lie beyond canVisible, so 8
        // photos with canVisible 5 give +3.
        sb = if (isSchoolVip) {
            StringBuilder("查看全部(").apply {
                append(data.size)
                append(')')
            }
        } else {
            StringBuilder("开通VIP").apply {
                append("\n")
                append("查看更多").append('\n')
                append("+").append(data.size - CONMONVISIBLECOUNT)
            }
        }
        holder.setText(R.id.open_vip_text, sb.toString())
    }

    val isSchoolVip: Boolean
        get() = if (schoolType == 1) true else vipType == 1 || vipType == -1

    private val thisPicWidth: Int
        /**
         * Width minus 5dp gaps between columns, split evenly: nine member photos give three
         * columns of (310dp - 10dp) / 3 = 100dp each.
         */
        private get() = (DpAndPxUtil.dp2px(context, 310f)
                - (getClownNumb(itemCount) - 1) * DpAndPxUtil.dp2px(context, 5f)) / getClownNumb(itemCount)

    /**
     * 判断是否显示查看更多
     */
    fun isLastVisible(position: Int): Boolean {
        // The member branch compares data size with the fixed cap of nine; the non-member branch
        // compares it with the canVisible snapshot.
        return if (isSchoolVip) (data.size > VISIBLECOUNT
                && isLastPic(position)) else (data.size > CONMONVISIBLECOUNT
                && isLastPic(position))
    }

    private fun getClownNumb(count: Int): Int {
        return if (isSchoolVip) {
            when (count) {
                2, 4 -> 2
                0, 1 -> 1
                else -> 3
            }
        } else {
            // Non-members take columns from entity instead of itemCount: canVisible when
            // everything fits, else canVisible plus the covered cell. canVisible 3 with more
            // photos gives 4 cells and two columns.
            when (if (entity.size == entity.canVisible) {
                entity.canVisible
            } else {
                entity.canVisible + 1
            }) {
                2, 4 -> 2
                0, 1 -> 1
                else -> 3
            }
        }
    }

    fun isLastPic(position: Int): Boolean {
        return if (isSchoolVip) position >= itemCount - 1 else {
            position >= itemCount - 1
        }
    }

    override fun getItemCount(): Int {
        return if (isSchoolVip) {
            if (data.size > VISIBLECOUNT) VISIBLECOUNT else super.getItemCount()
        } else {
            // The non-member count comes from entity, not from data, so it can differ from
            // data.size.
            if (entity.size > entity.canVisible) CONMONVISIBLECOUNT + 1 else CONMONVISIBLECOUNT
        }
    }

}
