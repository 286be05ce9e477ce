/*
 * Hosts BabyDataShowFragment in simple-data mode with the time chooser disabled, and loads its
 * data once. The load asks for BabyEntity(0) with today's date formatted by
 * DateTimeFromatUtil.FROMAT. The button sends logged-in users to BabyBirthdayActivity and everyone
 * else to LoginActivity. The isFind flag limits the fragment load to the first onResume.
 */
package com.dalbenor.app.ui.activity.home

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.integration.user.UserManager
import com.dalbenor.app.module.bean.entity.BabyEntity
import com.dalbenor.app.presenter.home.SimplePresenter
import com.dalbenor.app.ui.activity.my.BabyBirthdayActivity
import com.dalbenor.app.ui.activity.my.LoginActivity
import com.dalbenor.app.ui.fragment.home.BabyDataShowFragment
import com.dalbenor.app.utils.DateTimeFromatUtil
import com.dalbenor.app.view.home.SimpleView
import kotlinx.android.synthetic.main.activity_simple.*

import java.util.Date

@Deprecated("取消")
class SimpleActivity : BaseActivity<SimplePresenter>(), SimpleView {


    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, SimpleActivity::class.java))
        }
    }

    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
        // commit() runs later on the main thread, so the fragment may not be attached yet when
        // isSimpleData is set.
        babyDataShowFragment = BabyDataShowFragment.instance()
        supportFragmentManager.beginTransaction()
                .add(R.id.baby_info_persenter, babyDataShowFragment).show(babyDataShowFragment).commit()
        babyDataShowFragment.isSimpleData = true
        // The chooser is switched off, so the date shown stays the one passed in onResume.
        time_choose.setOnEnabled(false)
    }

    override fun iPresenter(): SimplePresenter {
        return SimplePresenter(this)
    }

    override fun initView(): Int {
        return R.layout.activity_simple
    }

    /**
     * Must be assigned in initializationActivity before onResume reads it, or the lateinit access
     * throws.
     */
    lateinit var babyDataShowFragment: BabyDataShowFragment

    override fun initViewClickListeners() {
        simple_text_btn.setOnClickListener {
            // The login state is checked at tap time, so logging in elsewhere changes where the
            // next tap goes.
            if (UserManager.instance(this).isLogin)
                BabyBirthdayActivity.startActivity(this)
            else
                LoginActivity.startActivity(this)
        }
    }

    /**
     * Stays true after the first resume, so returning from the birthday or login screen does not
     * reload the fragment.
     */
    var isFind = false
    override fun onResume() {
        super.onResume()
        if (isFind) return
        isFind = true
        babyDataShowFragment.findData(BabyInfoEvent(BabyEntity(0)), DateTimeFromatUtil.toCustomTime(Date(), DateTimeFromatUtil.FROMAT))
    }

    override fun pageId(): Int {
        return 0
    }


}
