/*
 * Shows a face search result for confirmation over a blurred copy of the previous screen's
 * background. The user can either confirm the result or ask to identify again. startActivity puts
 * the SearchBaiduEntity and the background path into the intent, and initializationActivity reads
 * both back, sizes the header to the status bar height and prepares a tips dialog. Confirming
 * opens BabyBirthdayActivity and finishes this screen. Declining shows the dialog, and the
 * dialog's cancel button then does the same as confirming.
 */
package com.dalbenor.app.ui.activity.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.module.bean.entity.SearchBaiduEntity
import com.dalbenor.app.presenter.my.BabyConfirmPresenter
import com.dalbenor.app.ui.dialog.TipsDialog
import com.dalbenor.app.utils.GlideUtil
import com.dalbenor.app.utils.StatusBarUtil
import com.dalbenor.app.view.my.BabyConfirmView
import com.dalbenor.app.weiget.ThemeLargeButtonView

import java.io.Serializable

/**
 * 宝宝信息核实
 */
@Deprecated("废弃")
class BabyComfirmActivity : BaseActivity<BabyConfirmPresenter>(), BabyConfirmView {
    override fun initializationActivity(savedInstanceState : Bundle?) {
        /**
         * 沉浸式状态栏
         */
        statusBarMode(false)
        // Setting the header's height to the status bar height makes the header fill exactly the
        // area behind the status bar.
        findViewById<View>(R.id.header).layoutParams = findViewById<View>(R.id.header).layoutParams.apply {
            height = StatusBarUtil.getStatusBarHeight(this@BabyComfirmActivity)
        }
        GlideUtil.loadBlurNoPlace(this,intent.getStringExtra(BGFILEPATH), findViewById<ImageView>(R.id.iv_imageview))
        val searchBaiduEntity = intent.getSerializableExtra(SEARCHBAIDUENTITY) as SearchBaiduEntity
        GlideUtil.loadCircleCropHead(this,searchBaiduEntity.imgUrl, findViewById<ImageView>(R.id.iv_head))
        // The dialog is built once here; only its cancel button gets a listener in this class, and
        // that listener opens the birthday screen.
        tipsDialog = TipsDialog(this)
        tipsDialog.setContentText(R.string.tips_baby_confirm_no)
        tipsDialog.setOkBtnText(R.string.i_know_le)
        tipsDialog.setCancleBtnText(R.string.i_reidentification)
        tipsDialog.setCancleClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                BabyBirthdayActivity.startActivity(this@BabyComfirmActivity)
                finish()
            }
        })
    }
    override fun iPresenter(): BabyConfirmPresenter {
        return BabyConfirmPresenter(this)
    }
    override fun initView(): Int = R.layout.activity_baby_confirm
    override fun pageId(): Int = 0
    override fun initViewClickListeners() {
        findViewById<ThemeLargeButtonView>(R.id.confirm_next_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.not_confirm_next_btn).setOnClickListener(this)
    }
    override fun onClick(v: View?) {
        super.onClick(v)
        // Each click looks both buttons up again with findViewById and compares them to the
        // clicked view by equality.
        if(v == findViewById<ThemeLargeButtonView>(R.id.confirm_next_btn)){
            BabyBirthdayActivity.startActivity(this)
            finish()
        }else if(v == findViewById<TextView>(R.id.not_confirm_next_btn)){
            tipsDialog.show()
        }
    }
    /**
     * Assigned in initializationActivity and shown when the not-confirm text is tapped.
     */
    lateinit var tipsDialog : TipsDialog
    companion object {
        val SEARCHBAIDUENTITY = "SEARCHBAIDUENTITY"
        val BGFILEPATH = "BGFILEPATH"
        /**
         * @param bgFilePath 上个页面blur的背景图片地址
         */
        fun startActivity(context: Context,searchBaiduEntity: SearchBaiduEntity,bgFilePath : String){
            val intent = Intent(context, BabyComfirmActivity::class.java)
            // The cast to Serializable selects the Serializable putExtra overload, which matches
            // the getSerializableExtra read under the same key.
            intent.putExtra(SEARCHBAIDUENTITY,searchBaiduEntity as Serializable)
            intent.putExtra(BGFILEPATH,bgFilePath)
            context.startActivity(intent)
        }
    }
}
