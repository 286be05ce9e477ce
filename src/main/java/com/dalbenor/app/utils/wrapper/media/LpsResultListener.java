/*
 * Bridges a permission request to the picker, and the picker's callbacks to one
 * MediaResultListener. After permissions are settled, full grant builds the subclass's model and
 * registers this object as its result callback; otherwise the denied permission names are
 * reported. Picker success and cancel are each turned into a MediaResult, and with a null listener
 * every outcome is dropped.
 */
package com.dalbenor.app.utils.wrapper.media;

import com.library.app.wrapper.media.MediaInfo;
import com.library.app.wrapper.media.MediaResult;
import com.library.app.wrapper.media.MediaResultListener;
import com.library.app.wrapper.permission.BaseRuntimePermissionManager;
import com.library.app.wrapper.utils.Consumer;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the picker model and the conversion from LocalMedia to the typed result.
 */
abstract class LpsResultListener<I extends MediaInfo> implements Consumer<BaseRuntimePermissionManager.Results>, OnResultCallbackListener<LocalMedia> {
    private final MediaResultListener<I> listener;

    LpsResultListener(MediaResultListener<I> listener) {
        this.listener = listener;
    }

    private MediaResult.Builder<I> builder() {
        return new MediaResult.Builder<>();
    }

    @Override
    public void accept(BaseRuntimePermissionManager.Results results) {
        if (results.isAllGranted()) {
            onCreateModel()
                    .forResult(this);
        } else {
            if (listener != null) {
                listener.onResult(builder()
                        .permissionDenied(results.denied().names())
                        .build());
            }
        }
    }

    /**
     * Called only after every requested permission was granted.
     */
    protected abstract PictureSelectionModel onCreateModel();

    /**
     * The subclass decides the wrapper type, such as image-only or video-only.
     */
    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        if (listener != null) {
            listener.onResult(builder()
                    .succeeded(
                            onWrapResult(result)
                    )
                    .build());
        }
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            // A cancel is reported with an empty message rather than an error.
            listener.onResult(builder()
                    .cancelled()
                    .msg("")
                    .build());
        }
    }

    protected abstract List<I> onWrapResult(ArrayList<LocalMedia> result);
}
