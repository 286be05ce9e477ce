package com.dalbenor.app.event;

/**
 * 改变Baby的点击事件
 */
public class BabyChangeEvent {
}
