/*
 * Shows a three-column grid of one baby's photos for a selected year-month, with loading, error
 * and empty states in place of the grid. initData builds the presenter, hands it the baby info and
 * date from the launch extras, and asks it for the list. The presenter reports back through the
 * loading, success and error callbacks, which refill dataList and switch the state views. Tapping
 * a photo opens a preview of every photo in the list, and the title bar's right button opens the
 * year view for the current year.
 */
package com.dalbenor.app.ui.picture

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.library.app.adapter.core.ItemContract
import com.library.app.adapter.impl.SimpleViewHolder
import com.library.app.adapter.core.OnItemClickListener
import com.library.app.adapter.impl.SimpleAdapter
import com.library.app.adapter.impl.SimpleMultiTypeItem
import com.library.app.adapter.utils.ItemClickListeners
import com.library.app.click.debounce.DebouncedOnClickListener
import com.library.app.state.impl.SimpleStateManager
import com.dalbenor.app.R
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity
import com.dalbenor.app.module.bean.entity.GraphMode
import com.dalbenor.app.presenter.picture.BabyPictureListPresenter
import com.dalbenor.app.ui.activity.home.YearMoonActivity
import com.dalbenor.app.ui.activity.other.BabyPhotoPreviewActivity
import com.dalbenor.app.ui.base.BaseActivity
import com.dalbenor.app.ui.common.widget.state.DataEmptyView
import com.dalbenor.app.ui.common.widget.state.DataErrorView
import com.dalbenor.app.ui.common.widget.state.DataLoadingView
import com.dalbenor.app.ui.picture.item.BabyPictureListItemContract
import com.dalbenor.app.ui.picture.iview.BabyPictureListIView
import com.dalbenor.app.utils.net.ResponseHelper
import com.dalbenor.app.weiget.ThemeStatusBarView

import java.io.Serializable
import java.util.Calendar

@Deprecated(message = "照片改为按课程分组展示了")
class BabyPictureListActivity : BaseActivity<BabyPictureListPresenter>(), BabyPictureListIView,
	OnItemClickListener {

	private lateinit var pictureListAdapter: SimpleAdapter
	/**
	 * The adapter, the span lookup and the click handler all read this list. Entries of view type
	 * 2 carry a BabyPerformanceDataEntity.
	 */
	private val dataList = mutableListOf<SimpleMultiTypeItem<*>>()
	private lateinit var stateManager: SimpleStateManager
	/**
	 * Kept so the error callback can put the failure message on the same view the state manager
	 * shows.
	 */
	private var stateErrorView: DataErrorView? = null

	override fun getContentResource(): Int {
		return R.layout.activity_baby_picture_list
	}

	override fun initView(savedInstanceState: Bundle?): Boolean {
		initPictureList()

		initStateManager()

		findViewById<ThemeStatusBarView>(R.id.title_bar)
			.setRightBtnClickListener(DebouncedOnClickListener {
				// When the launch intent had no baby info, this stays null and the button does
				// nothing.
				val babyInfo = presenter?.babyInfo
				if (babyInfo != null) {
					// The year comes from the device clock, not from the selected date, so the
					// year view always opens on the current year.
					val utcDateDate = Calendar.getInstance()
					val year = utcDateDate[Calendar.YEAR]
					YearMoonActivity.startActivity(
						this@BabyPictureListActivity,
						babyInfo.id.toString(),
						babyInfo.childName,
						year.toString()
					)
				}
			})

		return true
	}

	private fun initPictureList() {
		val layoutManager = GridLayoutManager(this, 3)
		// Photo entries (type 2) take one of the three spans, so three photos share a row. Any
		// other type takes all three spans and fills a row. For example, with a header and then
		// four photos, the rows are: header, three photos, one photo.
		layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

			override fun getSpanSize(position: Int): Int {
				return if (dataList[position].itemViewType == 2) {
					1
				} else {
					3
				}
			}
		}
		findViewById<RecyclerView>(R.id.rv)
			.layoutManager = layoutManager

		pictureListAdapter = SimpleAdapter()

		pictureListAdapter.setList(dataList)

		pictureListAdapter.setItemContract(
			BabyPictureListItemContract() as ItemContract<SimpleViewHolder, *>?
		)

		pictureListAdapter.setItemSharedInfo(
			ItemClickListeners.Builder()
				.click(this)
				.build()
		)

		findViewById<RecyclerView>(R.id.rv)
			.adapter = pictureListAdapter
	}

	private fun initStateManager() {
		stateManager = SimpleStateManager()
		stateManager.setDataView(findViewById(R.id.rv), false)

		val rlRoot = findViewById<RelativeLayout>(R.id.rl_root)

		val layoutParams = RelativeLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT
		)
		// One LayoutParams object is used by all three state views, so each one fills the space
		// below the title bar.
		layoutParams.addRule(RelativeLayout.BELOW, R.id.title_bar)

		val loadingView = DataLoadingView(
			rlRoot.context
		)
		loadingView.layoutParams = layoutParams
		stateManager.setLoadingView(rlRoot, loadingView, true)

		val errorView = DataErrorView(
			rlRoot.context
		)
		// Tapping the error view runs the same request again.
		errorView.setOnClickListener(
			DebouncedOnClickListener {
				presenter?.getPictureList()
			}
		)
		errorView.layoutParams = layoutParams
		stateErrorView = errorView
		stateManager.setErrorView(rlRoot, errorView, true)

		val emptyView = DataEmptyView(
			rlRoot.context
		)
		emptyView.layoutParams = layoutParams
		stateManager.setEmptyView(rlRoot, emptyView, true)
	}

	override fun initData() {
		super.initData()

		initPresenter(
			BabyPictureListPresenter(this)
		)

		// The nullable cast means a missing extra gives null instead of throwing. Baby info and
		// date are set before the request so the presenter has both when it loads.
		presenter?.babyInfo = intent.getSerializableExtra(ARG_BABY_INFO) as BabyInfoEvent?

		presenter?.setSelectedDate(intent.getStringExtra(ARG_DATE_STR) ?: "")

		presenter?.getPictureList()
	}


	override fun updateTitleText(titleText: String) {
		findViewById<ThemeStatusBarView>(R.id.title_bar).setTitleName(titleText)
	}

	override fun getLifecycleOwner(): LifecycleOwner {
		return this
	}

	override fun onPictureListLoading() {
		stateManager.showLoading()
	}

	override fun onPictureListLoadSuccess(list: List<BabyPerformanceDataEntity>?) {
		// A success replaces the whole list, and a null list counts as empty.
		dataList.clear()
		if (list != null) {
			for (item in list) {
				dataList.add(SimpleMultiTypeItem(2, item))
			}
		}
		pictureListAdapter.notifyDataSetChanged()

		// Zero entries shows the empty view. One or more shows the grid.
		if (dataList.isEmpty()) {
			stateManager.showEmpty()
		} else {
			stateManager.showData()
		}
	}

	override fun onPictureListLoadError(cause: Throwable) {
		stateManager.showError()
		stateErrorView?.setText(
			ResponseHelper.getErrorMessage(cause)
		)
	}

	override fun onItemClick(adapter: RecyclerView.Adapter<*>?, view: View, position: Int) {
		// The adapter position counts entries of every type, but the preview only gets photos. So
		// the tapped photo's index is found again in a list of type-2 entries only. For example,
		// with entries [header, p1, p2], tapping position 2 gives photoList [p1, p2] and
		// currentPosition 1. Matching is by id, so if two entries share an id, the last one wins.
		if (dataList[position].itemViewType == 2) {
			val photoList = ArrayList<BabyPerformanceDataEntity>()

			var currentPosition = 0
			val currentItem = dataList[position].data as BabyPerformanceDataEntity
			for (itemData in dataList) {
				if (itemData.itemViewType == 2) {
					val item = itemData.data as BabyPerformanceDataEntity
					photoList.add(item)
					if (item.id == currentItem.id) {
						currentPosition = photoList.size - 1
					}
				}
			}

			val babyInfo = presenter?.babyInfo
			// Without baby info, no preview opens.
			if (babyInfo != null) {
				BabyPhotoPreviewActivity.startActivity(
					this@BabyPictureListActivity,
					currentPosition,
					photoList,
					GraphMode.ABSORBED,
					0,
					false,
					babyInfo
				)
			}

		}
	}

	companion object {

		/**
		 * 宝宝信息
		 */
		private const val ARG_BABY_INFO = "baby_info"

		/**
		 * 年月字符串
		 */
		private const val ARG_DATE_STR = "date_str"

		/**
		 * 启动页面
		 * @param context Context
		 * @param babyInfo 宝宝信息
		 * @param dateStr String 选中的年月
		 */
		@JvmStatic
		fun start(context: Context, babyInfo: BabyInfoEvent?, dateStr: String) {
			// Both extras are read back in initData under the same keys.
			val intent = Intent(context, BabyPictureListActivity::class.java)
			intent.putExtra(ARG_BABY_INFO, babyInfo as Serializable?)
			intent.putExtra(ARG_DATE_STR, dateStr)
			context.startActivity(intent)
		}

		/**
		 * 启动页面
		 * @param fragment Fragment
		 * @param babyInfo 宝宝信息
		 * @param dateStr String 选中的年月
		 */
		@JvmStatic
		fun start(fragment: Fragment, babyInfo: BabyInfoEvent?, dateStr: String) {
			// Same extras as the Context overload, but the activity is started from the fragment.
			val intent = Intent(fragment.context, BabyPictureListActivity::class.java)
			intent.putExtra(ARG_BABY_INFO, babyInfo as Serializable?)
			intent.putExtra(ARG_DATE_STR, dateStr)
			fragment.startActivity(intent)
		}

	}

}
