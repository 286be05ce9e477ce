package com.dalbenor.app.integration.statistics;

/**
 * 标记会向友盟统计上报点击事件（MobclickAgent.onEvent）的页面
 */
public interface MobclickAgentEvent {
}
