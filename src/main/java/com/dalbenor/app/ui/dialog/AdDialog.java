/*
 * Shows a full-width, centered dialog holding one image taken from an AdInfoResponse.DataBean.
 * Tapping the image opens WebCurrencyActivity with that bean's getHight() value. Tapping either
 * the image or the close button dismisses the dialog. The view fields are filled through
 * ButterKnife.bind during onCreate, so they are null until the dialog is first created.
 */
package com.dalbenor.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalbenor.app.R;
import com.dalbenor.app.module.bean.response.AdInfoResponse;
import com.dalbenor.app.ui.activity.other.WebCurrencyActivity;
import com.dalbenor.app.utils.GlideUtil;

public class AdDialog extends Dialog {

    private View contentView;

    @BindView(R.id.content_img)
    ImageView contentImg;

    @BindView(R.id.pop_close_btn)
    ImageView popCloseBtn;

    private AdInfoResponse.DataBean adInfoBean;

    public AdDialog(Context context, AdInfoResponse.DataBean adInfoBean) {
        super(context, R.style.ThemeDialog);
        // Kept for onCreate and for clicks, and both read it without a null check, so it must be
        // non-null.
        this.adInfoBean = adInfoBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_ad, null);
        setContentView(contentView);
        // Binding must come after setContentView, because the lookups search contentView for the
        // image and the close button.
        ButterKnife.bind(this, contentView);

        GlideUtil.load(getContext(), adInfoBean.getImgUrl(), contentImg);

        Window dialogWindow = getWindow();
        // 居中显示，宽度铺满
        WindowManager.LayoutParams dialogWindowAttr = dialogWindow.getAttributes();
        dialogWindowAttr.gravity = Gravity.CENTER;
        dialogWindowAttr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindowAttr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Clearing the decor view's padding lets the MATCH_PARENT width reach the window edges
        // instead of being inset by the theme's background padding.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setAttributes(dialogWindowAttr);


    }

    @OnClick({R.id.pop_close_btn, R.id.content_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.content_img:
                // The string resource is passed by id along with the bean value; the dismiss below
                // runs for this case too.
                WebCurrencyActivity.Companion.startActivity(getContext(), adInfoBean.getHight(), R.string.app_name);
                break;
        }
        dismiss();
    }
}
