/*
 * A mutable legend entry; color is a plain int with no conversion, and name defaults to null.
 */
package com.dalbenor.app.module.bean.entity;

/**
 * 图例：名称与颜色
 */
public class BoxLableEntity {
    private String name;
    private int color;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
