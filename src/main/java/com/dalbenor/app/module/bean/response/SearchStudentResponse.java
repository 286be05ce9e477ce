/*
 * Search reply whose only added field, data, is a list of StudentBaiduEntity; the class does no
 * checking of the result codes itself.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;
import com.dalbenor.app.module.bean.entity.StudentBaiduEntity;
import java.util.List;

/**
 * 以照片和姓名搜索宝宝的结果：200 找到，300 园所未开通，320 见 msg
 */
public class SearchStudentResponse extends BaseNetResponse {
    private List<StudentBaiduEntity> data;

    public List<StudentBaiduEntity> getData() {
        return data;
    }

    public void setData(List<StudentBaiduEntity> data) {
        this.data = data;
    }
}
