/*
 * Shows a status card that is loading, failed, empty or holding data by switching three status
 * texts. Loading, error and empty each pass true for only their own text and false for the other
 * two. Data passes false for all three and never reads the data value. Retry and empty clicks are
 * wired once per holder.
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

class ProcessCoursePicLoadStatusViewBinder : BaseStatefulItemViewBinder<Any>() {

    override fun getLayoutResource(): Int {
        return R.layout.item_homepage_today_process_course_pic_load_status
    }

    /**
     * Runs once per holder, so the 10dp rounded clip of the whole item and the click wiring are
     * not redone on every bind. Clicks go to the adapter with the shared item info, which is null
     * when the provider is null.
     */
    override fun onCreate(holder: SimpleViewHolder, adapter: RecyclerView.Adapter<*>, provider: ItemSharedInfoProvider?) {
        super.onCreate(holder, adapter, provider)
        val itemView = holder.itemView
        ViewUtils.clipToRoundRect(itemView, ResUtils.dp2px(itemView.context, 10f))
        ItemClickUtils.bindItemChildClick(R.id.tv_error_and_retry, holder, provider?.getItemSharedInfo(), adapter, PositionProvider.DEFAULT)
        ItemClickUtils.bindItemChildClick(R.id.tv_empty, holder, provider?.getItemSharedInfo(), adapter, PositionProvider.DEFAULT)
    }

    override fun showLoading(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        holder.setGone(R.id.tv_empty, false)
        holder.setGone(R.id.tv_error_and_retry, false)
        holder.setGone(R.id.tv_loading, true)
    }

    override fun showError(holder: SimpleViewHolder, cause: Throwable?, itemDataInfo: ItemDataInfo) {
        holder.setGone(R.id.tv_empty, false)
        holder.setGone(R.id.tv_loading, false)
        holder.setGone(R.id.tv_error_and_retry, true)
    }

    override fun showEmpty(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        holder.setGone(R.id.tv_error_and_retry, false)
        holder.setGone(R.id.tv_loading, false)
        holder.setGone(R.id.tv_empty, true)
    }

    override fun showData(holder: SimpleViewHolder, data: Any?, itemDataInfo: ItemDataInfo) {
        holder.setGone(R.id.tv_empty, false)
        holder.setGone(R.id.tv_error_and_retry, false)
        holder.setGone(R.id.tv_loading, false)
    }
}
