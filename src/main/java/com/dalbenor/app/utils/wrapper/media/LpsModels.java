/*
 * Builds preconfigured picker requests for images and videos, each with the shared look from
 * commonStyle, no camera tile, silent clicks, originals that skip compression, fast sliding
 * selection and the Glide-based image engine. The single-item variants reuse the multi-item setup
 * and then cap the selection at one and switch to single mode, so any change to a multi builder
 * also reaches its single counterpart. preview opens the picker's viewer with the same engine.
 */
package com.dalbenor.app.utils.wrapper.media;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelectionPreviewModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.dalbenor.app.R;

class LpsModels {
    /**
     * Builds a new style object on each call, so no picker shares style state with another.
     */
    private static PictureSelectorStyle commonStyle() {
        final PictureSelectorStyle mainStyle = new PictureSelectorStyle();

        // 转场动效
        mainStyle.setWindowAnimationStyle(new PictureWindowAnimationStyle(
                R.anim.slide_in_from_right,
                R.anim.slide_out_to_right
        ));

        // 标题栏
        final TitleBarStyle titleBarStyle = new TitleBarStyle();
        // Places the album title at the left and hides the cancel button in the title bar.
        titleBarStyle.setAlbumTitleRelativeLeft(true);
        titleBarStyle.setHideCancelButton(true);
        mainStyle.setTitleBarStyle(titleBarStyle);

        // 操作栏
        final BottomNavBarStyle bottomBarStyle = new BottomNavBarStyle();
        // ARGB 0xffffffff is opaque white.
        bottomBarStyle.setBottomPreviewSelectTextColor(0xffffffff);
        bottomBarStyle.setCompleteCountTips(false);
        mainStyle.setBottomBarStyle(bottomBarStyle);

        // 选择策略
        final SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.setSelectTextColor(0xffffffff);
        selectMainStyle.setSelectNormalText("请选择");
        // The two integer placeholders are filled in by the picker, so the format must keep both.
        selectMainStyle.setSelectText("完成(%1$d/%2$d)");
        selectMainStyle.setCompleteSelectRelativeTop(true);
        selectMainStyle.setPreviewSelectRelativeBottom(true);
        mainStyle.setSelectMainStyle(selectMainStyle);

        // 收敛
        return mainStyle;
    }

    public static PictureSelectionModel multiImage(PictureSelector pictureSelector) {
        // setSelectedData(null) starts with nothing preselected; callers can override this and the
        // limits afterwards because the returned model is still open for chaining.
        return pictureSelector.openGallery(SelectMimeType.ofImage())
                .setSelectionMode(2) // multiple
                .setDefaultAlbumName("全部图片")
                .isOpenClickSound(false)
                .isOriginalSkipCompress(true)
                .isFastSlidingSelect(true)
                .isDisplayCamera(false)
                .setSelectorUIStyle(commonStyle())
                .setSelectedData(null)
                .setImageEngine(LpsGlideEngine.createGlideEngine());
    }

    public static PictureSelectionModel singleImage(PictureSelector pictureSelector) {
        // The max of one and single mode are applied after the multi setup, so they override its
        // multiple mode.
        return multiImage(pictureSelector)
                .setMaxSelectNum(1)
                .setSelectionMode(1); // single
    }

    public static PictureSelectionModel multiVideo(PictureSelector pictureSelector) {
        return pictureSelector.openGallery(SelectMimeType.ofVideo())
                .setSelectionMode(2) // multiple
                .setDefaultAlbumName("全部视频")
                .isOpenClickSound(false)
                .isOriginalSkipCompress(true)
                .isFastSlidingSelect(true)
                .isDisplayCamera(false)
                .setSelectorUIStyle(commonStyle())
                .setSelectedData(null)
                .setImageEngine(LpsGlideEngine.createGlideEngine());
    }

    public static PictureSelectionModel singleVideo(PictureSelector pictureSelector) {
        return multiVideo(pictureSelector)
                .setMaxSelectNum(1)
                .setSelectionMode(1); // single
    }

    /**
     * Only the image engine is set here; no shared style is applied to the viewer.
     */
    public static PictureSelectionPreviewModel preview(PictureSelector pictureSelector) {
        return pictureSelector.openPreview()
                .setImageEngine(LpsGlideEngine.createGlideEngine());
    }
}
