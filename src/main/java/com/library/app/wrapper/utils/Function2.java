/*
 * Single-method function of two arguments; ElementUtils passes index and element.
 */
package com.library.app.wrapper.utils;

/**
 * 两个参数的函数
 */
public interface Function2<P1, P2, R> {
    R apply(P1 p1, P2 p2);
}
