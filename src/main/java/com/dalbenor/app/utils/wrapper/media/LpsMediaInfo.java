/*
 * Adapts the picker's LocalMedia entries to the app's MediaInfo interfaces. Each wrapper holds one
 * LocalMedia and forwards its getters to it, while the nested Image, Video and Audio subclasses
 * add dimensions or duration. The static wrap methods convert whole lists, either as one fixed
 * kind or by inspecting each MIME type, and unwrap recovers the LocalMedia objects so earlier
 * results can be handed back to the picker.
 */
package com.dalbenor.app.utils.wrapper.media;

import com.library.app.wrapper.media.AudioMediaInfo;
import com.library.app.wrapper.media.ImageMediaInfo;
import com.library.app.wrapper.media.MediaInfo;
import com.library.app.wrapper.media.VideoMediaInfo;
import com.library.app.wrapper.utils.ElementUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

class LpsMediaInfo implements MediaInfo {
    private final LocalMedia media;

    /**
     * Private, so instances come only from the static wrap methods and the nested subclasses.
     */
    private LpsMediaInfo(LocalMedia media) {
        this.media = media;
    }

    public LocalMedia getMedia() {
        return media;
    }

    @Override
    public String getName() {
        return getMedia().getFileName();
    }

    @Override
    public String getUri() {
        return getMedia().getPath();
    }

    @Override
    public String getMimeType() {
        return getMedia().getMimeType();
    }

    @Override
    public long getSize() {
        return getMedia().getSize();
    }

    /**
     * Scales the stored added-time by 1000, so a value of 1234 becomes 1234000.
     */
    @Override
    public long getCreatedTime() {
        return getMedia().getDateAddedTime() * 1000;
    }

    /**
     * No separate modification time is forwarded, so this repeats the created time.
     */
    @Override
    public long getUpdateTime() {
        return getCreatedTime();
    }

    /**
     * Produces plain wrappers that carry neither dimensions nor duration, whatever the media type.
     */
    public static List<MediaInfo> wrapResult(List<LocalMedia> input) {
        return ElementUtils.transform(input, (index, item) -> new LpsMediaInfo(item));
    }

    public static List<ImageMediaInfo> wrapImageResult(List<LocalMedia> input) {
        return ElementUtils.transform(input, (index, item) -> new Image(item));
    }

    public static List<AudioMediaInfo> wrapAudioResult(List<LocalMedia> input) {
        return ElementUtils.transform(input, (index, item) -> new Audio(item));
    }

    public static List<VideoMediaInfo> wrapVideoResult(List<LocalMedia> input) {
        return ElementUtils.transform(input, (index, item) -> new Video(item));
    }

    /**
     * Checks run in order image, video, audio, so an entry is wrapped by the first kind that
     * matches; anything else gets a plain wrapper. The casts give every branch of the lambda a
     * MediaInfo type.
     */
    public static List<MediaInfo> wrapAllResult(List<LocalMedia> input) {
        return ElementUtils.transform(input, (index, item) -> {
            if (PictureMimeType.isHasImage(item.getMimeType())) {
                return (ImageMediaInfo) new Image(item);
            } else if (PictureMimeType.isHasVideo(item.getMimeType())) {
                return (VideoMediaInfo) new Video(item);
            } else if (PictureMimeType.isHasAudio(item.getMimeType())) {
                return (AudioMediaInfo) new Audio(item);
            } else {
                return (MediaInfo) new LpsMediaInfo(item);
            }
        });
    }

    /**
     * Any item not created by this class maps to null instead of a LocalMedia.
     */
    public static List<LocalMedia> unwrap(List<? extends MediaInfo> input) {
        return ElementUtils.transform(input, (index, item) -> item instanceof LpsMediaInfo
                ? ((LpsMediaInfo) item).getMedia()
                : null);
    }

    /**
     * Width and height come straight from the wrapped LocalMedia.
     */
    private static class Image extends LpsMediaInfo implements ImageMediaInfo {

        public Image(LocalMedia media) {
            super(media);
        }

        @Override
        public int getWidth() {
            return getMedia().getWidth();
        }

        @Override
        public int getHeight() {
            return getMedia().getHeight();
        }
    }

    /**
     * Adds duration to the same width and height forwarding as Image.
     */
    private static class Video extends LpsMediaInfo implements VideoMediaInfo {

        public Video(LocalMedia media) {
            super(media);
        }

        @Override
        public int getWidth() {
            return getMedia().getWidth();
        }

        @Override
        public int getHeight() {
            return getMedia().getHeight();
        }

        @Override
        public long getDuration() {
            return getMedia().getDuration();
        }
    }

    private static class Audio extends LpsMediaInfo implements AudioMediaInfo {

        public Audio(LocalMedia media) {
            super(media);
        }

        @Override
        public long getDuration() {
            return getMedia().getDuration();
        }
    }
}
