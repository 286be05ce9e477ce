/*
 * Asks the server whether the current user has a pending organisation link message and, if so,
 * opens the message alert screen with refuse and agree choices. The request runs on an io thread
 * and its result is delivered on the main thread. The subscription is disposed when the given
 * activity is destroyed.
 */
package com.dalbenor.app.utils;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.dalbenor.app.integration.net.BaseNetCallBack;
import com.dalbenor.app.integration.user.UserInfoManager;
import com.dalbenor.app.module.api.NetApi;
import com.dalbenor.app.module.bean.entity.MessageAlertContentEntity;
import com.dalbenor.app.module.bean.response.GetLinkMessageResponse;
import com.dalbenor.app.ui.activity.other.MessageAlertActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CheckNewMessage {

    /**
     * Must be an AppCompatActivity, because netControl casts it to one to tie the request to its
     * lifecycle.
     */
    private Activity activity;

    public CheckNewMessage(Activity activity) {
        this.activity = activity;
    }

    /**
     * The subscription is disposed at the activity's ON_DESTROY, so no response is delivered after
     * that.
     */
    private <R> void netControl(Observable<R> observable, BaseNetCallBack<R> resRetCallBack) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider
                                .from((AppCompatActivity) activity, Lifecycle.Event.ON_DESTROY)
                ))
                .subscribe(resRetCallBack   );
    }


    /**
     * 检查是否有新消息
     *
     * */
    public void  checkNewMessage(){
        // The user id is read from UserInfoManager's stored user info for this activity.
        netControl(
                NetApi.Companion.getBasicApi().getLinkMessage(UserInfoManager.instance(activity).getUserInfo().getUserId()),
                new BaseNetCallBack<GetLinkMessageResponse>() {
                    @Override
                    public void onResponse(GetLinkMessageResponse getLinkMessageResponse) {
                        // Code 200 with null data means nothing is pending and does nothing; any
                        // other code shows the server's message as a toast.
                        if (getLinkMessageResponse.getCode()==200){
                            if (getLinkMessageResponse.getData()!=null){
                                // Passes the alert's title, the message text, the refuse and agree
                                // labels, and the message id.
                                MessageAlertActivity.Companion.startActivity(activity,
                                        new MessageAlertContentEntity("您有一个机构待加入", getLinkMessageResponse.getData().getMessageContent(),"拒绝","同意", getLinkMessageResponse.getData().getId()));
                            }
                        }else {
                            ToastUtile.showText(activity, getLinkMessageResponse.getMsg());
                        }
                    }
                }
        );
    }
}
