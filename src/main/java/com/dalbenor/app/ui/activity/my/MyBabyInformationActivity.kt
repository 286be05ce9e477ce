/*
 * Shows the school and class name taken from a SearchBaiduEntity that startActivity passes in the
 * intent. It also offers a way out when that information is wrong. The companion startActivity
 * puts the entity under the SEARCHBAIDUENTITY key, and initializationActivity reads it back and
 * fills two text views. The error button opens a tips dialog whose cancel button sends the user
 * back to BabyBirthdayActivity and closes this screen.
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
import com.dalbenor.app.presenter.my.MyBabyInformationPrenseter
import com.dalbenor.app.ui.dialog.TipsDialog
import com.dalbenor.app.view.my.MyBabyInformationView
import com.dalbenor.app.weiget.ThemeLargeButtonView

/**
 *  我的宝贝信息界面
 */
@Deprecated("废弃")
class MyBabyInformationActivity : BaseActivity<MyBabyInformationPrenseter>() ,MyBabyInformationView{

    /**
     * Built and configured once in initializationActivity, and shown from onClick. It is lateinit,
     * so no click may reach it earlier.
     */
    lateinit var tipsDialog:TipsDialog

    override fun pageId() = 0

    companion object {
        // 数据百度地图传过来的实体
        val SEARCHBAIDUENTITY = "SEARCHBAIDUENTITY"
        fun startActivity(context: Context, searchBaiduEntity : SearchBaiduEntity) {
            val intent = Intent(context, MyBabyInformationActivity::class.java)
            intent.putExtra(SEARCHBAIDUENTITY, searchBaiduEntity)
            context.startActivity(intent)
        }
    }

    override fun initView() = R.layout.activity_my_baby_information

    private var searchBaiduEntity : SearchBaiduEntity? = null

    /**
     * The dialog's three texts and its cancel action are set before any click can show it.
     */
    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(false)
        tipsDialog = TipsDialog(this)
        tipsDialog.setContentText(R.string.tips_baby_confirm_no)
        tipsDialog.setOkBtnText(R.string.i_know_le)
        tipsDialog.setCancleBtnText(R.string.i_reidentification)
        // The cancel button, labelled as re-identifying, starts BabyBirthdayActivity and then
        // finishes this activity so it is not left on the back stack.
        tipsDialog.setCancleClickListener {
            BabyBirthdayActivity.startActivity(this)
            finish()
        }
        // The cast is to a non-null type. The intent must carry a SearchBaiduEntity under
        // SEARCHBAIDUENTITY, or this line throws before any text is set.
        searchBaiduEntity = intent.getSerializableExtra(SEARCHBAIDUENTITY) as SearchBaiduEntity
        findViewById<TextView>(R.id.school_name_text).text = searchBaiduEntity?.schoolName
        findViewById<TextView>(R.id.class_name_text).text = searchBaiduEntity?.className
    }

    override fun iPresenter(): MyBabyInformationPrenseter {
        return MyBabyInformationPrenseter(this)
    }

    override fun initViewClickListeners() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener(this)
        findViewById<ThemeLargeButtonView>(R.id.next_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.info_error_btn).setOnClickListener(this)
    }

    /**
     * Back closes the screen through onBackPressed, and info_error_btn opens the tips dialog.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {
            findViewById<ImageView>(R.id.back_btn) -> onBackPressed()
            findViewById<ThemeLargeButtonView>(R.id.next_btn) -> {}
            findViewById<TextView>(R.id.info_error_btn) -> tipsDialog.show()
        }
    }

}
