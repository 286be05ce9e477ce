/*
 * Binds list items that carry a load status, routing each bind to one of four abstract renderers
 * so a subclass only draws the loading, error, empty and data states.
 */
package com.dalbenor.app.ui.base

import com.library.app.adapter.base.BaseItemViewBinder
import com.library.app.adapter.core.ItemDataInfo
import com.library.app.adapter.impl.SimpleViewHolder
import com.dalbenor.app.data.entity.today.StatefulItem
import com.dalbenor.app.utils.net.DataStatus

abstract class BaseStatefulItemViewBinder<T>: BaseItemViewBinder<StatefulItem<T>, SimpleViewHolder>() {

    override fun onBind(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        val data = castData(itemDataInfo.itemData)
        // A null item from castData, or any status other than the four listed, falls to the else
        // branch and renders as empty. The error cause and the data are passed on possibly null.
        when (data?.status) {
            DataStatus.LOADING -> showLoading(holder, itemDataInfo)
            DataStatus.ERROR -> showError(holder, data.errorCause, itemDataInfo)
            DataStatus.EMPTY -> showEmpty(holder, itemDataInfo)
            DataStatus.DATA -> showData(holder, data.data, itemDataInfo)
            else -> showEmpty(holder, itemDataInfo)
        }
    }

    protected abstract fun showLoading(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo)

    protected abstract fun showError(holder: SimpleViewHolder, cause: Throwable?, itemDataInfo: ItemDataInfo)

    protected abstract fun showEmpty(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo)

    protected abstract fun showData(holder: SimpleViewHolder, data: T?, itemDataInfo: ItemDataInfo)
}
