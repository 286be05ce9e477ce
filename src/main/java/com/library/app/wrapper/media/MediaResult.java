/*
 * Holds the outcome of a media selection: a succeeded flag with selected items, a cancelled flag,
 * denied permissions and an optional message. Builder sets each part separately, and the
 * constructor turns null lists into empty ones so the getters never return null.
 */
package com.library.app.wrapper.media;

import java.util.Collections;
import java.util.List;

/**
 * 选择的结果：成功（有选中的文件）、取消，或没有权限（有被拒绝的权限）
 */
public class MediaResult<I extends MediaInfo> {
    private final boolean succeeded;
    /**
     * The flags are independent; the builder lets more than one be set on the same result.
     */
    private final boolean cancelled;
    private final List<I> data;
    private final List<String> deniedPermissions;
    private final String msg;

    private MediaResult(Builder<I> builder) {
        succeeded = builder.succeeded;
        cancelled = builder.cancelled;
        // The list given to succeeded is kept as is, and null becomes an empty list.
        data = builder.data != null ? builder.data : Collections.emptyList();
        deniedPermissions = builder.deniedPermissions != null ? builder.deniedPermissions : Collections.emptyList();
        msg = builder.msg;
    }

    public boolean isSucceeded() {
        return succeeded;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isPermissionDenied() {
        // Derived from the list, so permissionDenied with an empty list still reports false.
        return !deniedPermissions.isEmpty();
    }

    /**
     * @return 选中的文件，失败时为空列表
     */
    public List<I> getData() {
        return data;
    }

    public List<String> getDeniedPermissions() {
        return deniedPermissions;
    }

    public String getMsg() {
        return msg;
    }

    public static class Builder<I extends MediaInfo> {
        private boolean succeeded;
        private boolean cancelled;
        private List<I> data;
        private List<String> deniedPermissions;
        private String msg;

        public Builder<I> succeeded(List<I> data) {
            // Marks success even if the given list is null or empty.
            this.succeeded = true;
            this.data = data;
            return this;
        }

        public Builder<I> cancelled() {
            this.cancelled = true;
            return this;
        }

        public Builder<I> permissionDenied(List<String> deniedPermissions) {
            this.deniedPermissions = deniedPermissions;
            return this;
        }

        public Builder<I> msg(String msg) {
            this.msg = msg;
            return this;
        }

        public MediaResult<I> build() {
            return new MediaResult<>(this);
        }
    }
}
