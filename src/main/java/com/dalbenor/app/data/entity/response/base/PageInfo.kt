/*
 * Generic paging wrapper holding one page of items in list, plus counters and flags about the
 * page's position. Every field is nullable, and the numeric and boolean ones start at zero or
 * false until the parser fills them.
 */
package com.dalbenor.app.data.entity.response.base

import java.util.ArrayList

class PageInfo<T> {
    var list: ArrayList<T>? = null
    var navigatepageNums: IntArray? = null
    var pageNum: Int? = 0
    var pageSize: Int? = 0
    var size: Int? = 0
    var startRow: Int? = 0
    var endRow: Int? = 0
    var total: Long? = 0L
    var pages: Int? = 0
    var prePage: Int? = 0
    var nextPage: Int? = 0
    var isFirstPage: Boolean? = false
    var isLastPage: Boolean? = false
    var hasPreviousPage: Boolean? = false
    var hasNextPage: Boolean? = false
    var navigatePages: Int? = 0
    var navigateFirstPage: Int? = 0
    var navigateLastPage: Int? = 0
    var firstPage: Int? = 0
    var lastPage: Int? = 0
}
