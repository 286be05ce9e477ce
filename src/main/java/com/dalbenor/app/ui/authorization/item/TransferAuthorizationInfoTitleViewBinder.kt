package com.dalbenor.app.ui.authorization.item

import androidx.recyclerview.widget.RecyclerView
import com.library.app.adapter.base.BaseItemViewBinder
import com.library.app.adapter.core.ItemDataInfo
import com.library.app.adapter.core.ItemSharedInfoProvider
import com.library.app.adapter.impl.SimpleMultiTypeItem
import com.library.app.adapter.impl.SimpleViewHolder
import com.library.app.adapter.utils.ItemClickUtils
import com.library.app.adapter.utils.PositionProvider
import com.library.app.player.video.gsy.R
import com.dalbenor.app.data.entity.StringAndBoolean

/**
 * 转证号 - 标题 - Item
 *
 */
class TransferAuthorizationInfoTitleViewBinder :
    BaseItemViewBinder<SimpleMultiTypeItem<StringAndBoolean>, SimpleViewHolder>() {

    /**
     * The imported R is the player library's R. App layouts and ids are therefore written with the
     * full com.dalbenor.app.R name.
     */
    override fun getLayoutResource(): Int =
        com.dalbenor.app.R.layout.item_transfer_authorization_info_title

    override fun onCreate(
        holder: SimpleViewHolder,
        adapter: RecyclerView.Adapter<*>,
        provider: ItemSharedInfoProvider?,
    ) {
        super.onCreate(holder, adapter, provider)
        // The add-person button's child click is bound once per holder in onCreate.
        ItemClickUtils.bindItemChildClick(
            com.dalbenor.app.R.id.tv_add_authorized_person,
            holder,
            provider?.itemSharedInfo,
            adapter,
            PositionProvider.DEFAULT
        )
    }

    override fun onBind(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        val data: SimpleMultiTypeItem<StringAndBoolean>? = castData(itemDataInfo.itemData)
        holder.setText(R.id.tv_title, data?.data?.str)
        // The button is hidden when flag is true (the custodians' header). Null data or a null flag
        // becomes false, so the button stays visible. setGone(id, visible) shows the view when true.
        holder.setGone(com.dalbenor.app.R.id.tv_add_authorized_person, !(data?.data?.flag ?: false))
    }
}
