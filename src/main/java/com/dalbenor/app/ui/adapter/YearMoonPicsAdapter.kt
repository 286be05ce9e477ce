/*
 * Binds each picture row as an image with 5dp rounded corners, loaded through FaceImageUtils, and
 * reports taps on the image as child clicks. No more than four pictures are ever shown, however
 * long the list is.
 */
package com.dalbenor.app.ui.adapter

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.library.app.utils.ResUtils
import com.library.app.utils.ViewUtils
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseAdapter
import com.dalbenor.app.module.bean.entity.MoonBoxPicEntity
import com.dalbenor.app.utils.image.FaceImageUtils

@Deprecated(message = "使用YearMoonAdapter2代替以提高性能")
class YearMoonPicsAdapter(var context: Context, var data: ArrayList<MoonBoxPicEntity>) :
    BaseAdapter<MoonBoxPicEntity>(R.layout.item_year_moon_pic, data, context) {

    override fun convert(helper: BaseViewHolder, item: MoonBoxPicEntity) {
        //图片设置圆角
        ViewUtils.clipToRoundRect(helper.getView(R.id.iv_imageview), ResUtils.dp2px(helper.itemView.context,5f))


        FaceImageUtils.loadImage(helper.getView(R.id.iv_imageview) as ImageView, item)

        helper.addOnClickListener(R.id.iv_imageview)
    }

    /**
     * The row count is capped at four: with 7 pictures only the first 4 appear, and with 3 all 3
     * do.
     */
    override fun getItemCount(): Int = if (super.getItemCount() <= 4) super.getItemCount() else 4
}
