/*
 * Presenter for BabyBirthdayView that adds nothing to BaseIPresenter.
 */
package com.dalbenor.app.presenter.my

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.view.my.BabyBirthdayView

class BabyBirthdayPresenter(v: BabyBirthdayView) : BaseIPresenter<BabyBirthdayView>(v)
