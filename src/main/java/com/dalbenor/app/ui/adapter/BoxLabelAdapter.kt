/*
 * Shows box labels, each a name beside a swatch filled with the item's colour.
 */
package com.dalbenor.app.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseAdapter
import com.dalbenor.app.module.bean.entity.BoxLableEntity
import java.util.ArrayList

/**
 * 盒子标签
 */
class BoxLabelAdapter(data: ArrayList<BoxLableEntity>) : BaseAdapter<BoxLableEntity>(R.layout.item_box_label, data) {
    var data: ArrayList<BoxLableEntity> = ArrayList()


    init {
        this.data = data
    }


    override fun convert(h: BaseViewHolder, item: BoxLableEntity?) {
        h?.setText(R.id.label_text, item?.name)
        // color is forced non-null, so an item without a colour throws here.
        h?.setBackgroundColor(R.id.label_img, item?.color!!)
    }

}
