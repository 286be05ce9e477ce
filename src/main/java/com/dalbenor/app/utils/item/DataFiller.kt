/*
 * Contract for writing a value of type T into a StatefulItem.
 */
package com.dalbenor.app.utils.item

import com.dalbenor.app.data.entity.today.StatefulItem

/**
 * 数据填充器
 *
 * 注意泛型T可以为null
 */
interface DataFiller<T> {

    fun fill(itemEntity: StatefulItem<Any>, data: T)

}
