/*
 * Downloads an APK after the user agrees, then hands the file to the installer. The three-argument
 * start shows the file size and asks for confirmation. It then calls the two-argument start, which
 * checks for Wi-Fi and, if there is none, asks again before calling startDownload. startDownload
 * names the file from the URL, shows a progress dialog, and runs a single download task into
 * app-private external storage. On success it dismisses the dialog and installs from a compat URI.
 * The helper's release is tied to the dialog's dismissal.
 */
package com.dalbenor.app.utils

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.widget.ProgressBar

import com.library.app.wrapper.apk.ApkInstaller
import com.library.app.wrapper.download.impl.DefaultStreamCopier
import com.library.app.wrapper.download.impl.DownloadTask
import com.library.app.wrapper.toast.Toaster
import com.dalbenor.app.R
import com.dalbenor.app.utils.wrapper.download.DownloadHelpers
import com.dalbenor.app.utils.wrapper.download.OkHttpInputStreamProvider
import com.dalbenor.app.utils.wrapper.storage.Storage

import java.io.File

object ApkDownloadHelper {

    /**
     * 开始下载Apk文件
     *
     * 会先弹出一个提示，可以选择取消或确定下载
     *
     * @param context 上下文
     * @param apkFileUrl Apk文件的线上地址
     * @param apkFileSize Apk文件的大小
     */
    @JvmStatic
    fun start(context: Context, apkFileUrl: String, apkFileSize: Long) {
        AlertDialog.Builder(context)
                .setTitle("文件大小：${DataCleanManager.getFormatSize(apkFileSize)}\n是否下载？")
                .setPositiveButton("下载") { di, _ ->
                    di?.dismiss()
                    start(context, apkFileUrl)
                }
                .setNegativeButton("取消") { di, _ ->
                    di?.dismiss()
                }
                .fixShow()
    }

    /**
     * 开始下载Apk文件
     *
     * 如果已经连接WIFI状态，则直接开始下载
     *
     * 如果尚未连接WIFI状态，则弹出提示框，可选择是否继续下载
     *
     * @param context 上下文
     * @param apkFileUrl Apk文件的线上地址
     */
    @JvmStatic
    fun start(context: Context, apkFileUrl: String) {
        if (hasWifiConnection(context)) {
            startDownload(context, apkFileUrl)
            return
        }
        AlertDialog.Builder(context)
                .setTitle("您当前网络非WIFI状态，是否继续下载？")
                .setPositiveButton("下载") { di, _ ->
                    di?.dismiss()
                    startDownload(context, apkFileUrl)
                }
                .setNegativeButton("取消") { di, _ ->
                    di?.dismiss()
                }
                .fixShow()
    }

    @JvmStatic
    private fun hasWifiConnection(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        // A Wi-Fi link that is still connecting counts as connected, so it skips the warning
        // dialog.
        return netInfo != null && netInfo.isConnectedOrConnecting
    }

    @JvmStatic
    private fun startDownload(context: Context, apkFileUrl: String) {
        // The file name is the last path segment, and .apk is added when it is missing; for
        // example, a URL ending in /app-release gives app-release.apk.
        var apkFileName = apkFileUrl.split("/").let { it[it.size - 1] }
        if (!apkFileName.endsWith(".apk")) apkFileName += ".apk"

        val dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_update_app2)
        dialog.setCancelable(true)
        // The back key can cancel the dialog but an outside tap cannot; either way the dismiss
        // listener below releases the helper.
        dialog.setCanceledOnTouchOutside(false)
        val pb = dialog.findViewById<ProgressBar>(R.id.loading_progress)

        val helper = DownloadHelpers.basic()
                .addTask(DownloadTask.Builder()
                        .input(OkHttpInputStreamProvider(apkFileUrl))
                        .output(Storage.Private.External.Files.tempApk(apkFileName).get())
                        .copier(object : DefaultStreamCopier() {
                            override fun onProgress(task: DownloadTask, progress: Long, total: Long) {
                                super.onProgress(task, progress, total)
                                // A negative total means the size is unknown, so the bar keeps its
                                // current value. Example: 3,000,000 of 12,000,000 bytes gives 25.
                                if (total < 0) return
                                pb.progress = (progress * 100 / total).toInt()
                            }
                        })
                        .build())
                .onTaskStateChanged { _, task, info ->
                    if (info.isSucceeded) {
                        pb.progress = 100
                        dialog.dismiss()
                        // The payload is cast to File to build the URI the installer needs.
                        val file = task.payload as File
                        val uri = Storage.compatUri(file).value()
                        ApkInstaller.install(context, uri)
                    } else if (info.isFailed) {
                        dialog.dismiss()
                        Toaster.create("下载失败").error(info.latestError()).show()
                    }
                }.build()
        // Registered before show and start so that every dismissal, including the success and
        // failure branches, releases the helper.
        dialog.setOnDismissListener {
            helper.release()
        }
        dialog.show()
        helper.start()
    }
}
