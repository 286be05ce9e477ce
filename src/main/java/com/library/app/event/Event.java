package com.library.app.event;

/**
 * 事件，按它的类分发
 */
public interface Event {
}
