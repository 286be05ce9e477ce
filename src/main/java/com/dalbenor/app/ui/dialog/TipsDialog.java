/*
 * A general confirm dialog with a title, content and OK/cancel buttons. Setters only store values
 * in fields; onStart copies them into the bound views each time the dialog starts, so they must be
 * called before show() to appear. A click on either button runs the matching optional listener,
 * then dismisses. Subclasses such as RenewTipsDialog preset their text in the constructor and may
 * override onViewClicked.
 */
package com.dalbenor.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalbenor.app.R;
import com.dalbenor.app.weiget.ThemeLargeButtonView;

public class TipsDialog extends Dialog {
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.content_text)
    protected TextView contentText;
    @BindView(R.id.cancel_btn)
    ThemeLargeButtonView cancelBtn;
    @BindView(R.id.ok_btn)
    ThemeLargeButtonView okBtn;

    /**
     * An empty string means the button or title keeps the layout's own text; content is always
     * written, so content that was never set shows as empty.
     */
    private String content = "";
    private String okBtnText = "";
    private String cancleBtnText = "";
    private String titleTextValue = "";
    private boolean cancelBtnShow = true;
    /**
     * Left alignment by default; onStart applies whatever value is set here.
     */
    private int contentTextGravity = Gravity.LEFT;

    private View contentView;
    private View.OnClickListener cancleClickListener;
    private View.OnClickListener okClickListener;

    public TipsDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tips, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every show, so values changed between shows are picked up then.
        contentText.setText(content);
        contentText.setGravity(contentTextGravity);
        if (!TextUtils.isEmpty(okBtnText)) {
            okBtn.setText(okBtnText);
        }
        if (!TextUtils.isEmpty(cancleBtnText)) {
            cancelBtn.setText(cancleBtnText);
        }
        if (!TextUtils.isEmpty(titleTextValue)) {
            titleText.setText(titleTextValue);
        }
        // Once hidden, the cancel button stays hidden, because nothing sets cancelBtnShow back to
        // true; OK loses its right alignment and is centred instead.
        if (!cancelBtnShow) {
            cancelBtn.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) okBtn.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
    }

    @OnClick({R.id.cancel_btn, R.id.ok_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                // A missing listener is skipped, and the dialog is dismissed either way after any
                // listener returns.
                if (cancleClickListener != null) {
                    cancleClickListener.onClick(view);
                }
                break;
            case R.id.ok_btn:
                if (okClickListener != null) {
                    okClickListener.onClick(view);
                }
                break;
        }
        dismiss();
    }

    /**
     * 设置内容布局文字对齐方式
     */
    public void setContentTextGravity(int gravity) {
        this.contentTextGravity = gravity;
    }

    /**
     * 设置标题文字
     */
    public void setTitleText(String title) {
        this.titleTextValue = title;
    }

    /**
     * 隐藏取消按钮
     */
    public void cancelBtnHidden() {
        this.cancelBtnShow = false;
    }

    /**
     * 设置提示或错误内容
     */
    public void setContentText(String content) {
        this.content = content;
    }

    /**
     * 通过字符串资源设置提示内容
     */
    public void setContentText(int stringId) {
        // Resolves the string at once through the dialog's context, which is why a subclass can
        // call this in its constructor.
        this.content = getContext().getResources().getString(stringId);
    }

    /**
     * 数据变更刷新提示语
     */
    public void notifyContentTextChanged() {
        // Writes straight to the view, so this only works after onCreate has bound contentText;
        // before that the field is null.
        contentText.setText(content);
    }

    /**
     * 设置确定按钮的显示Str
     */
    public void setOkBtnText(String okBtnText) {
        this.okBtnText = okBtnText;
    }

    /**
     * 设置确定按钮的显示nId
     */
    public void setOkBtnText(int okBtnTextId) {
        this.okBtnText = getContext().getResources().getString(okBtnTextId);
    }

    /**
     * 设置取消按钮的Str
     */
    public void setCancleBtnText(String cancleBtnText) {
        this.cancleBtnText = cancleBtnText;
    }

    /**
     * 设置取消按钮的nId
     */
    public void setCancleBtnText(int cancleBtnTextId) {
        this.cancleBtnText = getContext().getResources().getString(cancleBtnTextId);
    }

    /**
     * 设置取消按钮的点击事件
     */
    public void setCancleClickListener(View.OnClickListener cancleClickListener) {
        this.cancleClickListener = cancleClickListener;
    }

    /**
     * 设置确定按钮的点击事件
     */
    public void setOkClickListener(View.OnClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }
}
