package com.dalbenor.app.data.source.utils

/**
 * 服务器的一些常量值
 */
object ServerConstants {
    const val RELATION_TYPE_MOTHER = 1 //关系类型：母子

    //服务器排序
    const val RPC_ENABLED = 1 //开启排序 1, 0代表关闭
    /**
     * The off value for server-side sorting, paired with RPC_ENABLED.
     */
    const val RPC_DISABLED = 0
}
