/*
 * Maps each course detail list item to a view type and creates the binder that draws it. The
 * adapter first calls getItemViewType with the item. Items that implement MultiTypeItem report
 * their own type. A BooleanAndAny holding an EmotionCurveEntity becomes the curve type. Everything
 * else goes to the base class. createViewBinder then turns each type into a binder, and any type
 * it does not know gets a BlankViewBinder.
 */
package com.dalbenor.app.ui.course.item

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.library.app.adapter.base.BaseItemViewBinder
import com.library.app.adapter.core.ItemSharedInfoProvider
import com.library.app.adapter.core.MultiTypeItem
import com.library.app.adapter.impl.BaseItemContract
import com.library.app.adapter.impl.BlankViewBinder
import com.library.app.adapter.impl.SimpleViewHolder
import com.library.app.utils.ResUtils
import com.dalbenor.app.data.entity.BooleanAndAny
import com.dalbenor.app.data.entity.today.EmotionCurveEntity
import com.dalbenor.app.ui.today.item.GraphPageViewBinder
import com.dalbenor.app.ui.today.item.PicturesViewBinder

/**
 * Course detail items create agreement
 */
class CourseDetailItemContract : BaseItemContract<BaseItemViewBinder<*, SimpleViewHolder>>() {

    companion object {
        /**
         * This class only assigns ITEM_TYPE_CURVE itself; the other types reach createViewBinder
         * only when an item's own getItemViewType or the base class returns them.
         */
        const val ITEM_TYPE_CURVE = 1

        const val ITEM_TYPE_PICTURES = 2

        const val ITEM_TYPE_TEXT = 3

        const val ITEM_TYPE_TITLE = 4
    }

    override fun getItemViewType(data: Any?, position: Int): Int {
        return when (data) {
            is MultiTypeItem -> data.getItemViewType()
            is BooleanAndAny<*> -> {
                // Only the wrapped obj is checked, so a BooleanAndAny holding anything other than
                // an EmotionCurveEntity is typed by the base class.
                when (data.obj) {
                    is EmotionCurveEntity -> ITEM_TYPE_CURVE
                    else -> super.getItemViewType(data, position)
                }
            }
            else -> {
                super.getItemViewType(data, position)
            }
        }
    }

    override fun createViewBinder(viewType: Int): BaseItemViewBinder<*, SimpleViewHolder > {
        return when (viewType) {
            // Curve page with a fixed height and small side margins
            ITEM_TYPE_CURVE -> object : GraphPageViewBinder() {
                // super.onCreate runs first so the graph page's own setup is done before its size
                // is overridden here.
                override fun onCreate(
                    holder: SimpleViewHolder,
                    adapter: RecyclerView.Adapter<*>,
                    provider: ItemSharedInfoProvider?
                ) {
                    super.onCreate(holder, adapter, provider)
                    val params = holder.itemView.layoutParams
                    // The height is fixed at 201.5dp whatever the graph binder set before.
                    params.height = ResUtils.dp2px(holder.itemView.context, 201.5f)
                    // The 8dp side margins apply only when the parent gave margin-capable params;
                    // otherwise only the height changes.
                    if (params is ViewGroup.MarginLayoutParams ){
                        params.leftMargin = ResUtils.dp2px(holder.itemView.context, 8f)
                        params.rightMargin = params.leftMargin
                    }
                    // The params are assigned back so the view picks up the changed height and
                    // margins and lays itself out again.
                    holder.itemView.layoutParams = params
                }
            }
            ITEM_TYPE_PICTURES -> {
                PicturesViewBinder()
            }
            ITEM_TYPE_TITLE -> {
                TitleViewBinder()
            }
            ITEM_TYPE_TEXT -> {
                TextViewBinder()
            }
            else -> BlankViewBinder()
        }
    }
}
