/*
 * Binds one authorized-person card on the transfer-authorization info list, for items the contract
 * tags VIEW_TYPE_AUTHORIZED_PERSON. onCreate rounds the whole card and its image. It also routes
 * taps on the cancel-authorization button through ItemClickUtils, so the adapter's shared item
 * info can handle them. onBind then takes the AuthorizedPerson out of its SimpleMultiTypeItem and
 * fills in the name, the formatted time, the formatted transfer target and the picture.
 */
package com.dalbenor.app.ui.authorization.item

import androidx.recyclerview.widget.RecyclerView
import com.library.app.adapter.base.BaseItemViewBinder
import com.library.app.adapter.core.ItemDataInfo
import com.library.app.adapter.core.ItemSharedInfoProvider
import com.library.app.adapter.impl.SimpleMultiTypeItem
import com.library.app.adapter.impl.SimpleViewHolder
import com.library.app.adapter.utils.ItemClickUtils
import com.library.app.adapter.utils.PositionProvider
import com.library.app.image.loader.ext.ImageLoaders
import com.library.app.utils.ResUtils
import com.library.app.utils.ViewUtils
import com.dalbenor.app.R
import com.dalbenor.app.data.entity.response.AuthorizedPerson
import com.dalbenor.app.utils.image.ImageUrlUtils

/**
 * 转证号 - 被授权人 - Item
 *
 */
class TransferAuthorizationInfoAuthorizedPersonViewBinder :
    BaseItemViewBinder<SimpleMultiTypeItem<AuthorizedPerson>, SimpleViewHolder>() {

    override fun getLayoutResource(): Int = R.layout.item_transfer_authorization_info_authorized_person

    override fun onCreate(
        holder: SimpleViewHolder,
        adapter: RecyclerView.Adapter<*>,
        provider: ItemSharedInfoProvider?,
    ) {
        super.onCreate(holder, adapter, provider)
        // The whole card gets a 10dp corner, twice the 5dp used for the image below.
        ViewUtils.clipToRoundRect(
            holder.itemView,
            ResUtils.dp2px(holder.itemView.context, 10f),
            true
        )
        ViewUtils.clipToRoundRect(
            holder.getView(R.id.iv_image),
            ResUtils.dp2px(holder.itemView.context, 5f)
        )
        // The provider may be null, and in that case a null itemSharedInfo is passed on.
        ItemClickUtils.bindItemChildClick(
            R.id.tv_cancel_authorization,
            holder,
            provider?.itemSharedInfo,
            adapter,
            PositionProvider.DEFAULT
        )
    }

    override fun onBind(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        val item: SimpleMultiTypeItem<AuthorizedPerson>? = castData(itemDataInfo.itemData)
        holder.setText(R.id.tv_name, item?.data?.authorizedName)
        // Each label is a string resource used as a format pattern with one argument. A null item
        // or data passes null, which String.format writes as the text null for a %s placeholder.
        holder.setText(
            R.id.tv_time,
            String.format(
                holder.itemView
                    .context
                    .getString(R.string.authorized_time_s1),
                item?.data?.authorizedTime
            )
        )
        holder.setText(
            R.id.tv_transfer_target,
            String.format(
                holder.itemView
                    .context
                    .getString(R.string.authorize_transfer_s1),
                item?.data?.pickedBabyName
            )
        )
        ImageLoaders
            .def()
            .loadRemote(
                holder.getView(R.id.iv_image),
                ImageUrlUtils.getResizedBosUrl(item?.data?.authorizedBaseImgUrl)
            )

    }
}
