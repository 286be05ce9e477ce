package com.library.app.player.frame.event.predefined;

import com.library.app.event.Event;

/**
 * 播放完成
 */
public class PlayCompleteEvent implements Event {
}
