/*
 * Binds a video monitoring card, a stateful item whose data is a Boolean flag. onCreate rounds the
 * card's corners and sends clicks on the play and enable child views through ItemClickHelper,
 * together with the provider's shared info. showData then picks which of those two views is gone,
 * based on the flag. The loading, empty and error hooks are empty, so those states leave the views
 * as they were.
 */
package com.dalbenor.app.ui.today.item

import androidx.recyclerview.widget.RecyclerView

import com.library.app.adapter.core.ItemDataInfo
import com.library.app.adapter.core.ItemSharedInfoProvider
import com.library.app.adapter.impl.SimpleViewHolder
import com.library.app.utils.ResUtils
import com.library.app.utils.ViewUtils
import com.dalbenor.app.R
import com.dalbenor.app.ui.base.BaseStatefulItemViewBinder
import com.dalbenor.app.utils.item.ItemClickHelper

class VideoMonitoringViewBinder :
    BaseStatefulItemViewBinder<Boolean>() {

    override fun showLoading(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
    }

    override fun showEmpty(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
    }

    override fun showError(holder: SimpleViewHolder, cause: Throwable?, itemDataInfo: ItemDataInfo) {
    }

    override fun onCreate(
        holder: SimpleViewHolder,
        adapter: RecyclerView.Adapter<*>,
        provider: ItemSharedInfoProvider?
    ) {
        super.onCreate(holder, adapter, provider)
        // Converts 5dp to pixels for the device, so the corner radius looks the same across screen
        // densities.
        val radius = ResUtils.dp2px(holder.itemView.context, 5f)
        ViewUtils.clipToRoundRect(holder.itemView, radius)
        // When provider is null, the helper receives null shared info.
        val clickHelper = ItemClickHelper(holder, provider?.itemSharedInfo, adapter)
        clickHelper.addChildViewId(R.id.tv_play_video)
        clickHelper.addChildViewId(R.id.tv_enable_video_monitoring)
        clickHelper.bindItemChildClick()
    }

    override fun showData(holder: SimpleViewHolder, data: Boolean?, itemDataInfo: ItemDataInfo) {
        // Comparing with true makes both null and false count as disabled.
        val enabled = true == data
        // The two views get opposite flags, so when one is gone the other is not.
        holder.setGone(R.id.tv_play_video, enabled)
        holder.setGone(R.id.tv_enable_video_monitoring, !enabled)
    }

    override fun getLayoutResource(): Int {
        return R.layout.item_homepage_today_video_monitoring
    }

}
