package com.library.app.player.frame.event.predefined;

import com.library.app.event.Event;

/**
 * 点击播放器，切换控件的显示与隐藏
 */
public class ClickToggleUiEvent implements Event {
}
