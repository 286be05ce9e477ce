/*
 * Builds chart data for a line view on top of BabyPerformanceDataManager. EmotionEntity points
 * become chart entries. Pushed performance records are sorted into garden and mechanism lists,
 * with overflow folded into marker records. The records left for the home view get course names
 * and screen positions. The constructor runs the superclass setup and then the private
 * four-argument initData in a fixed order, because later steps read lists and fields that earlier
 * steps fill.
 */
package com.dalbenor.app.weiget;

import com.github.mikephil.charting.data.Entry;
import com.dalbenor.app.event.BabyInfoEvent;
import com.dalbenor.app.module.bean.entity.BabyCourseDataEntity;
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity;
import com.dalbenor.app.module.bean.entity.EmotionEntity;
import com.dalbenor.app.module.bean.entity.GraphMode;
import com.dalbenor.app.module.bean.entity.SchoolTypeEntity;
import com.dalbenor.app.utils.DateTimeFromatUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * description：长权问题线数据提供的管理 ，用作封装
 */
public class InequalityBabyPerformanceDataManager extends BabyPerformanceDataManager {


    private List<EmotionEntity> exAve;

    public InequalityBabyPerformanceDataManager(List<BabyPerformanceDataEntity> babyPerformanceDataEntities, List<BabyCourseDataEntity> babyCourseDataEntities,
                                                BabyInfoEvent babyInfoEvent, List<EmotionEntity> average, GraphMode mode, List<EmotionEntity> lines) {
        super(babyPerformanceDataEntities, babyCourseDataEntities, babyInfoEvent, average, mode);

        // Both fields hold the caller's list object itself, so any padding that initConfiga
        // inserts into it also shows up through them and in the caller's list.
        this.originalLineDatas = lines;
        this.exAve = lines;
        this.initData(babyPerformanceDataEntities, babyCourseDataEntities, average, lines);
    }

    private void initData(List<BabyPerformanceDataEntity> babyPerformanceDataEntities, List<BabyCourseDataEntity> babyCourseDataEntities, List<EmotionEntity> average, List<EmotionEntity> lines) {
        // initConfiga runs first because it sets the plot corners and time span, and it may add
        // two padding entries to lines that inequalityLine and initAverageLineM then read.
        initConfiga(lines);//基础数据，先初始化  =====  配置数据

        initBaseMatrixLine();//在处理矩阵    ===== 位置处理

        // Fills babyPerformanceDataEntitiesHomeShow, which mergeCourse and calculationPosition
        // both iterate, so it must come before them.
        setBabyPerformanceDataEntities(babyPerformanceDataEntities);

        inequalityLine(lines);

        setBabyCourseDataEntities(babyCourseDataEntities);

        mergeCourse();

        initAverageLineM(average, lines);

        calculationPosition();
    }


    /**
     * 平均线 二元一次绘制模式 M数组
     */
    private void initAverageLineM(List<EmotionEntity> averages, List<EmotionEntity> lines) {
        // Reduces lines to its first and last points, storing each time and value (the value goes
        // into absorbed), to give initAverageLine a two-point list; e.g. points at 10:00 (60),
        // 10:20 (70) and 10:45 (80) yield only 10:00 and 10:45. With fewer than two points the
        // list passed stays empty.
        List<BabyPerformanceDataEntity> m = new ArrayList<>();
        if (lines != null && lines.size() >= 2) {
            BabyPerformanceDataEntity babyPerformanceDataEntity =  new BabyPerformanceDataEntity();
            babyPerformanceDataEntity.setDateTime(lines.get(0).getTime());
            babyPerformanceDataEntity.setAbsorbed(lines.get(0).getNumber());
            BabyPerformanceDataEntity babyPerformanceDataEntity1 =  new BabyPerformanceDataEntity();
            babyPerformanceDataEntity1.setDateTime(lines.get(lines.size()-1).getTime());
            babyPerformanceDataEntity1.setAbsorbed(lines.get(lines.size()-1).getNumber());
            m.add(babyPerformanceDataEntity);
            m.add(babyPerformanceDataEntity1);

        }
        this.initAverageLine(averages, m);
    }


    /**
     * Tags each home-shown record with the name of a course whose getStartX..getLength range
     * contains its time index, both ends inclusive; when ranges overlap, the last match in
     * coursePositions wins, and records outside every range keep their previous course.
     */
    @Override
    protected void mergeCourse() {
        for (BabyPerformanceDataEntity babyPerformanceDataEntity : this.babyPerformanceDataEntitiesHomeShow) {
            for (CoursePosition c : coursePositions) {
                if (this.formatHourMinuteTimeIndex(babyPerformanceDataEntity.getDateTime()) <= c.getLength() && this.formatHourMinuteTimeIndex(babyPerformanceDataEntity.getDateTime()) >= c.getStartX()) {
                    babyPerformanceDataEntity.setCourse(c.getName());
                }
            }
        }
    }


    /**
     * Maps each home-shown record, in order, to one position: the time index is clamped to
     * 0..(endMatrixIndex - startMatrixIndex) and scaled linearly onto pointX..pointEndX. In
     * EMOTION mode with a span of 48, each unit is (945 - 81) / 48 = 18, so index 24 gives x = 81
     * + 432 = 513.
     */
    @Override
    protected List<Position> calculationPosition() {
        // Without the clear, a second call would append a new set after the old positions.
        positions.clear();//计算踏移动位置，也就不能需要清空所有其他重复代码
        for (BabyPerformanceDataEntity babyPerformanceDataEntity : this.babyPerformanceDataEntitiesHomeShow) {//基准处理
            float times = formatHourMinuteTimeIndex(babyPerformanceDataEntity.getDateTime());

            if (times < 0) {//兼容早些出问题情况
                times = 0;
            }

            if (times > (endMatrixIndex - startMatrixIndex)) {//兼容另外方式情况
                times = endMatrixIndex - startMatrixIndex;
            }

            float xOffset = (this.pointEndX - this.pointX) / (endMatrixIndex - startMatrixIndex) * times;
            // This works out to pointEndY - pointY, so y lands on pointEndY (495 in both
            // configured modes, up to float rounding) for every record.
            float yOffset = (this.pointEndY - this.pointY) / 100f * 100f;
            float x = xOffset + pointX;
            float y = yOffset + pointY;

            positions.add(new Position(x, y));
        }

        return positions;
    }


    /**
     * 吸收度模式数据初始化
     */
    private void inequalityLine(List<EmotionEntity> absorbedDatas) {
        // One chart Entry per line point, in list order: x is the point's time index, y its
        // number, with no attached data; any zero-valued padding points from initConfiga are
        // included.
        for (EmotionEntity babyPerformanceDataEntity : absorbedDatas) {
            entries.add(new Entry(this.formatHourMinuteTimeIndex(babyPerformanceDataEntity.getTime()), babyPerformanceDataEntity.getNumber(), null));
        }
    }

    /**
     * Left empty; this class does its setup in the private four-argument initData called from the
     * constructor.
     */
    @Override
    protected void initData(List<BabyPerformanceDataEntity> babyPerformanceDataEntities, List<BabyCourseDataEntity> babyCourseDataEntities, List<EmotionEntity> average) {
    }


    /**
     * Sorts pushed records into the garden list (school type 1) or the mechanism list (any other
     * type). Every pushed record that is not folded into a marker is appended to
     * babyPerformanceDataEntitiesHomeShow, which is not cleared here. Every input record, pushed
     * or not, gets its input position as baseIndex.
     */
    @Override
    protected void setBabyPerformanceDataEntities(List<BabyPerformanceDataEntity> babyPerformanceDataEntities) {
        babyPerformanceDataEntitiesPushGarden = new ArrayList<>();
        babyPerformanceDataEntitiesPushMechanism = new ArrayList<>();

        ArrayList<SchoolTypeEntity> randomMarkers = new ArrayList<>();

        // mMark and mMarkIndex track the one garden marker for this call; randomMarkers holds the
        // mechanism-side trackers and is local, so no marker state carries over between calls.
        boolean mMark = false;
        int mMarkIndex = 0;

        for (int i = 0; i < babyPerformanceDataEntities.size(); i++) {//基准处理
            babyPerformanceDataEntities.get(i).setBaseIndex(i);
            if (babyPerformanceDataEntities.get(i).isPush()) {//筛选推送
                boolean showOnHome = true;//已合并到标记项的不单独显示
                if (babyPerformanceDataEntities.get(i).getSchoolType() == 1) {//通过

                    // With VIP type -1 or 1 the record is shown plainly, and it still counts
                    // toward the four-record garden threshold below.
                    if (babyInfoEvent.getVipType() == -1 || babyInfoEvent.getVipType() == 1) {//为已开通或者已过期，可查看照片
                        babyPerformanceDataEntities.get(i).setVip(true);//不做处理，该page处须单独处理
                        babyPerformanceDataEntitiesPushGarden.add(babyPerformanceDataEntities.get(i));
                    } else {
                        babyPerformanceDataEntities.get(i).setVip(false);
                        // Once the garden list holds four records, the next non-VIP one becomes
                        // the marker and later ones only raise its count. With seven non-VIP
                        // records, the first four are shown, the fifth is the marker, and the
                        // sixth and seventh are folded into it and left off the home list.
                        if (babyPerformanceDataEntitiesPushGarden.size() >= 4) {//进行标记化
                            if (mMark) {//已经达到 + 状态
                                babyPerformanceDataEntitiesPushGarden.get(mMarkIndex).markNumPlus();
                                showOnHome = false;
                            } else {
                                babyPerformanceDataEntities.get(i).setCheckMark(true);
                                babyPerformanceDataEntities.get(i).markNumPlus();//+1
                                babyPerformanceDataEntitiesPushGarden.add(babyPerformanceDataEntities.get(i));

                                mMarkIndex = babyPerformanceDataEntitiesPushGarden.size() - 1;//重新设定
                                mMark = true;
                            }
                        } else {
                            babyPerformanceDataEntities.get(i).setCheckMark(false);
                            babyPerformanceDataEntitiesPushGarden.add(babyPerformanceDataEntities.get(i));
                        }
                    }
                } else {

                    // Tracker returned by appendSchoolType for this record from randomMarkers; its
                    // count, mark flag and marker index drive the folding below.
                    SchoolTypeEntity schoolTypeEntity = this.appendSchoolType(babyPerformanceDataEntities.get(i), randomMarkers);
                    if (schoolTypeEntity.getmMarkNum() == 0) {//当标记num为0，则标记状态也一并更改
                        schoolTypeEntity.setMmark(false);

                    }

                    // A record in a VIP period is always shown plainly and resets the tracker's
                    // mark and index without touching its count. If the count is already four, the
                    // next non-VIP record therefore starts a new marker instead of joining the old
                    // one.
                    if (babyInfoEvent.whatPhotoVipMechanism(babyPerformanceDataEntities.get(i).getDateTime())) {//用户开通该时间段vip（需要对比type）
                        schoolTypeEntity.setmMarkIndex(-1);
                        schoolTypeEntity.setMmark(false);
                        babyPerformanceDataEntities.get(i).setCheckMark(false);
                        babyPerformanceDataEntities.get(i).setVip(true);//不做处理，该page处须单独处理
                        babyPerformanceDataEntitiesPushMechanism.add(babyPerformanceDataEntities.get(i));
                    } else {
                        babyPerformanceDataEntities.get(i).setVip(false);//不做处理，该page处须单独处理
                        // Until the tracker's count reaches four, each non-VIP record raises it by
                        // one and is shown plainly. After that, the first unmarked record becomes
                        // the marker and its mechanism-list index is stored, and each later one
                        // increments that marker.
                        if (schoolTypeEntity.getmMarkNum() < 4) {//补0处理
                            schoolTypeEntity.setmMarkNum(schoolTypeEntity.getmMarkNum() + 1);
                            babyPerformanceDataEntities.get(i).setCheckMark(false);
                            babyPerformanceDataEntitiesPushMechanism.add(babyPerformanceDataEntities.get(i));
                        } else {
                            if (schoolTypeEntity.isMmark()) {
                                babyPerformanceDataEntitiesPushMechanism.get(schoolTypeEntity.getmMarkIndex()).markNumPlus();
                                showOnHome = false;
                            } else {

                                babyPerformanceDataEntities.get(i).setCheckMark(true);

                                babyPerformanceDataEntities.get(i).markNumPlus();//+1
                                babyPerformanceDataEntitiesPushMechanism.add(babyPerformanceDataEntities.get(i));

                                schoolTypeEntity.setmMarkIndex(babyPerformanceDataEntitiesPushMechanism.size() - 1);
                            }

                            schoolTypeEntity.setMmark(true);


                        }



                    }

                }

                // Only records not folded into an existing marker reach the home list.
                if (showOnHome) {
                    babyPerformanceDataEntitiesHomeShow.add(babyPerformanceDataEntities.get(i));
                }

            }
        }
    }


    /**
     * Sets the plot rectangle for EMOTION or ABSORBED mode, leaving the current values for other
     * modes. For a non-empty list it then takes the time span from the first and last entries and
     * finds the largest value.
     */
    private void initConfiga(List<EmotionEntity> emotionDatas) {
        switch (graphMode) {
            case EMOTION:
                this.pointX = 81f;
                this.pointY = 48f;
                this.pointEndX = 945f;
                this.pointEndY = 495f;
                break;
            case ABSORBED:
                this.pointX = 61f;
                this.pointY = 48f;
                this.pointEndX = 945f;
                this.pointEndY = 495f;
                break;
            default:
                break;
        }


        //基础配置项
        if (emotionDatas == null || emotionDatas.size() == 0) {
            return;
        }

        this.startMatrixIndex = castTimeIndex(emotionDatas.get(0).getTime());
        this.endMatrixIndex = castTimeIndex(emotionDatas.get(emotionDatas.size() - 1).getTime());


        // When the first and last times give the same index, zero-valued entries are inserted five
        // minutes before and five minutes after the first entry (-5, then +10 from there), and the
        // method reruns on the padded list. For example, one point at 10:00 becomes 09:55, 10:00,
        // 10:05.
        if (startMatrixIndex == endMatrixIndex) {//滞后处理
            Calendar calendar = Calendar.getInstance();

            calendar.setTime(DateTimeFromatUtil.customTimeToDate(emotionDatas.get(0).getTime(), "yyyy-MM-dd HH:mm:ss"));
            calendar.add(Calendar.MINUTE, -5);
            emotionDatas.add(0, new EmotionEntity(0, 0, DateTimeFromatUtil.toCustomTime(calendar.getTime(), "yyyy-MM-dd HH:mm:ss")));

            calendar.add(Calendar.MINUTE, 10);
            emotionDatas.add(new EmotionEntity(0, 0, DateTimeFromatUtil.toCustomTime(calendar.getTime(), "yyyy-MM-dd HH:mm:ss")));
            initConfiga(emotionDatas);
            return;
        }

        // The scan starts from the current maxEmotionValue, so it can only raise a value already
        // set.
        for (EmotionEntity emotionData : emotionDatas) {
            if (emotionData.getNumber() > maxEmotionValue) {
                maxEmotionValue = emotionData.getNumber();
            }
        }

        // Adds 0.5 headroom and caps the result at 100: a maximum of 80 becomes 80.5, while 99.8
        // becomes 100.
        maxEmotionValue = (float) (maxEmotionValue + 0.5);
        if (maxEmotionValue > 100) {
            maxEmotionValue = 100;
        }

    }
}
