/*
 * Does not extend BaseNetResponse and declares its own String code and msg, so success must be
 * tested with equals rather than the int comparison that other responses' getCode allows. The
 * coupon list sits one level down, in data.babys, and either level may be null.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.module.bean.entity.CouponEntity;
import java.util.List;

/**
 * 宝宝的优惠券（与会员中心同一接口 vip/list）
 */
public class CouponsResponse {
    /** 此接口的 code 为字符串 "200" */
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<CouponEntity> babys;

        public List<CouponEntity> getBabys() {
            return babys;
        }

        public void setBabys(List<CouponEntity> babys) {
            this.babys = babys;
        }
    }
}
