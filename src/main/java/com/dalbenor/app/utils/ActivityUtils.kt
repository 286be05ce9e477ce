/*
 * Static helpers for activities and dialogs: finishing an activity after a delay, walking a
 * Context's wrapper chain to its Activity, and widening a dialog to 95% of the screen width.
 * fixDialogWidth relies on findActivity, so a context that never resolves to an Activity leaves
 * the dialog unchanged.
 */
package com.dalbenor.app.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.Window
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

object ActivityUtils {

    @JvmStatic
    fun delayFinish(activity: Activity?, delayMillis: Long) {
        // The timer emits once after delayMillis; finish then runs on the main thread, and zero
        // transitions close the activity without animation.
        Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    activity?.apply {
                        finish()
                        overridePendingTransition(0, 0)
                    }
                }
    }

    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        if (context is Activity) return context
        // Recurses through baseContext, so a ContextThemeWrapper around an Activity resolves to
        // that Activity, while an application context ends in null.
        return if (context is ContextWrapper) findActivity(context.baseContext) else null
    }

    @JvmStatic
    fun fixDialogWidth(context: Context?, dialogWindow: Window?) {
        val activity: Activity = findActivity(context) ?: return
        if (dialogWindow == null) return
        val dm = activity.windowManager.defaultDisplay //为获取屏幕宽、高

        val p = dialogWindow.attributes  //获取对话框当前的参数值
        // Example: a 1080 px wide display gives a 1026 px wide dialog.
        p.width = (dm.width * 0.95).toInt() //宽度设置为屏幕的0.95
        dialogWindow.attributes = p
    }
}
