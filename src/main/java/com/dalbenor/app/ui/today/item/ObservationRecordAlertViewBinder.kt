/*
 * Shows an observation-record entry card on the today page with loading, error and normal states.
 * onCreate rounds the card's corners and wires both the retry text and the whole item to the
 * shared click handling. The state methods toggle the loading text, the retry text and the entry
 * image. Empty is drawn exactly like data, and the string list is never read.
 */
package com.dalbenor.app.ui.today.item

import androidx.recyclerview.widget.RecyclerView

import com.library.app.adapter.core.ItemDataInfo
import com.library.app.adapter.core.ItemSharedInfoProvider
import com.library.app.adapter.impl.SimpleViewHolder
import com.library.app.adapter.utils.ItemClickUtils
import com.library.app.adapter.utils.PositionProvider
import com.library.app.utils.ResUtils
import com.library.app.utils.ViewUtils
import com.dalbenor.app.R
import com.dalbenor.app.ui.base.BaseStatefulItemViewBinder

class ObservationRecordAlertViewBinder : BaseStatefulItemViewBinder<List<String>>() {

    override fun onCreate(
            holder: SimpleViewHolder,
            adapter: RecyclerView.Adapter<*>,
            provider: ItemSharedInfoProvider?
    ) {
        super.onCreate(holder, adapter, provider)
        // Clips the whole item to 5dp rounded corners.
        ViewUtils.clipToRoundRect(holder.itemView, ResUtils.dp2px(holder.itemView.context, 5f))
        ItemClickUtils.bindItemChildClick(
                R.id.tv_error_and_retry, holder, provider?.itemSharedInfo,
                adapter, PositionProvider.DEFAULT
        )
        // Besides the retry text, a tap anywhere on the item is forwarded with the same shared
        // info and position provider.
        ItemClickUtils.bindItemClick(
                holder, provider?.itemSharedInfo, adapter,
                PositionProvider.DEFAULT
        )
    }

    override fun showLoading(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        holder.setVisible(R.id.iv_observation_record_entry, false)
        holder.setGone(R.id.tv_error_and_retry, false)
        holder.setGone(R.id.tv_loading, true)
    }

    override fun showError(holder: SimpleViewHolder, cause: Throwable?, itemDataInfo: ItemDataInfo) {
        holder.setVisible(R.id.iv_observation_record_entry, false)
        holder.setGone(R.id.tv_loading, false)
        holder.setGone(R.id.tv_error_and_retry, true)
    }

    override fun showEmpty(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        // Passing null is harmless because showData never reads its data, so an empty result still
        // shows the entry image.
        showData(holder, null, itemDataInfo)
    }

    override fun showData(
            holder: SimpleViewHolder, data: List<String>?, itemDataInfo: ItemDataInfo
    ) {
        holder.setGone(R.id.tv_error_and_retry, false)
        holder.setGone(R.id.tv_loading, false)
        holder.setVisible(R.id.iv_observation_record_entry, true)
    }

    override fun getLayoutResource(): Int {
        return R.layout.item_homepage_today_observation_record_alert
    }
}
