package com.library.app.player.frame.event.predefined;

import com.library.app.event.Event;

/**
 * 隐藏所有控件
 */
public class HideAllWidgetsEvent implements Event {
}
