/*
 * Modal loading dialog with an optional tip message. The constructors record the tip text,
 * resolving a resource id right away. onCreate, run on the first show, inflates the layout, dims
 * the background and replaces the layout's text only when the tip is non-empty.
 */
package com.dalbenor.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalbenor.app.R;

public class NetLoadingDialog extends Dialog {

    private TextView load_text;
    private String tipsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_net_loading);

        // Touches outside do not close it, but back-key cancellation is not turned off here.
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.73f;  //背景透明度
        getWindow().setAttributes(params);
        load_text = (TextView) findViewById(R.id.load_text);

        // A null or empty tip keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(tipsText)) {
            load_text.setText(tipsText);
        }

    }


    public NetLoadingDialog(Context context) {
        super(context, R.style.net_dialog);

    }

    public NetLoadingDialog(Context context, String tipsText) {
        super(context, R.style.net_dialog);
        this.tipsText = tipsText;
    }

    public NetLoadingDialog(Context context, int tipsResId) {
        super(context, R.style.net_dialog);
        // The string is looked up at construction with the given context, so an invalid id throws
        // here rather than at show time.
        this.tipsText = context.getResources().getString(tipsResId);
    }

}
