/*
 * Shows a loading spinner, a completion text or an error text over a player, or hides itself
 * entirely, according to playback and URL-fetch events it receives from an EventDispatchCenter.
 * attachTo adds at most one instance per parent under the state_view id, sized to fill the parent,
 * and registers it for the ten event classes. consumeEvent maps each of those events to
 * showLoading, hide, showComplete or showError. cloneParamsTo copies the current visibility to
 * another instance and registers that instance on the same dispatch center, and detaching from the
 * window unregisters the view.
 */
package com.library.app.player.video.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.library.app.event.Event;
import com.library.app.event.EventDispatchCenter;
import com.library.app.event.EventRegister;
import com.library.app.event.consumer.EventConsumer;
import com.library.app.event.consumer.EventConsumerImpl;
import com.library.app.event.utils.EventUtils;
import com.library.app.player.frame.event.predefined.BufferingEndEvent;
import com.library.app.player.frame.event.predefined.BufferingStartEvent;
import com.library.app.player.frame.event.predefined.PlayCompleteEvent;
import com.library.app.player.frame.event.predefined.PlayErrorEvent;
import com.library.app.player.frame.event.predefined.PlayingStartEvent;
import com.library.app.player.frame.event.predefined.ResumePlayEvent;
import com.library.app.player.frame.event.predefined.StartPlayEvent;
import com.library.app.player.video.common.events.GetUrlFailedEvent;
import com.library.app.player.video.common.events.GetUrlSucceededEvent;
import com.library.app.player.video.common.events.StartGetUrlEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示视频播放状态（开始播放、缓冲、缓冲结束、播放完成、播放出错等）
 */
public class VideoPlayerStateView extends FrameLayout implements EventRegister, EventConsumerImpl.RealConsumer, CloneableView {
    /**
     * Stored by registerEvents so that cloneParamsTo can hand the same center to a copy and
     * onDetachedFromWindow can unregister from it.
     */
    private EventDispatchCenter eventDispatchCenter;
    /**
     * Created once, on the first registerEvents call, and reused after that, so unregisterEvents
     * removes the same consumer object that was registered.
     */
    private EventConsumer eventConsumer;

    /**
     * Children found in the inflated layout; every use checks for null, so a layout without one of
     * these ids just skips that indicator.
     */
    private ProgressBar pbLoading;
    private TextView tvComplete;
    private TextView tvError;

    public VideoPlayerStateView(Context context) {
        super(context);
        init(context);
    }

    public VideoPlayerStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoPlayerStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here: the layout is inflated into this frame, the children are
     * looked up, and the view starts hidden so nothing shows before the first event.
     */
    private void init(Context context) {
        inflate(context, R.layout.view_mock_video_player_state, this);

        pbLoading = (ProgressBar)findViewById(R.id.pb_loading);
        tvComplete = (TextView) findViewById(R.id.tv_complete);
        tvError = (TextView) findViewById(R.id.tv_error);

        hide();
    }

    /**
     * Each show method makes the container visible, hides the other two indicators and shows its
     * own, so at most one indicator is visible at a time.
     */
    private void showLoading() {
        setVisibility(View.VISIBLE);

        if (tvComplete != null) {
            tvComplete.setVisibility(View.GONE);
        }
        if (tvError != null) {
            tvError.setVisibility(View.GONE);
        }

        if (pbLoading != null) {
            pbLoading.setVisibility(View.VISIBLE);
        }
    }

    private void showComplete() {
        setVisibility(View.VISIBLE);

        if (pbLoading != null) {
            pbLoading.setVisibility(View.GONE);
        }
        if (tvError != null) {
            tvError.setVisibility(View.GONE);
        }

        if (tvComplete != null) {
            tvComplete.setVisibility(View.VISIBLE);
        }
    }

    private void showError() {
        setVisibility(View.VISIBLE);

        if (tvComplete != null) {
            tvComplete.setVisibility(View.GONE);
        }
        if (pbLoading != null) {
            pbLoading.setVisibility(View.GONE);
        }

        if (tvError != null) {
            tvError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the container is hidden; the children keep their visibility until the next show call
     * sets all three again.
     */
    private void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Builds a new list on each call. registerEvents and unregisterEvents both use it, so they
     * always cover the same set, and it must list every event class that consumeEvent handles.
     */
    private List<Class<? extends Event>> getEventClasses() {
        List<Class<? extends Event>> eventClasses = new ArrayList<>();

        eventClasses.add(StartPlayEvent.class);
        eventClasses.add(ResumePlayEvent.class);
        eventClasses.add(PlayingStartEvent.class);
        eventClasses.add(PlayCompleteEvent.class);
        eventClasses.add(PlayErrorEvent.class);
        eventClasses.add(StartGetUrlEvent.class);
        eventClasses.add(GetUrlSucceededEvent.class);
        eventClasses.add(GetUrlFailedEvent.class);
        eventClasses.add(BufferingStartEvent.class);
        eventClasses.add(BufferingEndEvent.class);

        return eventClasses;
    }

    @Override
    public void registerEvents(EventDispatchCenter eventDispatchCenter) {
        this.eventDispatchCenter = eventDispatchCenter;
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
        // For example, BufferingStartEvent shows the spinner and the matching BufferingEndEvent
        // hides the whole view again; an event that matches no branch leaves the display
        // unchanged.
        if (event instanceof StartPlayEvent || event instanceof ResumePlayEvent
                || event instanceof StartGetUrlEvent || event instanceof BufferingStartEvent) {
            showLoading();
        } else if (event instanceof PlayingStartEvent || event instanceof GetUrlSucceededEvent
                || event instanceof BufferingEndEvent) {
            hide();
        } else if (event instanceof PlayCompleteEvent) {
            showComplete();
        } else if (event instanceof PlayErrorEvent || event instanceof GetUrlFailedEvent) {
            showError();
        }
    }

    @Override
    public void cloneParamsTo(CloneableView cloneableView) {
        // A target of any other type is ignored without error.
        if (!(cloneableView instanceof VideoPlayerStateView)) {
            return;
        }
        VideoPlayerStateView dstView = (VideoPlayerStateView) cloneableView;
        // Copies the container's visibility first and then each child's. While loading, the target
        // therefore gets a visible container, a visible spinner and both texts gone.
        dstView.setVisibility(getVisibility());

        VideoPlayerStateView srcView = this;

        if (dstView.tvComplete != null && srcView.tvComplete != null) {
            dstView.tvComplete.setVisibility(srcView.tvComplete.getVisibility());
        }
        if (dstView.pbLoading != null && srcView.pbLoading != null) {
            dstView.pbLoading.setVisibility(srcView.pbLoading.getVisibility());
        }
        if (dstView.tvError != null && srcView.tvError != null) {
            dstView.tvError.setVisibility(srcView.tvError.getVisibility());
        }

        // The target is given this view's dispatch center and registers on it, so both views react
        // to the same events after the copy.
        dstView.eventDispatchCenter = eventDispatchCenter;
        dstView.registerEvents(dstView.eventDispatchCenter);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters with the center saved at registration, so a view that has left the window
        // stops receiving events.
        unregisterEvents(eventDispatchCenter);
        super.onDetachedFromWindow();
    }

    /**
     * Returns null for a null parent, and returns an existing VideoPlayerStateView with the
     * state_view id without registering it again. Throws if another kind of view already uses that
     * id. Otherwise it creates the view, adds it at the parent's full width and height, and
     * registers it.
     */
    public static VideoPlayerStateView attachTo(EventDispatchCenter eventDispatchCenter, ViewGroup parent) {
        if (parent == null) {
            return null;
        }
        View oldView = parent.findViewById(R.id.state_view);
        if (oldView != null) {
            if (!(oldView instanceof VideoPlayerStateView)) {
                throw new RuntimeException("id冲突！parent " + parent + " 中已经存在id为state_view的控件了：" + oldView);
            }
            return (VideoPlayerStateView) oldView;
        }

        VideoPlayerStateView stateView = new VideoPlayerStateView(parent.getContext());
        stateView.setId(R.id.state_view);
        parent.addView(stateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        stateView.registerEvents(eventDispatchCenter);
        return stateView;
    }
}
