package com.dalbenor.app.ui.activity.my

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.umeng.analytics.MobclickAgent
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseNetActivity
import com.dalbenor.app.event.BabyChangeEvent
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.event.MsgLinkStatusChildrenEvent
import com.dalbenor.app.presenter.my.MyBabyInfoPresneter
import com.dalbenor.app.ui.adapter.MyBabyInfoAdapter
import com.dalbenor.app.view.my.MyBabyInfoView
import com.dalbenor.app.weiget.ThemeLargeButtonView

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe

/**
 * Lists the user's babies in one vertical list and refreshes it when baby data changes. The
 * presenter from iPresenter delivers the list through the view callback onEvent(ArrayList), which
 * replaces the adapter's data. Two EventBus subscribers, for BabyChangeEvent and
 * MsgLinkStatusChildrenEvent, ask the presenter to fetch again. So updates made on other screens
 * flow back here. The add button logs an analytics event and opens BabyBirthdayActivity.
 */
class MyBabyInfoActivity : BaseNetActivity<MyBabyInfoPresneter>(),MyBabyInfoView {


    /**
     * Swaps the adapter's whole data set for the received list. adapter is lateinit, so this must
     * not run before initializationContentActivity.
     */
    override fun onEvent(babys: ArrayList<BabyInfoEvent>) {
        adapter.setNewData(babys)
    }

    override fun iPresenter(): MyBabyInfoPresneter {
        return MyBabyInfoPresneter(this)
    }

    companion object {
        fun startActivity(context: Activity) {
            context.startActivity(Intent(context, MyBabyInfoActivity::class.java))
        }
    }

    private lateinit var adapter: MyBabyInfoAdapter

    override fun initContentView() = R.layout.activity_my_baby_info

    override fun initializationContentActivity(savedInstanceState: Bundle?) {
        statusBar.setTitleName(R.string.my_baby_information)
        statusBarMode(true)
        // The adapter starts on an empty list and is filled only by later onEvent calls.
        adapter = MyBabyInfoAdapter(ArrayList(),this)
        findViewById<RecyclerView>(R.id.baby_list).layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        findViewById<RecyclerView>(R.id.baby_list).adapter = adapter
    }

    @Subscribe
    fun onEvent(event : BabyChangeEvent){
        //宝贝变更之后在次拉去宝贝数
        presenter.findBabys()
    }

    /**
     * A change in a child's link status triggers the same full reload as a baby change.
     */
    @Subscribe
    fun onEvent(e: MsgLinkStatusChildrenEvent) {
        presenter.findBabys()
    }

    override fun pageId() = 0

    override fun initViewClickListeners() {
        findViewById<ThemeLargeButtonView>(R.id.append_btn).setOnClickListener(this)
    }

    /**
     * The view is matched by comparing it with the result of findViewById. The base class handles
     * the click first.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {



            findViewById<ThemeLargeButtonView>(R.id.append_btn)->{
                // The analytics click event is recorded before navigating, so it is logged even if
                // the next screen fails to open.
                MobclickAgent.onEvent(this,"CLICK_11")
                BabyBirthdayActivity.startActivity(this)
            }

        }
    }

}
