/*
 * Callbacks a view implements to follow the sport history results load: loading, a page of results
 * with a more-data flag, a failure cause, and title text.
 */
package com.dalbenor.app.ui.sport.iview

import com.library.app.frame.mvp.base.ILifecycleOwnerView
import com.dalbenor.app.data.entity.response.SportResultResponse

import java.util.ArrayList

interface SportHistoryResultsIView : ILifecycleOwnerView {

    fun onSportHistoryResultsLoading()
    fun onSportHistoryResultsLoadSuccess(
        data: ArrayList<SportResultResponse.SportResult>?,
        hasMoreData: Boolean
    )

    fun onSportHistoryResultsLoadError(cause: Throwable)
    fun updateTitleText(titleText:String)
}
