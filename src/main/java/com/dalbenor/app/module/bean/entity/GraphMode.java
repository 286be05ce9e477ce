package com.dalbenor.app.module.bean.entity;

/**
 * 图表的类型
 */
public enum GraphMode {
    /** 专注度 */
    ABSORBED,
    /** 情绪 */
    EMOTION,
    /** 兴趣 */
    INTEREST
}
