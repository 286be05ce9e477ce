package com.dalbenor.app.view.my

import androidx.fragment.app.Fragment

import com.dalbenor.app.base.BaseIView

import java.util.ArrayList

/**
 * A screen contract that receives a list of titles and a list of Fragment pages together in one
 * call.
 */
interface MyCouponsView : BaseIView {
    fun data(titles: ArrayList<String>, couponsPagers: ArrayList<Fragment>)

}
