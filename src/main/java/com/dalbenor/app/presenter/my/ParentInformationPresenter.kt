/*
 * Presenter for the parent information screen, holding its view and adding nothing else.
 */
package com.dalbenor.app.presenter.my

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.view.my.ParentInformationView

class ParentInformationPresenter(var v: ParentInformationView) : BaseIPresenter<ParentInformationView>(v)
