/*
 * A step in a TaskQueue that asks the user to turn on notifications when they look disabled. run
 * checks a stored preference, the app-wide notification switch and, on Android 8.0 and later, the
 * channels this code treats as needed. If notifications look off, it shows a dialog; otherwise it
 * tells the queue at once that the task is done. Each path ends in notifyTaskDismissed, either now
 * or when the dialog closes, so the queue can go on. While it checks, it also renames and
 * re-registers some channels.
 */
package com.dalbenor.app.utils.task

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import com.library.app.utils.ViewUtils
import com.library.app.utils.queue.TaskQueue
import com.dalbenor.app.R
import com.dalbenor.app.utils.SPUtils
import java.util.Locale

class CheckNotificationSetting(private var activity: Activity?) :
    TaskQueue.Task {

    /**
     * The preference defaults to true, so the check runs until the user picks the no-more-alert
     * button. A null activity turns it off.
     */
    private val isTaskEnabled: Boolean
        get() = if (activity != null) {
            SPUtils.get(
                activity!!,
                SP_CHECK_NOTIFICATION_SETTING,
                true
            ) as Boolean
        } else false

    override fun run(taskQueue: TaskQueue?) {
        if (isTaskEnabled && activity != null && !areNotificationsEnabled(activity!!)) {
            // A dialog cannot be shown on a finishing or destroyed activity, so the task is
            // dismissed at once.
            if (!activity!!.isFinishing && !activity!!.isDestroyed) {
                showQuestioningDialog(activity!!, taskQueue)
            } else {
                taskQueue?.notifyTaskDismissed(this)
            }
        } else {
            taskQueue?.notifyTaskDismissed(this)
        }
    }

    /**
     * 通知总开关关闭，或任一需要的渠道被关闭时，认为是未打开通知。
     */
    private fun areNotificationsEnabled(activity: Activity): Boolean {
        // 如果通知权限已关闭，直接返回false
        if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return false
        }
        // 系统版本号小于8.0，根据通知权限开关状态，返回true或false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true
        }
        // 8.0以及更高版本，需要判断渠道状态
        val notificationManager =
            activity.getSystemService(Activity.NOTIFICATION_SERVICE) as NotificationManager
        // 获取所有渠道
        val channels = notificationManager.notificationChannels

        var channelClosed = false

        // The loop does not stop at the first closed channel, because every channel must still
        // pass through fixNotificationChannelName.
        for (notificationChannel in channels) {
            fixNotificationChannelName(notificationChannel, notificationManager)
            // A channel counts as closed only when its importance is IMPORTANCE_NONE or lower and
            // it is needed. A user-disabled channel that is not needed is ignored.
            if (notificationChannel.importance <= NotificationManager.IMPORTANCE_NONE
                && isChannelNeeded(notificationChannel.id?.toLowerCase(Locale.getDefault()))
            ) {
                channelClosed = true
            }
        }
        return !channelClosed
    }

    /**
     * Renames any channel whose name contains 营销 or 默认 to 普通. Calling createNotificationChannel
     * again with an existing id updates the name the user sees.
     */
    private fun fixNotificationChannelName(
        notificationChannel: NotificationChannel,
        notificationManager: NotificationManager
    ) {

        if (notificationChannel.name != null && notificationChannel.name!!.contains("营销")) {
            notificationChannel.name = "普通"
            notificationManager.createNotificationChannel(notificationChannel)
        } else if (notificationChannel.name != null && notificationChannel.name!!.contains("默认")) {
            notificationChannel.name = "普通"
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * A channel is needed when its lowercased id contains "jpush" or the lowercased Build.BRAND.
     * Example: brand "Abc" gives "abc", so the id "abc_push" is needed. A null id or a blank brand
     * is not needed, unless "jpush" matched.
     */
    private fun isChannelNeeded(notificationChannelId: String?): Boolean {
        if (notificationChannelId != null && notificationChannelId.contains("jpush")) {
            return true
        }
        val brand = Build.BRAND?.toLowerCase(Locale.getDefault())
        if (brand.isNullOrEmpty()) {
            return false
        }
        if (notificationChannelId?.contains(brand) == true) {
            return true
        }
        return false
    }


    /**
     * The positive button opens settings. The negative button only closes the dialog. The neutral
     * button stores false, so isTaskEnabled is false on later runs. Every way of closing the
     * dialog reaches the dismiss listener, which frees the queue.
     */
    private fun showQuestioningDialog(activity: Activity, taskQueue: TaskQueue?) {
        val dialog = AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.alert))
            .setMessage(activity.getString(R.string.notification_questioning))
            .setPositiveButton(activity.getString(R.string.to_change)) { dialog, which -> goChangeNotificationsSetting() }
            .setNegativeButton(activity.getString(R.string.cancel), null)
            .setNeutralButton(activity.getString(R.string.no_more_alert)) { dialog, which ->
                SPUtils.put(
                    activity, SP_CHECK_NOTIFICATION_SETTING, false
                )
            }
            .setOnDismissListener { dialog -> taskQueue?.notifyTaskDismissed(this@CheckNotificationSetting) }
            .create()
        // Stops a touch outside the dialog from closing it, so the user must pick a button or
        // press back.
        dialog.setCanceledOnTouchOutside(false)
        ViewUtils.resetDialogWidth(dialog, activity.windowManager)
        dialog.show()
    }

    /**
     * Opens this app's details screen in system settings. If no activity can handle the intent,
     * the exception is caught and printed, not thrown.
     */
    private fun goChangeNotificationsSetting() {
        if (activity == null) {
            return
        }
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        val uri = Uri.fromParts("package", activity!!.packageName, null)
        intent.data = uri
        try {
            activity!!.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Preference key for the stored flag that turns this reminder on or off.
         */
        private const val SP_CHECK_NOTIFICATION_SETTING = "check_notification_setting"
    }
}
