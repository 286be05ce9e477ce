/*
 * An immutable course entry built either from three strings or by copying the name and times from
 * a CourseBeanEntity, where curriculumName becomes name.
 */
package com.dalbenor.app.module.bean.entity;

/**
 * 一节课的名称与起止时间（HH:mm 或 yyyy-MM-dd HH:mm:ss）
 */
public class BabyCourseDataEntity {
    private String name;
    private String startTime;
    private String endTime;

    public BabyCourseDataEntity(String name, String startTime, String endTime) {
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * A null course throws on the first getter call.
     */
    public BabyCourseDataEntity(CourseBeanEntity course) {
        this(course.getCurriculumName(), course.getStartTime(), course.getEndTime());
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
