/*
 * Groups one month's photos for a yearly display. The constructor wraps each server month item in
 * a MoonBoxPicEntity in input order, and the getters expose the month label and the resulting
 * list.
 */
package com.dalbenor.app.module.bean.entity;

import com.dalbenor.app.module.bean.response.SelectImgYearhByTimeResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * 年度月光宝盒中一个月的照片
 */
public class MoonBoxEntity {
    private String month;
    private ArrayList<MoonBoxPicEntity> moonBoxPicEntities;

    /**
     * A null beans list gives an empty, non-null list, the same as an empty input, so callers can
     * iterate without a null check.
     */
    public MoonBoxEntity(String month, List<SelectImgYearhByTimeResponse.AiMonthBean> beans) {
        this.month = month;
        this.moonBoxPicEntities = new ArrayList<>();
        if (beans != null) {
            for (SelectImgYearhByTimeResponse.AiMonthBean bean : beans) {
                moonBoxPicEntities.add(new MoonBoxPicEntity(bean));
            }
        }
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * Returns the stored list itself, so items a caller adds or removes change this entity.
     */
    public ArrayList<MoonBoxPicEntity> getMoonBoxPicEntities() {
        return moonBoxPicEntities;
    }

    public void setMoonBoxPicEntities(ArrayList<MoonBoxPicEntity> moonBoxPicEntities) {
        this.moonBoxPicEntities = moonBoxPicEntities;
    }
}
