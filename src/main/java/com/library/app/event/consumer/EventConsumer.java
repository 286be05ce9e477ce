/*
 * Callback that EventDispatchCenter invokes on the dispatching thread for each matching event.
 */
package com.library.app.event.consumer;

import com.library.app.event.Event;

/**
 * 事件的接收者
 */
public interface EventConsumer {
    void consumeEvent(Event event);
}
