package com.library.app.player.frame.event.predefined;

import com.library.app.event.Event;

/**
 * 请求开始播放；可被拦截（如非 Wi-Fi 提示）
 */
public class StartPlayEvent implements Event {
}
