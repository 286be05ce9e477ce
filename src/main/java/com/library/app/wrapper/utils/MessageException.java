/*
 * Unchecked, so it can be thrown without being declared.
 */
package com.library.app.wrapper.utils;

/**
 * 消息可以直接展示给用户的异常
 */
public class MessageException extends RuntimeException {
    public MessageException(String message) {
        super(message);
    }
}
