/*
 * Single-method callback that takes a value and returns nothing.
 */
package com.library.app.wrapper.utils;

/**
 * 接收一个值
 */
public interface Consumer<T> {
    void accept(T t);
}
