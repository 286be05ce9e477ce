/*
 * Binds photo items for a baby album grid. Each photo is clipped to corners rounded by 5 dp and
 * loaded through FaceImageUtils. Items whose isCheckMark() is true pass 20 instead of 0 to the
 * loader and show a label prompting VIP activation.
 */
package com.dalbenor.app.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.library.app.utils.ResUtils
import com.library.app.utils.ViewUtils
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseAdapter
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity
import com.dalbenor.app.utils.image.FaceImageUtils
import java.util.ArrayList

/**
 * 宝宝相册适配器
 */

class BabyAlbumAdapter : BaseAdapter<BabyPerformanceDataEntity> {
    var data:ArrayList<BabyPerformanceDataEntity> = ArrayList()

    constructor (data: ArrayList<BabyPerformanceDataEntity>,context: Context):super(R.layout.item_baby_album,data,context){
        this.data = data
    }

    override fun convert(helper: BaseViewHolder, item: BabyPerformanceDataEntity) {
        ViewUtils.clipToRoundRect(helper.getView<View>(R.id.baby_photo_img), ResUtils.dp2px(helper.itemView.context, 5f))
        FaceImageUtils.loadImage(helper.getView(R.id.baby_photo_img) as ImageView, item, if (item.isCheckMark()) 20f else 0f)
        // The label is set on every bind, so a reused row never keeps the prompt from an earlier
        // marked item.
        helper.setVisible(R.id.open_vip_text, item.isCheckMark())
        helper.setText(R.id.open_vip_text, "开通VIP查看更多")
    }
}
