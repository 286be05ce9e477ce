/*
 * Saves a remote image into the device's public album. The download is assembled and started
 * inside the callback handed to the write-media permission request, so nothing is fetched at call
 * time. An optional non-cancellable progress dialog follows the helper's state, and a toast
 * reports the task's outcome. formatFilename cleans the requested name before it becomes the album
 * file name.
 */
package com.dalbenor.app.utils.wrapper.download;

import android.app.Activity;

import com.library.app.wrapper.download.DownloadHelper;
import com.library.app.wrapper.download.TaskStateInfo;
import com.library.app.wrapper.download.impl.DownloadTask;
import com.library.app.wrapper.toast.Toaster;
import com.dalbenor.app.utils.wrapper.Permissions;
import com.dalbenor.app.utils.wrapper.storage.Storage;

public class DownloadHelpers {

    /**
     * Returns a fresh builder on each call, so separate downloads never share tasks or listeners.
     */
    public static DownloadHelper.Builder<DownloadTask> basic() {
        return new DownloadHelper.Builder<>();
    }

    // 下载到公共图册
    public static void downloadImage(Activity activity, String url, String filename, boolean withDialog) {
        // Example: "[a-b] c:d" loses its brackets, then its hyphen, has its space turned into "_"
        // and its colon removed, giving "ab_cd".
        final String sysfilename = formatFilename(filename);

        Permissions
                .target(activity)
                .writeNewMedia()
                .easyApply(() -> DownloadHelpers.basic()
                        .addTask(
                                new DownloadTask.Builder()
                                        .input(url)
                                        .output(Storage.Public.External.Files.Album.newImage(sysfilename))
                                        .build()
                        )
                        .onStateChanged(withDialog ?
                                new DownloadingAlertDialog(activity)
                                : null)
                        .onTaskStateChanged((DownloadHelper<DownloadTask> helper, DownloadTask task, TaskStateInfo info) -> {
                            // Only the two terminal outcomes produce a toast; other task states
                            // pass silently, and a failure attaches the latest error to the
                            // message.
                            if (info.isSucceeded()) {
                                Toaster.show("图片已保存至相册");
                            } else if (info.isFailed()) {
                                Toaster
                                        .create("图片保存失败")
                                        .error(info.latestError())
                                        .show();
                            }
                        })
                        .build()
                        .start()
                );
    }

    /**
     * Overload with the progress dialog turned off.
     */
    public static void downloadImage(Activity activity, String url, String filename) {
        downloadImage(activity, url, filename, false);
    }

    /**
     * Null passes through as null; square brackets, hyphens and colons are removed, and spaces
     * become underscores.
     */
    public static String formatFilename(String filename) {
        return filename == null
                ? null
                : filename
                .replace("[", "")
                .replace("]", "")
                .replace("-", "")
                .replace(" ", "_")
                .replace(":", "");
    }
}
