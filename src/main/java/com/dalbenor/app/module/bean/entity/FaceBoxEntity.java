/*
 * Builds a FacePositionTransformation.FaceBox from five doubles through its setters; it adds no
 * fields, so it can stand wherever a FaceBox is expected.
 */
package com.dalbenor.app.module.bean.entity;

import com.dalbenor.app.weiget.FacePositionTransformation;

/**
 * 照片中人脸的位置（像素），与 FacePositionTransformation.FaceBox 同一份数据
 */
public class FaceBoxEntity extends FacePositionTransformation.FaceBox {

    public FaceBoxEntity(double left, double top, double width, double height, double rotation) {
        setLeft(left);
        setTop(top);
        setWidth(width);
        setHeight(height);
        setRotation(rotation);
    }
}
