package com.dalbenor.app.utils.item

import com.dalbenor.app.data.entity.today.StatefulItem

/**
 * 常见的事件处理
 */
fun interface CommonFunction : ItemEntityFunction<StatefulItem<Any>>
