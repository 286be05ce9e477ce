/*
 * Callbacks for loading the baby list: a loading signal, then a possibly null list or the failure
 * cause.
 */
package com.dalbenor.app.ui.authorization.iview

import com.library.app.frame.mvp.base.ILifecycleOwnerView
import com.dalbenor.app.event.BabyInfoEvent

interface TransferAuthorizationInfoIView: ILifecycleOwnerView {
    fun onBabyListDataLoading()
    fun onBabyListDataLoadSuccess(data: List<BabyInfoEvent>?)
    fun onBabyListDataLoadError(cause: Throwable)
}
