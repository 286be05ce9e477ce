package com.library.app.player.frame.event.predefined;

import com.library.app.event.Event;

/**
 * 真正开始播放（有画面）了
 */
public class PlayingStartEvent implements Event {
}
