/*
 * Binds a section title row: the title text, an indicator flag and an optional right-hand action
 * text whose clicks go to the adapter. A null item changes no views and only clears the stored
 * explanation URL.
 */
package com.dalbenor.app.ui.today.item

import androidx.recyclerview.widget.RecyclerView

import com.library.app.adapter.base.BaseItemViewBinder
import com.library.app.adapter.core.ItemDataInfo
import com.library.app.adapter.core.ItemSharedInfoProvider
import com.library.app.adapter.impl.SimpleViewHolder
import com.library.app.adapter.utils.ItemClickUtils
import com.library.app.adapter.utils.PositionProvider
import com.dalbenor.app.R
import com.dalbenor.app.data.entity.today.HomepageTodayTitleItem

class TitleViewBinder : BaseItemViewBinder<HomepageTodayTitleItem?, SimpleViewHolder>() {

    /**
     * Overwritten on every bind, so it holds the URL of the most recently bound item rather than a
     * value per row.
     */
    private var explanationUrl: String? = null

    override fun getLayoutResource(): Int {
        return R.layout.item_homepage_today_title
    }

    override fun onCreate(
        holder: SimpleViewHolder,
        adapter: RecyclerView.Adapter<*>,
        provider: ItemSharedInfoProvider?
    ) {
        super.onCreate(holder, adapter, provider)
        ItemClickUtils.bindItemChildClick(
            R.id.tv_right,
            holder,
            provider?.itemSharedInfo,
            adapter,
            PositionProvider.DEFAULT
        )
    }

    override fun onBind(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        val item = castData(itemDataInfo.itemData)
        item?.let {
            holder.setGone(R.id.ll_indicator, it.showIndicator)
            holder.setText(com.library.app.player.video.gsy.R.id.tv_title, it.titleText)
            // The action text is shown only when clickText is set. Otherwise its visibility is
            // turned off, so a recycled row does not keep an earlier label.
            if (it.clickText != null) {
                holder.setVisible(R.id.tv_right, true)
                holder.setText(R.id.tv_right, it.clickText)
            } else {
                holder.setVisible(R.id.tv_right, false)
            }
        }
        explanationUrl = item?.explanationUrl
    }

}
