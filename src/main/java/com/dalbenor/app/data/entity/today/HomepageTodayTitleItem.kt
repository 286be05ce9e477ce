/*
 * Title row for the today homepage list, always registered as multi-type view type 2. The tag
 * chooses what a click opens, and explanationUrl points to a chart's rule explanation.
 */
package com.dalbenor.app.data.entity.today

import com.library.app.adapter.base.BaseMultiTypeItem

class HomepageTodayTitleItem(
    var titleText: String? = null,
    var clickText: String? = null,
    var showIndicator: Boolean = true,
    var tag: Int = 0
) : BaseMultiTypeItem(2) {
    /**
     * 曲线图的规则说明的地址
     */
    var explanationUrl: String? = null

    /**
     * This constructor requires explanationUrl and fixes tag at 0, so any item built through it
     * matches neither click tag constant.
     */
    constructor(titleText: String? = null, clickText: String? = null,
                showIndicator: Boolean = true, explanationUrl: String?) : this(titleText, clickText, showIndicator, 0) {
        this.explanationUrl = explanationUrl
    }

    companion object {
        /**
         * 表示点击进入 全部照片
         */
        const val TAG_ALL_PICTURES = 1

        /**
         * 进入运动结果详情页面
         */
        const val TAG_MORE_SPORT_RESULTS = 2
    }
}
