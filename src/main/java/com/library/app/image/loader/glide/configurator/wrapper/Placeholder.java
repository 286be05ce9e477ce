/*
 * Wraps another configurator: it first runs an optional inner configurator, then sets placeholder
 * and error images from a mutable Builder. It keeps that Builder and reads it again on every
 * configure call.
 */
package com.library.app.image.loader.glide.configurator.wrapper;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.library.app.image.loader.glide.configurator.GlideConfigurator;

/**
 * 占位图与错误图配置，包装在另一个配置之外
 */
public class Placeholder<T> implements GlideConfigurator<T> {
    private final GlideConfigurator<T> base;
    /**
     * Held by reference, so changing the Builder after construction changes every later request.
     */
    private final Builder builder;

    public Placeholder(GlideConfigurator<T> base, Builder builder) {
        this.base = base;
        this.builder = builder;
    }

    @Override
    public RequestBuilder<T> configure(RequestBuilder<T> request) {
        RequestBuilder<T> r = base == null ? request : base.configure(request);
        // A 0 id counts as unset. When both an id and a drawable are set, the drawable call comes
        // second and wins; the error image follows the same order.
        if (builder.placeholderResId != 0) r = r.placeholder(builder.placeholderResId);
        if (builder.placeholder != null) r = r.placeholder(builder.placeholder);
        if (builder.errorResId != 0) r = r.error(builder.errorResId);
        if (builder.error != null) r = r.error(builder.error);
        return r;
    }

    public static class Builder {
        private int placeholderResId;
        private Drawable placeholder;
        private int errorResId;
        private Drawable error;

        public Builder placeholderResId(int resId) {
            placeholderResId = resId;
            return this;
        }

        public Builder placeholder(Drawable drawable) {
            placeholder = drawable;
            return this;
        }

        public Builder errorResId(int resId) {
            errorResId = resId;
            return this;
        }

        public Builder error(Drawable drawable) {
            error = drawable;
            return this;
        }
    }
}
