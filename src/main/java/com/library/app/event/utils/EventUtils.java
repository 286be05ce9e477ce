/*
 * Loops over a list of event classes and registers or unregisters one consumer with a dispatch
 * center for each class, leaving duplicate handling to the center.
 */
package com.library.app.event.utils;

import com.library.app.event.Event;
import com.library.app.event.EventDispatchCenter;
import com.library.app.event.consumer.EventConsumer;

import java.util.List;

/**
 * 批量注册、注销一个接收者关心的事件；分发中心或接收者为 null 时什么都不做
 */
public final class EventUtils {
    private EventUtils() {
    }

    public static void registerEvents(EventDispatchCenter center, EventConsumer consumer,
                                      List<Class<? extends Event>> eventClasses) {
        // A null list is treated like an empty one; a null entry inside the list is passed to the
        // center unchanged.
        if (center == null || consumer == null || eventClasses == null) {
            return;
        }
        for (Class<? extends Event> eventClass : eventClasses) {
            center.registerEventConsumer(eventClass, consumer);
        }
    }

    public static void unregisterEvents(EventDispatchCenter center, EventConsumer consumer,
                                        List<Class<? extends Event>> eventClasses) {
        if (center == null || consumer == null || eventClasses == null) {
            return;
        }
        for (Class<? extends Event> eventClass : eventClasses) {
            center.unregisterEventConsumer(eventClass, consumer);
        }
    }
}
