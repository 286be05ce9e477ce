/*
 * Builds chart data for the observation view as a subclass of BabyPerformanceDataManager. Its
 * initData runs the inherited setup steps in a fixed order. Its initAverageLine turns emotion
 * samples into a smoothed, filled green LineDataSet stored in the inherited averageLine field.
 * Each sample's time is mapped to an x index by formatHourMinuteTimeIndex. When performance data
 * exists, points outside 0 to endMatrixIndex minus startMatrixIndex are dropped.
 */
package com.dalbenor.app.weiget;

import android.graphics.Color;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.dalbenor.app.module.bean.entity.BabyCourseDataEntity;
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity;
import com.dalbenor.app.module.bean.entity.EmotionEntity;
import com.dalbenor.app.module.bean.entity.GraphMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 观察时用的坐标系管理类
 */
public class ObservationPerformanceDataManager extends BabyPerformanceDataManager {

    public ObservationPerformanceDataManager(List<BabyPerformanceDataEntity> babyPerformanceDataEntities, List<EmotionEntity> emotionEntities, GraphMode mode) {
        super(babyPerformanceDataEntities, emotionEntities, mode);
    }

    @Override
    protected void initData(List<BabyPerformanceDataEntity> babyPerformanceDataEntities, List<BabyCourseDataEntity> babyCourseDataEntities, List<EmotionEntity> emotionEntities) {
        initConfig(babyPerformanceDataEntities);
        initBaseMatrixLine();
        setBabyPerformanceDataEntities(babyPerformanceDataEntities);
        setBabyCourseDataEntities(babyCourseDataEntities);
        mergeCourse();
        initAverageLine(emotionEntities, babyPerformanceDataEntities);
        calculationPosition();
    }

    /**
     * 初始化平均数据线
     */
    @Override
    protected void initAverageLine(List<EmotionEntity> emotionEntities, List<BabyPerformanceDataEntity> babyPerformanceDataEntities) {
        // A null performance list is treated as empty, which makes the loop keep every emotion
        // point without range clipping.
        if (babyPerformanceDataEntities == null) {
            babyPerformanceDataEntities = new ArrayList<>();
        }

        List<Entry> averageEntry = new ArrayList<>();
        // emotionEntities is read here without a null check, so callers must pass a non-null list.
        for (int i = 0; i < emotionEntities.size(); i++) {
            float f = formatHourMinuteTimeIndex(emotionEntities.get(i).getTime());
            // With no performance data every point is kept, even an index of -3. Otherwise only
            // indices from 0 to endMatrixIndex - startMatrixIndex inclusive survive, so with start
            // 2 and end 10 an index of 8 stays and 9 is dropped.
            if (babyPerformanceDataEntities.size() == 0) {
                averageEntry.add(new Entry(f, emotionEntities.get(i).getNumber()));
            } else if (!(f < 0 || f > endMatrixIndex - startMatrixIndex)) {
                // 只保留坐标范围内的点
                averageEntry.add(new Entry(f, emotionEntities.get(i).getNumber()));
            }
        }

        // Values and circles are turned off so only the smoothed curve and its fill are drawn.
        averageLine = new LineDataSet(averageEntry, "average");
        averageLine.setDrawValues(false);
        averageLine.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        averageLine.setColor(Color.parseColor("#55C640"));
        averageLine.setDrawCircles(false);
        averageLine.setLineWidth(1f);
        averageLine.setDrawFilled(true);
        // A fill alpha of 76 out of 255 makes the area under the curve about 30% opaque.
        averageLine.setFillAlpha(76);
    }
}
