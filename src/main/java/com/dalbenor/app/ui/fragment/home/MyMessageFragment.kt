/*
 * Hosts NewMessageFragment inside meg_frame, under a title bar moved down by the status bar's
 * height, and uses no presenter.
 */
package com.dalbenor.app.ui.fragment.home

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseFragment
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.utils.StatusBarUtil

class MyMessageFragment : BaseFragment<BaseIPresenter<BaseIView>>() {


    override fun pageId(): Int = 0
    override fun initializationFragment(savedInstanceState: Bundle?) {
        // The cast assumes the bar's parent is a LinearLayout; any other parent throws
        // ClassCastException. The top margin equals the status bar height.
        val params = view!!.findViewById<RelativeLayout>(R.id.statue_bar).layoutParams as LinearLayout.LayoutParams
        params.setMargins(0, StatusBarUtil.getStatusBarHeight(activity!!), 0, 0)
        view!!.findViewById<RelativeLayout>(R.id.statue_bar).setLayoutParams(params)
        replaceFragment(R.id.meg_frame, NewMessageFragment())
    }

    /**
     * Returns null because the fragment has no presenter.
     */
    override fun iPresenter(): BaseIPresenter<BaseIView>? = null

    override fun initView(): Int = R.layout.fragment_my_message


}
