/*
 * Wires a SimpleStateManager with one data view and three state views (loading, error, empty),
 * which are created here and placed under the sibling whose id is leftTv in the given parent. The
 * two overloads differ only in how they lay out those views: one serves RelativeLayout parents and
 * the other ConstraintLayout parents. Both return the error and empty views so callers can
 * customise them further.
 */
package com.dalbenor.app.utils

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.library.app.click.debounce.DebouncedOnClickListener
import com.library.app.state.impl.SimpleStateManager
import com.dalbenor.app.R
import com.dalbenor.app.ui.common.widget.state.DataEmptyView
import com.dalbenor.app.ui.common.widget.state.DataErrorView
import com.dalbenor.app.ui.common.widget.state.DataLoadingView

import kotlin.jvm.JvmStatic

object StateUtils {

    @JvmStatic
    fun initStateManager(
        stateManager: SimpleStateManager,
        dataView: View,
        parent: RelativeLayout,
        errorClickListener: View.OnClickListener?
    ): Pair<DataErrorView, DataEmptyView> {
        stateManager.setDataView(dataView, false)
        // The same params object is assigned to all three state views, so each one fills the
        // parent below the sibling with id leftTv.
        val lp = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        lp.addRule(RelativeLayout.BELOW, R.id.leftTv)
        val loadingView = DataLoadingView(parent.context).apply {
            layoutParams = lp
        }
        stateManager.setLoadingView(parent, loadingView, true)
        val errorView = DataErrorView(parent.context).apply {
            // The listener is wrapped in DebouncedOnClickListener even when errorClickListener is
            // null. The error view is the only state view given a click listener.
            setOnClickListener(DebouncedOnClickListener(errorClickListener))
            layoutParams = lp
        }
        stateManager.setErrorView(parent, errorView, true)
        val emptyView = DataEmptyView(parent.context).apply {
            layoutParams = lp
        }
        stateManager.setEmptyView(parent, emptyView, true)
        return Pair(errorView, emptyView)
    }

    @JvmStatic
    fun initStateManager(
        stateManager: SimpleStateManager,
        dataView: View,
        parent: ConstraintLayout,
        errorClickListener: View.OnClickListener?
    ): Pair<DataErrorView, DataEmptyView> {
        stateManager.setDataView(dataView, false)
        // Height 0 means match constraints: with the top tied to leftTv's bottom and the bottom
        // tied to the parent, each view stretches over the space under leftTv.
        val lp = ConstraintLayout.LayoutParams(MATCH_PARENT, 0)
        lp.topToBottom = R.id.leftTv
        lp.bottomToBottom = ConstraintSet.PARENT_ID
        val loadingView = DataLoadingView(parent.context).apply {
            layoutParams = lp
        }
        stateManager.setLoadingView(parent, loadingView, true)
        val errorView = DataErrorView(parent.context).apply {
            setOnClickListener(DebouncedOnClickListener(errorClickListener))
            // The error and empty views get copies of lp, so each view owns a separate params
            // object.
            layoutParams = ConstraintLayout.LayoutParams(lp)
        }
        stateManager.setErrorView(parent, errorView, true)
        val emptyView = DataEmptyView(parent.context).apply {
            layoutParams = ConstraintLayout.LayoutParams(lp)
        }
        stateManager.setEmptyView(parent, emptyView, true)
        return Pair(errorView, emptyView)
    }
}
