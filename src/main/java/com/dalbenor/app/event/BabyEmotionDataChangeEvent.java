/*
 * Wraps a list of BabyPerformanceDataEntity for subscribers; the constructor stores the given
 * reference without copying, so later changes to that list show through getEntities.
 */
package com.dalbenor.app.event;

import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity;

import java.util.List;

/**
 * 预览页修改了宝宝的照片数据，订阅者重新加载
 */
public class BabyEmotionDataChangeEvent {
    private final List<BabyPerformanceDataEntity> entities;

    public BabyEmotionDataChangeEvent(List<BabyPerformanceDataEntity> entities) {
        this.entities = entities;
    }

    public List<BabyPerformanceDataEntity> getEntities() {
        return entities;
    }
}
