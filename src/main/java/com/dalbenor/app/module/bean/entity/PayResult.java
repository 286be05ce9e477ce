/*
 * Reads only the resultStatus entry from the map returned by Alipay payV2; a null map or a missing
 * key leaves the status null.
 */
package com.dalbenor.app.module.bean.entity;

import java.util.Map;

/**
 * 支付宝 payV2 返回的结果，resultStatus 为 9000 表示支付成功
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> result) {
        if (result != null) {
            resultStatus = result.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
