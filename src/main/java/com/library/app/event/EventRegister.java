/*
 * Implemented by objects that subscribe to and unsubscribe from a dispatch center as a pair.
 */
package com.library.app.event;

/**
 * 向事件分发中心注册、注销自己关心的事件
 */
public interface EventRegister {
    void registerEvents(EventDispatchCenter eventDispatchCenter);

    void unregisterEvents(EventDispatchCenter eventDispatchCenter);
}
