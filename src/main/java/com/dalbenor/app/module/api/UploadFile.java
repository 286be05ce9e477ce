/*
 * Uploads one image by building a request body from a URI and posting it through
 * BasicApi.uploadFile as a multipart part named "file". The result goes to the given callback,
 * which first opens a loading dialog and is later disposed with the activity.
 */
package com.dalbenor.app.module.api;

import android.app.Activity;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.dalbenor.app.integration.net.BaseNetCallBack;
import com.dalbenor.app.module.bean.response.UploadToALiResponse;
import com.dalbenor.app.utils.wrapper.FileRequestBody;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MultipartBody;

public class UploadFile {

    /**
     * 上传本地文件，同 uploadImg(Uri, ...)
     */
    public static void uploadImg(File file, Activity activity, BaseNetCallBack<UploadToALiResponse> baseNetCallBack) {
        // Turns the file into a file URI, so both overloads share one upload path.
        uploadImg(Uri.fromFile(file), activity, baseNetCallBack);
    }

    public static void uploadImg(Uri path, Activity activity, BaseNetCallBack<UploadToALiResponse> baseNetCallBack) {
        // The name is a millisecond timestamp plus ".jpg", whatever the source type, so two
        // uploads started in the same millisecond get the same name.
        String fileName = System.currentTimeMillis() + ".jpg";
        FileRequestBody fileRequestBody;
        try {
            //生成 request.body对象
            fileRequestBody = new FileRequestBody(activity, fileName, path.toString());
        } catch (Exception e) {
            // If the body cannot be built, only onError runs: no dialog is opened and no request
            // is sent.
            baseNetCallBack.onError(e);
            return;
        }
        //获取文件名称得到 part
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", fileName, fileRequestBody);
        baseNetCallBack.openLoadingDialog(activity, "文件上传中...");
        // The request runs on the IO scheduler, results arrive on the main thread, and the
        // subscription ends at ON_DESTROY. The cast requires an AppCompatActivity and runs after
        // the dialog has opened.
        NetApi.Companion.getBasicApi().uploadFile(file).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((AppCompatActivity) activity, Lifecycle.Event.ON_DESTROY)))
                .subscribe(baseNetCallBack);
    }
}
