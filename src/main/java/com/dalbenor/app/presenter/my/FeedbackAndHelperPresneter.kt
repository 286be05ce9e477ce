/*
 * Presenter for FeedbackAndHelperView whose initPresenter only defers to the base implementation.
 */
package com.dalbenor.app.presenter.my

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.view.my.FeedbackAndHelperView

class FeedbackAndHelperPresneter(var v: FeedbackAndHelperView) :
    BaseIPresenter<FeedbackAndHelperView>(v) {
    override fun initPresenter() {
        super.initPresenter()
    }
}
