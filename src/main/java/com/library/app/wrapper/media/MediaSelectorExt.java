package com.library.app.wrapper.media;

/**
 * 以类的形式实现的 MediaSelector
 */
public abstract class MediaSelectorExt<I extends MediaInfo> implements MediaSelector<I> {
}
