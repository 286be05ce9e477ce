package com.dalbenor.app.data.source.utils

/**
 * 服务器返回的错误状态码
 */
object ServerStatusCodes {
    //正常
    const val SYSTEM_EXCEPTION = 320 //系统异常
    const val FAILURE = 300
    const val PARAMETER_ERROR = 317
    /**
     * NetCallBack compares against the literal 200, not this constant, so changing it here won't
     * change that filter.
     */
    const val SUCCESS = 200
    const val EXCEED_LIMIT = 202 //超过次数限制

    const val NULL = 319 //返回数据有误或为null

    //VID 数字签名检查
    const val USER_OTHER_DEVICES = 316 // Vid数字签名在其他设备上使用

    //内容商店
    const val FAILURE_VID_SIGN = 315
    const val FAILURE_MOBILE_BIND = 314 //手机号码已被绑定

    //登录登出
    const val USER_NOT_LOGIN = 313 //用户未登录
    const val FAILURE_VERIFICATION_CODE = 312 //验证码错误

    //注册
    const val USER_NAME_IS_EMPTY = 310 //用户名不能为空
    const val USER_NAME_IS_OCCUPIED = 309 //用户名被占用
    const val FAILURE_REGISTERED = 308 //已注册，不能重复注册
    const val USER_NOT_EXIST = 307 //用户不存在
    const val PASSWORD_WRONG = 306 //密码错误
    const val PASSWORD_IS_EMPTY = 305 //密码不能为空
    const val MOBILE_NOT_ENTER = 304 //没有输入手机号码
    const val MOBILE_REGISTERED = 303 //手机号码已经注册
    const val MOBILE_NOT_REGISTERED = 302 //手机号码未注册
    const val LOGIN_EXPIRED = 301 //登录过期
    const val USER_NAME_NOT_EMPTY = 311

    //绑定
    const val BINDING_FAILURE = 324 //绑定失败
    const val BINDING_SUCCESS = 323 //绑定成功
    const val NO_AUTHENTICATION = 322 //无权限
    const val MISSING_PARAMETERS = 321 //缺少参数

    const val MESSAGE_SAVED = 318 //消息已保存
    /**
     * 400, 202 and 201 sit outside the 3xx range that most business codes here use.
     */
    const val ERROR = 400
    const val ALREADY_EXIST = 201

    const val NULL_PHONE = 325 //未绑定手机号
}
