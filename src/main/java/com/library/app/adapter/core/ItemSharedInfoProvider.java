/*
 * Supplies one object for binders to read, shared across all items.
 */
package com.library.app.adapter.core;

/**
 * 提供所有条目共享的信息（如点击监听 ItemClickListeners）
 */
public interface ItemSharedInfoProvider {
    Object getItemSharedInfo();
}
