/*
 * Intent-based permission manager bound to an Activity, obtained through the static target factory
 * because the constructor is protected.
 */
package com.dalbenor.app.utils.wrapper;

import android.app.Activity;

import com.library.app.wrapper.permission.BaseIntentPermissionManager;

public class IntentPermissions extends BaseIntentPermissionManager<IntentPermissions> {

    protected IntentPermissions(Activity activity) {
        super(activity);
    }

    public static IntentPermissions target(Activity activity) {
        return new IntentPermissions(activity);
    }

}
