package com.dalbenor.app.integration.push;

import cn.jpush.android.service.JPushMessageService;

/**
 * 自定义极光推送服务,用户处理极光推送的回调事件
 *
 */
public class JPushCustomMessageService extends JPushMessageService {

}
