/*
 * Binds StringAndBoolean items to rows of an annual album list. onCreate wires item clicks once
 * per holder through the shared item info. getLayoutResource supplies the row layout, and onBind
 * sets the row's background and text on each bind.
 */
package com.dalbenor.app.ui.growth.item

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.library.app.adapter.base.BaseItemViewBinder
import com.library.app.adapter.core.ItemDataInfo
import com.library.app.adapter.core.ItemSharedInfoProvider
import com.library.app.adapter.impl.SimpleViewHolder
import com.library.app.adapter.utils.ItemClickUtils
import com.library.app.adapter.utils.PositionProvider
import com.dalbenor.app.R
import com.dalbenor.app.data.entity.StringAndBoolean

class AnnualAlbumEntryViewBinder : BaseItemViewBinder<StringAndBoolean, SimpleViewHolder>() {

    override fun onCreate(holder: SimpleViewHolder, adapter: RecyclerView.Adapter<*>, provider: ItemSharedInfoProvider?) {
        super.onCreate(holder, adapter, provider)
        ItemClickUtils.bindItemClick(holder, provider?.itemSharedInfo, adapter, PositionProvider.DEFAULT)
    }

    override fun getLayoutResource(): Int {
        return R.layout.item_annual_photo_album_entry
    }

    override fun onBind(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        val tv = holder.getView<TextView>(R.id.tv)
        // Backgrounds alternate by adapter position: positions 0, 2, 4 get the film background and
        // 1, 3, 5 get the stars background, so neighbouring rows always differ.
        if (itemDataInfo.itemPosition % 2 == 0) {
            tv.setBackgroundResource(R.drawable.ic_film_bg)
        } else {
            tv.setBackgroundResource(R.drawable.ic_stars_bg)
        }
        // The label is the item's str followed by the fixed 年度 suffix, so "2023" shows as
        // "2023年度". The boolean half of StringAndBoolean is not read here.
        holder.setText(R.id.tv, castData(itemDataInfo.itemData).str + "年度")
    }
}
