// Stand-in for YuvUtils' YuvFrame: an image's size and its pixel bytes (I420 planes or RGB565).
package com.theeasiestway.yuv.entities;

public class YuvFrame {
    private final int width;
    private final int height;
    private byte[] data;

    public YuvFrame(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public byte[] asArray() {
        return data;
    }

    public void free() {
        data = null;
    }
}
