/*
 * Lets the user pick their relationship to the child from a fixed list and returns the chosen
 * position to the caller. startActivityForResult passes any earlier choice in PARENT_INDEX.
 * initializationActivity preselects that choice in the adapter and styles the save button as
 * active, or as inactive when no choice was given. Tapping a row updates the adapter's
 * selectIndex, and save writes that index back into the same intent as the result. onComplete
 * closes two related baby-information screens through EventBus and announces a baby change.
 */
package com.dalbenor.app.ui.activity.my

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.event.ActivityFinishEvent
import com.dalbenor.app.event.BabyChangeEvent
import com.dalbenor.app.presenter.my.ParentInformationPresenter
import com.dalbenor.app.ui.adapter.ParentRelationshipAdapter
import com.dalbenor.app.view.my.ParentInformationView
import com.dalbenor.app.weiget.ThemeLargeButtonView

import org.greenrobot.eventbus.EventBus

/**
 * 与孩子的关系
 */

class ParentInformationActivity : BaseActivity<ParentInformationPresenter>(), ParentInformationView, BaseQuickAdapter.OnItemClickListener {
    private var reAdapter: ParentRelationshipAdapter? = null
    /**
     * List order defines the index returned to the caller: position 0 is the first entry and 6 is
     * the last.
     */
    private var data: ArrayList<String>? = null

    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(false)
        data = ArrayList<String>()
        data?.add("爸 爸")
        data?.add("妈 妈")
        data?.add("爷 爷")
        data?.add("奶 奶")
        data?.add("姥 姥")
        data?.add("姥 爷")
        data?.add("其他亲属")
        reAdapter = ParentRelationshipAdapter(data!!, this)
        reAdapter?.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.relationship_list).adapter = reAdapter
        findViewById<RecyclerView>(R.id.relationship_list).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // -1 means the caller had no earlier choice; any other value is used as an adapter
        // position, so it should fall within the seven entries.
        val index = intent.getIntExtra(PARENT_INDEX, -1)
        if (index != -1) {
            reAdapter?.selectIndex = index
            findViewById<ThemeLargeButtonView>(R.id.save_btn).setBackgroundResource(R.drawable.shape_theme_small_angle_button_bg)
        } else {
            findViewById<ThemeLargeButtonView>(R.id.save_btn).setBackgroundResource(R.drawable.shape_hint_small_angle_button_bg)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Any tap makes the save button look active, because a selection now exists.
        reAdapter?.selectIndex = position
        findViewById<ThemeLargeButtonView>(R.id.save_btn).setBackgroundResource(R.drawable.shape_theme_small_angle_button_bg)
    }

    override fun pageId(): Int = 0

    override fun iPresenter(): ParentInformationPresenter = ParentInformationPresenter(this)

    companion object {
        // Comes back with the result in the launching activity's onActivityResult, so that
        // activity can tell this result apart.
        const val REQUEST_CODE: Int = 1022//请求code
        const val PARENT_INDEX = "PARENT_INDEX"
        fun startActivityForResult(context: Activity, parentIndex: Int) {
            val intent = Intent(context, ParentInformationActivity::class.java)
            intent.putExtra(PARENT_INDEX, parentIndex)
            context.startActivityForResult(intent, REQUEST_CODE)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {
            findViewById<ImageView>(R.id.back_btn) -> {
                onBackPressed()
            }
            findViewById<ThemeLargeButtonView>(R.id.save_btn) -> {
                // Covers the inactive case: with nothing preselected and no row tapped, save only
                // shows a toast.
                if (reAdapter?.selectIndex == -1) {
                    showToast("请选择与宝宝的关系")
                    return
                } else {
                    // Overwrites the PARENT_INDEX extra this activity was started with; e.g.
                    // started with 2 and row 0 tapped, the caller receives 0 with RESULT_OK.
                    intent.putExtra(PARENT_INDEX, reAdapter?.selectIndex)
                    setResult(Activity.RESULT_OK, intent)
                    onBackPressed()
                }
            }
        }
    }

    override fun initViewClickListeners() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener(this)
        findViewById<ThemeLargeButtonView>(R.id.save_btn).setOnClickListener(this)
    }

    override fun onEvent(url: String) {

    }

    override fun initView(): Int = R.layout.activity_parent_information

    override fun onComplete() {
        // The finish events are posted before this screen finishes, so listeners for those classes
        // can close them together with this one.
        EventBus.getDefault().post(ActivityFinishEvent(MyBabyInformationActivity::class.java))
        EventBus.getDefault().post(ActivityFinishEvent(BabyInformationCompleteActivity::class.java))
        EventBus.getDefault().post(BabyChangeEvent())
        finish()
    }

}
