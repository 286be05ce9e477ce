/*
 * data is a DataBean that groups three independent parts: a BabyEntity list, one VipBeanEntity and
 * a VipPrivilegesEntity list. This class does not link babies to VIP entries itself.
 */
package com.dalbenor.app.module.bean.response;

import com.dalbenor.app.integration.net.BaseNetResponse;
import com.dalbenor.app.module.bean.entity.BabyEntity;
import com.dalbenor.app.module.bean.entity.VipBeanEntity;
import com.dalbenor.app.module.bean.entity.VipPrivilegesEntity;
import java.util.List;

/**
 * 会员中心：宝宝与其可开通的 VIP、体验版 VIP、会员特权
 */
public class VipTypeResponse extends BaseNetResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<BabyEntity> babys;
        /** 免费体验的 VIP */
        private VipBeanEntity experienceEdtionVipInfo;
        private List<VipPrivilegesEntity> privileges;

        public List<BabyEntity> getBabys() {
            return babys;
        }

        public void setBabys(List<BabyEntity> babys) {
            this.babys = babys;
        }

        /**
         * A single object, not a list, so at most one trial VIP comes per reply; it is null until
         * set.
         */
        public VipBeanEntity getExperienceEdtionVipInfo() {
            return experienceEdtionVipInfo;
        }

        public void setExperienceEdtionVipInfo(VipBeanEntity experienceEdtionVipInfo) {
            this.experienceEdtionVipInfo = experienceEdtionVipInfo;
        }

        public List<VipPrivilegesEntity> getPrivileges() {
            return privileges;
        }

        public void setPrivileges(List<VipPrivilegesEntity> privileges) {
            this.privileges = privileges;
        }
    }
}
