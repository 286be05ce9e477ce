/*
 * Holds a payment result status for its view, defaulting to SUCCESS; initPresenter does nothing.
 */
package com.dalbenor.app.presenter.my

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.view.my.PayResultView

class PayResultPresneter(var v:PayResultView) : BaseIPresenter<PayResultView>(v) {

    var status :PayResultView.Companion.PayResultStatus = PayResultView.Companion.PayResultStatus.SUCCESS

    override fun initPresenter() {

    }
}
