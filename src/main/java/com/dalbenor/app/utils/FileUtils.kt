/*
 * Saves a bitmap into the album after storage permissions are granted. The filename is cleaned,
 * the file is written and indexed, and a toast reports the saved path or a shortened error.
 * Nothing runs if a permission is refused.
 */
package com.dalbenor.app.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import com.tencent.bugly.crashreport.CrashReport
import com.dalbenor.app.module.io.FileManager

object FileUtils {
    @JvmStatic
    fun formatFilename(filename: String?): String? {
        // Strips brackets, hyphens and colons and turns spaces into underscores, so "[IMG]
        // 12:30-1" becomes "IMG_12301"; null stays null.
        return filename?.replace("[", "")?.replace("]", "")?.replace("-", "")?.replace(" ", "_")?.replace(":", "")
    }

    @JvmStatic
    fun saveBitmapToAlbumSafely(context: Activity, bitmap: Bitmap, filename: String) {
        PermissionUtils.requestFileReadWritePermissions(context, {
            val msg: String = try {
                val filename = formatFilename(filename)
                val file = FileManager.instance().saveBitmapAlbumFileThrowsException(bitmap, filename)
                val absoluteFile = file.absoluteFile
                // Asks the media scanner to index the new file so it shows in the gallery.
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = Uri.fromFile(absoluteFile)
                context.sendBroadcast(intent)
                "图片已保存至本地$absoluteFile"
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReport.postCatchedException(e)
                var errorMsg = e.message
                // Keeps at most the first 20 characters of the error for the toast.
                if (errorMsg != null && errorMsg.length > 20) {
                    errorMsg = errorMsg.substring(0, 20)
                }
                "图片保存失败：$errorMsg"
            }
            if (!TextUtils.isEmpty(msg)) {
                ToastUtile.showText(context, msg)
            }
        })
    }
}
