/*
 * A single-method interface whose implementers return their own page number.
 */
package com.dalbenor.app.integration.statistics;

/**
 * 页面编号，用于统计
 */
public interface PageId {
    int pageId();
}
