/*
 * Binds one list that holds title rows and picture rows, and each row's item type picks its
 * layout. initAdapter registers the two layouts. convert then casts each row's payload to the
 * entity its type expects and passes it to bindTitle or bindPicture. Taps on the title's tv_all
 * and on each picture are registered as child clicks for the adapter's listener.
 */
package com.dalbenor.app.ui.adapter

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.library.app.utils.ResUtils
import com.library.app.utils.ViewUtils
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseMutiAdapter
import com.dalbenor.app.module.bean.entity.MoonBoxEntity
import com.dalbenor.app.module.bean.entity.MoonBoxPicEntity
import com.dalbenor.app.module.bean.entity.SimpleMultiItemEntity
import com.dalbenor.app.utils.image.FaceImageUtils

class YearMoonAdapter2(
    var data: ArrayList<SimpleMultiItemEntity<Any>>,
    context: Context
) : BaseMutiAdapter<SimpleMultiItemEntity<Any>>(data, context) {

    companion object {
        const val ITEM_TYPE_TITLE = 0
        const val ITEM_TYPE_PICTURE = 1
    }

    override fun initAdapter() {
        super.initAdapter()
        addItemType(ITEM_TYPE_TITLE, R.layout.item_year_moon_title2)
        addItemType(ITEM_TYPE_PICTURE, R.layout.item_year_moon_pic2)
    }

    override fun convert(helper: BaseViewHolder, item: SimpleMultiItemEntity<Any>?) {
        // A null item or an unknown type matches neither branch, so the row is left unbound. A
        // payload of the wrong class for its type throws ClassCastException.
        when (item?.itemType) {
            ITEM_TYPE_TITLE -> {
                val moonBoxEntity = item.data as MoonBoxEntity
                bindTitle(helper, moonBoxEntity)
            }
            ITEM_TYPE_PICTURE -> {
                val moonBoxPicEntity = item.data as MoonBoxPicEntity
                bindPicture(helper, moonBoxPicEntity)
            }
        }
    }

    private fun bindTitle(helper: BaseViewHolder, item: MoonBoxEntity) {
        val month = item.month
        // For "3月" the suffix is stripped to "3", mapped to "三", and "月" is appended again. A
        // month outside 1–12 yields just "月", and a non-numeric month throws
        // NumberFormatException.
        helper.setText(R.id.tv_month, getMonth(month.replace("月", "").toInt()) + "月")
        helper.addOnClickListener(R.id.tv_all)
    }

    private fun bindPicture(helper: BaseViewHolder, item: MoonBoxPicEntity) {
        //图片设置圆角
        ViewUtils.clipToRoundRect(helper.getView(R.id.iv_imageview), ResUtils.dp2px(helper.itemView.context,5f))
        FaceImageUtils.loadImage(helper.getView(R.id.iv_imageview) as ImageView, item)

        helper.addOnClickListener(R.id.iv_imageview)
    }

    /**
     * 将月份数字转换为中文
     */
    fun getMonth(toInt: Int): String = when (toInt) {
        1 -> "一"
        2 -> "二"
        3 -> "三"
        4 -> "四"
        5 -> "五"
        6 -> "六"
        7 -> "七"
        8 -> "八"
        9 -> "九"
        10 -> "十"
        11 -> "十一"
        12 -> "十二"
        else -> ""
    }
}
