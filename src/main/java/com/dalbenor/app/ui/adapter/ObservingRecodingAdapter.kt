/*
 * Shows a grid of pushed observation photos and opens the full-screen picture viewer when one is
 * tapped. convert draws each PushEntity's image or a placeholder. onItemClick, registered on the
 * adapter itself in init, turns the rows that have an image into EmotionReportEntity pages for
 * ReportPictureLookActivity. studentName is passed through to that viewer, so the owner should set
 * it before the user taps.
 */
package com.dalbenor.app.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.library.app.utils.ResUtils
import com.library.app.utils.ViewUtils
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseAdapter
import com.dalbenor.app.module.bean.entity.EmotionReportEntity
import com.dalbenor.app.module.bean.entity.PushEntity
import com.dalbenor.app.module.bean.entity.ReportPicVIPEntity
import com.dalbenor.app.ui.activity.home.ReportPictureLookActivity
import com.dalbenor.app.utils.image.FaceImageUtils

class ObservingRecodingAdapter(var context: Context, data: ArrayList<PushEntity>) :
    BaseAdapter<PushEntity>(R.layout.adapter_observing_recoding, data), BaseQuickAdapter.OnItemClickListener {

    init {
        setOnItemClickListener(this)
    }

    /**
     * Caption passed to the viewer; it stays empty unless the owner assigns it.
     */
    var studentName: String = ""

    override fun convert(helper: BaseViewHolder, item: PushEntity) {
        if (!TextUtils.isEmpty(item.imgUrl)) {
            ViewUtils.clipToRoundRect(helper.getView(R.id.student_image), ResUtils.dp2px(helper.itemView.context, 5f))
            FaceImageUtils.loadImage(helper.getView(R.id.student_image) as ImageView, item)
        } else {
            Glide.with(context).load(R.drawable.bg_item_placeholder_round_5dp).into(helper.getView(R.id.student_image) as ImageView)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Rows without an image do nothing on tap. The viewer holds only image rows, so index maps
        // the tapped position into that filtered list: with image flags [yes, no, yes], a tap on
        // position 2 gives a two-page list and index 1.
        if (!TextUtils.isEmpty(data[position].imgUrl)) {
            val list = ArrayList<EmotionReportEntity>();
            var index = 0
            data.forEachIndexed { i, it ->
                if (!TextUtils.isEmpty(it.imgUrl)) {
                    if (i == position) index = list.size
                    list.add(EmotionReportEntity(it));
                }
            }
            ReportPictureLookActivity.startActivity(ReportPicVIPEntity(), context, list, index, studentName, 0, 0, 0)
        }
    }

}
