/*
 * Presenter for the baby information view, adding nothing beyond the base presenter.
 */
package com.dalbenor.app.presenter.my

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.view.my.MyBabyInformationView

class MyBabyInformationPrenseter(v: MyBabyInformationView) : BaseIPresenter<MyBabyInformationView>(v) {

}
