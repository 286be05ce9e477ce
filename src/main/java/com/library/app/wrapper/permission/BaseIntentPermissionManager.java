/*
 * Keeps the Activity that subclasses use for permissions granted through a system settings screen
 * rather than a runtime dialog.
 */
package com.library.app.wrapper.permission;

import android.app.Activity;

/**
 * 需要跳转系统设置页授予的权限（如安装未知应用）的管理器基类，子类用 target 方法创建
 */
public abstract class BaseIntentPermissionManager<T extends BaseIntentPermissionManager<T>> {
    private final Activity activity;

    protected BaseIntentPermissionManager(Activity activity) {
        this.activity = activity;
    }

    protected Activity getActivity() {
        return activity;
    }
}
