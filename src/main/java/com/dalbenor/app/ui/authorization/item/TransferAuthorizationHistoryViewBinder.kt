/*
 * Binds one row of the authorization-history list. The row's data is an AuthorizedPerson used
 * directly, not wrapped in SimpleMultiTypeItem as the info-page binders use. onCreate sets up the
 * rounded clip on the image view, then each onBind fills in the name, time and status text and
 * loads the remote picture.
 */
package com.dalbenor.app.ui.authorization.item

import androidx.recyclerview.widget.RecyclerView
import com.library.app.adapter.base.BaseItemViewBinder
import com.library.app.adapter.core.ItemDataInfo
import com.library.app.adapter.core.ItemSharedInfoProvider
import com.library.app.image.loader.ext.ImageLoaders
import com.library.app.utils.ResUtils
import com.library.app.utils.ViewUtils
import com.dalbenor.app.R
import com.dalbenor.app.data.entity.response.AuthorizedPerson
import com.dalbenor.app.utils.image.ImageUrlUtils
import com.dalbenor.app.utils.item.BrvahViewHolder1

/**
 * 转证号 - 历史查询 - Item
 *
 */
class TransferAuthorizationHistoryViewBinder :
    BaseItemViewBinder<AuthorizedPerson, BrvahViewHolder1>() {

    override fun getLayoutResource(): Int = R.layout.item_transfer_authorization_history

    override fun onCreate(
        holder: BrvahViewHolder1,
        adapter: RecyclerView.Adapter<*>,
        provider: ItemSharedInfoProvider?,
    ) {
        super.onCreate(holder, adapter, provider)
        // The radius is 5dp converted to pixels for the holder's context, so the corner keeps the
        // same visual size on every screen density.
        ViewUtils.clipToRoundRect(
            holder.getView(R.id.iv_image),
            ResUtils.dp2px(holder.itemView.context, 5f)
        )
    }

    override fun onBind(holder: BrvahViewHolder1, itemDataInfo: ItemDataInfo) {
        // Unlike the other binders, the result is declared non-null, so this binder expects every
        // history item to carry an AuthorizedPerson.
        val data: AuthorizedPerson = castData(itemDataInfo.itemData)
        holder.setText(R.id.tv_name, data.authorizedName)
        holder.setText(R.id.tv_time, data.authorizedTime)
        holder.setText(R.id.tv_action, data.getAuthorizationStatusText())
        ImageLoaders
            .def()
            .loadRemote(
                holder.getView(R.id.iv_image),
                ImageUrlUtils.getResizedBosUrl(data.authorizedBaseImgUrl)
            )
    }

}
