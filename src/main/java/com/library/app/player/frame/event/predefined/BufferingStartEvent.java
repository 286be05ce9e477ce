package com.library.app.player.frame.event.predefined;

import com.library.app.event.Event;

/**
 * 开始缓冲
 */
public class BufferingStartEvent implements Event {
}
