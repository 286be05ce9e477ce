/*
 * Callbacks for one add-authorization request: a loading signal, then either the possibly null
 * response data or the failure cause.
 */
package com.dalbenor.app.ui.authorization.iview

import com.library.app.frame.mvp.base.ILifecycleOwnerView
import com.dalbenor.app.data.entity.response.AddAuthorizationResponse

interface AddTransferAuthorizationIView: ILifecycleOwnerView {
    fun onAddTransferAuthorizationLoading()
    fun onAddTransferAuthorizationLoadSuccess(data: AddAuthorizationResponse.AddAuthorizationData?)
    fun onAddTransferAuthorizationLoadError(cause: Throwable)
}
