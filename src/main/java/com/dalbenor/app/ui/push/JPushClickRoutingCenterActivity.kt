/*
 * Works as a layout-less activity that opens on a push notification click and forwards it to the
 * target screen. It reads the notification payload from the intent's data URI or, failing that,
 * from the "JMessageExtra" extra. It then parses the payload as JSON, deserializes its n_extras
 * field into a JPushEntity and lets that entity start the next activity. It finishes itself on
 * every path, and any parse failure is only logged.
 */
package com.dalbenor.app.ui.push

import android.os.Bundle
import android.text.TextUtils

import com.google.gson.Gson
import com.library.app.frame.mvp.base.BasePresenter
import com.library.app.frame.mvp.core.IView
import com.library.app.logger.SLogger
import com.library.app.utils.CompatUtils
import com.dalbenor.app.module.bean.entity.JPushEntity
import com.dalbenor.app.ui.base.BaseActivity

import org.json.JSONObject

class JPushClickRoutingCenterActivity : BaseActivity<BasePresenter<IView>>() {

    private val KEY_MSGID = "msg_id"

    /**
     * 该通知的下发通道
     * "rom_type": 0=Jpush ,1 =xiaomi,2=huawei,3=meizu, 4=oppo, 5=vivo 6=asus, 8=fcm
     */
    private val KEY_WHICH_PUSH_SDK = "rom_type"

    /**
     * 通知标题
     */
    private val KEY_TITLE = "n_title"

    /**
     * 通知内容
     */
    private val KEY_CONTENT = "n_content"

    /**
     * 通知附加字段
     */
    private val KEY_EXTRAS = "n_extras"

    /**
     * The orientation fix runs before super.onCreate, so it is in place before the base activity
     * sets itself up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 透明或浮动窗口主题时修正屏幕方向
        if (CompatUtils.needCheckTranslucentOrFloating()) {
            if (CompatUtils.isTranslucentOrFloating(this)) {
                CompatUtils.fixOrientation(this)
            }
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Under the same translucent or floating theme check, any requested orientation is dropped, so
     * it cannot undo the fix made in onCreate.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        // 透明或浮动窗口主题时忽略方向设置
        if (CompatUtils.needCheckTranslucentOrFloating() && CompatUtils.isTranslucentOrFloating(this)) {
            return
        }
        super.setRequestedOrientation(requestedOrientation)
    }

    override fun getContentResource(): Int {
        // Returns 0 because this activity shows no content of its own.
        return 0
    }

    override fun initView(savedInstanceState: Bundle?): Boolean {
        handleOpenClick()
        return false
    }

    private fun handleOpenClick() {
        // The intent's data URI takes precedence. The extra is read only when the URI is absent or
        // empty.
        var uriStr = if (intent?.data != null) intent?.data.toString() else null
        if (TextUtils.isEmpty(uriStr) && intent.extras != null) {
            uriStr = intent?.extras?.getString("JMessageExtra")
        }

        // With no payload from either source, there is nothing to route, so the activity closes at
        // once.
        if (TextUtils.isEmpty(uriStr)) {
            finish()
            return
        }


        // optString gives "" when n_extras is missing, and Gson returns null for an empty string.
        // In that case the startActivity call fails, the exception is caught here, and only the
        // warning is logged.
        try {
            val result = JSONObject(uriStr)
            val extrasStr = result.optString(KEY_EXTRAS)
            val jPushEntity = Gson().fromJson(extrasStr, JPushEntity::class.java)
            jPushEntity.startActivity(this, true)
        } catch (e: Exception) {
            SLogger.w("parse notification error")
        }
        // Reached after both success and failure, so this activity never stays on screen.
        finish()
    }

    /**
     * Maps a rom_type channel code to a name. Code 0, code 7 and any unlisted code all fall back
     * to "jpush".
     */
    private fun getPushSDKName(whichPushSDK: Int): String {
        var name = "jpush"
        when (whichPushSDK) {
            1 -> name = "xiaomi"
            2 -> name = "huawei"
            3 -> name = "meizu"
            4 -> name = "oppo"
            5 -> name = "vivo"
            6 -> name = "asus"
            8 -> name = "fcm"
        }
        return name
    }
}
