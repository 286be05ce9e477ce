/*
 * Single-method mapping from one input to one output, usable as a lambda.
 */
package com.library.app.wrapper.utils;

/**
 * 一个参数的函数
 */
public interface Function<I, O> {
    O apply(I input);
}
