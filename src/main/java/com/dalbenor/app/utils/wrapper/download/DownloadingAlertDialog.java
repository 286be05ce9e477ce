/*
 * Ties a loading dialog to the download helper's overall state: a start shows it, a stop dismisses
 * it, and other states are ignored. The dialog is created lazily on the first start and reused
 * afterwards.
 */
package com.dalbenor.app.utils.wrapper.download;

import android.app.Activity;

import com.library.app.wrapper.download.DownloadHelper;
import com.library.app.wrapper.download.StateInfo;
import com.library.app.wrapper.download.impl.DownloadTask;
import com.dalbenor.app.ui.common.dialog.DataLoadingDialog;

public class DownloadingAlertDialog implements DownloadHelper.OnStateChangeListener<DownloadTask> {
    private final Activity activity;
    private DataLoadingDialog loadingDialog;

    public DownloadingAlertDialog(Activity activity) {
        this.activity = activity;
    }

    private void show() {
        // Created once and kept; it cannot be closed by the back key or an outside touch, so it
        // stays until a stop event arrives.
        if (loadingDialog == null) {
            loadingDialog = new DataLoadingDialog(activity);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (loadingDialog != null) {
            // The isShowing checks keep repeated start or stop events from showing or dismissing
            // twice.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    private void dismiss() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onStateChanged(DownloadHelper<DownloadTask> helper, StateInfo info) {
        if (info.isStarted()) {
            show();
        } else if (info.isStopped()) {
            dismiss();
        }
    }
}
