/*
 * A screen contract with a single callback that delivers a list of baby info events.
 */
package com.dalbenor.app.view.my

import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.event.BabyInfoEvent

import java.util.ArrayList

interface MyBabyInfoView : BaseIView {
    fun onEvent(babys: ArrayList<BabyInfoEvent>)
}
