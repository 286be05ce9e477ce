/*
 * Draws the deprecated tips row for VIEW_TYPE_TIPS. Its layout is shown as it is, and onBind reads
 * nothing from the String item.
 */
package com.dalbenor.app.ui.authorization.item

import com.library.app.adapter.base.BaseItemViewBinder
import com.library.app.adapter.core.ItemDataInfo
import com.library.app.adapter.impl.SimpleViewHolder
import com.dalbenor.app.R

/**
 * 转证号 - TIPS - Item
 *
 */
@Deprecated("放到其他位置")
class TransferAuthorizationInfoTipsViewBinder :
    BaseItemViewBinder<String, SimpleViewHolder>() {

    override fun getLayoutResource(): Int = R.layout.item_transfer_authorization_info_tips

    override fun onBind(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {

    }
}
