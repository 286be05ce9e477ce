/*
 * Presenter for the parent-info failure screen, with only the base behaviour.
 */
package com.dalbenor.app.presenter.my

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.view.my.ParentInfoFailView

class ParentInfoFailPresneter(v: ParentInfoFailView) : BaseIPresenter<ParentInfoFailView>(v)
