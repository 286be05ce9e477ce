/*
 * A data item that reports its own view type.
 */
package com.library.app.adapter.core;

/**
 * 自带视图类型的条目
 */
public interface MultiTypeItem {
    int getItemViewType();
}
