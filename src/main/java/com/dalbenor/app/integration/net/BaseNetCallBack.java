/*
 * RxJava Observer base that wraps one network call with an optional loading dialog and an optional
 * NetInterconnection listener. Both are attached before subscribing through the chained
 * openLoadingDialog and bindListener calls. onSubscribe notifies the listener's onNetStart and
 * shows the dialog. onNext passes data to the subclass's onResponse, then lets
 * onNetSuccessComplete decide whether to suppress the end notice. onError and onComplete both run
 * complete(), report a NetStatus derived from the throwable unless suppressed, and dismiss the
 * dialog.
 */
package com.dalbenor.app.integration.net;

import android.content.Context;

import com.dalbenor.app.ui.dialog.NetLoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 为Observer 扩展一些当前项目中的使用空间
 *
 * @param <E> 返回数据类型
 */
public abstract class BaseNetCallBack<E> implements Observer<E> {
    /**
     * Set only by the builder methods; null means no dialog is shown.
     */
    private NetLoadingDialog netLoadingDialog;
    private NetInterconnection netInterconnection;
    /**
     * Overwritten by onNetSuccessComplete after each onNext, so the last item's answer wins. It is
     * updated only when a listener is bound.
     */
    private boolean interrupt = false;

    @Override
    public void onSubscribe(Disposable d) {
        this.beginNetMonitor();
    }

    /** 默认false 不阻断 如果阻断了 返回true */
    protected boolean onNetSuccessComplete(E e, NetInterconnection interconnection) {
        // Returning true suppresses onNetEnd for the rest of the call, not just for this item.
        return false;
    }

    /**
     * Hook that runs first on both terminal paths, before the listener and the dialog are handled.
     */
    protected void complete() {
    }

    public abstract void onResponse(E e);

    @Override
    public void onNext(E e) {
        System.out.println("页面  onNext");
        // onResponse runs before the interrupt decision, so the subclass receives data even when
        // the end notice is later suppressed.
        onResponse(e);
        if (this.netInterconnection != null) {
            this.interrupt = onNetSuccessComplete(e, netInterconnection);
        }
    }

    @Override
    public void onError(Throwable e) {
        System.out.println("页面  onError");
        // The stack trace is printed only after the dialog has closed.
        this.closeNetMonitor(e);
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
        this.closeNetMonitor(null);
    }

    public BaseNetCallBack<E> openLoadingDialog(Context context) {
        this.netLoadingDialog = new NetLoadingDialog(context);
        return this;
    }

    public BaseNetCallBack<E> openLoadingDialog(Context context, boolean cancel) {
        this.netLoadingDialog = new NetLoadingDialog(context);
        // The one flag controls both back-key and outside-touch dismissal.
        this.netLoadingDialog.setCancelable(cancel);
        this.netLoadingDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public BaseNetCallBack<E> openLoadingDialog(Context context, String message) {
        this.netLoadingDialog = new NetLoadingDialog(context, message);
        return this;
    }

    public BaseNetCallBack<E> openLoadingDialog(Context context, int messageId) {
        this.netLoadingDialog = new NetLoadingDialog(context, messageId);
        return this;
    }

    public BaseNetCallBack<E> bindListener(NetInterconnection netInterconnection) {
        this.netInterconnection = netInterconnection;
        return this;
    }

    /**
     * The listener is notified before the dialog shows. Both monitor methods lock on this callback
     * instance.
     */
    private synchronized void beginNetMonitor() {
        if (this.netInterconnection != null) {
            this.netInterconnection.onNetStart();
        }
        if (this.netLoadingDialog != null) {
            System.out.println("页面  弹框出现");
            this.netLoadingDialog.show();
        }
    }

    private synchronized void closeNetMonitor(Throwable throwable) {
        System.out.println("页面  closeNetMonitor");
        this.complete();
        // 成功回调已阻断时不再通知结束状态
        if (this.netInterconnection != null && !this.interrupt) {
            this.netInterconnection.onNetEnd(getNetStatus(throwable));
        }
        if (this.netLoadingDialog != null) {
            System.out.println("页面  弹框消失");
            this.netLoadingDialog.dismiss();
        }

    }

    /**
     * Maps the throwable to a status. Null gives SUCCESS, a ConnectException gives
     * NOTE_CONNECTION_SERVICE, a timeout gives OVERTIME, and an unknown host gives UNKNOWN_HOST.
     * HTTP 500 and 404 get their own states, while other HTTP codes such as 401, and every other
     * throwable, give OTHER_ERROR.
     */
    private NetStatus getNetStatus(Throwable e) {
        if (e == null) {
            return NetStatus.SUCCESS;
        }
        if (e instanceof ConnectException) {
            return NetStatus.NOTE_CONNECTION_SERVICE;
        } else if (e instanceof SocketTimeoutException) {
            return NetStatus.OVERTIME;
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            if (httpException.code() == 500) {
                return NetStatus.STATE_500;
            } else if (httpException.code() == 404) {
                return NetStatus.STATE_404;
            }
        } else if (e instanceof UnknownHostException) {
            return NetStatus.UNKNOWN_HOST;
        }
        return NetStatus.OTHER_ERROR;
    }

}
