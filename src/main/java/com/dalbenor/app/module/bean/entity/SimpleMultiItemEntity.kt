/*
 * Pairs a payload with the int that getItemType reports as its list view type.
 */
package com.dalbenor.app.module.bean.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 多类型列表的一项：type 为条目类型，data 为条目数据
 */
class SimpleMultiItemEntity<T>(val type: Int, val data: T) : MultiItemEntity {
    override fun getItemType(): Int = type
}
