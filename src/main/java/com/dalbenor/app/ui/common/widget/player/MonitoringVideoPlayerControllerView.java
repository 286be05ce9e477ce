/*
 * Adds a play button over a video player and keeps it in step with playback through a shared event
 * dispatch center. attachTo inserts the button into a container, sizes it, centres it and
 * registers it. registerEvents stores the center and subscribes one reusable consumer to seven
 * playback events. consumeEvent hides the button while playback runs or after it ends, and shows
 * it again on pause or stop; a tap sends StartButtonClickedEvent to the same center. The stored
 * center is used again to unsubscribe on detach and is passed to copies made by cloneParamsTo.
 */
package com.dalbenor.app.ui.common.widget.player;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.library.app.event.Event;
import com.library.app.event.EventDispatchCenter;
import com.library.app.event.EventRegister;
import com.library.app.event.consumer.EventConsumer;
import com.library.app.event.consumer.EventConsumerImpl;
import com.library.app.event.utils.EventUtils;
import com.library.app.player.frame.event.predefined.PlayCompleteEvent;
import com.library.app.player.frame.event.predefined.PlayErrorEvent;
import com.library.app.player.frame.event.predefined.PlayPausedEvent;
import com.library.app.player.frame.event.predefined.PlayStoppedEvent;
import com.library.app.player.frame.event.predefined.PlayingStartEvent;
import com.library.app.player.frame.event.predefined.ResumePlayEvent;
import com.library.app.player.frame.event.predefined.StartButtonClickedEvent;
import com.library.app.player.frame.event.predefined.StartPlayEvent;
import com.library.app.player.video.common.CloneableView;
import com.dalbenor.app.R;

import java.util.ArrayList;
import java.util.List;

public class MonitoringVideoPlayerControllerView extends AppCompatImageView implements
        EventRegister, EventConsumerImpl.RealConsumer, CloneableView {

    /**
     * Created once, on the first registration, and then reused, so unregisterEvents removes the
     * same consumer object that was added.
     */
    private EventConsumer eventConsumer;
    /**
     * Set by registerEvents; click dispatch, detach and cloning all rely on it, and taps do
     * nothing until it is set.
     */
    private EventDispatchCenter eventDispatchCenter;

    public MonitoringVideoPlayerControllerView(Context context) {
        super(context);
        init(context);
    }

    public MonitoringVideoPlayerControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MonitoringVideoPlayerControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // 6dp of padding on each side shrinks the icon inside the 40dp square that attachTo gives
        // the view.
        int pPadding = dpToPx(context, 6);
        setPadding(pPadding, pPadding, pPadding, pPadding);
        setImageResource(R.mipmap.ic_play_video);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 通知： 开始按钮点击事件
                if (eventDispatchCenter != null) eventDispatchCenter.dispatchEvent(new StartButtonClickedEvent());
            }
        });
    }

    /**
     * Registering and unregistering both build this list, so an event added here is subscribed and
     * removed together.
     */
    private List<Class<? extends Event>> getEventClasses() {
        List<Class<? extends Event>> clsList = new ArrayList<>();
        clsList.add(StartPlayEvent.class);  // 开始播放
        clsList.add(ResumePlayEvent.class);  // 恢复播放
        clsList.add(PlayStoppedEvent.class); // 播放停止
        clsList.add(PlayPausedEvent.class);  // 播放暂停
        clsList.add(PlayingStartEvent.class);  // 真正开始播放了
        clsList.add(PlayCompleteEvent.class);  // 播放结束
        clsList.add(PlayErrorEvent.class);  // 播放出错
        return clsList;
    }

    @Override
    public void registerEvents(EventDispatchCenter dispatchCenter) {
        eventDispatchCenter = dispatchCenter;
        if (eventConsumer == null) {
            eventConsumer = new EventConsumerImpl(this);
        }
        EventUtils.registerEvents(dispatchCenter, eventConsumer, getEventClasses());
    }

    @Override
    public void unregisterEvents(EventDispatchCenter dispatchCenter) {
        EventUtils.unregisterEvents(dispatchCenter, eventConsumer, getEventClasses());
    }

    @Override
    public void consumeEvent(Event event) {
        // Events for running or ended playback hide the button, only pause and stop show it again,
        // and any other event changes nothing.
        if (event instanceof StartPlayEvent  // 开始播放
                || event instanceof ResumePlayEvent // 恢复播放
                || event instanceof PlayingStartEvent // 真正开始播放
                || event instanceof PlayCompleteEvent // 播放结束
                || event instanceof PlayErrorEvent // 播放出错
                ) {
            setVisibility(GONE);
        } else if (event instanceof PlayPausedEvent // 播放暂停
                || event instanceof PlayStoppedEvent // 播放停止
                ) {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void cloneParamsTo(CloneableView cloneableView) {
        if (!(cloneableView instanceof MonitoringVideoPlayerControllerView)) return;
        MonitoringVideoPlayerControllerView cloneView = (MonitoringVideoPlayerControllerView) cloneableView;
        cloneView.setVisibility(getVisibility());
        cloneView.eventDispatchCenter = this.eventDispatchCenter;
        // The clone subscribes to the same center with its own consumer, so both views react to
        // later events until each one is detached.
        cloneView.registerEvents(cloneView.eventDispatchCenter); // 重新注册事件
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unsubscribes from the center saved at registration, so a removed view stops receiving
        // playback events.
        unregisterEvents(eventDispatchCenter);
        super.onDetachedFromWindow();
    }

    /**
     * 将本控件添加到现有的布局中
     */
    public static MonitoringVideoPlayerControllerView attachTo(EventDispatchCenter dispatchCenter, ViewGroup rootView) {
        if (rootView == null) return null;
        // findViewById searches the whole subtree of rootView, so a second call returns the button
        // already attached instead of adding another one.
        View v = rootView.findViewById(R.id.controller_view);
        if (v != null) {
            if (v instanceof MonitoringVideoPlayerControllerView) return (MonitoringVideoPlayerControllerView) v;
            // A different kind of view already using controller_view would be returned by the
            // lookup above, so it is treated as an error.
            throw new RuntimeException("id冲突！parent " + rootView + " 中已经存在id为controller_view的控件了：" + v);
        }
        MonitoringVideoPlayerControllerView controllerView = new MonitoringVideoPlayerControllerView(rootView.getContext());
        controllerView.setId(R.id.controller_view);
        int pWHSize = dpToPx(rootView.getContext(), 40);
        // addView with a width and height builds layout params of the root's own type, and the
        // centring checks below depend on that.
        rootView.addView(controllerView, pWHSize, pWHSize);
        controllerView.registerEvents(dispatchCenter);
        /*
         * 将居中属性码上
         */
        ViewGroup.LayoutParams lp = controllerView.getLayoutParams();
        // Only RelativeLayout and FrameLayout parents get centred; in any other container the
        // button keeps that container's default placement.
        if (lp instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
        }
        return controllerView;
    }

    private static int dpToPx(Context context, float dp) {
        // applyDimension multiplies by the screen density, and the added 0.5 rounds to the nearest
        // pixel before the cast truncates; for example 6dp at density 2.75 is 16.5, plus 0.5 gives
        // 17 px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5F);
    }
}
