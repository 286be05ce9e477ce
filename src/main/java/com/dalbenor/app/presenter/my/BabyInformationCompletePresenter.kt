/*
 * Presenter for BabyInformationCompleteView; it only keeps the view and adds no behaviour.
 */
package com.dalbenor.app.presenter.my

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.view.my.BabyInformationCompleteView

class BabyInformationCompletePresenter(var v: BabyInformationCompleteView) :
    BaseIPresenter<BabyInformationCompleteView>(v)
