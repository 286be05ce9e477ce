/*
 * Hosts three tab pages (home, messages, my) under a bottom TabNavigation and switches between
 * them by showing one fragment and hiding the others. Page instances survive recreation: each
 * added fragment is saved under its class's simple name and looked up again by the same key. A
 * sign-in event triggers a new-message check at once on the first two tabs. On the third tab it
 * sets postCheck instead, so the check runs on the next switch to one of the first two. Back needs
 * a second press within a second to leave, and activity results are passed to the share dialog and
 * every page.
 */
package com.dalbenor.app.ui.activity.home

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.umeng.analytics.MobclickAgent
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.event.MainPageChangeEvent
import com.dalbenor.app.event.SignInEvent
import com.dalbenor.app.integration.user.UserManager
import com.dalbenor.app.presenter.home.MainPresenter
import com.dalbenor.app.ui.activity.my.LoginActivity
import com.dalbenor.app.ui.dialog.ShareDialog
import com.dalbenor.app.ui.fragment.home.HomeFragment
import com.dalbenor.app.ui.fragment.home.MyMessageFragment
import com.dalbenor.app.ui.fragment.my.MyFragment
import com.dalbenor.app.view.home.MainView
import com.dalbenor.app.weiget.TabNavigation

import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.Subscribe

/**
 * 主页
 */
@Deprecated("从3.2.0版本开始被HomepageActivity替代了")
class MainActivity : BaseActivity<MainPresenter>(), MainView {
    override fun pageId(): Int = 0

    companion object {

        fun startActivity(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    /**
     * The array order must match the order of the tab entities, because tab indexes 0 to 2 index
     * straight into it.
     */
    var pages: Array<Fragment>? = null
    /**
     * 签到事件
     */
    var postCheck = false

    override fun initView(): Int = R.layout.activity_main

    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)

        pages = arrayOf(restoredPage(savedInstanceState, HomeFragment::class.java) ?: HomeFragment(),
                restoredPage(savedInstanceState, MyMessageFragment::class.java) ?: MyMessageFragment(),
                restoredPage(savedInstanceState, MyFragment::class.java) ?: MyFragment())

        tab_navigation.setEntities(TabNavigation.Entity(R.string.look_baby, R.drawable.ic_look_baby, R.drawable.ic_look_baby_un),
                TabNavigation.Entity(R.string.message, R.drawable.ic_message, R.drawable.ic_message_un),
                TabNavigation.Entity(R.string.my, R.drawable.ic_my, R.drawable.ic_my_un))
        tab_navigation.setOnClickChangeListener {
            // Opening the messages tab needs a logged-in user. Without one, the login screen is
            // started, the pages stay as they are, and the listener returns true.
            if (it == 1 && !UserManager.instance(this).isLogin) {
                LoginActivity.startActivity(this)
                return@setOnClickChangeListener true
            }
            onChangeFragment(it)
            return@setOnClickChangeListener false
        }

        tab_navigation.chooseTab(0)
    }

    /**
     * Returns null when there is no saved state or nothing was stored under that class name. In
     * that case the caller creates a new instance.
     */
    private fun restoredPage(state: Bundle?, type: Class<out Fragment>): Fragment? =
            state?.let { supportFragmentManager.getFragment(it, type.simpleName) }

    override fun onSaveInstanceState(outState: Bundle) {
        pages?.forEach {
            // Only added fragments are stored, because putFragment rejects one that is not in the
            // manager. Pages that were never shown are simply rebuilt.
            if (it.isAdded) {
                supportFragmentManager.putFragment(outState, it.javaClass.simpleName, it)
            }
        }
        super.onSaveInstanceState(outState)
    }

    @Subscribe
    fun onEvent(event: MainPageChangeEvent) {
        tab_navigation.chooseTab(event.index)
    }

    /**
     * 签到事件
     */
    @Subscribe
    fun onEvent(event: SignInEvent) {
        // 如果当前处于首页或者消息页面 直接请求
        if (tab_navigation.getClickIndex() == 0 || tab_navigation.getClickIndex() == 1) {
            presenter.checkNewMessage()
        } else {
            postCheck = true
        }
    }

    /**
     * Example: a sign-in while on tab 2 sets postCheck. A later switch to tab 0 runs
     * checkNewMessage once and clears the flag, while switching back to tab 2 leaves the flag set.
     */
    fun onChangeFragment(index: Int) {
        // 签到消息
        if (postCheck && (index == 0 || index == 1)) {
            presenter.checkNewMessage()
            postCheck = false
        }
        if (index == 1) {
            MobclickAgent.onEvent(this, "CLICK_7")
        }
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        (0 until pages!!.size).forEach { i ->
            val fragment = pages!![i]
            if (index == i) {
                // A page is added to fragment_body only the first time it is chosen. After that it
                // is only shown or hidden, so it is not rebuilt on each switch.
                if (!fragment.isAdded) {
                    transaction.add(R.id.fragment_body, fragment)
                }
                transaction.show(fragment)
            } else {
                transaction.hide(fragment)
            }
        }
        // Allowing state loss lets a tab change commit after state has been saved, for example one
        // driven by an event, instead of throwing.
        transaction.commitAllowingStateLoss()
    }

    override fun iPresenter() = MainPresenter(this)

    var exitClickTime: Long = 0

    val INTERVAL_EXIT_TIME: Long = 1000

    override fun onBackPressed() {
        // exitClickTime starts at 0, so the first press always shows the hint. Example: a press at
        // 5000 ms shows the toast. A press at 5600 ms (600 < 1000) exits, but one at 6200 ms would
        // show the toast again.
        if (System.currentTimeMillis() - exitClickTime >= INTERVAL_EXIT_TIME) {
            showToast(R.string.tips_click_again_exit)
            exitClickTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ShareDialog.onActivityResult(this, requestCode, resultCode, data)
        (0 until pages?.size!!).forEach { i ->
            val fragment = pages!![i]
            // Every page gets the result, including pages that have not been added yet.
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }


}
