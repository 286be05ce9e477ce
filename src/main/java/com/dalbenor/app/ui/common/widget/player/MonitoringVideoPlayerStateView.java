/*
 * Lays a status panel over a video player that shows a loading indicator, a completion message or
 * an error message, driven by playback events from a shared dispatch center. attachTo adds the
 * panel full size to a container and registers it. registerEvents keeps the center and subscribes
 * one reusable consumer to eight events. consumeEvent maps each event to one of four private
 * display methods; each leaves at most one child visible, and the whole panel is hidden when none
 * is. Tapping the error message sends StartPlayEvent to the same center, and cloneParamsTo copies
 * the panel state and the subscription to another instance.
 */
package com.dalbenor.app.ui.common.widget.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.library.app.click.debounce.DebouncedOnClickListener;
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
import com.library.app.player.frame.event.predefined.PlayStoppedEvent;
import com.library.app.player.frame.event.predefined.PlayingStartEvent;
import com.library.app.player.frame.event.predefined.ResumePlayEvent;
import com.library.app.player.frame.event.predefined.StartPlayEvent;
import com.library.app.player.video.common.CloneableView;
import com.dalbenor.app.R;

import java.util.ArrayList;
import java.util.List;

public class MonitoringVideoPlayerStateView extends FrameLayout implements
        EventRegister, EventConsumerImpl.RealConsumer, CloneableView {

    private EventConsumer eventConsumer;
    private EventDispatchCenter eventDispatchCenter;

    private VideoLoadingView loadingView;
    private TextView tvComplete;
    private TextView tvError;

    public MonitoringVideoPlayerStateView(Context context) {
        super(context);
        init(context);
    }

    public MonitoringVideoPlayerStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MonitoringVideoPlayerStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The inflated layout should provide loading_view, tv_complete and tv_error; any missing
        // one stays null and every method below skips it.
        inflate(context, R.layout.view_monitoring_video_player_state, this);
        loadingView = findViewById(R.id.loading_view);
        tvComplete = findViewById(R.id.tv_complete);
        tvError = findViewById(R.id.tv_error);
        if (tvError != null) {
            // The debounce wrapper keeps rapid taps from dispatching several StartPlayEvents; that
            // event is one this view registers for, so a retry can switch the panel back to
            // loading.
            tvError.setOnClickListener(new DebouncedOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 通知： 再次播放： 播放出错的时候，点击了再次播放按钮之后的事件
                    if (eventDispatchCenter != null) eventDispatchCenter.dispatchEvent(new StartPlayEvent());
                }
            }));
        }
        // 所有下级都默认隐藏
        hide();
    }

    /**
     * 显示加载中
     */
    private void showLoading() {
        // The panel itself is made visible first, since hide() may have set it to GONE, and a
        // visible child inside a gone parent would not show.
        setVisibility(VISIBLE);
        if (tvComplete != null) tvComplete.setVisibility(GONE);
        if (tvError != null) tvError.setVisibility(GONE);
        if (loadingView != null) loadingView.setVisibility(VISIBLE);
    }

    /**
     * 显示播放完成
     */
    private void showComplete() {
        setVisibility(VISIBLE);
        if (loadingView != null) loadingView.setVisibility(GONE);
        if (tvError != null) tvError.setVisibility(GONE);
        if (tvComplete != null) tvComplete.setVisibility(VISIBLE);
    }

    /**
     * 显示播放出错
     */
    private void showError() {
        setVisibility(VISIBLE);
        if (tvComplete != null) tvComplete.setVisibility(GONE);
        if (loadingView != null) loadingView.setVisibility(GONE);
        if (tvError != null) tvError.setVisibility(VISIBLE);
    }

    /**
     * 隐藏下级状态指示，同时状态栏一同被隐藏
     */
    private void hide() {
        if (tvComplete != null) tvComplete.setVisibility(GONE);
        if (loadingView != null) loadingView.setVisibility(GONE);
        if (tvError != null) tvError.setVisibility(GONE);
        setVisibility(GONE);
    }

    /**
     * Pause is not subscribed and has no branch in consumeEvent, so pausing leaves whichever panel
     * is showing; this list must stay in step with the branches there.
     */
    private List<Class<? extends Event>> getEventClasses() {
        List<Class<? extends Event>> clsList = new ArrayList<>();
        clsList.add(StartPlayEvent.class); // 开始播放
        clsList.add(ResumePlayEvent.class); // 恢复播放
        clsList.add(PlayingStartEvent.class); // 真正开始播放了
        clsList.add(PlayCompleteEvent.class);  // 播放结束
        clsList.add(PlayErrorEvent.class);  // 播放出错
        clsList.add(BufferingStartEvent.class);  // 播放缓冲开始
        clsList.add(BufferingEndEvent.class);  // 播放缓冲结束
        clsList.add(PlayStoppedEvent.class);  // 播放停止
        return clsList;
    }

    @Override
    public void registerEvents(EventDispatchCenter dispatchCenter) {
        eventDispatchCenter = dispatchCenter;
        // The consumer is created only once, so later unregisterEvents calls remove the same
        // object that was registered.
        if (eventConsumer == null) eventConsumer = new EventConsumerImpl(this);
        EventUtils.registerEvents(dispatchCenter, eventConsumer, getEventClasses());
    }

    @Override
    public void unregisterEvents(EventDispatchCenter dispatchCenter) {
        EventUtils.unregisterEvents(dispatchCenter, eventConsumer, getEventClasses());
    }

    @Override
    public void consumeEvent(Event event) {
        // Start, resume and buffering start share the loading state; for example, a stall during
        // playback gives BufferingStartEvent and then BufferingEndEvent, which shows the indicator
        // and then hides the panel.
        if (event instanceof StartPlayEvent  // 开始播放
                || event instanceof ResumePlayEvent // 恢复播放
                || event instanceof BufferingStartEvent // 缓冲开始
                ) {
            showLoading();
        } else if (event instanceof PlayingStartEvent // 真正开始播放
                || event instanceof BufferingEndEvent // 缓冲结束
                || event instanceof PlayStoppedEvent // 播放停止
                ) {
            hide();
        } else if (event instanceof PlayCompleteEvent) {
            showComplete();
        } else if (event instanceof PlayErrorEvent) {
            showError();
        }
    }

    @Override
    public void cloneParamsTo(CloneableView cloneableView) {
        if (!(cloneableView instanceof MonitoringVideoPlayerStateView)) return;
        MonitoringVideoPlayerStateView cloneView = (MonitoringVideoPlayerStateView) cloneableView;
        cloneView.setVisibility(getVisibility());
        // Each child's visibility is copied only when both views have that child, so a layout
        // missing one cannot cause a null dereference.
        if (cloneView.tvComplete != null && tvComplete != null)
            cloneView.tvComplete.setVisibility(tvComplete.getVisibility());
        if (cloneView.loadingView != null && loadingView != null)
            cloneView.loadingView.setVisibility(loadingView.getVisibility());
        if (cloneView.tvError != null && tvError != null)
            cloneView.tvError.setVisibility(tvError.getVisibility());

        cloneView.eventDispatchCenter = this.eventDispatchCenter;
        // The clone subscribes to the same center with its own consumer, so it keeps tracking
        // playback after the copy.
        cloneView.registerEvents(cloneView.eventDispatchCenter); // 重新注册事件
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unsubscribes from the center saved at registration, so a detached panel stops reacting
        // to events.
        unregisterEvents(eventDispatchCenter);
        super.onDetachedFromWindow();
    }

    /**
     * 将本控件添加到现有的布局中
     */
    public static MonitoringVideoPlayerStateView attachTo(EventDispatchCenter dispatchCenter, ViewGroup rootView) {
        if (rootView == null) return null;
        // Searching the root's subtree for state_view makes repeated calls return the existing
        // panel instead of stacking another one.
        View v = rootView.findViewById(R.id.state_view);
        if (v != null) {
            if (v instanceof MonitoringVideoPlayerStateView) return (MonitoringVideoPlayerStateView) v;
            // Another kind of view with the same id would be found by the lookup above, so it is
            // rejected.
            throw new RuntimeException("id冲突！parent " + rootView + " 中已经存在id为state_view的控件了：" + v);
        }
        MonitoringVideoPlayerStateView stateView = new MonitoringVideoPlayerStateView(rootView.getContext());
        stateView.setId(R.id.state_view);
        // MATCH_PARENT in both directions makes the panel cover the whole container it is added
        // to.
        rootView.addView(stateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        stateView.registerEvents(dispatchCenter);
        return stateView;
    }
}
