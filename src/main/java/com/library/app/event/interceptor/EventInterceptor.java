package com.library.app.event.interceptor;

import com.library.app.event.Event;
import com.library.app.event.EventDispatchCenter;

/**
 * 事件分发前的拦截
 */
public interface EventInterceptor {
    /**
     * @return true 表示拦截，事件不再分发；拦截者之后可以再次 dispatchEvent 放行
     */
    boolean intercept(EventDispatchCenter eventDispatchCenter, Event event);
}
