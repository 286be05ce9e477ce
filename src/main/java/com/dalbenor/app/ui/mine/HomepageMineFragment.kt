/*
 * Shows the user's own page and switches it between a logged-in panel and a logged-out panel. On
 * every resume and on each HomeMessegeEvent, it asks the presenter to refresh the login state. The
 * presenter then calls back either landed with a user, which fills in the avatar, name and account
 * number, or unknown, which clears them. Each click registered in initViewClickListeners goes to
 * onClick. There, some targets need a login first, and the others open their activity or the share
 * dialog straight away.
 */
package com.dalbenor.app.ui.mine

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.library.app.utils.ResUtils
import com.library.app.utils.adaption.bounds.ViewLocationUtils
import com.umeng.socialize.media.UMImage
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseFragment
import com.dalbenor.app.event.HomeMessegeEvent
import com.dalbenor.app.integration.user.UserEntity
import com.dalbenor.app.integration.user.UserManager
import com.dalbenor.app.presenter.my.MyPresenter
import com.dalbenor.app.ui.activity.my.AboutWeActivity
import com.dalbenor.app.ui.activity.my.FeedbackAndHelperActivity
import com.dalbenor.app.ui.activity.my.LoginActivity
import com.dalbenor.app.ui.activity.my.MemberCenterActivity
import com.dalbenor.app.ui.activity.my.MyBabyInfoActivity
import com.dalbenor.app.ui.activity.my.MyInfoActivity
import com.dalbenor.app.ui.activity.my.RegisterActivity
import com.dalbenor.app.ui.authorization.TransferAuthorizationInfoActivity
import com.dalbenor.app.ui.dialog.ShareDialog
import com.dalbenor.app.view.my.MyView

import kotlinx.android.synthetic.main.fragment_homepage_mine.*

import org.greenrobot.eventbus.Subscribe

/**
 * 我的页面
 */
class HomepageMineFragment : BaseFragment<MyPresenter>(), MyView {

    override fun initView(): Int {
        return R.layout.fragment_homepage_mine
    }

    companion object {
        /**
         * Arguments are set to an empty bundle, so nothing is passed in.
         */
        fun newInstance(): HomepageMineFragment {
            val bundle = Bundle()
            val fragment = HomepageMineFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun pageId(): Int {
        return 0
    }

    /**
     * Shifts the title and the fixed background strip by the status bar height, with title_height
     * converted to pixels as the strip's base height.
     */
    override fun initializationFragment(savedInstanceState: Bundle?) {
        //修饰顶部标题
        ViewLocationUtils.adjustViewTopMarginByStatusBar(my_text)
        //修改固定顶部那个纯色区域的背景高度
        ViewLocationUtils.adjustViewHeightAndTopPaddingByStatusBar(iv_bg1,
            ResUtils.getPxById(context,R.dimen.title_height))
    }

    override fun iPresenter(): MyPresenter {
        return MyPresenter(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // These five views need a login. When the user is logged in, login_btn matches no branch
        // below, so its click does nothing more.
        if (v == login_main_body
            || v == my_vip_btn
            || v == my_baby_information_btn
            || v == transfer_authorization_btn
            || v == login_btn){
            if (!UserManager.instance(activity).isLogin()){
                LoginActivity.startActivity(activity!!)
                // Returning here stops the target screen from opening for a guest. The register,
                // feedback, about and share buttons skip this check.
                return
            }
        }
        if (v == register_btn){
            RegisterActivity.startActivity(activity!!)
        }else if (v == my_vip_btn){
            MemberCenterActivity.startActivity(activity!!,0,2)
        }else if (v == my_baby_information_btn){
            MyBabyInfoActivity.startActivity(activity!!)
        }else if (v == transfer_authorization_btn){
            TransferAuthorizationInfoActivity.start(activity!!)
        }else if (v == feedback_and_help_btn){
            FeedbackAndHelperActivity.startActivity(activity!!)
        }else if (v == about_us_btn){
            AboutWeActivity.startActivity(activity!!)
        }else if (v == share_app_btn){
            // The share uses the app name, a fixed download page, a description string and the
            // launcher icon as its image.
            ShareDialog(activity!!).show(context!!.resources.getString(R.string.app_name),
                "http://www.appvendor.example/downApp/index.html",
                context!!.resources.getString(R.string.share_app_description),
                UMImage(context!!,R.mipmap.ic_launcher))
        }else if (v == login_main_body){
            // This is reached only after the login check above, so the info screen always opens
            // for a logged-in user.
            MyInfoActivity.startActivity(context!!)
        }
    }


    override fun onResume() {
        super.onResume()
        // Refreshing on each resume makes the panels match any login or logout done in another
        // screen.
        presenter.loginStateUpdate()
    }

    @Subscribe
    fun onEvent(event:HomeMessegeEvent){
        // The unread count is only printed. The event just starts the same refresh that onResume
        // does.
        println("消息返回接受 "+event.noreadCount)
        //刷新登录状态
        presenter.loginStateUpdate()
    }

    override fun initViewClickListeners() {
        register_btn.setOnClickListener(this)
        login_btn.setOnClickListener(this)
        my_vip_btn.setOnClickListener(this)
        my_baby_information_btn.setOnClickListener(this)
        transfer_authorization_btn.setOnClickListener(this)
        feedback_and_help_btn.setOnClickListener(this)
        about_us_btn.setOnClickListener(this)
        share_app_btn.setOnClickListener(this)
        login_main_body.setOnClickListener(this)
    }

    /**
     * Loads the avatar cropped to a circle, showing the default head while loading and if the load
     * fails.
     */
    override fun landed(u: UserEntity) {
        //加载用户头像 用户名 用户账户号
        Glide.with(this)
            .load(u.headImg)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .placeholder(R.drawable.ic_default_head)
            .error(R.drawable.ic_default_head)
            .into(user_head_img)
        login_no_body.visibility = View.GONE
        login_ok_body.visibility = View.VISIBLE
        // A null or empty user name shows a prompt to set a nickname instead.
        user_name_text.text = if (TextUtils.isEmpty(u.userName)) context!!.resources.getString(R.string.please_set_up_nickname) else u.userName
        user_number_text.text = resources.getString(R.string.account_number_)+u.userNumber
    }

    /**
     * Resets every field that landed sets, so no data from a previous user stays visible after
     * logout.
     */
    override fun unknown() {
        user_head_img.setImageResource(R.drawable.ic_default_head)
        login_no_body.visibility = View.VISIBLE
        login_ok_body.visibility = View.GONE
        user_name_text.text = ""
        user_number_text.text = ""
    }

}
