/*
 * Binds one row per child, showing name, class, school, a round head image, a VIP badge and a
 * join-status label, and opens the child's detail screen on tap.
 */
package com.dalbenor.app.ui.adapter

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseAdapter
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.ui.activity.home.BabyInfoActivity
import com.dalbenor.app.utils.GlideUtil

class MyBabyInfoAdapter(var data: ArrayList<BabyInfoEvent>, var context: Context) : BaseAdapter<BabyInfoEvent>(R.layout.item_my_baby_info, data, context) {
    override fun convert(helper: BaseViewHolder, item: BabyInfoEvent) {
        helper.setText(R.id.name, item.childName)
                .setText(R.id.class_name, item.className)
                .setText(R.id.school_txt, item.schoolName)
                .setImageResource(R.id.icon_vip, if (item.isCurrentDaySchoolVip) R.drawable.ic_baby_vip else R.drawable.ic_baby_not_vip)
        // The drawable is picked by the same flag, but the badge is visible only for VIP children.
        helper.setVisible(R.id.icon_vip, item.isCurrentDaySchoolVip)
        // The label shows when joinStatus is set and is not -1. From 0 upward, 1 gives the agreed
        // text in green and any other value gives the rejected text in red, so 0 shows red.
        helper.setVisible(R.id.status_text, null != item.joinStatus && -1 != item.joinStatus)
        if (item.joinStatus != null && item.joinStatus >= 0) {
            helper.setText(R.id.status_text, if (item.joinStatus == null || item.joinStatus != 1) "已拒绝加入"  else "已同意加入")
            helper.setTextColor(R.id.status_text, Color.parseColor(if (item.joinStatus == null || item.joinStatus != 1) "#F8583C"  else "#48A936"))
        }
        val imageView = helper.getView<ImageView>(R.id.child_head_img)
        GlideUtil.loadCircleCropHead(context, item.imgUrl, imageView)
    }

    override fun initAdapter() {
        setEmptyImg(R.drawable.ic_empty_message)
        setEmptyText(R.string.not_babys_message)
        // Taps open BabyInfoActivity with the id of the child at the tapped position in the
        // current data.
        onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            BabyInfoActivity.startActivity(context, getData()[position].id)
        }
    }
}
