/*
 * Asks the server whether a newer build exists for the installed version name on Android and, if
 * so, shows an update dialog whose OK button starts the APK download. One TipsDialog is created
 * with the object and reused. The response callback fills that dialog and stores the download url
 * for onClick. It reports through the optional UpdataCallBack: 0 when the dialog was shown, 1
 * otherwise.
 */
package com.dalbenor.app.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.dalbenor.app.R;
import com.dalbenor.app.integration.net.BaseNetCallBack;
import com.dalbenor.app.module.api.NetApi;
import com.dalbenor.app.module.bean.response.SelectByVersionNameAndPlatformResponse;
import com.dalbenor.app.ui.dialog.TipsDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 检查版本更新
 */
public class CheckVersion implements View.OnClickListener {

    /**
     * Must be an AppCompatActivity; netControl casts it to tie the request to its lifecycle.
     */
    private Activity activity;
    private TipsDialog upadteDialog;
    /**
     * Set from the response before the dialog shows, and read by onClick when OK is tapped.
     */
    private String downloadUrl;
    private UpdataCallBack updataCallBack;


    public CheckVersion(Activity activity) {
        this.activity = activity;
        upadteDialog = new TipsDialog(activity);
    }

    /**
     * Runs the call on an io thread, delivers the result on the main thread, and disposes the
     * subscription at the activity's ON_DESTROY.
     */
    private <R> void netControl(Observable<R> observable, BaseNetCallBack<R> resRetCallBack) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider
                                .from((AppCompatActivity) activity, Lifecycle.Event.ON_DESTROY)
                ))
                .subscribe(resRetCallBack);
    }

    /**
     * Returns this so it can be chained before selectByVersionNameAndPlatform; with no callback
     * set, the outcome is shown but not reported.
     */
    public CheckVersion setUpdataCallBack(UpdataCallBack updataCallBack) {
        this.updataCallBack = updataCallBack;
        return this;
    }


    /**
     * 检查版本更新
     */
    public void selectByVersionNameAndPlatform() {
        // Sends the installed version name, or null if it could not be read, together with the
        // platform name Android.
        netControl(
                NetApi.Companion.getBasicApi().selectByVersionNameAndPlatform(getVersionName(), "Android"),
                new BaseNetCallBack<SelectByVersionNameAndPlatformResponse>() {
                    @Override
                    public void onResponse(SelectByVersionNameAndPlatformResponse selectByVersionNameAndPlatformResponse) {
                        // A 200 code with data means an update is offered; any other code, or null
                        // data, reports 1.
                        if (selectByVersionNameAndPlatformResponse.getCode() == 200 && selectByVersionNameAndPlatformResponse.getData() != null) {
                            downloadUrl = selectByVersionNameAndPlatformResponse.getData().getApkUrl();
                            upadteDialog.setOkBtnText(R.string.immediately_update);
                            upadteDialog.setContentText(selectByVersionNameAndPlatformResponse.getData().getContent());
                            upadteDialog.setTitleText(selectByVersionNameAndPlatformResponse.getData().getTitle());
                            // The dialog's OK button is routed to onClick below, which uses
                            // downloadUrl.
                            upadteDialog.setOkClickListener(CheckVersion.this);
                            // isUpgrade 0 hides the cancel button and turns off cancelling, so the
                            // user cannot dismiss the dialog with cancel or the back key.
                            if (selectByVersionNameAndPlatformResponse.getData().getIsUpgrade() == 0) {
                                upadteDialog.cancelBtnHidden();
                                upadteDialog.setCancelable(false);
                            }
                            upadteDialog.show();
                            // Reported after show, so the caller receives 0 while the dialog is on
                            // screen.
                            if (updataCallBack!=null){
                                updataCallBack.onCheckOver(0);
                            }

                        } else {
                            if (updataCallBack!=null){
                                updataCallBack.onCheckOver(1);
                            }
                        }
                    }
                }

        );
    }


    /**
     * Reads the versionName of this app's own package; returns null if the lookup throws.
     */
    private String getVersionName() {
        try {
            PackageManager packageManager = activity.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            return versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onClick(View v) {
        // Only the OK button id is handled; any other view passed here does nothing.
        switch (v.getId()) {
            case R.id.ok_btn:

                ApkDownloadHelper.start(activity, downloadUrl);
                break;
        }
    }

    /**
     * Called from onResponse on the main thread, with the 0 or 1 codes set above.
     */
    public interface UpdataCallBack{
        void onCheckOver(int code);
    }
}
