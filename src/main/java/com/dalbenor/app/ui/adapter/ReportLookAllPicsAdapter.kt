/*
 * Shows report pictures in a grid. For viewers without VIP access, it caps the grid at
 * CONMONVISIBLECOUNT clear pictures plus one blurred tile that carries a VIP prompt and the hidden
 * count. getItemCount, isVisibleCovew and isSchoolVip work together: the count decides which
 * position is last, and only that last position gets the blur and the overlay.
 */
package com.dalbenor.app.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.library.app.utils.ResUtils
import com.library.app.utils.ViewUtils
import com.dalbenor.app.R
import com.dalbenor.app.module.bean.entity.EmotionReportEntity
import com.dalbenor.app.utils.image.FaceImageUtils

class ReportLookAllPicsAdapter(
    data: List<EmotionReportEntity>,
    private val context: Context,
    var vipType: Int,
    var studentId: Int,
    var schoolType: Int
) : BaseQuickAdapter<EmotionReportEntity, BaseViewHolder>(
    R.layout.item_look_all_pics_report,
    data
) {
    /**
     * Number of pictures shown uncovered to non-VIP viewers; the cap, the blurred tile and the
     * overlay count all come from it.
     */
    var CONMONVISIBLECOUNT = 4
    override fun convert(helper: BaseViewHolder, item: EmotionReportEntity) {
        ViewUtils.clipToRoundRect(
            helper.getView(R.id.iv_imageview),
            ResUtils.dp2px(helper.itemView.context, 5f)
        )
        FaceImageUtils.loadImage(
            helper.getView(R.id.iv_imageview) as ImageView,
            item,
            if (isVisibleCovew(helper.adapterPosition)) 20f else 0f
        )
        helper.addOnClickListener(R.id.iv_imageview)
        // With 10 pictures and no VIP, the grid has 5 tiles and the overlay reads +6. The text is
        // set on every row but is visible only on the covered one.
        helper.setText(R.id.open_vip_text, "开通VIP查看更多\n+${data.size - CONMONVISIBLECOUNT}")
        helper.setVisible(R.id.ll_last, isVisibleCovew(helper.adapterPosition))
    }

    fun isVisibleCovew(position: Int): Boolean {
        var isSchoolVip = isSchoolVip()
        return !isSchoolVip and isLastPic(position) and (data.size - CONMONVISIBLECOUNT > 0)
    }

    //是否是最后一张图
    fun isLastPic(position: Int): Boolean {
        return position >= itemCount - 1
    }

    override fun getItemCount(): Int {
        return if (isSchoolVip()) {
            super.getItemCount()
        } else {
            if (data.size > CONMONVISIBLECOUNT) CONMONVISIBLECOUNT + 1 else super.getItemCount()
        }

    }

    //schoolType 为 1，或 vipType 为 1 / -1 时可查看全部图片
    fun isSchoolVip(): Boolean {
        return if (schoolType == 1) {
            true
        } else vipType == 1 || vipType == -1
    }
}
