/*
 * Keeps a private copy of the midpoint, so later changes to the caller's PointF don't reach it,
 * and getMidPoint writes into a caller-supplied PointF instead of handing out its own.
 */
package com.dalbenor.app.integration.face.model;

import android.graphics.PointF;

/**
 * 检测到的一张人脸：两眼的中点与两眼间距（像素）
 */
public class FaceResult {
    private final PointF midPoint;
    private final float eyesDistance;

    public FaceResult(PointF midPoint, float eyesDistance) {
        this.midPoint = new PointF(midPoint.x, midPoint.y);
        this.eyesDistance = eyesDistance;
    }

    public float eyesDistance() {
        return eyesDistance;
    }

    /**
     * 把两眼的中点写入 point
     */
    public void getMidPoint(PointF point) {
        point.set(midPoint.x, midPoint.y);
    }
}
