package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;

/**
 * 同意或拒绝关联宝宝（加入机构）的结果
 */
public class UpdateStudentLinkResponse extends BaseNetResponse {
}
