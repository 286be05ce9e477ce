/*
 * Shows a home header bar with the selected child's name, class, avatar and VIP state, or a
 * placeholder panel when there are no children or no login. The presenter loads the children and
 * calls back either babies() or noBabiesInfo(). babies() posts the chosen BabyInfoEvent on
 * EventBus, and this fragment's own BabyInfoEvent subscriber then fills the header and writes the
 * child's id back into presenter.chooseStudentId. Sign-in, link-status, child-change and
 * VIP-change events all lead back to presenter.findBabies(), so the bar is refreshed through that
 * same path.
 */
package com.dalbenor.app.ui.fragment.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseFragment
import com.dalbenor.app.event.BabyChangeEvent
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.event.ChildrenVipInfoChangeEvent
import com.dalbenor.app.event.HomeBabyStateEvent
import com.dalbenor.app.event.MsgChooseChildrenEvent
import com.dalbenor.app.event.MsgLinkStatusChildrenEvent
import com.dalbenor.app.event.SignInEvent
import com.dalbenor.app.presenter.home.HomeUserBarPresenter
import com.dalbenor.app.ui.activity.my.LoginActivity
import com.dalbenor.app.ui.activity.my.MemberCenterActivity
import com.dalbenor.app.ui.activity.my.MyBabyInfoActivity
import com.dalbenor.app.ui.dialog.BabiesChooseDialog
import com.dalbenor.app.utils.GlideUtil
import com.dalbenor.app.view.home.HomeUserBarView
import com.dalbenor.app.weiget.ThemeLargeButtonView

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class HomeUserBarFragment : BaseFragment<HomeUserBarPresenter>(), HomeUserBarView {

    /**
     * Created in initializationFragment; babies() or the BabyInfoEvent subscriber running before
     * that would throw UninitializedPropertyAccessException.
     */
    private lateinit var babiesChooseDialog: BabiesChooseDialog
    /**
     * Holds the last value given to setLighting, which reads it straight back.
     */
    private var lighting = true
    override fun initializationFragment(savedInstanceState: Bundle?) {
        babiesChooseDialog = BabiesChooseDialog(activity!!)
    }

    override fun pageId(): Int = 0


    override fun iPresenter(): HomeUserBarPresenter = HomeUserBarPresenter(this)


    /**
     * Posts only the first entry marked isChoose. For [A false, B true, C true] only B is posted,
     * and if no entry is marked nothing is posted and the header keeps its old content.
     */
    override fun babies(babies: ArrayList<BabyInfoEvent>) {
        for (info in babies) {
            if (info.isChoose) {
                EventBus.getDefault().post(info)
                break
            }
        }
        // A null here means the layout lacks the view; the method then returns before the dialog
        // gets the new list.
        if (view!!.findViewById<RelativeLayout>(R.id.baby_info_body) == null) {
            return
        }
        if (view!!.findViewById<RelativeLayout>(R.id.no_baby_info_body) == null) {
            return
        }
        view!!.findViewById<RelativeLayout>(R.id.baby_info_body).visibility = View.VISIBLE
        view!!.findViewById<RelativeLayout>(R.id.no_baby_info_body).visibility = View.GONE
        // The chooser dialog receives the whole list, not just the chosen child.
        babiesChooseDialog.setNewData(babies)
    }


    /**
     * Marks exactly the children whose id matches. If none match, every entry ends up unchosen and
     * babies() posts nothing, though chooseStudentId still takes the new id.
     */
    @Subscribe
    fun onEvent(e: MsgChooseChildrenEvent) {
        presenter.chooseStudentId = e.id
        for (info in presenter.babyInfoEvents) {
            info.isChoose = (info.id == e.id)
        }
        babies(presenter.babyInfoEvents)
    }

    @Subscribe
    fun onEvent(e: MsgLinkStatusChildrenEvent) {
        presenter.findBabies()
    }
    /**
     * The state is posted before any view check, so other subscribers learn it even when this
     * layout is missing views.
     */
    override fun noBabiesInfo(info: String?, state: HomeUserBarView.Companion.BabyState) {


        EventBus.getDefault().post(HomeBabyStateEvent(state))

        if (view!!.findViewById<RelativeLayout>(R.id.no_baby_info_body) == null) {
            return
        }
        if (view!!.findViewById<RelativeLayout>(R.id.baby_info_body) == null) {
            return
        }
        if (view!!.findViewById<TextView>(R.id.tourist_text) == null) {
            return
        }

        // Replaces any earlier click action with one that does nothing
        view!!.findViewById<RelativeLayout>(R.id.no_baby_info_body).setOnClickListener {
        }
        // Only NO_BABIES and NO_LOGIN get a real click action; any other state keeps the empty one
        // set just above.
        if (state == HomeUserBarView.Companion.BabyState.NO_BABIES) {
            view!!.findViewById<RelativeLayout>(R.id.no_baby_info_body).setOnClickListener {
                MyBabyInfoActivity.startActivity(activity!!)
            }
        }
        if (state == HomeUserBarView.Companion.BabyState.NO_LOGIN) {
            view!!.findViewById<RelativeLayout>(R.id.no_baby_info_body).setOnClickListener {
                LoginActivity.startActivity(activity!!)
            }
        }
        // With children present, the visibility of both bodies is left as it was; babies() is what
        // shows the info body.
        if (state == HomeUserBarView.Companion.BabyState.THERE_BABIES) {
            return
        }
        // For every state except THERE_BABIES, the placeholder replaces the info body and shows
        // the given text.
        view!!.findViewById<RelativeLayout>(R.id.baby_info_body).visibility = View.GONE
        view!!.findViewById<RelativeLayout>(R.id.no_baby_info_body).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.tourist_text).text = info
    }


    /**
     * Reloads only when the VIP change is for the child currently shown.
     */
    @Subscribe
    fun onEvent(event: ChildrenVipInfoChangeEvent) {
        if (event.studentId == presenter.chooseStudentId)
            presenter.findBabies()
    }

    /**
     * Reached both through babies() reposting the chosen child and through posts from elsewhere.
     * The chooser is closed because a child has now been picked.
     */
    @Subscribe
    fun onEvent(event: BabyInfoEvent) {
        presenter.chooseStudentId = event.id
        view!!.findViewById<TextView>(R.id.user_name_text).text = event.childName
        view!!.findViewById<TextView>(R.id.school_name).text = event.className
        // Either school or common VIP for the current day counts as VIP for both the label and the
        // tag.
        view!!.findViewById<ThemeLargeButtonView>(R.id.role_btn).text = if (event.isCurrentDaySchoolVip || event.isCurrentDayCommonVip) "VIP" else "普通用户"
        view!!.findViewById<ImageView>(R.id.vip_tag).visibility = if (event.isCurrentDaySchoolVip || event.isCurrentDayCommonVip) View.VISIBLE else View.GONE
        GlideUtil.loadCircleCropHead(activity, event.imgUrl, view!!.findViewById<ImageView>(R.id.head_cover_img))
        if (babiesChooseDialog.isShowing) {
            babiesChooseDialog.dismiss()
        }
    }

    /**
     * -1 marks "no child selected" until findBabies() supplies a new choice.
     */
    @Subscribe
    fun onEvent(event: SignInEvent) {
        presenter.chooseStudentId = -1
        presenter.findBabies()
    }

    @Subscribe
    fun onEvent(event: BabyChangeEvent) {
        presenter.findBabies()
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        if (v == view!!.findViewById<ImageView>(R.id.head_cover_img) || v == view!!.findViewById<TextView>(R.id.user_name_text)) {
            babiesChooseDialog.showAsDropDown(view!!.findViewById<RelativeLayout>(R.id.title_body))
        } else if (v == view!!.findViewById<ThemeLargeButtonView>(R.id.role_btn)) {
            // With no child selected (-1), 0 is passed as the id instead.
            MemberCenterActivity.startActivity(activity!!, if (presenter.chooseStudentId == -1) 0 else presenter.chooseStudentId, 1)
        }
    }

    /**
     * Returns with nothing changed if any of the three checked views is missing. In light mode the
     * bar uses theme colours and the dark drop-down icon, otherwise white text and the white icon.
     */
    fun setLighting(light: Boolean) {
        if (view!!.findViewById<TextView>(R.id.tourist_text) == null) {
            return
        }
        if (view!!.findViewById<ThemeLargeButtonView>(R.id.role_btn) == null) {
            return
        }
        if (view!!.findViewById<TextView>(R.id.school_name) == null) {
            return
        }
        lighting = light
        if (lighting) {
            view!!.findViewById<TextView>(R.id.tourist_text).setTextColor(resources.getColor(R.color.text))
            view!!.findViewById<ThemeLargeButtonView>(R.id.role_btn).setTextColor(resources.getColor(R.color.theme))
            view!!.findViewById<TextView>(R.id.school_name).setTextColor(resources.getColor(R.color.hint))
            view!!.findViewById<TextView>(R.id.user_name_text).setTextColor(resources.getColor(R.color.text))
            view!!.findViewById<ThemeLargeButtonView>(R.id.role_btn).setBackgroundResource(R.drawable.shape_home_vip_button_bg)

            val drawable = context!!.resources.getDrawable(R.drawable.ic_drop_down)
            // setCompoundDrawables draws nothing unless the drawable already has bounds, so they
            // are set to its minimum size.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            view!!.findViewById<TextView>(R.id.user_name_text).setCompoundDrawables(null, null, drawable, null)

        } else {
            view!!.findViewById<TextView>(R.id.tourist_text).setTextColor(resources.getColor(R.color.white))
            view!!.findViewById<ThemeLargeButtonView>(R.id.role_btn).setTextColor(resources.getColor(R.color.white))
            view!!.findViewById<TextView>(R.id.school_name).setTextColor(resources.getColor(R.color.white))
            view!!.findViewById<TextView>(R.id.school_name).setTextColor(resources.getColor(R.color.white))
            view!!.findViewById<TextView>(R.id.user_name_text).setTextColor(resources.getColor(R.color.white))
            view!!.findViewById<ThemeLargeButtonView>(R.id.role_btn).setBackgroundResource(R.drawable.shape_home_vip_button_whlte_bg)

            val drawable = context!!.resources.getDrawable(R.drawable.ic_drop_down_white)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            view!!.findViewById<TextView>(R.id.user_name_text).setCompoundDrawables(null, null, drawable, null)

        }
    }

    /**
     * All three views route to onClick through this fragment.
     */
    override fun initViewClickListeners() {
        view!!.findViewById<ImageView>(R.id.head_cover_img).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.user_name_text).setOnClickListener(this)
        view!!.findViewById<ThemeLargeButtonView>(R.id.role_btn).setOnClickListener(this)
    }

    override fun initView(): Int = R.layout.fragment_home_user_bar
}
