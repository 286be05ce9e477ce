/*
 * Drives the "my" tab. The header shows either a logged-in state (round avatar, nickname, account
 * number) or a logged-out state, and taps on menu rows open other screens.
 * MyPresenter.loginStateUpdate is asked on every onResume and on each HomeMessegeEvent. The MyView
 * callbacks landed(user) and unknown() then switch the header between the two states. onClick
 * first sends logged-out users to the login screen for account-bound entries, then picks a target
 * by comparing the tapped view with each view looked up by id.
 */
package com.dalbenor.app.ui.fragment.my

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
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
import com.dalbenor.app.ui.activity.my.MyCouponsActivity
import com.dalbenor.app.ui.activity.my.MyInfoActivity
import com.dalbenor.app.ui.activity.my.RegisterActivity
import com.dalbenor.app.ui.dialog.ShareDialog
import com.dalbenor.app.view.my.MyView
import com.dalbenor.app.weiget.MyItemView
import org.greenrobot.eventbus.Subscribe

@Deprecated("3.2.0版本开始变为了新版首页的HomepageMineFragment")
class MyFragment : BaseFragment<MyPresenter>(), MyView {
    override fun iPresenter(): MyPresenter? {
        return MyPresenter(this)
    }

    override fun pageId(): Int {
        return 0
    }


    /**
     * Every clickable row routes to this fragment's onClick, which tells them apart by view
     * identity rather than by id.
     */
    override fun initViewClickListeners() {
        view!!.findViewById<TextView>(R.id.register_btn).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.login_btn).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.my_vip_btn).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.my_msg_btn).setOnClickListener(this)
        view!!.findViewById<MyItemView>(R.id.my_baby_information_btn).setOnClickListener(this)
        view!!.findViewById<MyItemView>(R.id.feedback_and_help_btn).setOnClickListener(this)
        view!!.findViewById<MyItemView>(R.id.about_us_btn).setOnClickListener(this)
        view!!.findViewById<MyItemView>(R.id.share_app_btn).setOnClickListener(this)
        view!!.findViewById<CardView>(R.id.login_main_body).setOnClickListener(this)
    }

    override fun landed(u: UserEntity) {
        // The avatar is cropped to a circle, and the default head image is shown while it loads
        // and if loading fails.
        Glide.with(this).load(u.headImg).apply(RequestOptions.bitmapTransform(CircleCrop()))
            .placeholder(R.drawable.ic_default_head)
            .error(R.drawable.ic_default_head)
            .into(view!!.findViewById<ImageView>(R.id.user_head_img))
        view!!.findViewById<LinearLayout>(R.id.login_no_body).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.login_ok_body).visibility = View.VISIBLE
        // The VIP text is cleared when logged in; unknown() fills it with the not-logged-in label
        // instead.
        view!!.findViewById<TextView>(R.id.vip_value_text).text = ""
        // TextUtils.isEmpty treats null and "" alike, so either case shows the prompt to set a
        // nickname.
        view!!.findViewById<TextView>(R.id.user_name_text).text =
            if (TextUtils.isEmpty(u.userName)) {
                context!!.resources.getString(R.string.please_set_up_nickname)
            } else {
                u.userName
            }
        view!!.findViewById<TextView>(R.id.user_number_text).text =
            resources.getString(R.string.account_number_).plus(u.userNumber)
    }

    /**
     * Undoes everything landed() sets and also hides msg_spot. landed() never changes msg_spot, so
     * it stays hidden after a later login until something else shows it.
     */
    override fun unknown() {
        view!!.findViewById<ImageView>(R.id.user_head_img).setImageResource(R.drawable.ic_default_head)
        view!!.findViewById<LinearLayout>(R.id.login_no_body).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(R.id.login_ok_body).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.vip_value_text).text =
            resources.getString(R.string.not_login).toString()
        view!!.findViewById<ImageView>(R.id.msg_spot).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.user_name_text).text =
            ""
        view!!.findViewById<TextView>(R.id.user_number_text).text =
            ""
    }


    override fun onClick(v: View?) {
        super.onClick(v)
        // Five views need a logged-in user: the header card, VIP, messages, baby info and the
        // login button. A logged-out tap on any of them opens LoginActivity and returns before the
        // dispatch below.
        if (v == view!!.findViewById<CardView>(R.id.login_main_body)
            || v == view!!.findViewById<LinearLayout>(R.id.my_vip_btn)
            || v == view!!.findViewById<LinearLayout>(R.id.my_msg_btn)
            || v == view!!.findViewById<MyItemView>(R.id.my_baby_information_btn)
            || v == view!!.findViewById<TextView>(R.id.login_btn)
        ) {
            if (!UserManager.instance(this.activity).isLogin) {
                LoginActivity.startActivity(activity!!)
                return
            }
        }
        // Register, feedback, about and share are outside the login gate and work in both states.
        // login_btn has no branch here, so a tap on it while logged in does nothing more.
        if (v == view!!.findViewById<TextView>(R.id.register_btn)) {
            RegisterActivity.startActivity(activity!!)
        } else if (v == view!!.findViewById<LinearLayout>(R.id.my_vip_btn)) {
            MemberCenterActivity.startActivity(activity!!, 0, 2)
        } else if (v == view!!.findViewById<LinearLayout>(R.id.my_msg_btn)) {
            // The my_msg_btn row opens the coupons screen, not a message list.
            MyCouponsActivity.startActivity(activity!!)
        } else if (v == view!!.findViewById<MyItemView>(R.id.my_baby_information_btn)) {
            MyBabyInfoActivity.startActivity(activity!!)
        } else if (v == view!!.findViewById<MyItemView>(R.id.feedback_and_help_btn)) {
            FeedbackAndHelperActivity.startActivity(activity!!)
        } else if (v == view!!.findViewById<MyItemView>(R.id.about_us_btn)) {
            AboutWeActivity.startActivity(activity!!)
        } else if (v == view!!.findViewById<MyItemView>(R.id.share_app_btn)) {
            // Shares the app name, a fixed download-page link, a description string and the
            // launcher icon through ShareDialog.
            val dialog = ShareDialog(activity!!)
            dialog.show(
                context!!.resources.getString(R.string.app_name),
                "http://www.share.example/downApp/index.html",
                context!!.resources.getString(R.string.share_app_description),
                UMImage(context!!, R.mipmap.ic_launcher)
            )
        } else if (v == view!!.findViewById<CardView>(R.id.login_main_body)) {
            // Because of the gate above, the profile screen opens from the header card only when
            // logged in.
            MyInfoActivity.startActivity(context!!)

        }
    }

    override fun initView(): Int {
        return R.layout.fragment_my
    }

    /**
     * Nothing to set up here; click wiring is done in initViewClickListeners, and the header is
     * filled from onResume.
     */
    override fun initializationFragment(savedInstanceState: Bundle?) {
    }

    /**
     * Re-checking on every resume lets the header pick up a login or logout made in another
     * screen.
     */
    override fun onResume() {
        super.onResume()
        presenter?.loginStateUpdate()

    }


    /**
     * Handled through EventBus. The unread count is only printed, and the header is refreshed by
     * the same presenter call as onResume.
     */
    @Subscribe
    fun onEvent(event: HomeMessegeEvent) {
        println("消息返回接受 ${event.noreadCount}")
        presenter?.loginStateUpdate()
    }

}
