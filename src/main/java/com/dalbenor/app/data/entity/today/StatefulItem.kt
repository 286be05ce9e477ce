/*
 * List item wrapper that carries data of any type together with its load status, an optional sub
 * status and the error behind a failed load; status starts as EMPTY.
 */
package com.dalbenor.app.data.entity.today

import com.library.app.adapter.base.BaseMultiTypeItem
import com.dalbenor.app.utils.net.DataStatus

class StatefulItem<T>(itemViewType: Int) : BaseMultiTypeItem(itemViewType) {
    /**
     * 表示项目的状态
     */
    var status: DataStatus = DataStatus.EMPTY
    /**
     * 子状态信息，-1 表示未设置
     */
    var subStatus: Int? = -1
    /**
     * 数据
     */
    var data: T? = null
    /**
     * 获取状态的时候出错了，记录其原因。
     */
    var errorCause: Throwable? = null

    /**
     * The secondary constructors call the primary one first and then overwrite status and data,
     * leaving subStatus at -1 and errorCause null.
     */
    constructor(itemViewType: Int, status: DataStatus) : this(itemViewType) {
        this.status = status
    }

    constructor(itemViewType: Int, status: DataStatus, data: T?) : this(itemViewType) {
        this.status = status
        this.data = data
    }
    fun resetSubStatus() {
        subStatus = -1
    }
}
