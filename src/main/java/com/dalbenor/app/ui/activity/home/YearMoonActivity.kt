/*
 * Shows one year of photos grouped by month, as a title row per month followed by up to four
 * picture rows in a two-column grid. The presenter hands a month-to-pictures map to onEvent, which
 * rebuilds dataList and creates a new adapter. dataList is the one list that the adapter, the
 * click handler and the delete handler all index into. Tapping a month's tv_all view opens the
 * whole month, and tapping a picture opens the preview at that picture's place in its month.
 * Delete events received through EventBus trim the month lists in place, and refresh events call
 * the presenter's updataInfo.
 */
package com.dalbenor.app.ui.activity.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseNetActivity
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.event.MonthMoonDataDeleteEvent
import com.dalbenor.app.event.MonthMoonDataDeleteRefreshEvent
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity
import com.dalbenor.app.module.bean.entity.GraphMode
import com.dalbenor.app.module.bean.entity.MoonBoxEntity
import com.dalbenor.app.module.bean.entity.MoonBoxPicEntity
import com.dalbenor.app.module.bean.entity.SimpleMultiItemEntity
import com.dalbenor.app.module.bean.response.SelectImgYearhByTimeResponse
import com.dalbenor.app.presenter.home.YearMoonPresenter
import com.dalbenor.app.ui.activity.other.BabyMoonBoxPhotoPreviewActivity
import com.dalbenor.app.ui.adapter.YearMoonAdapter2
import com.dalbenor.app.view.home.YearMoonView
import org.greenrobot.eventbus.Subscribe

class YearMoonActivity : BaseNetActivity<YearMoonPresenter>(), YearMoonView,
    BaseQuickAdapter.OnItemChildClickListener {

    private var yearMoonAdapter: YearMoonAdapter2? = null
    /**
     * Flattened rows: each month's MoonBoxEntity title row is followed by its shown
     * MoonBoxPicEntity rows, so positions here match adapter positions.
     */
    private val dataList = arrayListOf<SimpleMultiItemEntity<Any>>()

    override fun iPresenter() = YearMoonPresenter(this)

    override fun initializationContentActivity(savedInstanceState: Bundle?) {
        // The title uses the USERNAME and YEAR extras set by startActivity; the string template
        // renders a missing extra as the text null.
        statusBar.setTitleName("${intent.getStringExtra(USERNAME)}的${intent.getStringExtra(YEAR)}")
        statusBarMode(true)
    }

    override fun onEvent(data: Map<String, ArrayList<SelectImgYearhByTimeResponse.AiMonthBean>>) {
        val monthBoxList = arrayListOf<MoonBoxEntity>()
        data.forEach {
            monthBoxList.addAll(arrayListOf(MoonBoxEntity(it.key, it.value)))
        }
        val list = monthBoxList.filter {
            it.moonBoxPicEntities.size > 0
        }.sortedWith { o1, o2 -> o2.month.toInt() - o1.month.toInt() }
        dataList.clear()
        //控制一个月只显示四张图
        list.forEach {
            dataList.add(SimpleMultiItemEntity(type = YearMoonAdapter2.ITEM_TYPE_TITLE, data = it))
            it.moonBoxPicEntities?.forEachIndexed() { index, it1 ->
                if (index > 3) return@forEachIndexed
                dataList.add(SimpleMultiItemEntity(type = YearMoonAdapter2.ITEM_TYPE_PICTURE, data = it1))
            }
        }
        // A new layout manager and adapter are created on each call, so a reload replaces the list
        // rather than updating it.
        val gridLayoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_month).layoutManager = gridLayoutManager
        yearMoonAdapter = YearMoonAdapter2(dataList, this)

        // month title rows span the full width, pictures take one column each
        yearMoonAdapter?.setSpanSizeLookup { _, position ->
            when (dataList[position].itemType) {
                0 -> {
                    2
                }
                else -> {
                    1
                }
            }
        }
        yearMoonAdapter?.setOnItemChildClickListener(this)
        findViewById<RecyclerView>(R.id.rv_month).adapter = yearMoonAdapter
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view?.id) {
            R.id.tv_all -> {
                val data=dataList[position].data
                val monthMoonList = (data as MoonBoxEntity).moonBoxPicEntities
                // The month's complete list, not just the four shown rows, goes into the shared
                // YearMoonView.beans and is also passed to MonthMoonActivity.
                YearMoonView.beans = monthMoonList as ArrayList<MoonBoxPicEntity>
                val year = intent.getStringExtra(YEAR) ?: ""
                val month = data.month
                val studentId = intent.getStringExtra(STUDENT_ID)

                // An absent student id is passed as an empty string.
                MonthMoonActivity.startActivity(this, year, month, studentId?:"",YearMoonView.beans)
            }

            R.id.iv_imageview -> {
                //根據二級menu的position找到日期
                val index = findPreviousTitleItemPosition(position)
                // -1 means no title row was found at or above the position, so nothing opens.
                if (-1 == index) {
                    return
                }
                val month = dataList[index].data as MoonBoxEntity
                val monthPictures = month.moonBoxPicEntities

                YearMoonView.beans = monthPictures as ArrayList<MoonBoxPicEntity>

                // This is the offset from the month's first picture row. With the title at 5 and
                // the tap at 7, the preview opens at index 1 of the month's full list.
                val indexInMonth = position - (index + 1)
                val photoBeans = YearMoonView.beans.map {
                    BabyPerformanceDataEntity(it)
                } as ArrayList<BabyPerformanceDataEntity>
                BabyMoonBoxPhotoPreviewActivity.startActivity(this, indexInMonth, photoBeans, GraphMode.ABSORBED, System.currentTimeMillis(), intent.getBooleanExtra(BabyAlbumActivity.IS_SIMPLE, false), BabyInfoEvent())
            }

        }
    }

    /**
     * 向上查询日期
     */
    private fun findPreviousTitleItemPosition(pictureItemPosition: Int): Int {
        if (dataList.isNullOrEmpty()) {
            return -1
        }
        if (pictureItemPosition< 0 || pictureItemPosition >= dataList.size) {
            return -1
        }
        // The loop walks backward to the nearest row holding a MoonBoxEntity. A title position
        // returns itself, and if no title is found the loop ends at -1, which is returned.
        var titleItemPosition = pictureItemPosition
        while (titleItemPosition >= 0) {
            if (dataList[titleItemPosition].data is MoonBoxEntity) {
                break
            }
            titleItemPosition--
        }
        return titleItemPosition
    }

    @Subscribe
    fun onDelete(event: MonthMoonDataDeleteEvent) {
        if (dataList.isNullOrEmpty()) {
            return
        }
        // A deletion updates the month's full list behind its title row, then rebuilds that
        // month's picture rows if the picture was shown, dropping the title once the month is
        // empty. The loop breaks right after the rebuild, so indices are never read past the
        // changed list.
        loop@ for (index in dataList.indices) {
            // A title row is reached before its picture rows, so the picture is removed from the
            // month's full list first and notifyItemChanged redraws only the title. If the picture
            // was beyond the four shown rows, this is the only change.
            if (dataList[index].data is MoonBoxEntity) {
                val moonBoxEntity = dataList[index].data as MoonBoxEntity
                val list = moonBoxEntity.moonBoxPicEntities
                val iterator = list?.iterator()
                while (iterator != null && iterator.hasNext()) {
                    // Ids are compared as Long, and only the first match is removed.
                    if (iterator.next().id.toLong() == event.id) {
                        iterator.remove()
                        yearMoonAdapter?.notifyItemChanged(index)
                        break
                    }
                }
            } else if (dataList[index].data is MoonBoxPicEntity) {
                val moonBoxPicEntity = dataList[index].data as MoonBoxPicEntity
                if (moonBoxPicEntity.id.toLong() == event.id) {
                    val titleIndex = findPreviousTitleItemPosition(index)
                    val month = dataList[titleIndex].data as MoonBoxEntity
                    var end = titleIndex + 1
                    // end stops at the next title row or at the list end, which bounds this
                    // month's picture rows.
                    while (end < dataList.size && dataList[end].data is MoonBoxPicEntity) end++
                    dataList.subList(titleIndex + 1, end).clear()
                    // The rows are rebuilt from the already trimmed list. For example, if a
                    // six-picture month loses its second picture, rows two to four now show the
                    // former third to fifth, so the fifth slides into view.
                    month.moonBoxPicEntities?.take(4)?.forEachIndexed { i, pic ->
                        dataList.add(titleIndex + 1 + i, SimpleMultiItemEntity(type = YearMoonAdapter2.ITEM_TYPE_PICTURE, data = pic))
                    }
                    if (month.moonBoxPicEntities.isNullOrEmpty()) dataList.removeAt(titleIndex)
                    // Because rows were both removed and inserted, the whole adapter is refreshed
                    // rather than single items.
                    yearMoonAdapter?.notifyDataSetChanged()
                    break@loop
                }
            }

        }
    }

    @Subscribe
    fun onDelete(event: MonthMoonDataDeleteRefreshEvent) {
        // This handler calls the presenter instead of editing dataList locally.
        presenter.updataInfo()
    }

    override fun initContentView() = R.layout.activity_year_moon
    override fun pageId() = 0

    companion object {
        /**
         * These are the intent extra keys shared by startActivity and the reads inside this
         * activity.
         */
        val USERNAME = "USERNAME"
        val STUDENT_ID = "STUDENT_ID"
        val YEAR = "YEAR"

        fun startActivity(context: Context, studentId: String, userName: String, year: String) {
            val intent = Intent(context, YearMoonActivity::class.java)
            intent.putExtra(STUDENT_ID, studentId)
            intent.putExtra(USERNAME, userName)
            intent.putExtra(YEAR, year)
            context.startActivity(intent)
        }
    }
}
