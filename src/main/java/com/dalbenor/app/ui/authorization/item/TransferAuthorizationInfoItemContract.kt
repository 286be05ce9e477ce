/*
 * Chooses which view binder draws each row of the transfer-authorization info list.
 * getItemViewType reads the type tag carried by MultiTypeItem data, and createViewBinder turns
 * that tag into a binder. For example, an item with itemViewType 3 is drawn by the custodian
 * binder.
 */
package com.dalbenor.app.ui.authorization.item

import com.library.app.adapter.base.BaseItemViewBinder
import com.library.app.adapter.core.MultiTypeItem
import com.library.app.adapter.impl.BaseItemContract
import com.library.app.adapter.impl.BlankViewBinder
import com.library.app.adapter.impl.SimpleViewHolder

class TransferAuthorizationInfoItemContract : BaseItemContract<BaseItemViewBinder<*, SimpleViewHolder>>() {

    companion object {
        /**
         * 放到其他位置
         */
        @Deprecated("放到其他位置")
        const val VIEW_TYPE_TIPS = 1
        const val VIEW_TYPE_TITLE = 2
        const val VIEW_TYPE_CUSTODIAN = 3
        const val VIEW_TYPE_AUTHORIZED_PERSON = 4
    }

    /**
     * Data that is not a MultiTypeItem falls back to the base contract's view type.
     */
    override fun getItemViewType(data: Any?, position: Int): Int {
        return if (data is MultiTypeItem) {
            data.itemViewType
        } else {
            super.getItemViewType(data, position)
        }
    }

    override fun createViewBinder(viewType: Int): BaseItemViewBinder<*, SimpleViewHolder> {
        // Tag 1 is deprecated but still maps to the tips binder, and any unknown tag gets
        // BlankViewBinder instead of failing.
        return when (viewType) {
            VIEW_TYPE_TIPS -> TransferAuthorizationInfoTipsViewBinder()
            VIEW_TYPE_TITLE -> TransferAuthorizationInfoTitleViewBinder()
            VIEW_TYPE_CUSTODIAN -> TransferAuthorizationInfoCustodianViewBinder()
            VIEW_TYPE_AUTHORIZED_PERSON -> TransferAuthorizationInfoAuthorizedPersonViewBinder()
            else -> BlankViewBinder()
        }
    }
}
