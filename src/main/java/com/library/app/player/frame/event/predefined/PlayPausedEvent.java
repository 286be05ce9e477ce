package com.library.app.player.frame.event.predefined;

import com.library.app.event.Event;

/**
 * 播放已暂停
 */
public class PlayPausedEvent implements Event {
}
