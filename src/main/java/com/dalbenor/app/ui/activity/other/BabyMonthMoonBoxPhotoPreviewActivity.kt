/*
 * Shows a swipeable full-screen preview of baby photo records, with a value, a time and download,
 * delete and share actions for the page on screen. initializationActivity builds the record list
 * from YearMoonView.beans and opens on the record whose id and custom match the CURRENT_ID and
 * CURRENT_STATUS extras. onPageSelected refreshes the labels and buttons for one position, and
 * every action reads the pager's currentItem as its index into the list. Deletes go through the
 * presenter, and deleteSuccess trims the list, announces the removal on EventBus and keeps the
 * labels in range. On leaving, the remaining list is posted if anything was deleted.
 */
package com.dalbenor.app.ui.activity.other

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.event.BabyEmotionDataChangeEvent
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.event.MonthMoonDataDeleteEvent
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity
import com.dalbenor.app.module.bean.entity.DeleteImagsEntity
import com.dalbenor.app.module.bean.entity.GraphMode
import com.dalbenor.app.presenter.other.BabyMoonBoxPhotoPreviewPresenter
import com.dalbenor.app.ui.adapter.PhotoPreviewAdapter
import com.dalbenor.app.ui.dialog.ShareDialog
import com.dalbenor.app.utils.DateTimeFromatUtil
import com.dalbenor.app.utils.GlideUtil
import com.dalbenor.app.utils.StatusBarUtil
import com.dalbenor.app.utils.wrapper.download.DownloadHelpers
import com.dalbenor.app.view.home.YearMoonView
import com.dalbenor.app.view.other.BabyMoonBoxPhotoPreviewView
import com.dalbenor.app.weiget.FlexibleViewPager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

class BabyMonthMoonBoxPhotoPreviewActivity : BaseActivity<BabyMoonBoxPhotoPreviewPresenter>(), BabyMoonBoxPhotoPreviewView, ViewPager.OnPageChangeListener {

    /**
     * Index of the page shown first; it falls back to 0 when no record matches the extras.
     */
    var currentIndex: Int = 0

    var callBackCode: Long = 0

    /**
     * Read from the BABYINFOEVENT extra and handed to the pager adapter.
     */
    lateinit var  babyInfoEvent:BabyInfoEvent

    /**
     * The pager's backing list; deleteSuccess removes items from it, so it must stay the same list
     * instance the adapter was given.
     */
    lateinit var entity: ArrayList<BabyPerformanceDataEntity>

    lateinit var shareDialog: ShareDialog

    lateinit var graphMode:GraphMode

    /**
     * Set once a delete succeeds; onBackPressed then posts the trimmed list.
     */
    var isDelete:Boolean=false

    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(false)
        shareDialog = ShareDialog(this)
        // The extra must be present; a missing one makes the cast fail and the activity crash.
        babyInfoEvent= intent.getSerializableExtra(BABYINFOEVENT) as BabyInfoEvent
        (findViewById<RelativeLayout>(R.id.title_body).layoutParams as RelativeLayout.LayoutParams).topMargin = StatusBarUtil.getStatusBarHeight(this)
        (findViewById<View>(R.id.bar_title_view).layoutParams as RelativeLayout.LayoutParams).height = StatusBarUtil.getStatusBarHeight(this)

        // Builds a new mutable list with one entity per bean, so removals here do not change
        // YearMoonView.beans itself.
        this.entity = YearMoonView.beans.flatMapTo(arrayListOf(), { arrayListOf(BabyPerformanceDataEntity(it)) }) as ArrayList<BabyPerformanceDataEntity>

        // Both extras must match, for example beans (id 5, custom 0) and (id 5, custom 1) with
        // CURRENT_ID 5 and CURRENT_STATUS 1 give index 1; no match gives null and then 0.
        currentIndex = this.entity.filter { it.id == intent.getIntExtra(CURRENT_ID, 0) && it.custom == intent.getIntExtra(CURRENT_STATUS, 0) }
                .let { if (it.isEmpty()) null else it }
                ?.let { this.entity.indexOf(it[0]) }
                ?: 0

        callBackCode=intent.getLongExtra(CALL_BACK,0)

        graphMode=intent.getSerializableExtra(GRAPH_MODE) as GraphMode

        // The adapter shares entity, so notifyDataSetChanged in deleteSuccess sees the removals.
        findViewById<FlexibleViewPager>(R.id.pagers).adapter = PhotoPreviewAdapter(this, entity,babyInfoEvent)

        findViewById<FlexibleViewPager>(R.id.pagers).setTransitionName("img")
        findViewById<FlexibleViewPager>(R.id.pagers).addOnPageChangeListener(this)
        findViewById<FlexibleViewPager>(R.id.pagers).currentItem = currentIndex
        // Called directly so the labels are filled even when no page change is reported, as when
        // the index stays 0.
        onPageSelected(currentIndex)
        // Runs after onPageSelected, so on the first page in EMOTION mode this resource replaces
        // the text from valueEmotionText; later swipes use valueEmotionText again.
        when(graphMode){
            GraphMode.ABSORBED -> findViewById<TextView>(R.id.value_text).setText(R.string.absorbed_value)
            GraphMode.EMOTION  -> findViewById<TextView>(R.id.value_text).setText(R.string.emotion_value)
            else -> {}
        }

        // Shows the two tip views after 500 ms; AutoDispose ends the subscription at ON_DESTROY,
        // so the callback does not run on a destroyed activity.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe {
                    findViewById<TextView>(R.id.tips_first_chapter).visibility=View.VISIBLE
                    findViewById<TextView>(R.id.tips_the_last_one).visibility=View.VISIBLE
                }
    }

    override fun iPresenter(): BabyMoonBoxPhotoPreviewPresenter {
        return BabyMoonBoxPhotoPreviewPresenter(this)
    }

    override fun initView() = R.layout.activity_baby_moonbox_photo_preview

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Guards against an empty list and out-of-range positions, such as the call made after the
        // last item is deleted.
        if (entity.isNotEmpty()) {
            if (position in 0 until entity.size) {
                when(graphMode){
                    GraphMode.ABSORBED -> findViewById<TextView>(R.id.value_text).setText(R.string.absorbed_value)
                    GraphMode.EMOTION  -> findViewById<TextView>(R.id.value_text).text = valueEmotionText(entity[position].absorbed)
                    else -> {}
                }
                findViewById<TextView>(R.id.value_value).text = entity[position].absorbed.toString()
                findViewById<TextView>(R.id.time_value).text = DateTimeFromatUtil.toCustomTime(entity[position].dateTime, "yyyy-MM-dd HH:mm")
                // Records with isCheckMark set get no download, delete or share buttons.
                if (entity[position].isCheckMark) {
                    findViewById<TextView>(R.id.download_btn).visibility = View.GONE
                    findViewById<TextView>(R.id.delete_btn).visibility = View.GONE
                    findViewById<TextView>(R.id.share_btn).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.download_btn).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.delete_btn).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.share_btn).visibility = View.VISIBLE
                }
            }
        }

    }

    override fun onClick(view: View?) {
        super.onClick(view)
        // Matches the clicked view by comparing it with the views looked up by id.
        when (view) {
            findViewById<ImageView>(R.id.back_btn)      -> {
                onBackPressed()
            }
            findViewById<TextView>(R.id.download_btn)   -> {
                //下载
                if (intent.getBooleanExtra(IS_SIMPLE,false)) {
                    // With IS_SIMPLE set, all three actions stop at this toast.
                    showToast("示例数据 不能操作")
                    return
                }
                // The file name comes from the raw fields of the current record, for example id
                // 12, dateTime 1600000000, course 3 and baseIndex 0 give
                // "[12]_1600000000_3_0.jpg".
                DownloadHelpers.downloadImage(this,entity[findViewById<FlexibleViewPager>(R.id.pagers).currentItem].imgUrl,
                        "[${entity[findViewById<FlexibleViewPager>(R.id.pagers).currentItem].id}]_${entity[findViewById<FlexibleViewPager>(R.id.pagers).currentItem].dateTime}_${entity[findViewById<FlexibleViewPager>(R.id.pagers).currentItem].course}_${entity[findViewById<FlexibleViewPager>(R.id.pagers).currentItem].baseIndex}.jpg")
            }
            findViewById<TextView>(R.id.delete_btn)     -> {
                //删除
                if (intent.getBooleanExtra(IS_SIMPLE,false)) {
                    showToast("示例数据 不能操作")
                    return
                }
                // Sends a one-item delete request keyed by id and custom; the local list changes
                // only in deleteSuccess.
                presenter.deleteStudentData(arrayListOf(DeleteImagsEntity(entity[findViewById<FlexibleViewPager>(R.id.pagers).currentItem].id, entity[findViewById<FlexibleViewPager>(R.id.pagers).currentItem].custom)))
            }
            findViewById<TextView>(R.id.share_btn)      -> {
                //分享
                if (intent.getBooleanExtra(IS_SIMPLE,false)) {
                    showToast("示例数据 不能操作")
                    return
                }
                // The share dialog opens from the callback once the bitmap for the current image
                // is available.
                GlideUtil.getBitmap(this, entity[findViewById<FlexibleViewPager>(R.id.pagers).currentItem].imgUrl) {
                    shareDialog.show(it)
                }
            }

        }
    }

    override fun deleteSuccess() {

        // Posted before the removal, so the event carries the deleted record's id and the position
        // it held.
        EventBus.getDefault().post(MonthMoonDataDeleteEvent(entity[findViewById<FlexibleViewPager>(R.id.pagers).currentItem].id,findViewById<FlexibleViewPager>(R.id.pagers).currentItem))
        entity.remove(entity[findViewById<FlexibleViewPager>(R.id.pagers).currentItem])
        findViewById<FlexibleViewPager>(R.id.pagers).adapter?.notifyDataSetChanged()
        isDelete=true
        // Deleting the last remaining record closes the screen.
        if (entity.size == 0) {
            onBackPressed()
            return
        }
        // When the removed item was the last page, the position equals the new size, for example 3
        // items at index 2 leave size 2, so the labels are drawn for index 1 instead.
        if (findViewById<FlexibleViewPager>(R.id.pagers).currentItem == entity.size) {
            onPageSelected(findViewById<FlexibleViewPager>(R.id.pagers).currentItem - 1)
        } else {
            onPageSelected(findViewById<FlexibleViewPager>(R.id.pagers).currentItem)
        }
    }

    override fun onBackPressed() {
        // super runs first, so the tip views are hidden and the event posted while the activity is
        // already finishing.
        super.onBackPressed()
        findViewById<TextView>(R.id.tips_first_chapter).visibility=View.GONE
        findViewById<TextView>(R.id.tips_the_last_one).visibility=View.GONE
        if (isDelete){
            // Gives listeners the list as it stands after every delete made here.
            EventBus.getDefault().post(BabyEmotionDataChangeEvent(entity))
        }
    }

    /**
     * Label shown above the value in EMOTION mode; the result does not depend on value.
     */
    fun valueEmotionText(value: Float): String {
        return "情绪指数"
    }

    /**
     * Routes all four buttons to onClick.
     */
    override fun initViewClickListeners() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.download_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.delete_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.share_btn).setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on to ShareDialog so it can handle results that come back after a share.
        ShareDialog.onActivityResult(this, requestCode, resultCode, data)
    }


    @Override
    override fun pageId(): Int {
        return 0
    }


    companion object {

        val PARENT_INDEX = "PARENT_INDEX"

        /**
         * 当前显示的item
         */
        val CURRENT_ID = "CURRENT_ID"

        /**
         * 当前显示的item
         */
        val CURRENT_STATUS = "CURRENT_STATUS"

        /**
         * 要显示的数据
         */
        val ENTITYS = "ENTITYS"

        /**
         * 图表模式
         */
        val GRAPH_MODE = "GRAPH_MODE"

        /**
         * 当前的activity的回调值
         */
        val CALL_BACK = "CALL_BACK"

        /**
         * 是否是示例数据
         */
        val IS_SIMPLE = "IS_SIMPLE"

        /**
         * 宝宝信息
         */
        val BABYINFOEVENT = "BABYINFOEVENT"
        /**
         * 开启页面
         */
        fun startActivity(
                context: Activity,
                currentId: Int,
                status: Int,
                entity: ArrayList<BabyPerformanceDataEntity>,
                graphMode: GraphMode,
                callBackCode: Long,
                isSimple: Boolean,
                babyInfoEvent:BabyInfoEvent) {
            val intent = Intent(context, BabyMonthMoonBoxPhotoPreviewActivity::class.java)
            intent.putExtra(CURRENT_ID, currentId)
            intent.putExtra(CURRENT_STATUS, status)
            intent.putExtra(GRAPH_MODE, graphMode)
            intent.putExtra(CALL_BACK, callBackCode)
            intent.putExtra(IS_SIMPLE, isSimple)
            intent.putExtra(BABYINFOEVENT, babyInfoEvent)
            context.startActivity(intent)
        }
    }
}
