/*
 * Maps list items to view types and view types to binders for the picture list. Items that carry
 * their own type supply it directly, and only the picture type gets a real binder.
 */
package com.dalbenor.app.ui.picture.item

import com.library.app.adapter.base.BaseItemViewBinder
import com.library.app.adapter.core.MultiTypeItem
import com.library.app.adapter.impl.BaseItemContract
import com.library.app.adapter.impl.BlankViewBinder
import com.library.app.adapter.impl.SimpleViewHolder

class BabyPictureListItemContract : BaseItemContract<BaseItemViewBinder<*, SimpleViewHolder>>() {

    companion object {

        /**
         * 全部照片页面不需要照片分组功能了
         *
         * @deprecated 全部照片页面不需要照片分组功能了
         */
        @Deprecated("全部照片页面不需要照片分组功能了")
        const val VIEW_TYPE_GROUP = 1

        const val VIEW_TYPE_PICTURE = 2

        /**
         * 全部照片页面不需要照片分组功能了
         *
         * @deprecated 全部照片页面不需要照片分组功能了
         */
        @Deprecated("全部照片页面不需要照片分组功能了")
        const val VIEW_TYPE_EMPTY_HINT = 3
    }

    /**
     * An item implementing MultiTypeItem reports its own view type, so the adapter can route it.
     * Any other object falls back to the base contract's rule.
     */
    override fun getItemViewType(data: Any, position: Int): Int {
        return if (data is MultiTypeItem) {
            data.itemViewType
        } else super.getItemViewType(data, position)
    }

    /**
     * Only VIEW_TYPE_PICTURE (2) creates a real binder. The group (1) and empty hint (3) types,
     * and any unknown value, all get a BlankViewBinder, so the other binders in this package are
     * never created here.
     */
    override fun createViewBinder(viewType: Int): BaseItemViewBinder<*, SimpleViewHolder> {
        return when (viewType) {
            VIEW_TYPE_PICTURE -> BabyPictureViewBinder()
            else -> BlankViewBinder()
        }
    }

}
