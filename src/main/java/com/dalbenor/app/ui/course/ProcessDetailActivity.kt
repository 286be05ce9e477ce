/*
 * Shows a two-column grid of one process's pictures, titled with the process name and its start
 * and end times. start packs these values and the baby info into the intent, and initView reads
 * them back into processPictures, the same list given to the adapter and to the photo preview.
 * Delete events from EventBus go through notifyImageDeleted, which drops matching ids, refreshes
 * the grid and shows the empty view once no picture is left. Tapping a picture opens the member
 * center or the photo preview, depending on whether babyInfo is a current-day VIP; with no
 * babyInfo a tap does nothing.
 */
package com.dalbenor.app.ui.course

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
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
import com.library.app.click.debounce.ClickDebouncer
import com.library.app.utils.ResUtils
import com.library.app.utils.ViewUtils
import com.library.app.utils.list.decoration.SpaceItemDecoration
import com.dalbenor.app.R
import com.dalbenor.app.data.entity.response.ProcessCoursePicResponse
import com.dalbenor.app.event.BabyEmotionDataDeleteEvent
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.event.MonthMoonDataDeleteEvent
import com.dalbenor.app.event.MonthMoonDataDeleteRefreshEvent
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity
import com.dalbenor.app.module.bean.entity.GraphMode
import com.dalbenor.app.ui.activity.my.MemberCenterActivity
import com.dalbenor.app.ui.activity.other.BabyPhotoPreviewActivity
import com.dalbenor.app.ui.base.BaseActivity
import com.dalbenor.app.ui.common.widget.state.DataEmptyView
import com.dalbenor.app.utils.image.FaceImageUtils
import com.dalbenor.app.weiget.ThemeStatusBarView

import java.io.Serializable

import org.greenrobot.eventbus.Subscribe

class ProcessDetailActivity:BaseActivity<Nothing>() {

    /**
     * Filled once in initView and afterwards only shrunk by notifyImageDeleted, so the adapter and
     * the click handler see the same items.
     */
    private val processPictures = ArrayList<BabyPerformanceDataEntity>()
    private var adapter:SimpleAdapter?=null
    /**
     * Stays null when the intent has no baby info, which turns picture taps into no-ops.
     */
    private var babyInfo:BabyInfoEvent?=null

    /**
     * Each delete subscriber turns its single id or id batch into a LongArray, so one removal path
     * serves all of them; they are delivered only because isEventBusEnabled returns true.
     */
    @Subscribe
    fun onEvent(event:MonthMoonDataDeleteEvent) {
        notifyImageDeleted(longArrayOf(event.getId()))
    }

    @Subscribe
    fun onEvent(event:MonthMoonDataDeleteRefreshEvent) {
        notifyImageDeleted(event.getDeletedIds())
    }

    @Subscribe
    fun onEvent(event:BabyEmotionDataDeleteEvent) {
        notifyImageDeleted(longArrayOf(event.id))
    }

    /**
     * Does nothing for an empty list or for null or empty ids. For example, pictures with ids 3, 5
     * and 8 and deleted ids 5 and 9 leave 3 and 8 and trigger one refresh.
     */
    private fun notifyImageDeleted(deletedIds:LongArray?) {
        if(processPictures.isNotEmpty() && deletedIds!=null && deletedIds.isNotEmpty()){
            var isNeedUpdate = false
            // Removing through the iterator avoids a ConcurrentModificationException while walking
            // the list.
            val iterator = processPictures.iterator()
            while(iterator.hasNext()){
                val it = iterator.next()
                // The entity id is widened to Long to match the array; each check scans every
                // deleted id.
                if(deletedIds.contains(it.id.toLong())){
                    iterator.remove()
                    isNeedUpdate = true
                }
            }
            if(isNeedUpdate) { adapter?.notifyDataSetChanged() }
            // Only reached when the list had items on entry, so this switches to the empty state
            // the moment the last picture goes.
            if(processPictures.isEmpty()){
                ViewUtils.gone(findViewById<RecyclerView>(R.id.rv_pics))
                findViewById<DataEmptyView>(R.id.empty_view).text = getString(R.string.no_picture)
                ViewUtils.visible(findViewById<DataEmptyView>(R.id.empty_view))
            }
        }
    }

    override fun getContentResource():Int{
        return R.layout.activity_process_detail
    }

    override fun isEventBusEnabled() = true

    override fun initView(savedInstanceState: Bundle?): Boolean {
        findViewById<ThemeStatusBarView>(R.id.title_bar).titleTextView.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
        findViewById<ThemeStatusBarView>(R.id.title_bar).setTitleName(intent?.getStringExtra(ARG_PROCESS_NAME))
        // The right text puts both formatted times into the s_s format string; missing extras
        // reach formatTime as null.
        findViewById<ThemeStatusBarView>(R.id.title_bar).setRightText(String.format(getString(R.string.s_s),
                ProcessCoursePicResponse.formatTime(intent?.getStringExtra(ARG_PROCESS_START_TIME)),
                ProcessCoursePicResponse.formatTime(intent?.getStringExtra(ARG_PROCESS_END_TIME))
        ))
        // A missing or empty list leaves processPictures empty, so the empty view is shown below.
        intent?.getParcelableArrayListExtra<BabyPerformanceDataEntity>(ARG_PICTURES)?.let{
            if(it.isNotEmpty()){
                processPictures.addAll(it)
            }
        }
        // The cast is nullable so that an absent extra gives null rather than throwing.
        babyInfo = intent.getSerializableExtra(ARG_BABY_INFO) as BabyInfoEvent?
        initRecyclerView()
        if(processPictures.isEmpty()){
            ViewUtils.gone(findViewById<RecyclerView>(R.id.rv_pics))
            findViewById<DataEmptyView>(R.id.empty_view).text = getString(R.string.no_picture)
            ViewUtils.visible(findViewById<DataEmptyView>(R.id.empty_view))
        }
        return true
    }

    private fun initRecyclerView(){
        findViewById<RecyclerView>(R.id.rv_pics).layoutManager = GridLayoutManager(this, 2)
        // Item spacing is 7.5dp, converted to pixels for this screen.
        findViewById<RecyclerView>(R.id.rv_pics).addItemDecoration(SpaceItemDecoration(ResUtils.dp2px(this,7.5f)))
        adapter = SimpleAdapter(processPictures)
        adapter?.run {
            setItemContract(object : BaseItemContract<PictureViewBinder>() {
                override fun createViewBinder(viewType: Int): PictureViewBinder {
                    return PictureViewBinder()
                }
            })
            setItemSharedInfo(
                ItemClickListeners.Builder().click { payloads, view, position ->
                    if(!ClickDebouncer.check(view)){
                        babyInfo?.let{
                            if(!it.isCurrentDayVip()){
                                MemberCenterActivity.startActivity( this@ProcessDetailActivity, it.id, 1)
                            }else{
                                // The preview receives the tapped position together with the whole
                                // list, so it can page through every picture.
                                BabyPhotoPreviewActivity.startActivity(this@ProcessDetailActivity,position,processPictures, GraphMode.ABSORBED ,0L,false,it)
                            }
                        }
                    }
                }.build()
            )
        }
        findViewById<RecyclerView>(R.id.rv_pics).adapter = adapter
    }

    class PictureViewBinder:BaseItemViewBinder<BabyPerformanceDataEntity, SimpleViewHolder>(){

        /**
         * Set by onCreateItemView and read by onBind, so the image is drawn into this stored view
         * and not taken from the holder.
         */
        private var iv:ImageView? = null

        override fun onCreateItemView(parent:ViewGroup):View{
            iv = ImageView(parent.context).apply {
                // Width fills the grid cell, height is fixed at 168.75dp, and corners are clipped
                // to a 5dp radius.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResUtils.dp2px(parent.context, 168.75f))
                ViewUtils.clipToRoundRect(this, ResUtils.dp2px(parent.context, 5f).toFloat())
            }
            return iv!!
        }

        override fun onCreate(
            holder: SimpleViewHolder,
            adapter: RecyclerView.Adapter<*>,
            provider: ItemSharedInfoProvider?
        ) {
            super.onCreate(holder, adapter, provider)
            // Wires the holder to the click listeners set in initRecyclerView; without it taps
            // never reach that lambda.
            ItemClickUtils.bindItemClick(holder, provider?.itemSharedInfo, adapter, PositionProvider.DEFAULT)
        }

        override fun onBind(holder:SimpleViewHolder, itemDataInfo:ItemDataInfo) {
            val data = castData(itemDataInfo.itemData)
            iv?.let{
                // Check-marked pictures pass 10f to loadImage and all others pass 0f.
                FaceImageUtils.loadImage(it, data, if(data.isCheckMark()) 10f else 0f)
            }
        }

        override fun getLayoutResource(): Int {
            // No layout resource is used, since onCreateItemView builds the ImageView in code.
            return 0
        }
    }

    /**
     * These keys tie the extras written in start to the reads in initView and must stay identical
     * on both sides.
     */
    companion object {
        private const val ARG_PROCESS_NAME = "process_name"
        private const val ARG_PROCESS_START_TIME = "process_start_time"
        private const val ARG_PROCESS_END_TIME = "process_end_time"
        private const val ARG_PICTURES = "process_pictures"
        private const val ARG_BABY_INFO = "baby_info"

        @JvmStatic
        fun start(context: Context, info: ProcessCoursePicResponse.ProcessCourseInfo, babyInfo: BabyInfoEvent?) {
            context.startActivity(Intent(context, ProcessDetailActivity::class.java).apply {
                putExtra(ARG_PROCESS_NAME, info.processOrCourseName)
                putExtra(ARG_PROCESS_START_TIME, info.startTime)
                putExtra(ARG_PROCESS_END_TIME, info.endTime)
                // The pictures are Parcelable, so the list goes as a parcelable list and is read back in
                // initView. A null list leaves the screen showing the empty state.
                putParcelableArrayListExtra(ARG_PICTURES, info.picListConverted)
                putExtra(ARG_BABY_INFO, babyInfo)
            })
        }
    }


}
