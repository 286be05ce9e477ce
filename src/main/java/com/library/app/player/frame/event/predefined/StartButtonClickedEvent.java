package com.library.app.player.frame.event.predefined;

import com.library.app.event.Event;

/**
 * 点击了开始/暂停按钮
 */
public class StartButtonClickedEvent implements Event {
}
