/*
 * A dialog that shows one line of text set from outside. setContent only stores the string.
 * onStart runs on every show and copies the string into contentText, so a value set before show
 * appears, and the text is empty until one is set.
 */
package com.dalbenor.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbenor.app.R;

/**
 * 免费VIP领取成功的提示；点对话框外关闭。setContent 只保存文字，onStart 时放进 contentText
 */
public class ReceiveCompleteDialog extends Dialog {
    @BindView(R.id.content_text)
    TextView contentText;

    private String content = "";

    public ReceiveCompleteDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_receive_complete, null);
        setContentView(contentView);
        // Binds contentText from the inflated view; onStart depends on this having run.
        ButterKnife.bind(this, contentView);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        contentText.setText(content);
    }

    public void setContent(String content) {
        this.content = content;
    }
}
