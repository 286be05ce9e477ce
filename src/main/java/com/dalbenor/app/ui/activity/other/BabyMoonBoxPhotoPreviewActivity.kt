/*
 * Shows a swipeable full-screen preview of photo records copied from the shared YearMoonView.beans
 * list, opened through the companion startActivity with a start index, graph mode, callback code,
 * sample flag and baby info. Every page selection fills the value and time labels, posts a
 * PreviewChangeEvent carrying the callback code, and hides the action buttons for check-mark
 * entries. Download, delete and share all act on the entry at pagers.currentItem. Delete goes
 * through the presenter, and its deleteSuccess callback removes the entry locally, posts a
 * MonthMoonDataDeleteEvent and sets isDelete, so that leaving posts the remaining list. When the
 * activity is finishing, onDestroy resets the shared bean list.
 */
package com.dalbenor.app.ui.activity.other

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.event.BabyEmotionDataChangeEvent
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.event.MonthMoonDataDeleteEvent
import com.dalbenor.app.event.PreviewChangeEvent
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

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_baby_moonbox_photo_preview.*

import org.greenrobot.eventbus.EventBus

/**
 * 照片预览页
 */
class BabyMoonBoxPhotoPreviewActivity : BaseActivity<BabyMoonBoxPhotoPreviewPresenter>(), BabyMoonBoxPhotoPreviewView, ViewPager.OnPageChangeListener {
    /**
     * Working copy of the shared beans, each wrapped in a new BabyPerformanceDataEntity. Deletions
     * shrink this list, and the adapter is built over the same instance, so notifyDataSetChanged
     * sees the removals.
     */
    lateinit var entity: ArrayList<BabyPerformanceDataEntity>
    lateinit var babyInfoEvent: BabyInfoEvent
    /**
     * Start page, taken from CURRENT_INDEX; after setup the code reads pagers.currentItem instead.
     */
    var currentIndex = 0
    /**
     * Echoed in every PreviewChangeEvent so the receiver can match the position to its opener; it
     * is 0 when the extra is absent.
     */
    var callBackCode: Long = 0
    lateinit var graphMode: GraphMode

    lateinit var shareDialog: ShareDialog
    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(false)
        shareDialog = ShareDialog(this)
        // The cast throws if the BABYINFOEVENT extra is missing, so startActivity is the expected
        // way in.
        babyInfoEvent = intent.getSerializableExtra(BABYINFOEVENT) as BabyInfoEvent
        (title_body.layoutParams as RelativeLayout.LayoutParams).topMargin = StatusBarUtil.getStatusBarHeight(this)
        (bar_title_view.layoutParams as RelativeLayout.LayoutParams).height = StatusBarUtil.getStatusBarHeight(this)
        // The photos come from the static YearMoonView.beans, not from an intent extra. flatMap
        // over one-element lists works as a map, and its result is an ArrayList, so the cast
        // holds.
        entity = YearMoonView.beans.flatMap { arrayListOf(BabyPerformanceDataEntity(it)) } as ArrayList<BabyPerformanceDataEntity>
        currentIndex = intent.getIntExtra(CURRENT_INDEX, 0)
        callBackCode = intent.getLongExtra(CALL_BACK, 0)
        // This must be set before the manual onPageSelected call below, because that call reads
        // graphMode.
        graphMode = intent.getSerializableExtra(GRAPH_MODE) as GraphMode
        pagers.adapter = PhotoPreviewAdapter(this, entity, babyInfoEvent)
        pagers.transitionName = "img"
        pagers.addOnPageChangeListener(this)
        pagers.currentItem = currentIndex
        // Called by hand because when currentIndex is 0, setting currentItem causes no page change
        // and so no callback, which would leave the labels empty.
        onPageSelected(currentIndex)
        // This runs after onPageSelected, so these titles are the ones showing for the first page.
        // Other modes leave the label unchanged.
        when (graphMode) {
            GraphMode.ABSORBED -> {
                value_text.setText(R.string.absorbed_value)
            }
            GraphMode.EMOTION -> {
                value_text.setText(R.string.emotion_value)
            }
            else -> {
            }
        }
        //延时500毫秒显示提示
        Observable.timer(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe {
                // AutoDispose ties the 500 ms timer to ON_DESTROY, so the tips are not touched
                // after the activity is destroyed.
                tips_first_chapter.visibility = View.VISIBLE
                tips_the_last_one.visibility = View.VISIBLE
            }
    }

    companion object {
        val CURRENT_INDEX = "CURRENT_INDEX"
        val ENTITYS = "ENTITYS"
        val GRAPH_MODE = "GRAPH_MODE"
        val CALL_BACK = "CALL_BACK"
        val IS_SIMPLE = "IS_SIMPLE"
        val BABYINFOEVENT = "BABYINFOEVENT"
        /**
         * Packs the extras read in initializationActivity. The photos themselves are read from
         * YearMoonView.beans, so that list must be filled before this call.
         */
        fun startActivity(
                context: Activity,
                currentIndex: Int,
                entity: ArrayList<BabyPerformanceDataEntity>,
                graphMode: GraphMode,
                callBackCode: Long,
                isSimple: Boolean,
                babyInfoEvent: BabyInfoEvent) {
            val intent = Intent(context, BabyMoonBoxPhotoPreviewActivity::class.java)
            intent.putExtra(CURRENT_INDEX, currentIndex)
            intent.putExtra(GRAPH_MODE, graphMode)
            intent.putExtra(CALL_BACK, callBackCode)
            intent.putExtra(IS_SIMPLE, isSimple)
            intent.putExtra(BABYINFOEVENT, babyInfoEvent)
            context.startActivity(intent)
        }
    }

    override fun iPresenter(): BabyMoonBoxPhotoPreviewPresenter {
        return BabyMoonBoxPhotoPreviewPresenter(
                this)
    }

    override fun pageId(): Int {
        return 0
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Refreshes the labels and buttons for the entry at position. It is also called directly from
     * initialization and from deleteSuccess.
     */
    override fun onPageSelected(position: Int) {
        when (graphMode) {
            GraphMode.ABSORBED -> {
                value_text.setText(R.string.absorbed_value)
            }
            GraphMode.EMOTION -> {
                // In EMOTION mode the title comes from valueEmotionText, while the number line
                // shows absorbed in every mode.
                value_text.setText(valueEmotionText(entity[position].absorbed))
            }
            else -> {
            }
        }
        value_value.setText(
                entity[position].absorbed.toString())
        time_value.setText(DateTimeFromatUtil.toCustomTime(entity[position].dateTime, "yyyy-MM-dd HH:mm"))
        // Posted on each selection, including the manual calls, so the opener can follow the
        // current index.
        EventBus.getDefault().post(PreviewChangeEvent(callBackCode, position))
        // Check-mark entries cannot be downloaded, deleted or shared from this screen.
        if (entity[position].isCheckMark) {
            download_btn.visibility = View.GONE
            delete_btn.visibility = View.GONE
            share_btn.visibility = View.GONE
        } else {
            download_btn.visibility = View.VISIBLE
            delete_btn.visibility = View.VISIBLE
            share_btn.visibility = View.VISIBLE
        }
    }

    /**
     * 情绪模式下数值的标题，目前固定为“情绪指数”
     * */
    fun valueEmotionText(value: Float): String {
        return "情绪指数"
    }

    override fun initViewClickListeners() {
        back_btn.setOnClickListener(this)
        download_btn.setOnClickListener(this)
        delete_btn.setOnClickListener(this)
        share_btn.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        if (v === back_btn) {
            onBackPressed()
        } else if (v === download_btn) {
            // Sample data, flagged by IS_SIMPLE, blocks all three actions with the same toast.
            if (intent.getBooleanExtra(IS_SIMPLE, false)) {
                showToast("示例数据 不能操作")
                return
            }
            //下载图片
            DownloadHelpers.downloadImage(this, entity[pagers.currentItem].imgUrl, "[${entity[pagers.currentItem].id}]_${entity[pagers.currentItem].dateTime}_${entity[pagers.currentItem].course}_${entity[pagers.currentItem].baseIndex}" + ".jpg")
        } else if (v === delete_btn) {
            if (intent.getBooleanExtra(IS_SIMPLE, false)) {
                showToast("示例数据 不能操作")
                return
            }
            //删除
            presenter.deleteStudentData(arrayListOf(DeleteImagsEntity(entity[pagers.currentItem].id, entity[pagers.currentItem].custom)))
        } else if (v === share_btn) {
            if (intent.getBooleanExtra(IS_SIMPLE, false)) {
                showToast("示例数据 不能操作")
                return
            }
            // The bitmap is loaded asynchronously, and the dialog opens in the callback once it is
            // ready.
            GlideUtil.getBitmap(this, entity[pagers.currentItem].imgUrl) {
                shareDialog.show(it)
            }
        }
    }

    /**
     * Set after any successful delete, so that leaving the screen posts the changed list.
     */
    var isDelete = false
    override fun deleteSuccess() {
        // Posted before the removal so it still carries the deleted entry's id and index.
        EventBus.getDefault().post(MonthMoonDataDeleteEvent(entity[pagers.currentItem].id, pagers.currentItem))
        entity.remove(entity[pagers.currentItem])
        pagers.adapter?.notifyDataSetChanged()
        isDelete = true
        // An empty list has no page to show, so the preview closes.
        if (entity.size == 0) {
            onBackPressed()
            return
        }
        // Example: with three entries, deleting index 2 leaves size 2. If currentItem is still 2,
        // the labels are refreshed for index 1; otherwise the entry that moved into the same index
        // is shown.
        if (pagers.currentItem == entity.size) {
            onPageSelected(pagers.currentItem - 1)
        } else {
            onPageSelected(pagers.currentItem)
        }
    }

    /**
     * Also reached from deleteSuccess when the list empties. If anything was deleted, it posts the
     * remaining entries.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        tips_first_chapter.visibility = View.GONE
        tips_the_last_one.visibility = View.GONE
        if (isDelete)
            EventBus.getDefault().post(BabyEmotionDataChangeEvent(entity))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on to ShareDialog's static handler, which the share flow relies on.
        ShareDialog.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onDestroy() {
        //清空共享的图片数据
        if (isFinishing)
            YearMoonView.beans = arrayListOf()
        super.onDestroy()
    }

    override fun initView(): Int {
        return R.layout.activity_baby_moonbox_photo_preview
    }
}
