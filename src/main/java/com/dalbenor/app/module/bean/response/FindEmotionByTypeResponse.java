/*
 * Has the same shape as the focus-curve response, but for emotion: emotion holds the child's
 * series and emotionAge the same-age series, both Integer lists in one DataBean. No length or
 * alignment check ties the two lists together.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;
import java.util.List;

/**
 * 情绪曲线：宝宝自己的值与同龄平均值
 */
public class FindEmotionByTypeResponse extends BaseNetResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<Integer> emotion;
        private List<Integer> emotionAge;

        public List<Integer> getEmotion() {
            return emotion;
        }

        public void setEmotion(List<Integer> emotion) {
            this.emotion = emotion;
        }

        public List<Integer> getEmotionAge() {
            return emotionAge;
        }

        public void setEmotionAge(List<Integer> emotionAge) {
            this.emotionAge = emotionAge;
        }
    }
}
