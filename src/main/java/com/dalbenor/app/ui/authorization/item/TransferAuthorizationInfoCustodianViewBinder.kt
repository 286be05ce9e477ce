/*
 * Binds one custodian card on the transfer-authorization info list, for items tagged
 * VIEW_TYPE_CUSTODIAN. Its clipping matches the authorized-person card, 10dp on the whole card and
 * 5dp on the image, but it has no click binding. onBind takes a Curator out of SimpleMultiTypeItem
 * and shows its name, its phone number and the parentBasePic picture.
 */
package com.dalbenor.app.ui.authorization.item

import androidx.recyclerview.widget.RecyclerView
import com.library.app.adapter.base.BaseItemViewBinder
import com.library.app.adapter.core.ItemDataInfo
import com.library.app.adapter.core.ItemSharedInfoProvider
import com.library.app.adapter.impl.SimpleMultiTypeItem
import com.library.app.adapter.impl.SimpleViewHolder
import com.library.app.image.loader.ext.ImageLoaders
import com.library.app.utils.ResUtils
import com.library.app.utils.ViewUtils
import com.dalbenor.app.R
import com.dalbenor.app.data.entity.response.CuratorAndAuthorizedInfoResponse
import com.dalbenor.app.utils.image.ImageUrlUtils

/**
 * 转证号 - 监护人 - Item
 *
 */
class TransferAuthorizationInfoCustodianViewBinder :
    BaseItemViewBinder<SimpleMultiTypeItem<CuratorAndAuthorizedInfoResponse.Curator>, SimpleViewHolder>() {

    override fun getLayoutResource(): Int = R.layout.item_transfer_authorization_info_custodian

    override fun onCreate(
        holder: SimpleViewHolder,
        adapter: RecyclerView.Adapter<*>,
        provider: ItemSharedInfoProvider?,
    ) {
        super.onCreate(holder, adapter, provider)
        ViewUtils.clipToRoundRect(
            holder.itemView,
            ResUtils.dp2px(holder.itemView.context, 10f),
            true
        )
        ViewUtils.clipToRoundRect(
            holder.getView(R.id.iv_image),
            ResUtils.dp2px(holder.itemView.context, 5f)
        )
    }

    override fun onBind(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        val item: SimpleMultiTypeItem<CuratorAndAuthorizedInfoResponse.Curator>? =
            castData(itemDataInfo.itemData)
        // The ?. chain lets a missing item or Curator pass null to setText and to getResizedBosUrl
        // rather than throwing a NullPointerException here.
        holder.setText(R.id.tv_name, item?.data?.name)
        holder.setText(R.id.tv_phone, item?.data?.phoneNumber)
        // The stored picture path goes through getResizedBosUrl before loading, the same as on the
        // other cards.
        ImageLoaders
            .def()
            .loadRemote(
                holder.getView(R.id.iv_image),
                ImageUrlUtils.getResizedBosUrl(item?.data?.parentBasePic)
            )

    }
}
