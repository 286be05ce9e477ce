/*
 * Fills by assigning data straight to the item, replacing its previous value.
 */
package com.dalbenor.app.utils.item

import com.dalbenor.app.data.entity.today.StatefulItem

/**
 * 简单实现，只有setter
 */
open class SimpleDataFiller<T> : DataFiller<T> {

    override fun fill(itemEntity: StatefulItem<Any>, data: T) {
        itemEntity.data = data
    }
}
