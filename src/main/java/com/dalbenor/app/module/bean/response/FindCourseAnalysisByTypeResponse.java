/*
 * Lists one entry per course, each pairing the child's average interest with the same-age average
 * as doubles. The data list may be null or empty when nothing comes back.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;
import java.util.List;

/**
 * 各课程的兴趣：宝宝的平均值与同龄平均值
 */
public class FindCourseAnalysisByTypeResponse extends BaseNetResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String courseName;
        /**
         * Example: avgCourse 3.5 and avgSameCourse 4.0 put the child 0.5 below peers for that
         * course. Values that are absent read 0.0, not null.
         */
        private double avgCourse;
        private double avgSameCourse;

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public double getAvgCourse() {
            return avgCourse;
        }

        public void setAvgCourse(double avgCourse) {
            this.avgCourse = avgCourse;
        }

        public double getAvgSameCourse() {
            return avgSameCourse;
        }

        public void setAvgSameCourse(double avgSameCourse) {
            this.avgSameCourse = avgSameCourse;
        }
    }
}
