/*
 * Turns a list of baby performance samples into chart data and pixel positions for a line graph of
 * scores over one time span. The first and last samples mark the span ends. The constructor runs
 * initData, which fixes the span and then builds, in order, a flat base line, one Entry per
 * sample, garden and mechanism lists of pushed samples, course tags, an average line and screen
 * coordinates. Every x value is seconds after the span start, so startMatrixIndex must be set
 * before any x is computed. Results are read back through the getters after construction.
 */
package com.dalbenor.app.weiget;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.dalbenor.app.event.BabyInfoEvent;
import com.dalbenor.app.module.bean.entity.BabyCourseDataEntity;
import com.dalbenor.app.module.bean.entity.BabyEntity;
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity;
import com.dalbenor.app.module.bean.entity.EmotionEntity;
import com.dalbenor.app.module.bean.entity.GraphMode;
import com.dalbenor.app.module.bean.entity.SchoolTypeEntity;
import com.dalbenor.app.utils.DateTimeFromatUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BabyPerformanceDataManager {
    /**
     * One chart point per input sample, in input order: x is seconds after the span start, y is
     * the absorbed value, and the data is the sample itself only when the sample is pushed.
     */
    protected List<Entry> entries = new ArrayList<>();
    protected LineDataSet baseMatrixLine;
    protected LineDataSet averageLine;
    /**
     * Pixel coordinates for the Entry at the same index in entries, filled by calculationPosition.
     */
    protected List<Position> positions = new ArrayList<>();
    protected List<CoursePosition> coursePositions = new ArrayList<>();

    /**
     * How many non-VIP pushed samples stay separate items before later ones are folded into one
     * marked sample; garden samples share one such count, mechanism samples have one per school.
     */
    public static final int vipMaskNum = 4;
    protected List<BabyPerformanceDataEntity> babyPerformanceDataEntitiesPushGarden = new ArrayList<>();
    protected List<BabyPerformanceDataEntity> babyPerformanceDataEntitiesPushMechanism = new ArrayList<>();
    protected List<BabyPerformanceDataEntity> babyPerformanceDataEntitiesHomeShow = new ArrayList<>();
    protected List<EmotionEntity> originalLineDatas = new ArrayList<>();
    /**
     * Plot area in pixels: calculationPosition maps x onto pointX..pointEndX and scores 100..0
     * onto pointY..pointEndY.
     */
    protected float pointX = 81;
    protected float pointY = 48;
    protected float pointEndX = 945;
    protected float pointEndY = 495;
    protected BabyInfoEvent babyInfoEvent;
    /**
     * Time of day, in seconds since midnight, of the first and last sample; their difference is
     * the span width that every x offset is measured against.
     */
    protected float startMatrixIndex = 0;
    protected float endMatrixIndex = 0;
    /**
     * Highest absorbed value plus 0.5, capped at 100, used as the height of the base line.
     */
    protected float maxEmotionValue = 0;
    protected GraphMode graphMode;

    /**
     * Course interval already turned into chart x offsets and clipped to the span; it is only
     * created inside this manager.
     */
    public static class CoursePosition extends BabyCourseDataEntity {
        private float startX;
        private float length;

        private CoursePosition(String name, String startTime, String endTime, float startX, float length) {
            super(name, startTime, endTime);
            this.startX = startX;
            this.length = length;
        }

        public float getStartX() {
            return startX;
        }

        public void setStartX(float startX) {
            this.startX = startX;
        }

        public float getLength() {
            return length;
        }
    }

    public static class Position {
        private float xMpx;
        private float yMpx;

        public Position(float xMpx, float yMpx) {
            this.xMpx = xMpx;
            this.yMpx = yMpx;
        }

        public float getxMpx() {
            return xMpx;
        }

        public void setxMpx(float xMpx) {
            this.xMpx = xMpx;
        }

        public float getyMpx() {
            return yMpx;
        }

        public void setyMpx(float yMpx) {
            this.yMpx = yMpx;
        }
    }

    /**
     * Builds a manager with no courses and a BabyInfoEvent made from fixed BabyEntity values; the
     * VIP checks in setBabyPerformanceDataEntities read that event.
     */
    public BabyPerformanceDataManager(List<BabyPerformanceDataEntity> babyPerformanceDataEntities,
                                      List<EmotionEntity> emotionEntities, GraphMode graphMode) {
        this(babyPerformanceDataEntities,
                new ArrayList<BabyCourseDataEntity>(),
                new BabyInfoEvent(new BabyEntity(1, "", 1, "", 1, "", -1)),
                emotionEntities, graphMode);

    }

    public BabyPerformanceDataManager(List<BabyPerformanceDataEntity> babyPerformanceDataEntities,
                                      List<BabyCourseDataEntity> babyCourseDataEntities,
                                      BabyInfoEvent babyInfoEvent,
                                      List<EmotionEntity> emotionEntities,
                                      GraphMode graphMode) {
        this.graphMode = graphMode;
        this.babyInfoEvent = babyInfoEvent;
        // initData reads both babyInfoEvent and graphMode, so they are assigned before it runs.
        initData(babyPerformanceDataEntities, babyCourseDataEntities, emotionEntities);
    }

    /**
     * Order matters: initConfig sets startMatrixIndex, which every later x conversion subtracts,
     * and may insert padding samples into the list; entries and coursePositions must both exist
     * before mergeCourse, and calculationPosition needs the finished entries.
     */
    protected void initData(List<BabyPerformanceDataEntity> babyPerformanceDataEntities,
                            List<BabyCourseDataEntity> babyCourseDataEntities,
                            List<EmotionEntity> emotionEntities) {
        initConfig(babyPerformanceDataEntities);
        initBaseMatrixLine();
        setBabyPerformanceDataEntities(babyPerformanceDataEntities);
        setBabyCourseDataEntities(babyCourseDataEntities);
        mergeCourse();
        initAverageLine(emotionEntities, babyPerformanceDataEntities);
        calculationPosition();
        initOriginalLineDatas(babyPerformanceDataEntities);
    }

    private void initOriginalLineDatas(List<BabyPerformanceDataEntity> babyPerformanceDataEntities) {
        // Runs after initConfig, so any padding samples are copied too.
        originalLineDatas.clear();
        for (BabyPerformanceDataEntity babyPerformanceDataEntity : babyPerformanceDataEntities) {
            originalLineDatas.add(new EmotionEntity(babyPerformanceDataEntity));
        }
    }

    /**
     * Sets plot bounds for the graph mode, then the span ends and maxEmotionValue; any other mode
     * keeps the current bounds, which start at the EMOTION values.
     */
    protected void initConfig(List<BabyPerformanceDataEntity> babyPerformanceDataEntities) {
        switch (graphMode) {
            case EMOTION:
                this.pointX = 81;
                this.pointY = 48;
                this.pointEndX = 945;
                this.pointEndY = 495;
                break;
            case ABSORBED:
                this.pointX = 61;
                this.pointY = 48;
                this.pointEndX = 945;
                this.pointEndY = 495;
                break;
        }
        // With no samples the span stays 0 to 0 and maxEmotionValue stays 0.
        if (babyPerformanceDataEntities == null || babyPerformanceDataEntities.size() == 0)
            return;
        startMatrixIndex = castTimeIndex(babyPerformanceDataEntities.get(0).getDateTime());
        endMatrixIndex = castTimeIndex(babyPerformanceDataEntities.get(babyPerformanceDataEntities.size() - 1).getDateTime());
        if (startMatrixIndex == endMatrixIndex) {
            // Pad a single point in time with empty points 5 minutes before and after
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateTimeFromatUtil.customTimeToDate(babyPerformanceDataEntities.get(0).getDateTime(), "yyyy-MM-dd HH:mm:ss"));
            calendar.add(Calendar.MINUTE, -5);
            babyPerformanceDataEntities.add(0, new BabyPerformanceDataEntity(0, DateTimeFromatUtil.toCustomTime(calendar.getTime(), "yyyy-MM-dd HH:mm:ss"), null));
            calendar.add(Calendar.MINUTE, 10);
            babyPerformanceDataEntities.add(new BabyPerformanceDataEntity(0, DateTimeFromatUtil.toCustomTime(calendar.getTime(), "yyyy-MM-dd HH:mm:ss"), null));
            // The padding samples have value 0 and go into the caller's list in place. Recursing
            // recomputes the span from the padded ends: one sample at 10:00:00 gives 09:55:00 to
            // 10:05:00, a 600-second span. The return that follows keeps the 0.5 margin from being
            // added twice.
            initConfig(babyPerformanceDataEntities);
            return;
        }

        for (BabyPerformanceDataEntity performanceDataEntity : babyPerformanceDataEntities) {
            if (performanceDataEntity.getAbsorbed() > maxEmotionValue) {
                maxEmotionValue = performanceDataEntity.getAbsorbed();
            }
        }
        // For example, a highest value of 80 gives 80.5, and 99.8 gives 100.3, which is capped to
        // 100.
        maxEmotionValue += 0.5f;
        if (maxEmotionValue > 100) {
            maxEmotionValue = 100;
        }
    }

    /**
     * Returns seconds since midnight for a "yyyy-MM-dd HH:mm:ss" string and ignores the date, so
     * 10:30:15 gives 37815; an unparseable string gives 0.
     */
    protected float castTimeIndex(String dateTime) {
        float time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            time = format.parse(dateTime).getHours() * 3600 + format.parse(dateTime).getMinutes() * 60 + format.parse(dateTime).getSeconds();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    protected void initBaseMatrixLine() {
        List<Entry> matrixEntries = new ArrayList<>();
        // One point per whole second of the span at the constant height maxEmotionValue, so the
        // line runs flat across the chart; a zero span leaves it empty.
        for (int i = 0; i < endMatrixIndex - startMatrixIndex; i++) {
            matrixEntries.add(new Entry((float) i, maxEmotionValue));
        }

        baseMatrixLine = new LineDataSet(matrixEntries, "base");
        baseMatrixLine.setDrawValues(false);
        baseMatrixLine.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        baseMatrixLine.setColor(Color.WHITE);
        baseMatrixLine.setDrawCircles(false);
        baseMatrixLine.setLineWidth(1f);
        baseMatrixLine.setDrawFilled(false);
        baseMatrixLine.setFormLineDashEffect(new DashPathEffect(new float[]{10, 10}, 10));
    }

    /**
     * Keeps only average points whose x falls inside the span. When both lists have at least two
     * points, the first and last average points are pinned to the first and last samples' x and
     * absorbed value, so the filled area covers the whole span.
     */
    protected void initAverageLine(List<EmotionEntity> statisticsDataEntities, List<BabyPerformanceDataEntity> babyPerformanceDataEntities) {
        List<Entry> averageEntries = new ArrayList<>();
        for (int i = 0; i < statisticsDataEntities.size(); i++) {
            float x = formatHourMinuteTimeIndex(statisticsDataEntities.get(i).getTime());
            // Average times go through the same offset as samples, so both share one x axis.
            if (x < 0 || x > endMatrixIndex - startMatrixIndex) continue;
            averageEntries.add(new Entry(x, statisticsDataEntities.get(i).getNumber()));
        }
        if (averageEntries.size() >= 2 && babyPerformanceDataEntities.size() >= 2) {
            if (averageEntries.get(0).getX() != formatHourMinuteTimeIndex(babyPerformanceDataEntities.get(0).getDateTime())) {
                averageEntries.add(0, new Entry(formatHourMinuteTimeIndex(babyPerformanceDataEntities.get(0).getDateTime()), babyPerformanceDataEntities.get(0).getAbsorbed()));
            }
            if (averageEntries.get(averageEntries.size() - 1).getX() != formatHourMinuteTimeIndex(babyPerformanceDataEntities.get(babyPerformanceDataEntities.size() - 1).getDateTime())) {
                averageEntries.add(new Entry(formatHourMinuteTimeIndex(babyPerformanceDataEntities.get(babyPerformanceDataEntities.size() - 1).getDateTime())
                        , babyPerformanceDataEntities.get(babyPerformanceDataEntities.size() - 1).getAbsorbed()));
            }
        }
        averageLine = new LineDataSet(averageEntries, "average");
        averageLine.setDrawValues(false);
        averageLine.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        averageLine.setColor(Color.parseColor("#55C640"));
        averageLine.setDrawCircles(false);
        averageLine.setLineWidth(1f);
        averageLine.setDrawFilled(true);
        // Alpha 76 out of 255, roughly 30 percent opaque.
        averageLine.setFillAlpha(76);
    }

    public BabyInfoEvent getBabyInfoEvent() {
        return babyInfoEvent;
    }

    /**
     * Walks all samples once. Each sample gets its list position as base index and one Entry.
     * Pushed samples are sorted into the garden list (school type 1) or the mechanism list.
     * Non-VIP samples past vipMaskNum are folded into one marked sample whose count grows. Folded
     * samples are kept off the home-show list but still get their Entry.
     */
    protected void setBabyPerformanceDataEntities(List<BabyPerformanceDataEntity> babyPerformanceDataEntities) {
        babyPerformanceDataEntitiesPushGarden = new ArrayList<>();
        babyPerformanceDataEntitiesPushMechanism = new ArrayList<>();
        List<SchoolTypeEntity> schoolTypeEntities = new ArrayList<>();
        // Garden folding state is shared by all garden samples, not kept per school;
        // gardenMarkIndex points at the marker inside the garden list.
        int gardenMarkIndex = 0;
        boolean gardenMark = false;
        for (int i = 0; i < babyPerformanceDataEntities.size(); i++) {
            babyPerformanceDataEntities.get(i).setBaseIndex(i);
            if (babyPerformanceDataEntities.get(i).isPush()) {
                boolean isHomeShow = true;
                if (babyPerformanceDataEntities.get(i).getSchoolType() == 1) {
                    // Any vip type other than -1 or 1 counts as non-VIP. With six non-VIP garden
                    // samples, the first four are added unmarked and the fifth is added as the
                    // marker with its count raised once. The sixth only raises that marker's count
                    // and stays off the home-show list.
                    if (babyInfoEvent.getVipType() != -1 && babyInfoEvent.getVipType() != 1) {
                        babyPerformanceDataEntities.get(i).setVip(false);
                        if (babyPerformanceDataEntitiesPushGarden.size() >= vipMaskNum) {
                            if (gardenMark) {
                                babyPerformanceDataEntitiesPushGarden.get(gardenMarkIndex).markNumPlus();
                                isHomeShow = false;
                            } else {
                                babyPerformanceDataEntities.get(i).setCheckMark(true);
                                babyPerformanceDataEntities.get(i).markNumPlus();
                                babyPerformanceDataEntitiesPushGarden.add(babyPerformanceDataEntities.get(i));
                                gardenMarkIndex = babyPerformanceDataEntitiesPushGarden.size() - 1;
                                gardenMark = true;
                            }
                        } else {
                            babyPerformanceDataEntities.get(i).setCheckMark(false);
                            babyPerformanceDataEntitiesPushGarden.add(babyPerformanceDataEntities.get(i));
                        }
                    } else {
                        babyPerformanceDataEntities.get(i).setVip(true);
                        babyPerformanceDataEntitiesPushGarden.add(babyPerformanceDataEntities.get(i));
                    }
                } else {
                    // Mechanism samples are counted per school id through schoolTypeEntities, so
                    // each school gets its own four unmarked items and its own marker.
                    SchoolTypeEntity schoolTypeEntity = appendSchoolType(babyPerformanceDataEntities.get(i), schoolTypeEntities);
                    // A school with no counted items has no marker yet.
                    if (schoolTypeEntity.getmMarkNum() == 0) {
                        schoolTypeEntity.setMmark(false);
                    }
                    // A VIP sample also clears the school's marker, so the next non-VIP sample
                    // past the limit starts a new marker instead of adding to the old one.
                    if (babyInfoEvent.whatPhotoVipMechanism(babyPerformanceDataEntities.get(i).getDateTime())) {
                        schoolTypeEntity.setmMarkIndex(-1);
                        schoolTypeEntity.setMmark(false);
                        babyPerformanceDataEntities.get(i).setCheckMark(false);
                        babyPerformanceDataEntities.get(i).setVip(true);
                        babyPerformanceDataEntitiesPushMechanism.add(babyPerformanceDataEntities.get(i));
                    } else {
                        babyPerformanceDataEntities.get(i).setVip(false);
                        if (schoolTypeEntity.getmMarkNum() < vipMaskNum) {
                            // The count stops at vipMaskNum, because this branch is the only place
                            // that raises it.
                            schoolTypeEntity.setmMarkNum(schoolTypeEntity.getmMarkNum() + 1);
                            babyPerformanceDataEntities.get(i).setCheckMark(false);
                            babyPerformanceDataEntitiesPushMechanism.add(babyPerformanceDataEntities.get(i));
                        } else {
                            if (schoolTypeEntity.isMmark()) {
                                babyPerformanceDataEntitiesPushMechanism.get(schoolTypeEntity.getmMarkIndex()).markNumPlus();
                                isHomeShow = false;
                            } else {
                                babyPerformanceDataEntities.get(i).setCheckMark(true);
                                babyPerformanceDataEntities.get(i).markNumPlus();
                                babyPerformanceDataEntitiesPushMechanism.add(babyPerformanceDataEntities.get(i));
                                schoolTypeEntity.setmMarkIndex(babyPerformanceDataEntitiesPushMechanism.size() - 1);
                            }
                            // Set in both branches, so later overflow samples of this school add
                            // to the same marker.
                            schoolTypeEntity.setMmark(true);
                        }
                    }
                }
                if (isHomeShow) {
                    babyPerformanceDataEntitiesHomeShow.add(babyPerformanceDataEntities.get(i));
                }
                // Pushed samples carry themselves as Entry data so mergeCourse can attach a course
                // name; non-pushed ones carry null and are skipped there.
                entries.add(new Entry(formatHourMinuteTimeIndex(babyPerformanceDataEntities.get(i).getDateTime()),
                        babyPerformanceDataEntities.get(i).getAbsorbed(),
                        babyPerformanceDataEntities.get(i)));
            } else {
                entries.add(new Entry(formatHourMinuteTimeIndex(babyPerformanceDataEntities.get(i).getDateTime()),
                        babyPerformanceDataEntities.get(i).getAbsorbed(),
                        null));
            }
        }
    }

    /**
     * Find-or-create: returns the counter for the sample's school id, adding one with count 0 when
     * none matches. The counters last only for one setBabyPerformanceDataEntities call.
     */
    protected SchoolTypeEntity appendSchoolType(BabyPerformanceDataEntity babyPerformanceDataEntity, List<SchoolTypeEntity> schoolTypeEntities) {
        if (schoolTypeEntities.size() == 0) {
            schoolTypeEntities.add(new SchoolTypeEntity(babyPerformanceDataEntity.getSchoolId(), 0));
            return schoolTypeEntities.get(0);
        } else {
            for (SchoolTypeEntity schoolTypeEntity : schoolTypeEntities) {
                if (schoolTypeEntity.getSchoolId() == babyPerformanceDataEntity.getSchoolId()) {
                    return schoolTypeEntity;
                }
            }
            schoolTypeEntities.add(new SchoolTypeEntity(babyPerformanceDataEntity.getSchoolId(), 0));
            return schoolTypeEntities.get(schoolTypeEntities.size() - 1);
        }
    }

    /**
     * Builds a new list on each call, with all garden items followed by all mechanism items, so
     * order is grouped by kind rather than by time.
     */
    public List<BabyPerformanceDataEntity> getBabyPerformanceDataAll() {
        List<BabyPerformanceDataEntity> result = new ArrayList<>();
        result.addAll(babyPerformanceDataEntitiesPushGarden);
        result.addAll(babyPerformanceDataEntitiesPushMechanism);
        return result;
    }

    public List<BabyPerformanceDataEntity> getBabyPerformanceDataHomeShow() {
        return babyPerformanceDataEntitiesHomeShow;
    }

    /**
     * Converts each course to x offsets, drops courses lying wholly before or after the span and
     * clips the rest. The length field receives the clipped end offset, not a duration: with a
     * 3600 span, a course from -600 to 1200 gives startX 0 and length 1200.
     */
    protected void setBabyCourseDataEntities(List<BabyCourseDataEntity> babyCourseDataEntities) {
        for (BabyCourseDataEntity data : babyCourseDataEntities) {
            float x = formatHourMinuteTimeIndex(data.getStartTime());
            float length = formatHourMinuteTimeIndex(data.getEndTime());
            if (x < 0 && length < 0)
                continue;
            if (x > endMatrixIndex - startMatrixIndex && length > endMatrixIndex - startMatrixIndex)
                continue;
            x = x < 0 ? 0 : x;
            length = length > endMatrixIndex - startMatrixIndex ? endMatrixIndex - startMatrixIndex : length;

            coursePositions.add(new CoursePosition(data.getName(), data.getStartTime(), data.getEndTime(), x, length));
        }
    }

    /**
     * Tags each pushed sample whose x lies within a course's startX to end offset with that course
     * name; where courses overlap, the one later in coursePositions wins.
     */
    protected void mergeCourse() {
        for (Entry entry : entries) {
            for (CoursePosition coursePosition : coursePositions) {
                if (entry.getData() != null && entry.getX() <= coursePosition.length && entry.getX() >= coursePosition.startX) {
                    ((BabyPerformanceDataEntity) entry.getData()).setCourse(coursePosition.getName());
                }
            }
        }
    }

    /**
     * Turns an x offset back into an "HH:mm" clock string and drops seconds. With startMatrixIndex
     * 37815, x 1800 gives 39615 seconds, hour 11 and minute 0, so "11:00".
     */
    public String indexTransformationTime(float x) {
        x += startMatrixIndex;
        int h = (int) (x / 3600);
        int m = (int) (x % 3600 / 60);
        String time = "";
        // Pads the hour, and below it the minute, to two digits.
        if (h == 0) {
            time += "00";
        } else if (h >= 10) {
            time += String.valueOf(h);
        } else {
            time += "0" + String.valueOf(h);
        }
        time += ":";
        if (m == 0) {
            time += "00";
        } else if (m >= 10) {
            time += String.valueOf(m);
        } else {
            time += "0" + String.valueOf(m);
        }
        return time;
    }

    public LineDataSet getAverageLine() {
        return averageLine;
    }

    public List<CoursePosition> getCoursePositions() {
        return coursePositions;
    }

    public LineDataSet getBaseMatrixLine() {
        return baseMatrixLine;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public float getEndMatrixIndex() {
        return endMatrixIndex;
    }

    public float getStartMatrixIndex() {
        return startMatrixIndex;
    }

    /**
     * Same parse as castTimeIndex minus startMatrixIndex, so the first sample maps to 0 and the
     * last to the span width; a parse failure returns 0, the span start.
     */
    protected float formatHourMinuteTimeIndex(String x) {
        float time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            time = format.parse(x).getHours() * 3600 + format.parse(x).getMinutes() * 60 + format.parse(x).getSeconds() - startMatrixIndex;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public float getPointEndX() {
        return pointEndX;
    }

    public float getPointX() {
        return pointX;
    }

    public void setBabyInfoEvent(BabyInfoEvent babyInfoEvent) {
        this.babyInfoEvent = babyInfoEvent;
    }


    public List<EmotionEntity> getOriginalLineDatas() {
        return originalLineDatas;
    }

    /**
     * Scales x linearly across the plot width and flips y over a fixed 0 to 100 range, so 100 sits
     * at pointY. In EMOTION mode with a 3600-second span, x 1800 gives 81 + 864 / 3600 * 1800 =
     * 513, and y 50 gives 48 + 4.47 * 50 = 271.5.
     */
    protected List<Position> calculationPosition() {
        // Cleared so that repeated calls do not append duplicate positions.
        positions.clear();
        for (Entry entry : entries) {
            float px = (pointEndX - pointX) / (endMatrixIndex - startMatrixIndex) * entry.getX();
            float py = (pointEndY - pointY) / 100f * (100 - entry.getY());
            px = pointX + px;
            py = pointY + py;
            positions.add(new Position(px, py));
        }
        return positions;
    }

    public List<Position> getPositions() {
        return positions;
    }
}
