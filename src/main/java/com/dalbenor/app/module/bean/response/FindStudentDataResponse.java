/*
 * Holds a reply with a numeric code, a message and a DataBean of per-student figures: a courseList
 * string, a vipType number and six lists of EmotionBeanEntity, BabyConcentBeanEntity or
 * EmotionEntity items. Only the list getters guard against null. Each one swaps a missing list for
 * a new empty ArrayList and stores it, so later calls return that same list.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.module.bean.entity.BabyConcentBeanEntity;
import com.dalbenor.app.module.bean.entity.EmotionBeanEntity;
import com.dalbenor.app.module.bean.entity.EmotionEntity;

import java.util.ArrayList;
import java.util.List;

public class FindStudentDataResponse {

    private int code;
    private DataBean data;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Unlike the lists below, courseList is a plain String with no default, so getCourseList
         * returns null when the reply leaves it out.
         */
        private String courseList;
        private List<EmotionBeanEntity> expression;
        private List<EmotionEntity> expressionAve;
        private List<BabyConcentBeanEntity> concent;
        private List<EmotionEntity> concentAve;
        /**
         * vipType is a primitive int, so an absent value reads as 0 and can't be told apart from a
         * 0 that was actually sent.
         */
        private int vipType;
        private List<EmotionEntity> expressionCourseAve;
        private List<EmotionEntity> focusAve;


        public String getCourseList() {
            return courseList;
        }

        public void setCourseList(String courseList) {
            this.courseList = courseList;
        }

        public List<EmotionBeanEntity> getExpression() {
            // The empty list is kept in the field, so callers may add to what they get back and
            // see those items on the next call. Setting a list to null brings this default back.
            if (expression == null) {
                expression = new ArrayList<>();
            }
            return expression;
        }

        public void setExpression(List<EmotionBeanEntity> expression) {
            this.expression = expression;
        }

        public List<EmotionEntity> getExpressionAve() {
            if (expressionAve == null) {
                expressionAve = new ArrayList<>();
            }
            return expressionAve;
        }

        public void setExpressionAve(List<EmotionEntity> expressionAve) {
            this.expressionAve = expressionAve;
        }

        /**
         * concent is the only list typed on BabyConcentBeanEntity and expression the only one on
         * EmotionBeanEntity, while the four lists ending in Ave all hold EmotionEntity.
         */
        public List<BabyConcentBeanEntity> getConcent() {
            if (concent == null) {
                concent = new ArrayList<>();
            }
            return concent;
        }

        public void setConcent(List<BabyConcentBeanEntity> concent) {
            this.concent = concent;
        }

        public List<EmotionEntity> getConcentAve() {
            if (concentAve == null) {
                concentAve = new ArrayList<>();
            }
            return concentAve;
        }

        public void setConcentAve(List<EmotionEntity> concentAve) {
            this.concentAve = concentAve;
        }

        public int getVipType() {
            return vipType;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }

        public List<EmotionEntity> getExpressionCourseAve() {
            if (expressionCourseAve == null) {
                expressionCourseAve = new ArrayList<>();
            }
            return expressionCourseAve;
        }

        public void setExpressionCourseAve(List<EmotionEntity> expressionCourseAve) {
            this.expressionCourseAve = expressionCourseAve;
        }

        public List<EmotionEntity> getFocusAve() {
            if (focusAve == null) {
                focusAve = new ArrayList<>();
            }
            return focusAve;
        }

        public void setFocusAve(List<EmotionEntity> focusAve) {
            this.focusAve = focusAve;
        }
    }
}
