package com.dalbenor.app.ui.activity.my

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.integration.user.UserInfoManager
import com.dalbenor.app.integration.user.UserManager
import com.dalbenor.app.module.bean.entity.EditTextEntity
import com.dalbenor.app.presenter.my.MyInfoPresenter
import com.dalbenor.app.ui.activity.other.EditTextActivity
import com.dalbenor.app.ui.dialog.PhotoChooseMenuDialog
import com.dalbenor.app.utils.AlbumOpenUtil
import com.dalbenor.app.utils.DataCleanManager
import com.dalbenor.app.view.my.MyInfoView
import com.dalbenor.app.weiget.CheckButton
import com.dalbenor.app.weiget.ThemeLargeButtonView
import com.yalantis.ucrop.UCrop

/**
 * Describe:个人中心
 */
class MyInfoActivity : BaseActivity<MyInfoPresenter>(), MyInfoView {
    /**
     * Request codes for onActivityResult. They must stay distinct from 917, 918 and 919, which the
     * photo and crop branches use.
     */
    private val USER_NAME = 101
    private val CHANGE_PHONE = 102

    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
        infoUpate()
    }

    @SuppressLint("SetTextI18n")
    private fun infoUpate() {
        val userInfo = UserInfoManager.instance(this).userInfo
        Glide.with(this).load(userInfo.headImg).apply(RequestOptions.bitmapTransform(CircleCrop())).placeholder(R.drawable.ic_default_head).error(R.drawable.ic_default_head).into(findViewById<ImageView>(R.id.head_img))
        findViewById<TextView>(R.id.user_name_text).text = userInfo.userName
        findViewById<TextView>(R.id.user_number_text).text = userInfo.userNumber
        // Shows the first three and the last four characters with the middle masked, e.g.
        // "12345678901" becomes "123****8901". The phone value must be at least 11 characters or
        // substring throws.
        findViewById<TextView>(R.id.user_phone_text).text = userInfo.userPhone.substring(0, 3) +
                "****" + userInfo.userPhone.substring(7, 11)
        findViewById<TextView>(R.id.clear_cache_text).text = DataCleanManager.getTotalCacheSize(this)
        // The switch is on while push is not stopped.
        findViewById<CheckButton>(R.id.massage_check_btn).isCheck = !JPushInterface.isPushStopped(this)
    }

    override fun iPresenter(): MyInfoPresenter = MyInfoPresenter(this)

    override fun onClick(v: View) {
        super.onClick(v)
        // Each branch compares v by equality against a fresh findViewById lookup. This relies on
        // the lookup returning the same view instance that was clicked.
        when (v) {
            findViewById<RelativeLayout>(R.id.head_img_btn) -> {
                PhotoChooseMenuDialog(this).show()
            }
            findViewById<RelativeLayout>(R.id.user_name_btn) -> {
                val name = findViewById<TextView>(R.id.user_name_text).text.toString()
                val entity = EditTextEntity(name, resources.getString(R.string.pleas_input_name), resources.getString(R.string.my), 12, USER_NAME)
                EditTextActivity.startActivity(this, entity)
            }
            findViewById<RelativeLayout>(R.id.user_number_btn) -> {

            }
            findViewById<RelativeLayout>(R.id.change_login_password_btn) -> {
                PasswordChangeActivity.startActivity(this)
            }
            findViewById<RelativeLayout>(R.id.user_phone_btn) -> {
                ChangePhoneActivity.startActivity(this, CHANGE_PHONE)
            }
            findViewById<RelativeLayout>(R.id.clear_cache_btn) -> {
                // The size is re-read after clearing, so the label shows whatever cache remains.
                DataCleanManager.clearAllCache(this)
                findViewById<TextView>(R.id.clear_cache_text).text = DataCleanManager.getTotalCacheSize(this)
                showToast(R.string.cache_cleaned)
            }
            findViewById<RelativeLayout>(R.id.user_message_btn) -> {

            }
            findViewById<ThemeLargeButtonView>(R.id.logout_btn) -> {
                // Logs out before opening the login page. onBackPressed then closes this page.
                UserManager.instance(this).logout()
                LoginActivity.startActivity(this)
                onBackPressed()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CHANGE_PHONE) {
            if (resultCode == Activity.RESULT_OK) {
                val userInfo = UserInfoManager.instance(this).userInfo
                // Reads the number back from stored user info, not from the result intent. It uses
                // the same 11-character mask, so the same length rule applies.
                findViewById<TextView>(R.id.user_phone_text).text = userInfo.userPhone.substring(0, 3) +
                        "****" + userInfo.userPhone.substring(7, 11)
            }
        } else if (requestCode == USER_NAME) {
            if (resultCode == Activity.RESULT_OK) {
                // The new name is uploaded and shown at once, without waiting for updateComplete.
                // If the intent has no extra, null is sent and shown.
                presenter.uploadUserInfo(null, data?.getStringExtra(EditTextActivity.RESULT_TEXT))
                findViewById<TextView>(R.id.user_name_text).text = data?.getStringExtra(EditTextActivity.RESULT_TEXT)
            }
        } else if (requestCode == AlbumOpenUtil.REQUEST_CAMERA || requestCode == AlbumOpenUtil.REQUEST_ALBUM) {
            // Both codes go to tryCrop with the raw result code. No RESULT_OK check is done here.
            PhotoChooseMenuDialog.tryCrop(this, requestCode, resultCode, data)
        } else if (requestCode == AlbumOpenUtil.REQUEST_CROP) {//裁剪成功，得到新头像
            if (resultCode == Activity.RESULT_OK) {
                // data is asserted non-null on RESULT_OK. An upload starts only when UCrop returns
                // an output uri.
                val saveUri = UCrop.getOutput(data!!)
                if (saveUri != null) {
                    presenter.uploadHeadImg(saveUri)
                }
            }
        }
    }

    /**
     * Reloads every field from stored user info after the presenter reports completion.
     */
    override fun updateComplete() {
        infoUpate()
    }

    override fun initViewClickListeners() {
        findViewById<RelativeLayout>(R.id.head_img_btn).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.user_name_btn).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.user_number_btn).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.change_login_password_btn).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.user_phone_btn).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.clear_cache_btn).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.user_message_btn).setOnClickListener(this)
        findViewById<ThemeLargeButtonView>(R.id.logout_btn).setOnClickListener(this)
        findViewById<CheckButton>(R.id.massage_check_btn).setOnCheckedChangeListener { buttonView, isChecked ->
            UserManager.instance(this).setJPush(isChecked)
        }
    }

    override fun initView(): Int = R.layout.activity_my_info

    override fun pageId(): Int = 0

    companion object {
        /**
         * 启动当前页面
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, MyInfoActivity::class.java)
            context.startActivity(intent)
        }
    }
}
