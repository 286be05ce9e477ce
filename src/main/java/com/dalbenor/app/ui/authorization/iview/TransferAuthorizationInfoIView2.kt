/*
 * Callbacks for two separate requests on one screen, each with its own loading, success and error
 * signals. One loads curator and authorized-person lists, delivered together as two possibly null
 * lists; the other cancels an authorization.
 */
package com.dalbenor.app.ui.authorization.iview

import com.library.app.frame.mvp.base.ILifecycleOwnerView
import com.dalbenor.app.data.entity.response.AuthorizedPerson
import com.dalbenor.app.data.entity.response.CuratorAndAuthorizedInfoResponse

import java.util.ArrayList

interface TransferAuthorizationInfoIView2: ILifecycleOwnerView {
    fun onCuratorAndAuthorizedInfoLoading()
    fun onCuratorAndAuthorizedInfoLoadSuccess(curatorList:ArrayList<CuratorAndAuthorizedInfoResponse.Curator>?, authorizedPersonList: ArrayList<AuthorizedPerson>?)
    fun onCuratorAndAuthorizedInfoLoadError(cause: Throwable)
    fun onCancelAuthorizationLoading()
    fun onCancelAuthorizationLoadSuccess()
    fun onCancelAuthorizationLoadError(cause: Throwable)
}
