/*
 * First-launch guide screen that pages through drawable images with a depth transition. When the
 * adapter invokes its callback, this screen is closed through onBackPressed. The user is then sent
 * to the homepage if UserManager reports a login, and to the login screen otherwise.
 */
package com.dalbenor.app.ui.activity.other

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.integration.user.UserManager
import com.dalbenor.app.ui.activity.my.LoginActivity
import com.dalbenor.app.ui.adapter.GuidePageAdapter
import com.dalbenor.app.ui.main.HomepageActivity
import com.dalbenor.app.utils.DepthPageTransformer
import kotlinx.android.synthetic.main.activity_guide.*

/**
 * 引导页
 */
class GuideActivity : BaseActivity<BaseIPresenter<BaseIView>>() {

    companion object {

        fun startActivity(context: Context) {
            context.startActivity(Intent(context, GuideActivity::class.java))
        }
    }

    // Holds a single page; each entry becomes one page of the adapter.
    private var images = arrayOf(
        R.drawable.ic_guide_one
    )

    override fun iPresenter(): BaseIPresenter<BaseIView>? = null

    override fun initView(): Int = R.layout.activity_guide

    override fun pageId(): Int = 0

    override fun initializationActivity(savedInstanceState: Bundle?) {

        page_view.adapter = GuidePageAdapter(this,images) {
            onBackPressed()
            if (UserManager.instance(this).isLogin) {
                HomepageActivity.start(this)
            } else {
                LoginActivity.startActivity(this)
            }
        }
        // The true argument reverses the order in which the pages are drawn.
        page_view.setPageTransformer(true, DepthPageTransformer())
    }



}
