/*
 * Turns player commands and player callbacks into events on one private dispatch center.
 * initialize registers this helper as consumer for the request events from getEventClasses. start
 * and resume only dispatch requests; consumeEvent then calls the abstract *Internal methods when a
 * request reaches it. Subclasses report player changes through the onXxx methods, which update
 * isStarted and the cached duration and dispatch the matching state events. destroy undoes
 * initialize, so initialize must run first, and it may run again afterwards.
 */
package com.library.app.player.frame;

import com.library.app.event.Event;
import com.library.app.event.EventDispatchCenter;
import com.library.app.event.consumer.EventConsumer;
import com.library.app.event.consumer.EventConsumerImpl;
import com.library.app.event.utils.EventUtils;
import com.library.app.player.frame.event.predefined.BufferingEndEvent;
import com.library.app.player.frame.event.predefined.BufferingStartEvent;
import com.library.app.player.frame.event.predefined.DurationChangeEvent;
import com.library.app.player.frame.event.predefined.PlayCompleteEvent;
import com.library.app.player.frame.event.predefined.PlayErrorEvent;
import com.library.app.player.frame.event.predefined.PlayPausedEvent;
import com.library.app.player.frame.event.predefined.PlayStoppedEvent;
import com.library.app.player.frame.event.predefined.PlayingStartEvent;
import com.library.app.player.frame.event.predefined.ProgressChangeEvent;
import com.library.app.player.frame.event.predefined.ResumePlayEvent;
import com.library.app.player.frame.event.predefined.SeekToEvent;
import com.library.app.player.frame.event.predefined.StartButtonClickedEvent;
import com.library.app.player.frame.event.predefined.StartPlayEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * PlayerHelper 的基类
 * <p>
 * start/resume 先分发 StartPlayEvent/ResumePlayEvent（可被拦截），自己收到后才调用 startInternal/resumeInternal；
 * 控件的开始按钮、拖动进度也通过事件交给这里。子类在播放器状态变化时调用 onXxx，由这里分发对应的事件。
 */
public abstract class BasePlayerHelper<T> implements PlayerHelper<T>, EventConsumerImpl.RealConsumer {
    private final EventDispatchCenter eventDispatchCenter = new EventDispatchCenter();
    /**
     * Wraps this helper as its RealConsumer; consumeEvent below is the callback for the registered
     * events.
     */
    private final EventConsumer eventConsumer = new EventConsumerImpl(this);
    /**
     * Null means not registered. It stops initialize from registering twice. destroy passes this
     * same list to unregister and then clears it, so initialize can register again.
     */
    private List<Class<? extends Event>> registeredEventClasses;
    /**
     * Last duration dispatched, or -1 before any. setDataSource resets it, so a new source always
     * reports its first duration, even one equal to the old source's.
     */
    private long duration = -1;
    /**
     * 是否已开始播放（之后暂停时点开始按钮是恢复而不是重新开始）
     */
    protected boolean isStarted = false;

    @Override
    public void initialize() {
        if (registeredEventClasses == null) {
            registeredEventClasses = getEventClasses();
            EventUtils.registerEvents(eventDispatchCenter, eventConsumer, registeredEventClasses);
        }
    }

    @Override
    public EventDispatchCenter getEventDispatchCenter() {
        return eventDispatchCenter;
    }

    protected void dispatchEvent(Event event) {
        eventDispatchCenter.dispatchEvent(event);
    }

    /**
     * @return 本类要接收的事件，每次返回新的列表，子类可以再添加
     */
    protected List<Class<? extends Event>> getEventClasses() {
        // Returns a new list on each call, so an override can call super and add its own classes
        // without touching a shared list.
        List<Class<? extends Event>> eventClasses = new ArrayList<>();
        eventClasses.add(StartPlayEvent.class);
        eventClasses.add(ResumePlayEvent.class);
        eventClasses.add(StartButtonClickedEvent.class);
        eventClasses.add(SeekToEvent.class);
        return eventClasses;
    }

    @Override
    public void consumeEvent(Event event) {
        if (event instanceof StartPlayEvent) {
            startInternal();
        } else if (event instanceof ResumePlayEvent) {
            resumeInternal();
        } else if (event instanceof StartButtonClickedEvent) {
            // The order matters: while playing, a click pauses; if started but not playing, it
            // resumes; otherwise it starts fresh. onPlayComplete clears isStarted, so after
            // completion a click starts again instead of resuming.
            if (isPlaying()) {
                pause();
            } else if (isStarted) {
                resume();
            } else {
                start();
            }
        } else if (event instanceof SeekToEvent) {
            seekTo(((SeekToEvent) event).progress);
        }
    }

    /**
     * 换数据源后回到未开始的状态，子类把数据源交给播放器
     */
    @Override
    public void setDataSource(T dataSource) {
        isStarted = false;
        duration = -1;
    }

    @Override
    public void start() {
        // This is only a request: startInternal runs once this event reaches consumeEvent, so an
        // interceptor that holds the event keeps playback from starting.
        dispatchEvent(new StartPlayEvent());
    }

    @Override
    public void pause() {
        // Pause goes straight to the player with no event here; PlayPausedEvent comes only from
        // onPlayPaused.
        pauseInternal();
    }

    @Override
    public void resume() {
        dispatchEvent(new ResumePlayEvent());
    }

    @Override
    public void stop() {
        // Unlike pause, stop reports itself: right after stopInternal, onPlayStopped clears
        // isStarted and dispatches PlayStoppedEvent.
        stopInternal();
        onPlayStopped();
    }

    @Override
    public void destroy() {
        // Stops the player and clears isStarted without dispatching PlayStoppedEvent. It then
        // unregisters exactly the classes that initialize registered.
        stopInternal();
        isStarted = false;
        destroyInternal();
        EventUtils.unregisterEvents(eventDispatchCenter, eventConsumer, registeredEventClasses);
        registeredEventClasses = null;
    }

    protected abstract void startInternal();

    protected abstract void pauseInternal();

    protected abstract void resumeInternal();

    protected abstract void stopInternal();

    protected abstract void destroyInternal();

    public void onBufferingStart() {
        dispatchEvent(new BufferingStartEvent());
    }

    public void onBufferingEnd() {
        dispatchEvent(new BufferingEndEvent());
    }

    public void onPlayingStart() {
        // Set before dispatching, so a start-button click handled afterwards resumes instead of
        // restarting. The duration check runs after PlayingStartEvent is sent.
        isStarted = true;
        dispatchEvent(new PlayingStartEvent());
        onDurationMaybeChanged();
    }

    public void onPlayPaused() {
        dispatchEvent(new PlayPausedEvent());
    }

    public void onPlayStopped() {
        isStarted = false;
        dispatchEvent(new PlayStoppedEvent());
    }

    public void onPlayComplete() {
        isStarted = false;
        dispatchEvent(new PlayCompleteEvent());
    }

    public void onPlayError() {
        isStarted = false;
        dispatchEvent(new PlayErrorEvent());
    }

    /**
     * @param progress 当前位置，毫秒
     */
    public void onPlayProgressChanged(long progress) {
        // The duration is checked before the progress event is sent. Example: cached -1,
        // getDuration 60000, progress 1500 gives DurationChangeEvent(60000) and then
        // ProgressChangeEvent(1500). A later call with the duration still 60000 gives only the
        // progress event.
        onDurationMaybeChanged();
        dispatchEvent(new ProgressChangeEvent(progress));
    }

    private void onDurationMaybeChanged() {
        long newDuration = getDuration();
        if (newDuration != duration) {
            duration = newDuration;
            dispatchEvent(new DurationChangeEvent(newDuration));
        }
    }
}
