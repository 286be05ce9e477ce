/*
 * Constant web addresses the app opens, covering a web page entry, contact with customer service,
 * app sharing, the service agreement and an AI customer service web base.
 */
package com.dalbenor.app.module.api;

/**
 * @describe 其他的url，如用户协议，售后服务等配置
 */
public interface BaseURL {
    /**
     * web页面
     */
    String WEB_HTML = "http://um.company.example/web_b_qian-1/index.html";


    /**
     * 联系客服页面url
     */
    String CONTACT_CUSTOMER_SERVICE = "http://qinzi.company.example/service";


    /**
     * APP分享
     */
    String APP_SHARE = "http://www.company.example/downApp/index.html";

    /**
     * app服务协议
     */
    String APP_SERVICE_AGREEMENT = "https://www.company.example/app_service_agreement.html";

    String BASIC_AI = "https://ai.company.example/app-ai-customer-web/";
}
