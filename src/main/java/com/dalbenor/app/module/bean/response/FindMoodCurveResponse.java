/*
 * Models a reply with a numeric code, a message and a DataBean that sorts EmotionDetailsEntity
 * items into five lists named fear, curious, happy, sad and quiet. Each list getter turns a
 * missing list into a new empty ArrayList and keeps it. Callers can therefore loop or add without
 * a null check, and items they add stay in the bean.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.module.bean.entity.EmotionDetailsEntity;

import java.util.ArrayList;
import java.util.List;

public class FindMoodCurveResponse {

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

    /**
     * A list that the reply left null, or that was set to null, is rebuilt as a fresh empty list
     * on its next get. A list set by the caller is kept and returned as that same object.
     */
    public static class DataBean {
        private List<EmotionDetailsEntity> fearList;
        private List<EmotionDetailsEntity> curiousList;
        private List<EmotionDetailsEntity> happyList;
        private List<EmotionDetailsEntity> sadList;
        private List<EmotionDetailsEntity> quietList;

        public List<EmotionDetailsEntity> getFearList() {
            // The new list is stored in the field, not just returned, so two calls give back the
            // same list and an item added through the first result shows up in the second.
            if(fearList==null){
                fearList = new ArrayList<>();
            }
            return fearList;
        }

        public void setFearList(List<EmotionDetailsEntity> fearList) {
            this.fearList = fearList;
        }

        public List<EmotionDetailsEntity> getCuriousList() {
            if(curiousList==null){
                curiousList = new ArrayList<>();
            }
            return curiousList;
        }

        public void setCuriousList(List<EmotionDetailsEntity> curiousList) {
            this.curiousList = curiousList;
        }

        public List<EmotionDetailsEntity> getHappyList() {
            if(happyList==null){
                happyList = new ArrayList<>();
            }
            return happyList;
        }

        public void setHappyList(List<EmotionDetailsEntity> happyList) {
            this.happyList = happyList;
        }

        public List<EmotionDetailsEntity> getSadList() {
            if(sadList==null){
                sadList = new ArrayList<>();
            }
            return sadList;
        }

        public void setSadList(List<EmotionDetailsEntity> sadList) {
            this.sadList = sadList;
        }

        public List<EmotionDetailsEntity> getQuietList() {
            if(quietList==null){
                quietList = new ArrayList<>();
            }
            return quietList;
        }

        public void setQuietList(List<EmotionDetailsEntity> quietList) {
            this.quietList = quietList;
        }
    }
}
