/*
 * Copies a BabyEntity, adds a selection flag, and adds rules that decide whether the baby has
 * school or common VIP access. Each rule first honours schoolType 1, which makes getVipType report
 * -1. A vipType of 0 means none, and any other value falls back to scanning vipList1 for the
 * school check or vipList2 for the common check. The day checks compare only the yyyy-MM-dd part
 * of a period's start time with today or a given date. whatPhotoVipMechanism instead tests whether
 * a full timestamp falls inside a period's start-to-end range.
 */
package com.dalbenor.app.event;

import com.dalbenor.app.module.bean.entity.BabyEntity;
import com.dalbenor.app.module.bean.entity.VipModelEntity;
import com.dalbenor.app.utils.DateTimeFromatUtil;

import java.util.Date;

public class BabyInfoEvent extends BabyEntity {
    private boolean isChoose = false;


    public BabyInfoEvent() {

    }

    /**
     * Copies each listed field through the entity's getters and this object's setters; isChoose
     * starts as false.
     */
    public BabyInfoEvent(BabyEntity entity) {
        setId(entity.getId());
        setChildName(entity.getChildName());
        setImgUrl(entity.getImgUrl());
        setClassId(entity.getClassId());
        setClassName(entity.getClassName());
        setSchoolId(entity.getSchoolId());
        setSchoolName(entity.getSchoolName());
        setStartTime(entity.getStartTime());
        setEndTime(entity.getEndTime());
        setSchoolType(entity.getSchoolType());
        setOrganStartTime(entity.getOrganStartTime());
        setOrganEndTime(entity.getOrganEndTime());
        setMeansPurchase(entity.getMeansPurchase());
        setExperience(entity.getExperience());
        setRelationType(entity.getRelationType());
        setCustomerImg(entity.getCustomerImg());
        setVipType(entity.getVipType());
        setVipList1(entity.getVipList1());
        setVipList2(entity.getVipList2());
        setRpc(entity.getRpc());
        setParentsRpcPermission(entity.getParentsRpcPermission());
        setCustomerVipTypeList(entity.getCustomerVipTypeList());

    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    /**
     * 当前园会员
     *
     * @return
     */
    public boolean isCurrentDaySchoolVip() {
        if (getSchoolType() == 1) {
            return true;
        }
        if (getVipType() == -1 || getVipType() == 1) {
            return true;
        } else if (getVipType() == 0) {
            return false;
        } else {
            // Example: vipType 3 with a vipList1 entry that starts today at 08:00 returns true,
            // since only the date parts are compared; an entry that started yesterday and is still
            // running does not count.
            for (VipModelEntity model : getVipList1()) {
                if (DateTimeFromatUtil.toCustomTime(model.getStartTime(), "yyyy-MM-dd").equals(DateTimeFromatUtil.toCustomTime(new Date(), "yyyy-MM-dd"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取VipType
     *
     * @return
     */
    @Override
    public int getVipType() {
        // The checks in this class go through this override, so schoolType 1 turns them into full
        // VIP even when the stored vipType is 0.
        if (getSchoolType() == 1)
            return -1;
        return super.getVipType();
    }

    /**
     * 当前天是否入VIP
     *
     * @return true 会员 false 非会员
     */
    public boolean isCurrentDayVip() {
        return isCurrentDaySchoolVip() || isCurrentDayCommonVip();
    }

    /**
     * 普通会员 包时，生效时间，失效时间
     *
     * @return
     */
    public boolean isCurrentDayCommonVip() {
        // Type 1 is not in this list, so a school-only member falls through to the vipList2 scan.
        if (getVipType() == -1 || getVipType() == 2) {
            return true;
        } else if (getVipType() == 0) {
            return false;
        } else {
            for (VipModelEntity model : getVipList2()) {
                if (DateTimeFromatUtil.toCustomTime(model.getStartTime(), "yyyy-MM-dd").equals(DateTimeFromatUtil.toCustomTime(new Date(), "yyyy-MM-dd"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断什么时候时机读取
     *
     * @return
     */
    public boolean whatPhotoVipMechanism(String newData) {
        // Unlike the day checks, this ignores vipType, and its bounds are inclusive, so a newData
        // equal to a period's end time still counts.
        if (getSchoolType() == 1) {
            return true;
        } else {
            for (VipModelEntity model : getVipList2()) {
                long newMillom = DateTimeFromatUtil.toStamp(newData);
                long startMillom = DateTimeFromatUtil.toStamp(model.getStartTime());
                long endMillom = DateTimeFromatUtil.toStamp(model.getEndTime());
                if (newMillom >= startMillom && newMillom <= endMillom) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 什么VIP
     * 0，1，2
     *
     * @param newData
     * @return -1是双重VIP，1是园VIP，2是普通VIP
     */
    public int whatVipType(String newData) {
        // Example: vipType 1 with no vipList2 entry starting on newData's day gives 1, vipType -1
        // with such an entry gives -1, and vipType 2 without one falls through to 0.
        if (getVipType() == 0) {
            return 0;
        }
        boolean isSchoolHaveVip = false;
        if (getVipType() == 1 || getVipType() == -1) {
            isSchoolHaveVip = true;
        }
        boolean isCommonHaveVip = false;
        // newData must be in the yyyy-MM-dd HH:mm:ss form for the day comparison below.
        Date date = DateTimeFromatUtil.toCustomDate(newData, "yyyy-MM-dd HH:mm:ss");
        for (VipModelEntity model : getVipList2()) {
            if (DateTimeFromatUtil.toCustomTime(model.getStartTime(), "yyyy-MM-dd").equals(DateTimeFromatUtil.toCustomTime(date, "yyyy-MM-dd"))) {
                isCommonHaveVip = true;
                break;
            }
        }
        if (isSchoolHaveVip && !isCommonHaveVip) {
            return 1;
        }
        if (!isSchoolHaveVip && isCommonHaveVip) {
            return 2;
        }
        if (isSchoolHaveVip && isCommonHaveVip) {
            return -1;
        }
        return 0;
    }

    /**
     * 园Vip的权益
     *
     * @return
     */
    public boolean getSchoolVipRight() {
        if (isCurrentDaySchoolVip()) {
            // A meansPurchase of 2 withholds the right even from a current school VIP.
            return getMeansPurchase() != 2;
        }
        return false;
    }
}
