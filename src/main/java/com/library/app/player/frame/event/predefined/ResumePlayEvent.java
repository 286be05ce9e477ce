package com.library.app.player.frame.event.predefined;

import com.library.app.event.Event;

/**
 * 请求恢复播放（暂停之后）
 */
public class ResumePlayEvent implements Event {
}
