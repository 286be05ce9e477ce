/*
 * Callbacks for loading authorization history: a loading signal, then either a possibly null list
 * with a flag telling whether more data remains to load, or the failure cause.
 */
package com.dalbenor.app.ui.authorization.iview

import com.library.app.frame.mvp.base.ILifecycleOwnerView
import com.dalbenor.app.data.entity.response.AuthorizedPerson

import java.util.ArrayList

interface TransferAuthorizationHistoryIView: ILifecycleOwnerView {
    fun onAuthorizationHistoryListLoading()
    fun onAuthorizationHistoryListLoadSuccess(data: ArrayList<AuthorizedPerson>?, hasMoreData: Boolean)
    fun onAuthorizationHistoryListLoadError(cause: Throwable)
}
