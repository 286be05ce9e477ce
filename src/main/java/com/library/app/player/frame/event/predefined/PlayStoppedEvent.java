package com.library.app.player.frame.event.predefined;

import com.library.app.event.Event;

/**
 * 播放已停止
 */
public class PlayStoppedEvent implements Event {
}
