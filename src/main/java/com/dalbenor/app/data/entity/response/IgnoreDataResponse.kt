package com.dalbenor.app.data.entity.response

import com.dalbenor.app.data.entity.response.base.BaseServerResponse

/**
 * 代表请求的结果中不关注数据
 */
class IgnoreDataResponse :
    BaseServerResponse<Any>() {
}
