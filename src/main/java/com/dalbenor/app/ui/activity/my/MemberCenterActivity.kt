/*
 * Shows the member center: a pager of the user's children, a list of VIP types that can be bought
 * for the selected child, and a horizontal row of VIP privileges. initializationContentActivity
 * builds the single VIP type fragment, its empty view and the dialogs, and the presenter callbacks
 * later fill them. The presenter sends children through data(), privileges through onEvent and a
 * successful free claim through freeOk. freeOk and any VipStateChangeEvent reload through
 * findVips. Swiping the child pager refills the VIP type list for that child, and tapping a type's
 * opening button starts OpeningVIPActivity for the child on screen.
 */
package com.dalbenor.app.ui.activity.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.umeng.analytics.MobclickAgent
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseNetActivity
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.event.VipStateChangeEvent
import com.dalbenor.app.module.bean.entity.BabyEntity
import com.dalbenor.app.module.bean.entity.VipBeanEntity
import com.dalbenor.app.module.bean.entity.VipPrivilegesEntity
import com.dalbenor.app.presenter.my.MemberCenterPresenter
import com.dalbenor.app.ui.adapter.FragmentAdapter
import com.dalbenor.app.ui.adapter.MemberChildAdapter
import com.dalbenor.app.ui.adapter.PrivilegeAdapter
import com.dalbenor.app.ui.adapter.VipTypeAdapter
import com.dalbenor.app.ui.dialog.ReceiveCompleteDialog
import com.dalbenor.app.ui.dialog.TipsDialog
import com.dalbenor.app.ui.fragment.other.RecyclerListFragment
import com.dalbenor.app.utils.AutoDensityUtils
import com.dalbenor.app.utils.ToastUtile
import com.dalbenor.app.view.my.MemberCenterView
import com.dalbenor.app.view.my.OpeningVIPView
import com.dalbenor.app.weiget.NoScrollLinearLayoutManager

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_member_center.*

import org.greenrobot.eventbus.Subscribe

/**
 * Listens to three sources: opening-button clicks in the VIP type list, free-VIP taps on a child
 * card (onClick with the card index), and page changes of the child pager.
 */
class MemberCenterActivity : BaseNetActivity<MemberCenterPresenter>(), MemberCenterView,
    BaseQuickAdapter.OnItemChildClickListener, MemberChildAdapter.OnClickListener, ViewPager.OnPageChangeListener {

    private lateinit var privilegeAdapter: PrivilegeAdapter
    lateinit var tipsDialog: TipsDialog
    lateinit var receiveCompleteDialog: ReceiveCompleteDialog

    /**
     * Holds exactly one fragment, the kindergarten VIP tab, and setVipTypeEmpty addresses it as
     * index 0.
     */
    lateinit var vipTypsPage: ArrayList<RecyclerListFragment<VipBeanEntity>>

    override fun initViewClickListeners() {
        statusBar.setRightBtnClickListener {
            MemberRecordActivity.startActivity(this)
        }
    }

    override fun pageId(): Int = 0

    override fun iPresenter(): MemberCenterPresenter = MemberCenterPresenter(this)

    override fun initContentView(): Int = R.layout.activity_member_center

    override fun initializationContentActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
        scroll_view.isFillViewport = true
        vipTypsPage = ArrayList()
        // Tab titles passed to tab_vip must have one entry per fragment added here.
        vipTypsPage.add(RecyclerListFragment.instance())
        for (recyclerListFragment in vipTypsPage) {
            // A vertical list inside the scroll view. data() sets the pager height so that every
            // entry fits.
            recyclerListFragment.layoutManager = NoScrollLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            recyclerListFragment.adapter = VipTypeAdapter(this, ArrayList<VipBeanEntity>())
            (recyclerListFragment.adapter as VipTypeAdapter).setOnItemChildClickListener(this)
            recyclerListFragment.adapter?.run {
                // Inflated with no parent, so the layout params are set explicitly on the next
                // line.
                val mEmptyView = LayoutInflater.from(this@MemberCenterActivity).inflate(R.layout.layout_empty_content, null)
                mEmptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // updateVipTypeEmptyHint rewrites this text to say why a child has no VIP types.
                gardenVipEmpty = mEmptyView.findViewById<TextView>(R.id.empty_text)
                gardenVipEmpty.setLineSpacing(0.0F, 1.3F)
                gardenVipEmpty.text = "暂无幼儿园VIP"
                setEmptyView(mEmptyView)
            }

        }
        // Keeps up to three child pages on each side of the current one alive.
        child_page.setOffscreenPageLimit(3)
        statusBar.setTitleName(R.string.vip_center)
        statusBar.setRightText(R.string.vip_record)
        tipsDialog = TipsDialog(this)
        receiveCompleteDialog = ReceiveCompleteDialog(this)
        tipsDialog.setOkBtnText(R.string.immediate_receive)
        privilegeAdapter = PrivilegeAdapter(this, ArrayList<VipPrivilegesEntity>())
        // A single span laid out horizontally gives one scrolling row of privileges.
        vip_privilege_list.layoutManager = GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false)
        vip_privilege_list.adapter = privilegeAdapter

        vip_pages.adapter = FragmentAdapter(supportFragmentManager, vipTypsPage)


        tab_vip.setViewPager(vip_pages, arrayOf<String>(resources.getString(R.string.vip_kindergarten)))

        vip_pages.currentItem = 0
    }

    /**
     * The first child decides the initial list. Its VIP types are shown only if it has a school
     * (schoolId not 0), was not bought by the school (meansPurchase not 2) and is not at a trial
     * school (schoolType not 1). Otherwise the list is empty and the hint explains why.
     */
    override fun data(babyEntitys: ArrayList<BabyInfoEvent>, free: VipBeanEntity?) {
        vipTypsPage.forEach {
            it.setThisPosition(vipTypsPage.indexOf(it))
            it.adapter?.setNewData(
                if (babyEntitys.size > 0 && babyEntitys[0].schoolId != 0 && babyEntitys[0].meansPurchase != 2 && babyEntitys[0].schoolType != 1) {
                    babyEntitys[0].customerVipTypeList
                } else ArrayList()
            )
            updateVipTypeEmptyHint(babyEntitys.getOrNull(0))
        }
        // Pager height follows the child with the most VIP types
        var mMaxHeight = 0
        for (i in babyEntitys.indices) {
            val number = babyEntitys[i].customerVipTypeList?.size?:0
            if (number > mMaxHeight)
                mMaxHeight = number
        }
        // Example: if the largest child list has 4 types, the height is 4 × 75dp in pixels. With 3
        // or fewer types, the 225dp floor on the next line wins.
        mMaxHeight *= AutoDensityUtils.dip2px(this, 75.0F)
        val params = vip_pages.layoutParams as LinearLayout.LayoutParams
        params.height = Math.max(mMaxHeight, AutoDensityUtils.dip2px(this, 225.0F))
        vip_pages.layoutParams = params
        // A new adapter is built on every call, so the child pages always reflect the latest list.
        child_page.adapter = MemberChildAdapter(this, babyEntitys, free, this)
        child_page.addOnPageChangeListener(this)
        frame_child_page.visibility = if (babyEntitys.size > 0) View.VISIBLE else View.GONE
        // An id of 0 means no child was requested. An id with no match falls back to index 0.
        val selectedId = intent.getIntExtra(STUDENT_ID, 0)
        if (selectedId != 0) {
            if (babyEntitys.size > 0) {
                var selectIndex = 0
                for (entity in babyEntitys.indices)
                    if (babyEntitys[entity].id == selectedId) {
                        selectIndex = entity
                        break
                    }
                // Moving to a different index fires onPageSelected, which refills the list for
                // that child. Staying on 0 fires nothing, which is why the list was already filled
                // for child 0 above.
                child_page.currentItem = selectIndex
            }
        } else {
            child_page.currentItem = 0
        }
    }

    lateinit var gardenVipEmpty: TextView

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        setVipTypeEmpty(position)
    }

    fun setVipTypeEmpty(position: Int) {
        // Reads the child from the pager's adapter list. The explicit throw is reached only if the
        // child pager has no adapter yet.
        val data =  ((child_page.adapter?:throw NullPointerException("null cannot be cast to non-null type com.dalbenor.app.ui.adapter.MemberChildAdapter")) as MemberChildAdapter).data[position]
        // Same three rules as in data(). Any one of them empties the list.
        if (data.schoolId == 0 || data.meansPurchase == 2 || data.schoolType == 1) {
            vipTypsPage[0].adapter?.setNewData(ArrayList())
        } else {
            val customerTypes = data.customerVipTypeList
            vipTypsPage[0].adapter?.setNewData(customerTypes ?: ArrayList<VipBeanEntity>())
        }

        updateVipTypeEmptyHint(data)

    }

    /**
     * With no child, the text stays unchanged. Later checks overwrite earlier ones, so a trial
     * school wins over school-purchased, which wins over no school. For example, schoolId 0
     * together with schoolType 1 shows the trial hint.
     */
    private fun updateVipTypeEmptyHint(data: BabyEntity?) {
        data ?: return
        var hint: String? = null
        if (data.schoolId == 0) {
            hint = "此宝宝未绑定幼儿园\n请绑定幼儿园开通VIP"
        }
        if (data.meansPurchase == 2) {
            hint = "此宝宝的“幼儿园VIP”专权\n已由园所负责整体购买"
        }
        if (data.schoolType == 1) {
            hint = "宝宝所在园所已开通为“小童AI体验版”\n您目前为体验vip用户"
        }
        gardenVipEmpty.text = hint ?: "暂无幼儿园VIP"
    }

    /**
     * Replaces the whole privilege row with the presenter's list.
     */
    override fun onEvent(data: ArrayList<VipPrivilegesEntity>) {
        privilegeAdapter.setNewData(data)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (view?.id == R.id.opening_btn) {
            // Opening requires at least one child.
            val size = presenter.babys?.size!!
            if (size <= 0) {
                ToastUtile.showText(this, "未添加孩子")
                return
            }
            var type = OpeningVIPView.Companion.Type.TYPE_GARDEN
            val vipTypeAdapter = adapter as VipTypeAdapter
            // vipTimeType 4 marks an hourly type. Every other value is treated as a kindergarten
            // purchase, and only that case is reported to analytics.
            if (vipTypeAdapter.getItem(position)!!.vipTimeType == 4) {
                type = OpeningVIPView.Companion.Type.TYPE_COMMON_HOUR
            }
            if (type == OpeningVIPView.Companion.Type.TYPE_GARDEN) {
                MobclickAgent.onEvent(this, "CLICK_10")
            }
            OpeningVIPActivity.startActivity(
                this,
                vipTypeAdapter.getItem(position)!!,
                presenter.babys!![child_page.currentItem].id.toString(),
                type
            )
        }
    }

    /**
     * Shows the success text prepared in onClick, then reloads so the claimed VIP appears.
     */
    override fun freeOk() {
        receiveCompleteDialog.show()
        presenter.findVips()
    }

    /**
     * Builds the duration text from the presenter's free VIP. For example, vipTime 7 with
     * vipTimeType 0 gives 7 days. An unknown or missing type gives an empty duration. Both dialogs
     * are set here, so the completion dialog shown by freeOk repeats the same duration.
     */
    override fun onClick(index: Int) {
        val vipTime = presenter.freeVip?.vipTime
        val freeVip = presenter.freeVip
        val time = when (freeVip?.vipTimeType) {
            0 -> "$vipTime" + "天"
            1 -> "$vipTime" + "周"
            2 -> "$vipTime" + "个月"
            3 -> "$vipTime" + "年"
            else -> ""
        }
        tipsDialog.setContentText("领取后本账号可免费体验$time" + "VIP服务（每个孩子仅有一次机会），是否立即领取？")
        receiveCompleteDialog.setContent("您已成功领取$time" + "免费VIP服务")
        // Replacing the listener on each tap binds the claim to the child card that was tapped.
        tipsDialog.setOkClickListener { v ->
            tipsDialog.dismiss()
            val id = presenter.babys!![index].id
            presenter.getFreeVip(id)
        }
        tipsDialog.show()
    }

    /**
     * Any VipStateChangeEvent delivered through EventBus reloads the VIP data.
     */
    @Subscribe
    fun onEvent(event : VipStateChangeEvent){
        presenter.findVips()
    }

    companion object {

        /**
         * Read in data() to preselect a child in the pager.
         */
        const val STUDENT_ID = "STUDENT_ID"
        private const val VIP_PAGE = "VIP_PAGE"

        /**
         * Also gives Java callers an overload without isFromNotification.
         */
        @JvmOverloads
        fun startActivity(
            context: Context,
            studentId: Int,
            vipPage: Int,
            isFromNotification: Boolean = false
        ) {

            val intent = Intent(context, MemberCenterActivity::class.java)
            intent.putExtra(VIP_PAGE, vipPage)
            intent.putExtra(STUDENT_ID, studentId)
            if (isFromNotification) {
                // Starting an activity from a context that is not an activity, such as a
                // notification, requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
