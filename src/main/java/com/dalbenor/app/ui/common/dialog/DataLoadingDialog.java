/*
 * Full-screen floating loading dialog that inflates a fixed loading layout when created and gives
 * its window the platform's standard dialog animation.
 */
package com.dalbenor.app.ui.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.dalbenor.app.R;

public class DataLoadingDialog extends Dialog {

    /**
     * Uses the full-screen floating style unless a theme or cancel settings are given through the
     * other constructors.
     */
    public DataLoadingDialog(Context context) {
        super(context, R.style.Dialog_FullScreen_Floating);
    }

    public DataLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DataLoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_data_loading);
        // The animation change is applied by writing the params back with setAttributes; if there
        // is no window, nothing is changed.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.windowAnimations = android.R.style.Animation_Dialog;
            window.setAttributes(layoutParams);
        }
    }
}
