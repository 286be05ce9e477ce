/*
 * Applies a load result to a list item: null data gives the EMPTY status, anything else gives
 * DATA.
 */
package com.dalbenor.app.ui.today

import com.dalbenor.app.data.entity.today.StatefulItem
import com.dalbenor.app.utils.item.CommonFunction
import com.dalbenor.app.utils.item.DataFiller
import com.dalbenor.app.utils.net.DataStatus

class ItemDataLoadSuccessFunction(
    private val data: Any?,
    private val dataFiller: DataFiller<Any?>?,
    private val fragment: HomepageTodayFragment
) : CommonFunction {

    override fun apply(itemEntity: StatefulItem<Any>, position: Int): Boolean {

        if (data == null) {
            itemEntity.status = DataStatus.EMPTY
        } else {
            itemEntity.status = DataStatus.DATA
        }
        itemEntity.resetSubStatus()
        // The filler also runs for null data, so it can clear earlier values. All state is written
        // before the adapter redraws the position, and the result is always true.
        if (null != dataFiller) {
            dataFiller.fill(itemEntity, data)
        }
        fragment.contentListAdapter.notifyItemChanged(position)
        return true
    }

}
