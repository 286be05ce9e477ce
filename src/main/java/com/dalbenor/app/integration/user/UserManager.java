/*
 * Singleton that tracks login and push-enabled state, both cached in fields and persisted through
 * SPUtils, and hands the user profile to UserInfoManager. login and logout each act only on a
 * state change: they update storage, the Umeng profile and the JPush alias, then post a
 * SignInEvent (1 for login, 2 for logout). setJPush saves the push switch and resumes or stops
 * JPush to match it.
 */
package com.dalbenor.app.integration.user;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.dalbenor.app.event.HomeMessegeEvent;
import com.dalbenor.app.event.SignInEvent;
import com.dalbenor.app.utils.SPUtils;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户管理类,保存到用户登录信息,包括用户与用户相关联的信息
 */
public class UserManager {

    private Context context;
    private static final String IS_LOGIN = "IS_LOGIN";

    private static final String IS_JPUSH = "IS_JPUSH";
    private UserInfoManager userInfoManager;

    /**是否登录*/
    private Boolean isLogin;

    /**是否开启推送*/
    private Boolean isJPush;

    @Deprecated
    private Set<String> jPushTags;

    public UserManager(Context context) {
        this.context = context;
        userInfoManager = UserInfoManager.instance(context);
        isLogin = (Boolean) SPUtils.get(context, IS_LOGIN, false);
        // Push counts as enabled when the switch was never saved.
        isJPush = (Boolean) SPUtils.get(context, IS_JPUSH, true);
    }


    private static UserManager mUserManager;

    public synchronized static UserManager instance(Context mContext) {
        if (mUserManager == null) {
            mUserManager = new UserManager(mContext);
        }
        return mUserManager;
    }


    public Boolean getJPush() {
        return isJPush;
    }

    public void setJPush(Boolean JPush) {
        isJPush = JPush;
        SPUtils.put(context, IS_JPUSH, isJPush);
        if (isJPush) {
            JPushInterface.resumePush(context);
        } else {
            JPushInterface.stopPush(context);
        }
    }


    /**
     * 退出登录，清空用户信息
     */
    public void logout() {
        // Repeated logout calls are ignored, so analytics sign-off and alias deletion happen once
        // per session.
        if (!isLogin) {
            return;
        }

        userInfoManager.clearUserInfo();

        MobclickAgent.onProfileSignOff();

        isLogin = false;
        SPUtils.put(context, IS_LOGIN, isLogin);

        JPushInterface.deleteAlias(context, 1);
        // 发送退出登录事件
        EventBus.getDefault().post(new SignInEvent(2));
    }


    /**
     * 登录，保存用户信息
     *
     * @param userBean
     * @param type
     */
    public void login(UserEntity userBean, LoginType type) {
        // A second login without a logout in between is ignored and keeps the first user's data;
        // call logout first to switch accounts.
        if (isLogin) {
            return;
        }
        userInfoManager.saveUserInfo(userBean);
        isLogin = true;
        SPUtils.put(context, IS_LOGIN, isLogin);
        // Phone logins sign in to analytics with the user id alone; WX or QQ logins also pass the
        // enum name, e.g. "WX", as the provider.
        if (type == LoginType.PHONE) {
            MobclickAgent.onProfileSignIn(String.valueOf(userBean.getUserId()));
        } else {
            MobclickAgent.onProfileSignIn(type.name(), String.valueOf(userBean.getUserId()));
        }

        // The alias is the user id as text, so pushes can target this user; sequence 1 matches the
        // deleteAlias call in logout.
        JPushInterface.setAlias(context, 1, String.valueOf(userBean.getUserId()));

        // 发送登录事件
        EventBus.getDefault().post(new SignInEvent(1));
        EventBus.getDefault().post(new HomeMessegeEvent(0));
    }

    /**
     * 是否已登录
     */
    public Boolean isLogin() {
        return isLogin;
    }
}
