/*
 * Holds the int type fixed at construction; the constructor does not check its value.
 */
package com.dalbenor.app.event;

/**
 * 登录状态变化：1 登录，2 退出登录
 */
public class SignInEvent {
    private final int type;

    public SignInEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
