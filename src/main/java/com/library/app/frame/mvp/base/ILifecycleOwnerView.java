/*
 * Adds a LifecycleOwner getter to the view contract.
 */
package com.library.app.frame.mvp.base;

import androidx.lifecycle.LifecycleOwner;

import com.library.app.frame.mvp.core.IView;

/**
 * 能提供生命周期的 View 层，Presenter 用它绑定请求的生命周期
 */
public interface ILifecycleOwnerView extends IView {
    LifecycleOwner getLifecycleOwner();
}
