/*
 * A bottom-anchored share sheet that sends a web link or a bitmap through the Umeng social SDK to
 * WeChat, WeChat Moments or QQ. One ShareAction is created per dialog and reused: a show overload
 * shows the dialog and loads the media, and a later button press or onShare picks the platform and
 * calls share(). The activity has to forward its onActivityResult to the static method here so the
 * SDK receives the platform's reply. The dialog registers itself as the SDK callback, with all
 * four callback methods empty, unless the caller passes its own listener.
 */
package com.dalbenor.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.dalbenor.app.R;
import com.dalbenor.app.utils.InstallAppUtil;
import com.dalbenor.app.utils.ToastUtile;

/**
 * @describe 分享弹窗
 */
public class ShareDialog extends Dialog implements UMShareListener {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.we_chart_btn)
    TextView weChartBtn;
    @BindView(R.id.qq_btn)
    TextView qqBtn;
    @BindView(R.id.friend_btn)
    TextView friendBtn;
    @BindView(R.id.cancel_btn)
    TextView cancelBtn;

    private View contentView;
    /**
     * Holds the media and callback across calls; media must be loaded by one of the show overloads
     * before sharing, since the button handlers only set the platform.
     */
    private ShareAction shareAction;
    private Activity activity;

    public ShareDialog(Activity activity) {
        super(activity, R.style.BottomDialog);
        this.activity = activity;
        // The dialog is the default callback, and its handlers do nothing, so results are ignored
        // unless a listener is given to show.
        shareAction = new ShareAction(this.activity).setCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        onViewShow();
    }

    private void onViewShow() {
        getWindow().setGravity(Gravity.BOTTOM);//设置底部显示
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.x = 0;//设置x坐标
        layoutParams.y = 0;//设置y坐标
        layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels;////设置dialog宽度为屏幕的宽度
        // The UNSPECIFIED measurement gives the content's natural height, which is used for the
        // window height set next.
        contentView.measure(0, 0);
        layoutParams.height = contentView.getMeasuredHeight();//设置dialog高度为内容布局高度
        layoutParams.dimAmount = 0.6f;//设置背景透明度， 0.0f为透明，1.0f为完全不透明
        getWindow().setAttributes(layoutParams);
    }

    @OnClick({R.id.we_chart_btn, R.id.qq_btn, R.id.friend_btn, R.id.cancel_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.we_chart_btn:
                // WeChat and Moments both check that WeChat is installed and only show a toast
                // otherwise; QQ is shared without such a check.
                if (!InstallAppUtil.isWeixinAvilible(view.getContext())) {
                    ToastUtile.showText(view.getContext(), "未安装微信");
                } else {
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                    shareAction.share();
                }
                break;
            case R.id.qq_btn:
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                shareAction.share();
                break;
            case R.id.friend_btn:
                if (!InstallAppUtil.isWeixinAvilible(view.getContext())) {
                    ToastUtile.showText(view.getContext(), "未安装微信");
                } else {
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                    shareAction.share();
                }
                break;
        }
        // Reached on every branch, so the sheet closes even when the not-installed toast is shown
        // or cancel is pressed.
        dismiss();
    }

    public void show(String title, String url, String description, UMImage thubm, UMShareListener callBackListener) {
        // The dialog is shown before media is attached, which works because sharing only happens
        // later on a button press.
        super.show();
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(thubm);  //缩略图
        web.setDescription(description);//描述
        //分享链接
        shareAction.withMedia(web);
        // Replaces the dialog as callback on the shared ShareAction; the replacement stays for
        // later shows on the same instance, because the other overloads do not reset it.
        shareAction.setCallback(callBackListener);
    }

    public void show(String title, String url, String description, UMImage thubm) {
        super.show();
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(thubm);  //缩略图
        web.setDescription(description);//描述
        //分享链接
        shareAction.withMedia(web);
    }

    public void show(Bitmap bitmap) {
        super.show();
        // The bitmap replaces any link media set by an earlier show on this instance.
        UMImage image = new UMImage(getContext(), bitmap);
        //分享图片
        shareAction.withMedia(image);
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    /**
     * Shares to the given platform with whatever media was last set, without the installation
     * check or the dismiss that the buttons apply.
     */
    public void onShare(SHARE_MEDIA shareMedia) {
        shareAction.setPlatform(shareMedia);
        shareAction.share();
    }

    /**
     * Static so the activity can call it from its own onActivityResult; it hands the request code,
     * result code and intent straight to the SDK instance for that activity.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
