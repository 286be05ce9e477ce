/*
 * Binds a list item that shows emotion curve data as swipeable chart pages with a dot indicator,
 * in a loading, empty, error or data state. onCreate stores the item's ViewPager2 and
 * MagicIndicator, wires the pager to an inner adapter backed by this binder's page list, and
 * installs a circle navigator that starts with one dot. showData rebuilds that list with three
 * pages (happy, quiet, focus), sets the dot count to the page count and returns to the first page.
 * A page-change callback forwards a selection to the indicator only while the position falls
 * inside the current dot count.
 */
package com.dalbenor.app.ui.today.item

import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.library.app.adapter.impl.BaseItemContract
import com.library.app.adapter.core.ItemDataInfo
import com.library.app.adapter.core.ItemSharedInfoProvider
import com.library.app.adapter.impl.SimpleAdapter
import com.library.app.adapter.impl.SimpleViewHolder
import com.library.app.adapter.utils.ItemClickUtils
import com.library.app.adapter.utils.PositionProvider
import com.library.app.utils.ResUtils
import com.dalbenor.app.R
import com.dalbenor.app.data.entity.BooleanAndAny
import com.dalbenor.app.data.entity.response.EmotionalCurveResponse
import com.dalbenor.app.data.entity.today.EmotionCurveEntity
import com.dalbenor.app.ui.base.BaseStatefulItemViewBinder
import com.dalbenor.app.ui.common.widget.MagicCircleNavigator

import net.lucode.hackware.magicindicator.MagicIndicator

class EmotionChartViewBinder :
    BaseStatefulItemViewBinder<EmotionalCurveResponse.EmotionalCurveData>() {
    /**
     * One inner adapter and one page list exist per binder instance and are shared by every holder
     * this binder sets up.
     */
    private val graphPageListAdapter = SimpleAdapter()
    private val graphPageDataList = arrayListOf<BooleanAndAny<EmotionCurveEntity>>()
    /**
     * vp and circleIndicator keep the views from the most recent onCreate, and showData works on
     * these fields rather than on the holder passed to it.
     */
    private var vp: ViewPager2? = null
    private var circleIndicator: MagicIndicator? = null

    override fun getLayoutResource(): Int = R.layout.item_homepage_today_emotion_chart

    override fun onCreate(
        holder: SimpleViewHolder,
        adapter: RecyclerView.Adapter<*>,
        provider: ItemSharedInfoProvider?
    ) {
        super.onCreate(holder, adapter, provider)
        val vp: ViewPager2 = holder.getView(R.id.vp)
        this.vp = vp
        initViewPager(vp)
        val circleIndicator = holder.getView<MagicIndicator>(R.id.circleIndicator)
        this.circleIndicator = circleIndicator
        initPageIndicator(circleIndicator)
        ItemClickUtils.bindItemChildClick(
            R.id.tv_error_and_retry,
            holder,
            provider?.getItemSharedInfo(),
            adapter,
            PositionProvider.DEFAULT
        )
    }

    /**
     * Overscroll on the pager's inner RecyclerView is switched off only when the first child
     * really is a RecyclerView; otherwise the safe cast makes that step a no-op.
     */
    private fun initViewPager(vp: ViewPager2) {
        (vp.getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
        vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val navigator = circleIndicator?.navigator
                // A selection is forwarded only to a MagicCircleNavigator with a position in
                // range. Before any data arrives circleCount is 1, so only position 0 passes;
                // after data with three pages, positions 0 to 2 pass.
                if (navigator is MagicCircleNavigator && position >= 0 && position < navigator.circleCount) {
                    circleIndicator?.onPageSelected(position)
                }
            }
        })
        // The adapter receives the same list object that showData later clears and refills in
        // place, which is why showData must notify the adapter afterwards.
        graphPageListAdapter.setList(graphPageDataList)
        graphPageListAdapter.setItemContract(object :
            BaseItemContract<GraphPageViewBinder>() {
            // Every view type maps to a new GraphPageViewBinder, so all pages share one layout and
            // binder class.
            override fun createViewBinder(viewType: Int): GraphPageViewBinder {
                return GraphPageViewBinder()
            }
        })
        vp.adapter = graphPageListAdapter
    }

    /**
     * The navigator starts with a single dot; showData replaces that count with the real number of
     * pages.
     */
    private fun initPageIndicator(indicator: MagicIndicator) {
        val centerNavigator = MagicCircleNavigator(indicator.context).apply {
            circleColor = Color.parseColor("#FFDBDBDB")
            selectedCircleColor = Color.parseColor("#FFF8583C")
            circleSpacing = ResUtils.dp2px(indicator.context, 10.5f)
            radius = ResUtils.dp2px(indicator.context, 3.5f)
            isFollowTouch = false
            circleCount = 1
            notifyDataSetChanged()
        }
        indicator.navigator = centerNavigator
    }

    /**
     * In each state method only that state's view gets true. The pager and the dot indicator get
     * true only in showData.
     */
    override fun showLoading(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        holder.setGone(R.id.circleIndicator, false)
        holder.setGone(R.id.vp, false)
        holder.setGone(R.id.tv_error_and_retry, false)
        holder.setGone(R.id.tv_empty, false)
        holder.setGone(R.id.tv_loading, true)
    }

    override fun showEmpty(holder: SimpleViewHolder, itemDataInfo: ItemDataInfo) {
        holder.setGone(R.id.circleIndicator, false)
        holder.setGone(R.id.vp, false)
        holder.setGone(R.id.tv_error_and_retry, false)
        holder.setGone(R.id.tv_loading, false)
        holder.setGone(R.id.tv_empty, true)
    }

    override fun showError(holder: SimpleViewHolder, cause: Throwable?, itemDataInfo: ItemDataInfo) {
        holder.setGone(R.id.circleIndicator, false)
        holder.setGone(R.id.vp, false)
        holder.setGone(R.id.tv_loading, false)
        holder.setGone(R.id.tv_empty, false)
        holder.setGone(R.id.tv_error_and_retry, true)
    }

    override fun showData(
        holder: SimpleViewHolder,
        data: EmotionalCurveResponse.EmotionalCurveData?,
        itemDataInfo: ItemDataInfo
    ) {
        holder.setGone(R.id.tv_error_and_retry, false)
        holder.setGone(R.id.tv_loading, false)
        holder.setGone(R.id.tv_empty, false)
        holder.setGone(R.id.circleIndicator, true)
        holder.setGone(R.id.vp, true)

        // Clearing first stops repeated showData calls from piling up pages. If data is null the
        // list stays empty.
        graphPageDataList.clear()
        // Sub status 2 (VIP) hides the pages' "VIP exclusive" badge.
        val isVip = castData(itemDataInfo.itemData)?.subStatus == 2
        // Each page receives the same isVip flag. A null curve from the response is replaced by an
        // empty list, so each factory always gets a list.
        data?.let {
            graphPageDataList.add(
                BooleanAndAny<EmotionCurveEntity>(
                    isVip,
                    EmotionCurveEntity.happy(holder.itemView.context, data.happyAndQuiet ?: arrayListOf())
                )
            )
            graphPageDataList.add(
                BooleanAndAny<EmotionCurveEntity>(
                    isVip,
                    EmotionCurveEntity.quiet(holder.itemView.context, data.quiet ?: arrayListOf())
                )
            )
            graphPageDataList.add(
                BooleanAndAny<EmotionCurveEntity>(
                    isVip,
                    EmotionCurveEntity.focus(holder.itemView.context, data.focus ?: arrayListOf())
                )
            )
        }
        // The adapter is notified after the list is rebuilt because it holds that same list.
        graphPageListAdapter.notifyDataSetChanged()
        (circleIndicator?.navigator as? MagicCircleNavigator)?.apply {
            // The dot count follows the page list: 3 when data is present and 0 when data is null.
            circleCount = graphPageDataList.size
            notifyDataSetChanged()
        }
        // Each bind jumps back to page 0 without a smooth scroll. The safe call skips this step if
        // onCreate has not yet stored a pager.
        vp?.setCurrentItem(0, false)
    }
}
