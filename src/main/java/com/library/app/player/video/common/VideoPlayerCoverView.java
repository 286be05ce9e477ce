/*
 * Shows a still cover image over the video area and shows or hides it from playback events.
 * attachTo creates or reuses one full-size cover per parent and registers it with an
 * EventDispatchCenter, with an EventConsumerImpl built around this view as the consumer.
 * consumeEvent hides the cover when playing starts and shows it again when playback completes,
 * stops or fails. The center stored at registration is used to unregister when the view leaves the
 * window, and cloneParamsTo passes the cover's visibility and that center on to another cover.
 */
package com.library.app.player.video.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.library.app.event.Event;
import com.library.app.event.EventDispatchCenter;
import com.library.app.event.EventRegister;
import com.library.app.event.consumer.EventConsumer;
import com.library.app.event.consumer.EventConsumerImpl;
import com.library.app.event.utils.EventUtils;
import com.library.app.player.frame.event.predefined.PlayCompleteEvent;
import com.library.app.player.frame.event.predefined.PlayErrorEvent;
import com.library.app.player.frame.event.predefined.PlayStoppedEvent;
import com.library.app.player.frame.event.predefined.PlayingStartEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频封面视图
 */
public class VideoPlayerCoverView extends AppCompatImageView implements EventRegister, EventConsumerImpl.RealConsumer, CloneableView {

    private EventConsumer eventConsumer;
    /**
     * Stored by registerEvents or cloneParamsTo; onDetachedFromWindow unregisters from it.
     */
    private EventDispatchCenter eventDispatchCenter;

    public VideoPlayerCoverView(Context context) {
        super(context);
        init(context);
    }

    public VideoPlayerCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoPlayerCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The cover starts visible with a bundled image, so no event is needed before it first
        // shows.
        setImageResource(R.mipmap.ic_video_cover);
    }

    /**
     * Only four event types are listed; pausing is not among them, so the cover stays hidden while
     * playback is paused.
     */
    private List<Class<? extends Event>> getEventClasses() {
        List<Class<? extends Event>> eventClasses = new ArrayList<>();
        eventClasses.add(PlayingStartEvent.class);
        eventClasses.add(PlayCompleteEvent.class);
        eventClasses.add(PlayStoppedEvent.class);
        eventClasses.add(PlayErrorEvent.class);
        return eventClasses;
    }

    @Override
    public void registerEvents(EventDispatchCenter eventDispatchCenter) {
        this.eventDispatchCenter = eventDispatchCenter;
        // One consumer per view, reused so that unregistering removes the same object that was
        // registered.
        if (eventConsumer == null) {
            eventConsumer = new EventConsumerImpl(this);
        }
        EventUtils.registerEvents(eventDispatchCenter, eventConsumer, getEventClasses());
    }

    @Override
    public void unregisterEvents(EventDispatchCenter eventDispatchCenter) {
        EventUtils.unregisterEvents(eventDispatchCenter, eventConsumer, getEventClasses());
    }

    @Override
    public void consumeEvent(Event event) {
        //开始，隐藏；停止，显示：播放完成，停止播放，发生错误
        if (event instanceof PlayingStartEvent) {
            // GONE takes the full-size image out of layout and drawing so the video underneath
            // shows.
            setVisibility(GONE);
        } else if (event instanceof PlayCompleteEvent
                || event instanceof PlayStoppedEvent
                || event instanceof PlayErrorEvent) {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void cloneParamsTo(CloneableView target) {
        // Targets that are not covers are ignored.
        if (!(target instanceof VideoPlayerCoverView)) {
            return;
        }
        VideoPlayerCoverView targetView = (VideoPlayerCoverView) target;
        targetView.setVisibility(this.getVisibility());
        targetView.eventDispatchCenter = eventDispatchCenter;
        // Both covers then stay registered with the same center and react to the same events.
        targetView.registerEvents(eventDispatchCenter);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Uses the center stored at registration, so a detached cover no longer reacts to events.
        unregisterEvents(eventDispatchCenter);
        super.onDetachedFromWindow();
    }

    /**
     * 将封面视图添加到parent中，已存在则直接返回
     */
    public static VideoPlayerCoverView attachTo(final EventDispatchCenter eventDispacherCenter, ViewGroup parent) {
        if (parent == null) {
            return null;
        }
        VideoPlayerCoverView coverView = null;
        // Reuses a view already carrying cover_view, which may also be found among the parent's
        // descendants.
        View findView = parent.findViewById(R.id.cover_view);
        if (findView != null) {
            if (findView instanceof VideoPlayerCoverView) {
                coverView = (VideoPlayerCoverView) findView;
            } else {
                // A different view type holding that id raises an error instead of being replaced.
                throw new RuntimeException("id冲突！parent " + parent + " 中已经存在id为cover_view的控件了：" + findView);
            }
        }
        boolean firstAttached = false;
        if (coverView == null) {
            //创建
            firstAttached = true;
            coverView = new VideoPlayerCoverView(parent.getContext());
            coverView.setId(R.id.cover_view);
            // Fills the parent in both directions and is added after the existing children, so in
            // ordinary containers it draws above them.
            parent.addView(coverView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        //注册事件分发中心(View从窗口移除时注销)
        if (firstAttached) {
            // Only a newly created cover is registered; for an existing one the center passed here
            // is ignored.
            coverView.registerEvents(eventDispacherCenter);
        }
        return coverView;
    }

}
