/*
 * Fluent builder for runtime-permission requests. A target overload creates it for a Context, an
 * Activity, a support Fragment or a platform Fragment. readPhoneState adds a permission, and
 * explanation installs a dialog shown before the request. These methods return the same instance
 * so calls can be chained.
 */
package com.dalbenor.app.utils.wrapper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.library.app.wrapper.permission.BaseRuntimePermissionManager;
import com.dalbenor.app.ui.common.widget.SimpleTipsDialog;
import com.dalbenor.app.utils.text.GroupedTextBuilder;

public class Permissions extends BaseRuntimePermissionManager<Permissions> {

    protected Permissions(Context context) {
        super(context);
    }

    protected Permissions(Activity activity) {
        super(activity);
    }

    protected Permissions(Fragment fragment) {
        super(fragment);
    }

    protected Permissions(android.app.Fragment fragment) {
        super(fragment);
    }

    public static Permissions target(Context context) {
        return new Permissions(context);
    }

    public static Permissions target(Activity activity) {
        return new Permissions(activity);
    }

    public static Permissions target(Fragment fragment) {
        return new Permissions(fragment);
    }

    public static Permissions target(android.app.Fragment fragment) {
        return new Permissions(fragment);
    }

    public Permissions readPhoneState() {
        // Pairs the permission with a readable Chinese label.
        add(new PermissionInfo(Manifest.permission.READ_PHONE_STATE, "读取手机状态"));
        return this;
    }

    public Permissions explanation(CharSequence message) {
        // Before the request, a tips dialog with no title shows the message. Confirm dismisses it
        // and proceeds with CONTINUE; cancel dismisses it and proceeds with DENY.
        return beforeRequest((activity, chain) -> {
            SimpleTipsDialog dialog = new SimpleTipsDialog(activity);
            dialog.hideTitle();
            dialog.tvContent.setText(message);
            dialog.setOnConfirmClickListener(v -> {
                dialog.dismiss();
                chain.proceed(Op.CONTINUE);
            });
            dialog.setOnCancelClickListener(v -> {
                dialog.dismiss();
                chain.proceed(Op.DENY);
            });
            dialog.show();
        });
    }

    public Permissions explanation(String title, String message) {
        // A null title gives just the message; otherwise the title is shown enlarged above it.
        final CharSequence content = new GroupedTextBuilder().add(title, message)
                .build();
        return explanation(content);
    }
}
