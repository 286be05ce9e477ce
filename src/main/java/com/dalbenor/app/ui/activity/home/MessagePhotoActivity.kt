/*
 * Shows message images in a swipeable pager with download and share buttons. The image list is
 * read from the static NewMessagePresenter.datas, not from the launching intent, so only the
 * starting index travels in the extras and that list must be filled before launch. Selecting a
 * page shows or hides the action buttons through the adapter, and button clicks save or share the
 * current entity's image. Activity results are passed on to ShareDialog so sharing can finish.
 */
package com.dalbenor.app.ui.activity.home

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.module.bean.entity.MessageDetailsEntity
import com.dalbenor.app.presenter.my.NewMessagePresenter
import com.dalbenor.app.ui.adapter.MessagePhotoAdapter
import com.dalbenor.app.ui.dialog.ShareDialog
import com.dalbenor.app.utils.GlideUtil
import com.dalbenor.app.utils.wrapper.download.DownloadHelpers

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_message_photo.*

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class MessagePhotoActivity : BaseActivity<BaseIPresenter<BaseIView>>(), ViewPager.OnPageChangeListener {

    override fun pageId()= 0

    /**
     * Returns null, so this screen runs without a presenter.
     */
    override fun iPresenter(): BaseIPresenter<BaseIView>? {
        return null;
    }
    companion object {
        /**
         * Extra key for the page index to open; it is read back with a default of 0.
         */
        val CURRENT_INDEX = "CURRENT_INDEX"
        /**
         * Uses a shared-element transition named "img" when a view is given, and a plain start
         * otherwise; any exception from starting is caught and printed, so a failed launch leaves
         * the caller's screen as it is.
         */
        fun startActivity(context: Activity, currentIndex: Int,entity:ArrayList<MessageDetailsEntity>,sharedElement: View?) {
            try {
                val intent = Intent(context, MessagePhotoActivity::class.java)
                intent.putExtra(CURRENT_INDEX, currentIndex)
                if (sharedElement!=null) {
                    context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(context, sharedElement, "img").toBundle())
                }else{
                    context.startActivity(intent)
                }
            }catch (e:Exception){
                val s=" sdfasdf${e}"
                println(s)
            }

        }
    }

     /**
      * The same list the adapter shows, indexed by the pager's current item in onClick.
      */
     var entitys: ArrayList<MessageDetailsEntity>? = null


     /**
      * Created once in initializationActivity and reused for every share.
      */
     lateinit var shareDialog: ShareDialog

    override fun initView(): Int {
        return R.layout.activity_message_photo
    }


    override  fun initializationActivity(savedInstanceState: Bundle?) {
        this.statusBarMode(false);
        // If datas is null, the entitys!! on the next lines throws.
        entitys =NewMessagePresenter.datas
        shareDialog = ShareDialog(this)
        pagers.adapter=MessagePhotoAdapter(this, entitys!!)
        pagers.addOnPageChangeListener(this)
        // Set after the adapter is attached so the index refers to loaded pages.
        pagers.currentItem=intent.getIntExtra(CURRENT_INDEX, 0)
        // Show the edge tips after a short delay
         Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe {
                    // Runs on the main thread after 500 ms; the subscription is disposed at
                    // ON_DESTROY, so it is dropped if the activity ends first.
                    tipsFirstChapter.visibility=View.VISIBLE
                    tipsTheLastOne.visibility=View.VISIBLE
                }
    }



    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {
        var adapter = pagers.adapter as MessagePhotoAdapter
        // Pages the adapter flags hide both buttons, and all other pages show them.
        if(adapter.isVisibleCovew(position)){
           downloadBtn.visibility=View.GONE
            shareBtn.visibility=View.GONE
        }else{
            downloadBtn.visibility=View.VISIBLE
            shareBtn.visibility=View.VISIBLE
        }
    }
    override fun onBackPressed() {
        super.onBackPressed()
        // The tips are hidden after super.onBackPressed(), which starts finishing the activity.
        tipsFirstChapter.visibility=View.GONE
        tipsTheLastOne.visibility=View.GONE

    }
    override fun onClick(v: View?) {
        super.onClick(v)
        if (v==downloadBtn){
            // The file name joins id, creation time and page index; for example, id 7, time 1600
            // and page 2 give "[7]_1600_2.jpg".
            DownloadHelpers.downloadImage(this,entitys!![pagers.currentItem].msgImg, "[${entitys!![pagers.currentItem].id}]_${entitys!![pagers.currentItem].messageCreationTime}_${pagers.currentItem}.jpg")
        }else if (v==shareBtn){
            // The dialog opens only once the bitmap has been loaded and handed to the callback.
            GlideUtil.getBitmap(this,entitys!![pagers.currentItem].msgImg) {shareDialog.show(it) }
        }
    }

    override fun initViewClickListeners() {
        downloadBtn.setOnClickListener(this)
        shareBtn.setOnClickListener(this)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so ShareDialog can handle results from the sharing it started.
        ShareDialog.onActivityResult(this, requestCode, resultCode, data)
    }
}
