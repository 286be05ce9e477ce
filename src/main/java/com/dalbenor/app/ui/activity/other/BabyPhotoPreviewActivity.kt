/*
 * Shows a swipeable full-screen preview of the baby performance photo entries passed in through an
 * Intent, with each entry's value, course and time below the image. Callers open it through one of
 * the two companion startActivity overloads. initializationActivity reads the extras, builds the
 * pager adapter and fills the labels for the start page. Each page change refreshes the labels and
 * posts a PreviewChangeEvent tagged with callBackCode. Download, delete and share act on the
 * pager's current item; a delete goes through the presenter and comes back to deleteSuccess, which
 * edits the shared entity list. On back, if anything was deleted, the remaining list is posted as
 * a BabyEmotionDataChangeEvent.
 */
package com.dalbenor.app.ui.activity.other

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.event.BabyEmotionDataChangeEvent
import com.dalbenor.app.event.BabyEmotionDataDeleteEvent
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.event.PreviewChangeEvent
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity
import com.dalbenor.app.module.bean.entity.GraphMode
import com.dalbenor.app.presenter.other.BabyPhotoPreviewPresenter
import com.dalbenor.app.ui.adapter.PhotoPreviewAdapter
import com.dalbenor.app.ui.dialog.ShareDialog
import com.dalbenor.app.utils.DateTimeFromatUtil
import com.dalbenor.app.utils.GlideUtil
import com.dalbenor.app.utils.StatusBarUtil
import com.dalbenor.app.utils.wrapper.download.DownloadHelpers
import com.dalbenor.app.view.other.BabyPhotoPreviewView
import com.dalbenor.app.weiget.FlexibleViewPager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

class BabyPhotoPreviewActivity : BaseActivity<BabyPhotoPreviewPresenter>(), BabyPhotoPreviewView, ViewPager.OnPageChangeListener {
    companion object {
        /**
         * Extra keys: both startActivity overloads write this same set, and initializationActivity
         * and onClick read them back.
         */
        val CURRENT_INDEX = "CURRENT_INDEX"
        val ENTITYS = "ENTITYS"
        val GRAPH_MODE = "GRAPH_MODE"
        val CALL_BACK = "CALL_BACK"
        val IS_SIMPLE = "IS_SIMPLE"
        val BABYINFOEVENT = "BABYINFOEVENT"

        /**
         * Adds a scene transition that pairs the caller's view with the pager, which
         * initializationActivity gives the matching transitionName "img".
         */
        fun startActivity(context: Activity, currentIndex: Int, entity: ArrayList<BabyPerformanceDataEntity>, graphMode: GraphMode, view: View, callBackCode: Long, isSimple: Boolean, babyInfoEvent: BabyInfoEvent) {
            val intent = Intent(context, BabyPhotoPreviewActivity::class.java)
            intent.putExtra(CURRENT_INDEX, currentIndex)
            intent.putExtra(GRAPH_MODE, graphMode)
            intent.putExtra(CALL_BACK, callBackCode)
            intent.putExtra(IS_SIMPLE, isSimple)
            intent.putExtra(BABYINFOEVENT, babyInfoEvent)
            intent.putParcelableArrayListExtra(ENTITYS, entity)
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(context, view, "img")
            context.startActivity(intent, options.toBundle())
        }

        /**
         * Same extras as the overload above, with no shared-element transition.
         */
        fun startActivity(context: Activity, currentIndex: Int, entity: ArrayList<BabyPerformanceDataEntity>, graphMode: GraphMode, callBackCode: Long, isSimple: Boolean, babyInfoEvent: BabyInfoEvent) {
            val intent = Intent(context, BabyPhotoPreviewActivity::class.java)
            intent.putExtra(CURRENT_INDEX, currentIndex)
            intent.putExtra(GRAPH_MODE, graphMode)
            intent.putExtra(CALL_BACK, callBackCode)
            intent.putExtra(IS_SIMPLE, isSimple)
            intent.putExtra(BABYINFOEVENT, babyInfoEvent)
            intent.putParcelableArrayListExtra(ENTITYS, entity)
            context.startActivity(intent)
        }
    }

    /**
     * Holds only the start page from the Intent; after launch, onClick and deleteSuccess read the
     * pager's currentItem instead.
     */
    var currentIndex: Int = 0
    /**
     * The same list instance is handed to PhotoPreviewAdapter, so deleteSuccess removes entries in
     * place and then notifies the adapter.
     */
    lateinit var entity: ArrayList<BabyPerformanceDataEntity>
    /**
     * Sent with every PreviewChangeEvent; it is 0 when the extra is missing.
     */
    var callBackCode:Long = 0
    lateinit var graphMode: GraphMode
    /**
     * Set once any delete succeeds; onBackPressed then posts the trimmed list.
     */
    var isDelete = false
    lateinit var shareDialog: ShareDialog
    lateinit var babyInfoEvent:BabyInfoEvent

    override fun pageId(): Int = 0
    override fun initView(): Int {
        return R.layout.activity_baby_photo_preview
    }

    override fun iPresenter(): BabyPhotoPreviewPresenter {
        return BabyPhotoPreviewPresenter(this)
    }

    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
        shareDialog = ShareDialog(this)
        // The cast throws if the extra is missing, so the activity must be started through one of
        // the startActivity overloads.
        babyInfoEvent = intent.getSerializableExtra(BABYINFOEVENT) as BabyInfoEvent

       (findViewById<RelativeLayout>(R.id.title_body).layoutParams as RelativeLayout.LayoutParams).topMargin = StatusBarUtil.getStatusBarHeight(this)
        (findViewById<View>(R.id.bar_title_view).layoutParams as RelativeLayout.LayoutParams).height = StatusBarUtil.getStatusBarHeight(this)
        // Throws if the list extra is missing; an empty list is allowed here, and the action
        // buttons check for it.
        entity = intent.getParcelableArrayListExtra(ENTITYS)!!
        currentIndex = intent.getIntExtra(CURRENT_INDEX, 0)
        callBackCode = intent.getLongExtra(CALL_BACK, 0)
        graphMode = intent.getSerializableExtra(GRAPH_MODE) as GraphMode
        findViewById<FlexibleViewPager>(R.id.pagers).adapter = PhotoPreviewAdapter(this, entity, babyInfoEvent)
        findViewById<FlexibleViewPager>(R.id.pagers).transitionName = "img"
        findViewById<FlexibleViewPager>(R.id.pagers).addOnPageChangeListener(this)
        findViewById<FlexibleViewPager>(R.id.pagers).currentItem = currentIndex
        // Called directly so the labels and the PreviewChangeEvent match the start page without
        // waiting for the pager to report a selection.
        onPageSelected(currentIndex)
        // ABSORBED hides the value rows for the whole session, because onPageSelected changes only
        // their text and never their visibility.
        when (graphMode) {
            GraphMode.ABSORBED -> {
                findViewById<TextView>(R.id.value_text).visibility = View.GONE
                findViewById<TextView>(R.id.value_value).visibility = View.GONE
            }
            GraphMode.EMOTION -> findViewById<TextView>(R.id.value_text).setText(R.string.emotion_value_)
            else -> {}
        }
        // Show the first/last page tips after a short delay
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe {
                    // The timer fires after 500 ms on the main thread, and AutoDispose cancels it
                    // at ON_DESTROY so it never touches views of a destroyed activity.
                    findViewById<TextView>(R.id.tips_first_chapter).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tips_the_last_one).visibility = View.VISIBLE
                }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Indexes entity[position] without a bounds check, so callers must pass a valid index;
     * deleteSuccess steps back one page when the last entry is removed.
     */
    override fun onPageSelected(position: Int) {
        when (graphMode) {
            GraphMode.ABSORBED -> findViewById<TextView>(R.id.value_text).setText(R.string.absorbed_value)
            GraphMode.EMOTION -> findViewById<TextView>(R.id.value_text).setText(R.string.emotion_value_)
            else -> {}
        }
        // The absorbed field is shown in both graph modes; only the label text differs.
        findViewById<TextView>(R.id.value_value).text = entity[position].absorbed.toString()
        if (TextUtils.isEmpty(entity[position].course)) {
            findViewById<TextView>(R.id.curriculum_value).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.curriculum_value).visibility = View.VISIBLE
            // The course is shown after the curriculum label resource; an empty course hides the
            // row.
            findViewById<TextView>(R.id.curriculum_value).text = "${resources.getText(R.string.curriculum_)}${entity[position].course}"
        }
        // dateTime is formatted with the pattern "yyyy-MM-dd HH:mm".
        findViewById<TextView>(R.id.time_value).text = DateTimeFromatUtil.toCustomTime(entity[position].dateTime, "yyyy-MM-dd HH:mm")
        EventBus.getDefault().post(PreviewChangeEvent(callBackCode, position))
        // Entries with isCheckMark set hide all three actions, so none of them can be clicked for
        // that page.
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

    /**
     * Dispatches by comparing v with each view. Every action first refuses sample data (IS_SIMPLE)
     * with a toast, then returns silently on an empty list.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {
            findViewById<ImageView>(R.id.back_btn) -> onBackPressed()
            findViewById<TextView>(R.id.download_btn) -> {
                if (intent.getBooleanExtra(IS_SIMPLE, false)) {
                    showToast("示例数据 不能操作")
                    return
                }
                if (entity.isEmpty()) {
                    return
                }
                // The file name joins id, dateTime, course and baseIndex with underscores; for
                // example, id 12, dateTime 1700000000, course Art and baseIndex 3 give
                // "12_1700000000_Art_3.jpg".
                DownloadHelpers.downloadImage(this
                        , entity[findViewById<FlexibleViewPager>(R.id.pagers).currentItem].imgUrl,
                        "${entity[findViewById<FlexibleViewPager>(R.id.pagers).currentItem].id}_" +
                                "${entity[findViewById<FlexibleViewPager>(R.id.pagers).currentItem].dateTime}_" +
                                "${entity[findViewById<FlexibleViewPager>(R.id.pagers).currentItem].course}_" +
                                "${entity[findViewById<FlexibleViewPager>(R.id.pagers).currentItem].baseIndex}.jpg")


            }
            findViewById<TextView>(R.id.delete_btn) -> {
                if (intent.getBooleanExtra(IS_SIMPLE, false)) {
                    showToast("示例数据 不能操作")
                    return
                }
                if (entity.isEmpty()) {
                    return
                }
                // Only entries whose isVip is true can be deleted; the others get a toast and no
                // request.
                if (!entity[findViewById<FlexibleViewPager>(R.id.pagers).currentItem].isVip) {
                    showToast("您还不是vip,不能够删除图片。")
                    return
                }
                // The list changes in deleteSuccess, once the server has deleted the entry.
                presenter.deleteStudentData(entity[findViewById<FlexibleViewPager>(R.id.pagers).currentItem].id)
            }
            findViewById<TextView>(R.id.share_btn) -> {
                if (intent.getBooleanExtra(IS_SIMPLE, false)) {
                    showToast("示例数据 不能操作")
                    return
                }
                if (entity.isEmpty()) {
                    return
                }
                // Loads the current image as a bitmap through GlideUtil and hands the result to
                // the share dialog in the callback.
                GlideUtil.getBitmap(this, entity[findViewById<FlexibleViewPager>(R.id.pagers).currentItem].imgUrl
                ) { shareDialog.show(it) }
            }
        }
    }

    /**
     * Relies on currentItem still pointing at the deleted entry, so the event is posted and the
     * entry is removed before the adapter is notified. The event carries schoolType, id and the
     * position before removal.
     */
    override fun deleteSuccess() {
        EventBus.getDefault().post(BabyEmotionDataDeleteEvent(entity[findViewById<FlexibleViewPager>(R.id.pagers).currentItem].schoolType, entity[findViewById<FlexibleViewPager>(R.id.pagers).currentItem].id, findViewById<FlexibleViewPager>(R.id.pagers).currentItem))
        // Removes by element rather than by index.
        entity.remove(entity[findViewById<FlexibleViewPager>(R.id.pagers).currentItem])
        findViewById<FlexibleViewPager>(R.id.pagers).adapter?.notifyDataSetChanged()
        isDelete = true
        // An empty list closes the screen through onBackPressed, which then posts the empty list
        // because isDelete is already true.
        if (entity.size == 0) {
            onBackPressed()
        } else {
            // If the removed entry was the last one, the labels move back one page. For example,
            // with 3 entries and index 2 deleted, the size becomes 2, which equals currentItem, so
            // index 1 is shown. Otherwise, the same index now holds the next entry.
            if (findViewById<FlexibleViewPager>(R.id.pagers).currentItem == entity.size) {

                onPageSelected(findViewById<FlexibleViewPager>(R.id.pagers).currentItem - 1)
            } else {

                onPageSelected(findViewById<FlexibleViewPager>(R.id.pagers).currentItem)
            }
        }
    }

    /**
     * Calls super first and then hides the tip labels. The change event is posted only after a
     * successful delete.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        findViewById<TextView>(R.id.tips_first_chapter).visibility = View.GONE
        findViewById<TextView>(R.id.tips_the_last_one).visibility = View.GONE
        if (isDelete) {
            EventBus.getDefault().post(BabyEmotionDataChangeEvent(entity))
        }
    }

    /**
     * Registers this activity as the click listener for the four views that onClick dispatches on.
     */
    override fun initViewClickListeners() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.download_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.delete_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.share_btn).setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to ShareDialog's companion handler, which receives the request
        // code, result code and data.
        ShareDialog.onActivityResult(this, requestCode, resultCode, data)
    }
}
