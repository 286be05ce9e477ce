// Stand-in for YuvUtils (libyuv over JNI), in plain Java: copies a camera YUV_420_888 image into
// packed I420, rotates I420 frames by quarter turns, and converts I420 to RGB565 (BT.601).
package com.theeasiestway.yuv;

import android.media.Image;

import com.theeasiestway.yuv.entities.YuvFrame;

import java.nio.ByteBuffer;

/**
 * Each call allocates a new array. I420 holds w*h luma bytes, then two chroma planes of (w+1)/2 by
 * (h+1)/2, so a 5x3 frame takes 15+6+6 = 27 bytes; rotate and yuv420ToRgb565 read that same
 * layout.
 */
public class YuvUtils {

    public YuvFrame convertToI420(Image image) {
        int w = image.getWidth(), h = image.getHeight(), cw = (w + 1) / 2, ch = (h + 1) / 2;
        byte[] out = new byte[w * h + 2 * cw * ch];
        Image.Plane[] planes = image.getPlanes();
        copyPlane(planes[0], w, h, out, 0);
        copyPlane(planes[1], cw, ch, out, w * h);
        copyPlane(planes[2], cw, ch, out, w * h + cw * ch);
        return new YuvFrame(w, h, out);
    }

    private static void copyPlane(Image.Plane plane, int w, int h, byte[] out, int offset) {
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride(), pixelStride = plane.getPixelStride();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int index = y * rowStride + x * pixelStride;
                out[offset + y * w + x] = index < buffer.limit() ? buffer.get(index) : 0;
            }
        }
    }

    /** 顺时针旋转90、180或270度 */
    public YuvFrame rotate(YuvFrame frame, int degrees) {
        int w = frame.getWidth(), h = frame.getHeight(), cw = (w + 1) / 2, ch = (h + 1) / 2;
        int turns = ((degrees % 360) + 360) % 360 / 90;
        boolean swap = turns % 2 == 1;
        byte[] in = frame.asArray();
        byte[] out = new byte[in.length];
        rotatePlane(in, 0, w, h, out, 0, turns);
        rotatePlane(in, w * h, cw, ch, out, w * h, turns);
        rotatePlane(in, w * h + cw * ch, cw, ch, out, w * h + cw * ch, turns);
        return new YuvFrame(swap ? h : w, swap ? w : h, out);
    }

    private static void rotatePlane(byte[] in, int inOffset, int w, int h, byte[] out, int outOffset, int turns) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int index;
                switch (turns) {
                    case 1: index = x * h + (h - 1 - y); break;
                    case 2: index = (h - 1 - y) * w + (w - 1 - x); break;
                    case 3: index = (w - 1 - x) * h + y; break;
                    default: index = y * w + x; break;
                }
                out[outOffset + index] = in[inOffset + y * w + x];
            }
        }
    }

    /** RGB565按小端存放，可直接交给Bitmap.copyPixelsFromBuffer */
    public YuvFrame yuv420ToRgb565(YuvFrame frame) {
        int w = frame.getWidth(), h = frame.getHeight(), cw = (w + 1) / 2, ch = (h + 1) / 2;
        byte[] in = frame.asArray();
        byte[] out = new byte[w * h * 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int yy = (in[y * w + x] & 0xFF) - 16;
                int u = (in[w * h + (y / 2) * cw + x / 2] & 0xFF) - 128;
                int v = (in[w * h + cw * ch + (y / 2) * cw + x / 2] & 0xFF) - 128;
                int r = clamp((298 * yy + 409 * v + 128) >> 8);
                int g = clamp((298 * yy - 100 * u - 208 * v + 128) >> 8);
                int b = clamp((298 * yy + 516 * u + 128) >> 8);
                int pixel = ((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3);
                out[(y * w + x) * 2] = (byte) pixel;
                out[(y * w + x) * 2 + 1] = (byte) (pixel >> 8);
            }
        }
        return new YuvFrame(w, h, out);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }
}
