/*
 * A mutable bean for one course parsed from courseList, holding the course name and its start and
 * end times as raw strings; BabyCourseDataEntity copies these three fields.
 */
package com.dalbenor.app.module.bean.entity;

/**
 * findStudentData 中 courseList（JSON 字符串）里的一节课
 */
public class CourseBeanEntity {
    private String curriculumName;
    private String startTime;
    private String endTime;

    public String getCurriculumName() {
        return curriculumName;
    }

    public void setCurriculumName(String curriculumName) {
        this.curriculumName = curriculumName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
