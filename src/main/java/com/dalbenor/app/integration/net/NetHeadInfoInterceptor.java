/*
 * OkHttp interceptor that adds versionName, versionCode and platform headers to each outgoing
 * request. When the user manager reports a login, it also adds userId and token headers from the
 * stored user info. Version values are read from the package manager on every request. The rebuilt
 * request then continues down the chain.
 */
package com.dalbenor.app.integration.net;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalbenor.app.integration.app.BasicApplication;
import com.dalbenor.app.integration.user.UserEntity;
import com.dalbenor.app.integration.user.UserInfoManager;
import com.dalbenor.app.integration.user.UserManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetHeadInfoInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response;
        Request request;
        if (UserManager.instance(BasicApplication.getContext()).isLogin()) {
            // While logged in, getUserInfo must return a user. A null here throws
            // NullPointerException on the next call.
            UserEntity userEntity = UserInfoManager.instance(BasicApplication.getContext()).getUserInfo();
            // OkHttp's addHeader appends rather than replaces, so a header the request already
            // carries appears twice.
            request = chain
                    .request()
                    .newBuilder()
                    .addHeader("versionName", getVersionName())
                    .addHeader("versionCode", String.valueOf(getVersionCode()))
                    .addHeader("platform", "Android")
                    .addHeader("userId", String.valueOf(userEntity.getUserId()))
                    .addHeader("token", userEntity.getToken())
                    .build();
        } else {
            request = chain
                    .request()
                    .newBuilder()
                    .addHeader("versionName", getVersionName())
                    .addHeader("versionCode", String.valueOf(getVersionCode()))
                    .addHeader("platform", "Android")
                    .build();
        }
        // proceed hands the request on to the next interceptor, which is the logging one when the
        // client comes from NetHelper.
        response = chain.proceed(request);
        return response;
    }

    /**
     * Looks up this app's own package info. Any failure is printed and yields null.
     */
    private synchronized String getVersionName() {
        PackageInfo pi = null;
        try {
            PackageManager pm = BasicApplication.getContext().getPackageManager();
            pi = pm.getPackageInfo(BasicApplication.getContext().getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same lookup as getVersionName; failure yields 0.
     */
    private synchronized int getVersionCode() {
        PackageInfo pi = null;
        try {
            PackageManager pm = BasicApplication.getContext().getPackageManager();
            pi = pm.getPackageInfo(BasicApplication.getContext().getPackageName(), 0);
            return pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
