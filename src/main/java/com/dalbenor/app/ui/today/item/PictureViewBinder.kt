/*
 * Builds one photo cell in code, a fixed-width frame holding an image with a text mask over it,
 * and its companion sets up a horizontal RecyclerView of such cells inside a parent row.
 * onCreateItemView creates the views and keeps them in fields. onCreate binds a click on the whole
 * cell, and onBind loads the image and shows the mask only for check-marked entities. initAdapter
 * adds spacing, a layout manager, an adapter that makes a PictureViewBinder per view type, and a
 * click listener that reports inner clicks together with the parent row's position. Both callers
 * in this document keep the list they pass in, then clear it, refill it and notify the returned
 * adapter.
 */
package com.dalbenor.app.ui.today.item

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.library.app.adapter.base.BaseItemViewBinder
import com.library.app.adapter.core.ItemDataInfo
import com.library.app.adapter.core.ItemSharedInfoProvider
import com.library.app.adapter.impl.BaseItemContract
import com.library.app.adapter.impl.SimpleAdapter
import com.library.app.adapter.impl.SimpleViewHolder
import com.library.app.adapter.utils.ItemClickListeners
import com.library.app.adapter.utils.ItemClickUtils
import com.library.app.adapter.utils.PositionProvider
import com.library.app.utils.ResUtils
import com.library.app.utils.ViewUtils
import com.library.app.utils.list.decoration.LinearItemDecoration
import com.dalbenor.app.R
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity
import com.dalbenor.app.utils.image.FaceImageUtils
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

/**
 * 课程宝贝照片的 viewBinder
 */
class PictureViewBinder : BaseItemViewBinder<BabyPerformanceDataEntity, SimpleViewHolder>() {
    /**
     * Set in onCreateItemView and read in onBind, where null-safe calls skip the work if no view
     * was created.
     */
    private var iv: ImageView? = null
    private var maskView: TextView? = null

    override fun onCreateItemView(parent: ViewGroup): View {
        val layout = FrameLayout(parent.context).apply {
            // Width is a fixed 105 dp converted to pixels, and height fills the row of the
            // horizontal list.
            layoutParams = ViewGroup.LayoutParams(ResUtils.dp2px(parent.context, 105f), ViewGroup.LayoutParams.MATCH_PARENT)
        }
        iv = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        layout.addView(iv)
        maskView = TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // The mask starts hidden and always holds the same prompt string; onBind only toggles its
        // visibility. The 10 dp value is extra spacing added between text lines.
        maskView!!.setLineSpacing(ResUtils.dp2px(parent.context, 10f).toFloat(), 1f)
        maskView!!.setBackgroundResource(R.drawable.baby_baby_photo_mask)
        maskView!!.gravity = Gravity.CENTER
        maskView!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        maskView!!.setTextColor(Color.WHITE)
        maskView!!.visibility = View.GONE
        maskView!!.text = parent.context.getString(R.string.open_vip_to_see_more)
        layout.addView(maskView)

        // Clipping the outer frame to 5 dp rounded corners rounds the image and the mask together.
        val radius = ResUtils.dp2px(parent.context, 5f).toFloat()
        ViewUtils.clipToRoundRect(layout, radius)
        return layout
    }

    override fun onCreate(holder: SimpleViewHolder, adapter: RecyclerView.Adapter<*>, provider: ItemSharedInfoProvider?) {
        super.onCreate(holder, adapter, provider)
        // The click listener is read from the shared info that initAdapter sets on the inner
        // adapter.
        ItemClickUtils.bindItemClick(holder, provider?.itemSharedInfo, adapter, PositionProvider.DEFAULT)
    }

    override fun onBind(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        val entity = castData(itemDataInfo.itemData)
        iv?.apply {
            // A check-marked entity passes 10f as the loader's third argument and shows the mask,
            // while any other entity passes 0f and hides it.
            FaceImageUtils.loadImage(this, entity, if (entity.isCheckMark) 10f else 0f)
        }
        maskView?.visibility = if (entity.isCheckMark) View.VISIBLE else View.GONE
    }

    /**
     * 0 because onCreateItemView builds the view in code rather than inflating a layout.
     */
    override fun getLayoutResource() = 0

    companion object {
        /**
         * Call this once per parent view holder. parentHolder, parentAdapter and parentProvider
         * are captured so that each inner click can be reported against the row that contains the
         * list.
         */
        @JvmStatic
        fun initAdapter(
            rv: RecyclerView,
            pictureList: ArrayList<BabyPerformanceDataEntity>,
            parentHolder: SimpleViewHolder,
            parentAdapter: RecyclerView.Adapter<*>,
            parentProvider: ItemSharedInfoProvider?
        ): SimpleAdapter {
            val decoration = LinearItemDecoration(LinearLayoutManager.HORIZONTAL)
            decoration.setDividerColor(Color.TRANSPARENT)
            // With a transparent color, the 7.5 dp divider only adds blank space between
            // neighbouring cells.
            decoration.setDividerHeight(ResUtils.dp2px(rv.context, 7.5f))
            rv.addItemDecoration(decoration)

            rv.layoutManager = LinearLayoutManager(
                    rv.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
            )

            val pictureAdapter = SimpleAdapter()
            pictureAdapter.setItemContract(object : BaseItemContract<PictureViewBinder>() {
                // Each call creates a fresh binder, so the views stored in its fields belong to
                // that binder alone.
                override fun createViewBinder(viewType: Int) = PictureViewBinder()

            })
            pictureAdapter.setList(pictureList)
            // The nested listener is looked up at click time from the parent's shared info. If the
            // parent provider or the listener is null, the click does nothing.
            pictureAdapter.setItemSharedInfo(ItemClickListeners.Builder()
                    .click { adapter, innerItemView, position ->
                        val nestedItemClickListener = ItemClickUtils.getNestedItemClickListener(parentProvider?.itemSharedInfo)
                        nestedItemClickListener?.onNestedItemClick(parentAdapter, parentHolder.itemView, parentHolder.layoutPosition,
                                adapter, innerItemView, position)
                    }
                    .build())

            rv.adapter = pictureAdapter

            // Adds a horizontal over-scroll effect to the list after its adapter is set.
            OverScrollDecoratorHelper.setUpOverScroll(rv, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL)
            return pictureAdapter
        }
    }
}
