/*
 * Wraps the child's details as one BabyInfoBeanEntity in data, next to the shared code and
 * message; data may be null.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;
import com.dalbenor.app.module.bean.entity.BabyInfoBeanEntity;

/**
 * 宝宝详情
 */
public class FindStudentDetailResponse extends BaseNetResponse {
    private BabyInfoBeanEntity data;

    public BabyInfoBeanEntity getData() {
        return data;
    }

    public void setData(BabyInfoBeanEntity data) {
        this.data = data;
    }
}
