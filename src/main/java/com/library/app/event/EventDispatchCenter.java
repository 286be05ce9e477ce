/*
 * Routes events by their exact runtime class. Interceptors registered for that class run first,
 * and any one of them can stop the event; then each consumer receives it in registration order.
 * Registration and the map lookups are synchronized, but dispatch walks copy-on-write lists
 * outside the lock, so consumers may register or unregister during a dispatch without breaking the
 * loop.
 */
package com.library.app.event;

import com.library.app.event.consumer.EventConsumer;
import com.library.app.event.interceptor.EventInterceptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件分发中心：按事件的类把事件依次交给注册的接收者，分发前先经过该类事件的拦截者
 */
public class EventDispatchCenter {
    /**
     * Keyed by exact class: a consumer registered for a superclass or interface does not receive
     * subclass events, because dispatch looks up event.getClass().
     */
    private final Map<Class<? extends Event>, List<EventConsumer>> consumers = new HashMap<>();
    private final Map<Class<? extends Event>, List<EventInterceptor>> interceptors = new HashMap<>();

    /**
     * 同一接收者对同一类事件只注册一次
     */
    public synchronized void registerEventConsumer(Class<? extends Event> eventClass, EventConsumer consumer) {
        List<EventConsumer> list = consumers.get(eventClass);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            consumers.put(eventClass, list);
        }
        // contains uses equals, so registering the same consumer twice for one class leaves one
        // entry, and it is called once per event.
        if (!list.contains(consumer)) {
            list.add(consumer);
        }
    }

    public synchronized void unregisterEventConsumer(Class<? extends Event> eventClass, EventConsumer consumer) {
        List<EventConsumer> list = consumers.get(eventClass);
        if (list != null) {
            list.remove(consumer);
        }
    }

    public synchronized void registerEventInterceptor(Class<? extends Event> eventClass, EventInterceptor interceptor) {
        List<EventInterceptor> list = interceptors.get(eventClass);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            interceptors.put(eventClass, list);
        }
        if (!list.contains(interceptor)) {
            list.add(interceptor);
        }
    }

    /**
     * 分发事件；被拦截时返回 false
     */
    public boolean dispatchEvent(Event event) {
        if (event == null) {
            return false;
        }
        List<EventInterceptor> eventInterceptors;
        List<EventConsumer> eventConsumers;
        // Only the lookups are locked. Lists are never removed from the maps, so the references
        // stay valid after the lock is released.
        synchronized (this) {
            eventInterceptors = interceptors.get(event.getClass());
            eventConsumers = consumers.get(event.getClass());
        }
        if (eventInterceptors != null) {
            for (EventInterceptor interceptor : eventInterceptors) {
                if (interceptor.intercept(this, event)) {
                    // The first interceptor that returns true stops everything, including any
                    // later interceptors.
                    return false;
                }
            }
        }
        if (eventConsumers != null) {
            for (EventConsumer consumer : eventConsumers) {
                consumer.consumeEvent(event);
            }
        }
        return true;
    }
}
