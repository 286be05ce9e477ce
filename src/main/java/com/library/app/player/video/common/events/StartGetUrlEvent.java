package com.library.app.player.video.common.events;

import com.library.app.event.Event;

/**
 * 开始获取视频地址
 */
public class StartGetUrlEvent implements Event {
}
