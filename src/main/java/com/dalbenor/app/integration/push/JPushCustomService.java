package com.dalbenor.app.integration.push;

import cn.jpush.android.service.JCommonService;

/**
 * 自定义极光推送服务
 */
public class JPushCustomService extends JCommonService {

}
