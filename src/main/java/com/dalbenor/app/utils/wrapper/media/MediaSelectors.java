/*
 * Entry points for picking images or videos and for previewing media. Each selector is lazy:
 * nothing happens until start is called with a result listener. That call asks for the matching
 * read permission with an explanation, and on grant opens a picker configured by LpsModels, then
 * wraps the chosen LocalMedia as typed MediaInfo through LpsMediaInfo. Earlier picks can be passed
 * back in as preselected items by unwrapping them, and preview opens a viewer at a given position.
 */
package com.dalbenor.app.utils.wrapper.media;

import android.app.Activity;
import android.content.Context;

import com.library.app.wrapper.media.ImageMediaInfo;
import com.library.app.wrapper.media.MediaInfo;
import com.library.app.wrapper.media.MediaResultListener;
import com.library.app.wrapper.media.MediaSelector;
import com.library.app.wrapper.media.MediaSelectorExt;
import com.library.app.wrapper.media.VideoMediaInfo;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalbenor.app.utils.wrapper.Permissions;

import java.util.ArrayList;
import java.util.List;

public class MediaSelectors {

    /**
     * Returns an anonymous MediaSelectorExt, while the other factories return MediaSelector as a
     * lambda.
     */
    public static MediaSelectorExt<ImageMediaInfo> singleImage(Activity activity) {
        return new MediaSelectorExt<ImageMediaInfo>() {
            @Override
            public void start(MediaResultListener<ImageMediaInfo> onResult) {
                Permissions
                        .target(activity)
                        .readImage()
                        .explanation(
                                "存储权限说明",
                                "便于您使用该功能选择要使用的图片，请您确认授权，否则无法使用该功能。"
                        )
                        .apply(new LpsResultListener<ImageMediaInfo>(onResult) {
                            @Override
                            protected PictureSelectionModel onCreateModel() {
                                // The cast selects the Context overload of create.
                                return LpsModels.singleImage(PictureSelector.create((Context) activity));
                            }

                            @Override
                            protected List<ImageMediaInfo> onWrapResult(ArrayList<LocalMedia> result) {
                                return LpsMediaInfo.wrapImageResult(result);
                            }
                        });
            }
        };
    }

    public static MediaSelector<ImageMediaInfo> multiImage(Activity activity, int maxSelectNum, List<ImageMediaInfo> selected) {
        return onResult -> Permissions
                .target(activity)
                .readImage()
                .explanation(
                        "存储权限说明",
                        "便于您使用该功能选择要使用的图片，请您确认授权，否则无法使用该功能。"
                )
                .apply(new LpsResultListener<ImageMediaInfo>(onResult) {
                    @Override
                    protected PictureSelectionModel onCreateModel() {
                        // With a null selection the value stays null, matching the LpsModels
                        // default; items not produced by LpsMediaInfo unwrap to null.
                        return LpsModels.multiImage(PictureSelector.create((Context) activity))
                                .setMaxSelectNum(maxSelectNum)
                                .setSelectedData(selected != null ? LpsMediaInfo.unwrap(selected) : null);
                    }

                    @Override
                    protected List<ImageMediaInfo> onWrapResult(ArrayList<LocalMedia> result) {
                        return LpsMediaInfo.wrapImageResult(result);
                    }
                });
    }

    /**
     * Overload with nothing preselected.
     */
    public static MediaSelector<ImageMediaInfo> multiImage(Activity activity, int maxSelectNum) {
        return multiImage(activity, maxSelectNum, null);
    }

    /**
     * maxDurationSecond is nullable; when null, no duration cap is set and the picker keeps its
     * own default.
     */
    public static MediaSelector<VideoMediaInfo> multiVideo(Activity activity, int maxSelectNum, Integer maxDurationSecond, List<VideoMediaInfo> selected) {
        return onResult -> Permissions
                .target(activity)
                .readVideo()
                .explanation(
                        "存储权限说明",
                        "便于您使用该功能选择要使用的视频，请您确认授权，否则无法使用该功能。"
                )
                .apply(new LpsResultListener<VideoMediaInfo>(onResult) {
                    @Override
                    protected PictureSelectionModel onCreateModel() {
                        final PictureSelectionModel videoModel = LpsModels.multiVideo(PictureSelector.create((Context) activity))
                                .setMaxSelectNum(maxSelectNum);

                        // Example: passing 15 limits selectable videos to 15 seconds, while null
                        // skips the call entirely.
                        if (maxDurationSecond != null) {
                            videoModel.setSelectMaxDurationSecond(maxDurationSecond);
                        }

                        // When null, the selection set to null by multiVideo stays in place.
                        if (selected != null) {
                            videoModel.setSelectedData(LpsMediaInfo.unwrap(selected));
                        }

                        return videoModel;
                    }

                    @Override
                    protected List<VideoMediaInfo> onWrapResult(ArrayList<LocalMedia> result) {
                        return LpsMediaInfo.wrapVideoResult(result);
                    }
                });
    }

    /**
     * Overload with nothing preselected.
     */
    public static MediaSelector<VideoMediaInfo> multiVideo(Activity activity, int maxSelectNum, Integer maxDurationSecond) {
        return multiVideo(activity, maxSelectNum, maxDurationSecond, null);
    }

    /**
     * index picks the starting item within mediaList; the unwrapped list is copied into a new
     * ArrayList for the preview call, and items not produced by LpsMediaInfo unwrap to null.
     */
    public static void preview(Activity activity, List<MediaInfo> mediaList, int index) {
        LpsModels
                .preview(PictureSelector.create(activity))
                .startActivityPreview(
                        index,
                        false,
                        new ArrayList<>(LpsMediaInfo.unwrap(mediaList))
                );
    }
}
