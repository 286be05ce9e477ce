package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;

/**
 * 修改与宝宝关系的结果
 */
public class UpdateStudentRelationResponse extends BaseNetResponse {
}
