package com.library.app.player.frame.event.predefined;

import com.library.app.event.Event;

/**
 * 播放出错
 */
public class PlayErrorEvent implements Event {
}
