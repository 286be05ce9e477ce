package com.library.app.frame.mvp.core;

/**
 * MVP 中的 View 层
 */
public interface IView {
}
