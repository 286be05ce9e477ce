/*
 * Login channels; UserManager passes the WX and QQ names to analytics.
 */
package com.dalbenor.app.integration.user;

public enum LoginType {
    WX,
    QQ,
    PHONE//手机号登录
}
