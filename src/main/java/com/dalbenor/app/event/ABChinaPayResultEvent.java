/*
 * An immutable event with a single flag, fixed at construction and read through isRefresh.
 */
package com.dalbenor.app.event;

/**
 * 农行掌银支付返回，refresh 为 true 时需要向服务端确认支付结果
 */
public class ABChinaPayResultEvent {
    private final boolean refresh;

    public ABChinaPayResultEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
