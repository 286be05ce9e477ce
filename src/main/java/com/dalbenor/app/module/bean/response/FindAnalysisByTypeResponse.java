/*
 * Holds two integer series for a focus chart, the child's own values and the same-age averages,
 * inside one DataBean. Nothing here checks that the two lists have the same length or line up
 * index by index, and either may be null.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;
import java.util.List;

/**
 * 专注度曲线：宝宝自己的值与同龄平均值
 */
public class FindAnalysisByTypeResponse extends BaseNetResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<Integer> oneselfValue;
        private List<Integer> sameAgevalue;

        public List<Integer> getOneselfValue() {
            return oneselfValue;
        }

        public void setOneselfValue(List<Integer> oneselfValue) {
            this.oneselfValue = oneselfValue;
        }

        public List<Integer> getSameAgevalue() {
            return sameAgevalue;
        }

        public void setSameAgevalue(List<Integer> sameAgevalue) {
            this.sameAgevalue = sameAgevalue;
        }
    }
}
