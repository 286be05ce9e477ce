/*
 * An immutable pair of a long identifier and an int position, both set at construction and never
 * changed afterwards.
 */
package com.dalbenor.app.event;

/**
 * 照片预览翻到了另一页：callBack 是打开预览的页面给出的标识，index 是当前位置
 */
public class PreviewChangeEvent {
    private final long callBack;
    private final int index;

    public PreviewChangeEvent(long callBack, int index) {
        this.callBack = callBack;
        this.index = index;
    }

    public long getCallBack() {
        return callBack;
    }

    public int getIndex() {
        return index;
    }
}
