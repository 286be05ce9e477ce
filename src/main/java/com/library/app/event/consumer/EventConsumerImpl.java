/*
 * Makes sure RealConsumer runs on the main thread. Calls already on the main looper go straight
 * through; the others are posted to one shared main-thread Handler.
 */
package com.library.app.event.consumer;

import android.os.Handler;
import android.os.Looper;

import com.library.app.event.Event;

/**
 * 在主线程中把事件交给 RealConsumer（在其它线程分发的事件会切到主线程）
 */
public class EventConsumerImpl implements EventConsumer {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RealConsumer realConsumer;

    public EventConsumerImpl(RealConsumer realConsumer) {
        this.realConsumer = realConsumer;
    }

    @Override
    public void consumeEvent(Event event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            realConsumer.consumeEvent(event);
        } else {
            // A posted delivery runs after dispatchEvent has returned, so the dispatcher cannot
            // rely on it having finished.
            mainHandler.post(() -> realConsumer.consumeEvent(event));
        }
    }

    public interface RealConsumer {
        void consumeEvent(Event event);
    }
}
