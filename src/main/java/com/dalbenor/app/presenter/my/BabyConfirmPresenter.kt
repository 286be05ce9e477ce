/*
 * Presenter for BabyConfirmView that adds nothing to BaseIPresenter.
 */
package com.dalbenor.app.presenter.my

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.view.my.BabyConfirmView

class BabyConfirmPresenter(v: BabyConfirmView) : BaseIPresenter<BabyConfirmView>(v)
