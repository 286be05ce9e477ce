package com.library.app.image.loader.glide.configurator;

import com.bumptech.glide.RequestBuilder;

/**
 * 对一次 Glide 加载请求做配置（占位图、变换、过渡动画等）
 * @param <T> 加载的资源类型
 */
public interface GlideConfigurator<T> {
    RequestBuilder<T> configure(RequestBuilder<T> builder);
}
