/*
 * Shows a personal-information protection notice in a SimpleTipsDialog with agree and decline
 * buttons. Its body text embeds two links that open the service agreement and the privacy policy
 * in WebCurrencyActivity. The text is rebuilt each time the dialog starts.
 */
package com.dalbenor.app.ui.common.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalbenor.app.R;
import com.dalbenor.app.ui.activity.other.WebCurrencyActivity;
import com.dalbenor.app.ui.common.widget.SimpleTipsDialog;

public class GuideInfoDialog extends SimpleTipsDialog {
    public GuideInfoDialog(Activity context) {
        super(context);

    }

    @Override
    protected void onStart() {
        getTvTitle().setText("个人信息保护指引");
        getBtnConfirm().setText(R.string.agree);
        getBtnCancel().setText(R.string.not_to_use);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        SpannableStringBuilder spanStr = new SpannableStringBuilder("");
        spanStr.append("1、在浏览使用时，我们可能会收集设备信息用于向您提供更完善、优质的产品和服务。\n");
        spanStr.append("2、我们可能会申请位置权限，用于帮助丰富信息维度。我们可能会为您开启自启动或关联启动功能，以提升消息的送达率，及时地为您进行消息提醒。\n");
        spanStr.append("3、您可以查看完整版");
        SpannableStringBuilder protocol = new SpannableStringBuilder("《服务协议》");
        // Each span covers the whole bracketed title, and EXCLUSIVE_EXCLUSIVE keeps text appended
        // next to it out of the link.
        protocol.setSpan(new TextClick(1), 0, protocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.append(protocol);
        spanStr.append("和");
        SpannableStringBuilder privacy = new SpannableStringBuilder("《隐私政策》");
        privacy.setSpan(new TextClick(2), 0, privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.append(privacy);
        spanStr.append("以便我们收集、使用、共享、存储信息的情况，以及对信息的保护措施。如果你同意请点击下面的按钮以接受我们的服务。");
        // Content is set after super.onStart(), so it replaces anything the base class writes to
        // that view while starting.
        super.onStart();
        TextView tvContent = getTvContent();
        tvContent.setText(spanStr);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the links would not
        // respond.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Link span whose clickIndex picks the page: 1 opens the service agreement, 2 the privacy
     * policy, and any other value does nothing.
     */
    class TextClick extends ClickableSpan{
        private int clickIndex;

        private TextClick(int clickIndex) {
            this.clickIndex = clickIndex;
        }

        @Override
        public void onClick(@NonNull View view) {
            switch (clickIndex) {
                case 1:
                    WebCurrencyActivity.Companion.startActivity(getContext(),"https://www.app.example/app_service_agreement.html",R.string.service_agreement);
                    break;
                case 2:
                    WebCurrencyActivity.Companion.startActivity(getContext(),"http://um.app.example/privacy/index.html?status=5",R.string.privacy_clause);
                    break;
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Color.parseColor("#FFBE000E"));
        }
    }
}
