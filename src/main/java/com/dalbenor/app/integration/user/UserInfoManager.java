/*
 * Process-wide holder of the logged-in UserEntity. It is kept in memory and mirrored as JSON in
 * SPUtils under USER_INFO, so it survives restarts. The first instance() call loads it, and its
 * context is kept for all later writes; saves and clears update both copies.
 */
package com.dalbenor.app.integration.user;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalbenor.app.utils.SPUtils;

/**
 * 用户信息管理类,保存用户登录信息。
 */
public class UserInfoManager {

    private Context context;
    private UserEntity mUser;
    private final static String USER_INFO = "USER_INFO";


    private UserInfoManager(Context context) {
        this.context = context;
        // An empty stored string means no user, so mUser stays null; clearUserInfo writes that
        // same empty value.
        String userinfo = String.valueOf(SPUtils.get(context, USER_INFO,""));
        if (!TextUtils.isEmpty(userinfo)){
            mUser = new Gson().fromJson(userinfo, UserEntity.class);
        }
    }

    private static UserInfoManager mUserInfoManager;

    public synchronized static UserInfoManager instance(Context mContext) {
        if(mUserInfoManager == null) {
            mUserInfoManager = new UserInfoManager(mContext);
        }
        return mUserInfoManager;
    }

    /**
     * 保存用户信息
     */
    public void saveUserInfo(UserEntity user) {
        mUser = user;
        String userinfo = new Gson().toJson(user);
        SPUtils.put(context, USER_INFO, userinfo);
    }



    /**
     * 保存用户信息
     */
    public void saveUserInfo() {
        // Re-writes the cached object, for example after fields of the one returned by getUserInfo
        // were changed in place.
        String userinfo = new Gson().toJson(mUser);
        SPUtils.put(context, USER_INFO, userinfo);
    }

    /**
     * 清空用户信息
     */
    public void clearUserInfo() {
        mUser = null;
        SPUtils.put(context, USER_INFO, "");
    }

    /**
     * 获取用户信息
     */
    public UserEntity getUserInfo() {
        return mUser;
    }


}
