package com.library.app.player.frame.event.predefined;

import com.library.app.event.Event;

/**
 * 缓冲结束
 */
public class BufferingEndEvent implements Event {
}
