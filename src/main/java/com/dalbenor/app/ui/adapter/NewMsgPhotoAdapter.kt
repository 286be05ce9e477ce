/*
 * Shows a photo grid that, for users who are not school or VIP members, stops at four photos plus
 * a fifth covered cell offering VIP and the number of hidden photos. isSchoolVip picks the mode,
 * and getItemCount and isVisibleCovew use it to limit the cells and mark the cover. Image taps go
 * through the base adapter's child click listener.
 */
package com.dalbenor.app.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.library.app.utils.ResUtils
import com.library.app.utils.ViewUtils
import com.dalbenor.app.R
import com.dalbenor.app.module.bean.entity.MessageDetailsEntity
import com.dalbenor.app.utils.image.FaceImageUtils

class NewMsgPhotoAdapter(data: List<MessageDetailsEntity>,
                         private val context: Context,
                         var studentId: Int,
                         var vipType: Int,
                         var schoolType: Int) : BaseQuickAdapter<MessageDetailsEntity, BaseViewHolder>(R.layout.item_new_msg_photo, data) {
        var VISIBLECOUNT = 4
    override fun convert(
        holder: BaseViewHolder,
        draftsEntity: MessageDetailsEntity,
    ) {
        ViewUtils.clipToRoundRect(holder.getView(R.id.image), ResUtils.dp2px(holder.itemView.context, 5f))
        FaceImageUtils.loadImage(
                holder.getView<View>(R.id.image) as ImageView,
                draftsEntity, if (isVisibleCovew(holder.getAdapterPosition())) 20f else 0f)
        holder.addOnClickListener(R.id.image)
        val stringBuilder = StringBuilder()
        stringBuilder.append("开通VIP").append("\n")
        stringBuilder.append("查看更多").append('\n')
        // Counts the photos beyond the first four; seven photos give +3. Built on every cell, seen
        // only where ll_last is visible.
        stringBuilder.append("+").append(data.size - VISIBLECOUNT)
        holder.setText(R.id.open_vip_text, stringBuilder.toString())
        holder.setVisible(R.id.ll_last, isVisibleCovew(holder.getAdapterPosition()))
    }

    fun isLastPic(position: Int): Boolean {
        return position >= itemCount - 1
    }

    /**
     * 判断是否显示查看更多
     */
    fun isVisibleCovew(position: Int): Boolean {
        val VIPResult = !isSchoolVip && isLastPic(position) && data.size - VISIBLECOUNT > 0 //是否显示文字覆盖层
        return VIPResult
    }

    /**
     * schoolType 1 always counts as a member; otherwise vipType 1 or -1 does.
     */
    val isSchoolVip: Boolean
        get() = if (schoolType == 1) true else vipType == -1 || vipType == 1

    override fun getItemCount(): Int {
        return if (isSchoolVip) super.getItemCount() else {
            // Seven photos for a non-member give 5 cells, positions 0 to 3 plus a covered position
            // 4; members see all seven.
            if (data.size > VISIBLECOUNT) VISIBLECOUNT + 1 else super.getItemCount()
        }
    }

}
