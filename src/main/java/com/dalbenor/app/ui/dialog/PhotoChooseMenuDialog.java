/*
 * Shows a bottom-anchored, full-width menu that lets the user take a photo with the camera, pick
 * one from the album, or cancel. onCreate inflates and binds the layout, then onViewShow sizes the
 * window. Each button click launches the chosen source through AlbumOpenUtil against the host
 * activity and then dismisses the menu. The result arrives at the activity, not the dialog, so the
 * activity must pass it to the static tryCrop, which starts a crop with REQUEST_CROP. The camera
 * path writes to the location from tempCameraFile, and tryCrop reads that same location back.
 */
package com.dalbenor.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.library.app.wrapper.storage.PrivateFileFactory;
import com.dalbenor.app.R;
import com.dalbenor.app.utils.AlbumOpenUtil;
import com.dalbenor.app.utils.wrapper.storage.Storage;

/**
 * @describe 头像选择弹窗
 */
public class PhotoChooseMenuDialog extends Dialog {
    @BindView(R.id.photograph_btn)
    TextView photographBtn;
    @BindView(R.id.select_from_the_album_btn)
    TextView selectFromTheAlbumBtn;
    @BindView(R.id.cancel_btn)
    TextView cancelBtn;

    private View contentView;
    /**
     * The host activity is the one that receives the camera or album result, so both launches go
     * through it rather than through the dialog context.
     */
    private final Activity activity;

    public PhotoChooseMenuDialog(Activity activity) {
        super(activity, R.style.BottomDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_photo_choose_menu, null);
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
        // measure(0, 0) passes an UNSPECIFIED spec, so the content reports its natural height,
        // which becomes the window height below.
        contentView.measure(0, 0);
        layoutParams.height = contentView.getMeasuredHeight();//设置dialog高度为内容布局高度
        layoutParams.dimAmount = 0.6f;//设置背景透明度， 0.0f为透明，1.0f为完全不透明
        getWindow().setAttributes(layoutParams);
    }

    @OnClick({R.id.photograph_btn, R.id.select_from_the_album_btn, R.id.cancel_btn})
    public void onViewClicked(View view) {
        // The cancel button has no case of its own and only reaches dismiss(), as the other two
        // buttons do after launching.
        switch (view.getId()) {
            case R.id.photograph_btn:
                AlbumOpenUtil.openCamera(activity, AlbumOpenUtil.REQUEST_CAMERA, tempCameraFile());
                break;
            case R.id.select_from_the_album_btn:
                AlbumOpenUtil.openAlbum(activity, AlbumOpenUtil.REQUEST_ALBUM);
                break;
        }
        dismiss();
    }

    private static PrivateFileFactory tempCameraFile() {
        return Storage.Private.External.Files.tempAvatar();
    }

    // 918: 拍照, 919: 相册, 917: 裁剪
    public static void tryCrop(Activity activity, int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result, including the user backing out of the camera or album,
        // stops here without cropping.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // The camera result is read from the temp file, not from data, and the path is recomputed
        // here rather than stored, so this relies on tempAvatar() giving the same location as when
        // openCamera was called.
        if (requestCode == AlbumOpenUtil.REQUEST_CAMERA) {
            AlbumOpenUtil.startUCrop(activity, PhotoChooseMenuDialog.tempCameraFile().getAbsolutePath(), AlbumOpenUtil.REQUEST_CROP, 1, 1);
        } else if (requestCode == AlbumOpenUtil.REQUEST_ALBUM) {
            // The album picker returns the chosen image as the intent's data Uri; a null intent or
            // a null Uri leaves nothing to crop, so the call is skipped.
            Uri uri = data == null ? null : data.getData();
            if (uri != null) {
                AlbumOpenUtil.startUCrop(activity, uri.toString(), AlbumOpenUtil.REQUEST_CROP, 1, 1);
            }
        }
    }
}
