/*
 * Shows a paged list of sport results for the student, school and date passed in through the
 * launching Intent, with pull-to-refresh and load-more. initView builds the RecyclerView adapter,
 * connects the refresh layout and the adapter's load-more to a paging manager, and only then can
 * initData give the Intent extras to the presenter and start the first refresh. The paging manager
 * calls back to clear historyResultList, ask the presenter for a page and append what comes back.
 * The presenter answers through the loading, success and error callbacks, which also switch the
 * empty-state view. Tapping a row's start or end image opens an image browser on that row's two
 * images.
 */
package com.dalbenor.app.ui.sport

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.library.app.adapter.base.BaseItemViewBinder
import com.library.app.adapter.core.OnItemChildClickListener
import com.library.app.adapter.utils.ItemClickListeners
import com.library.app.click.debounce.ClickDebouncer
import com.library.app.click.debounce.DebouncedOnClickListener
import com.library.app.utils.list.paging.PagingDataHandler
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dalbenor.app.R
import com.dalbenor.app.data.entity.response.SportResultResponse
import com.dalbenor.app.presenter.sport.SportHistoryResultsPresenter
import com.dalbenor.app.ui.base.BaseActivity
import com.dalbenor.app.ui.common.widget.state.DataStateView
import com.dalbenor.app.ui.gallery.BaseImageBrowserActivity
import com.dalbenor.app.ui.gallery.CommonImageBrowserActivity
import com.dalbenor.app.ui.sport.item.SportHistoryResultViewBinder2
import com.dalbenor.app.ui.sport.iview.SportHistoryResultsIView
import com.dalbenor.app.utils.ToastUtile
import com.dalbenor.app.utils.item.BaseBrvahItemContract1
import com.dalbenor.app.utils.item.BrvahLoadMoreAdapter1
import com.dalbenor.app.utils.item.BrvahViewHolder1
import com.dalbenor.app.utils.item.SrlBrvahPagingManager1
import com.dalbenor.app.utils.net.ResponseHelper
import com.dalbenor.app.weiget.ThemeStatusBarView

/**
 * 运动历史结果activity
 */
class SportHistoryResultsActivity :
    BaseActivity<SportHistoryResultsPresenter>(), SportHistoryResultsIView, OnItemChildClickListener {

    companion object {
        private const val ARG_STUDENT_ID = "student_id"
        private const val ARG_SCHOOL_ID = "schoolId"
        private const val ARG_DATE_STR = "date_str"

        private const val PAGE_SIZE = 10

        @JvmStatic
        fun start(context: Context, studentId: String?, schoolId: String?, dateStr: String) {
            context.startActivity(newIntent(context, studentId, schoolId, dateStr))
        }

        @JvmStatic
        fun start(fragment: Fragment, studentId: String?, schoolId: String?, dateStr: String) {
            // context!! throws if the fragment has no context, for example when it is not
            // attached.
            fragment.startActivity(newIntent(fragment.context!!, studentId, schoolId, dateStr))
        }

        /**
         * studentId and schoolId may be null; initData reads them back as nullable strings.
         */
        @JvmStatic
        private fun newIntent(context: Context, studentId: String?, schoolId: String?, dateStr: String): Intent {
            val intent = Intent(context, SportHistoryResultsActivity::class.java)
            intent.putExtra(ARG_STUDENT_ID, studentId)
            intent.putExtra(ARG_SCHOOL_ID, schoolId)
            intent.putExtra(ARG_DATE_STR, dateStr)
            return intent
        }
    }

    override fun getContentResource(): Int = R.layout.activity_sport_history_results

    private lateinit var historyResultListAdapter: BrvahLoadMoreAdapter1

    private lateinit var pagingManager: SrlBrvahPagingManager1<ArrayList<SportResultResponse.SportResult>>

    private val historyResultList = ArrayList<SportResultResponse.SportResult>()

    override fun initView(savedInstanceState: Bundle?): Boolean {
        initHistoryResultList()
        initRefreshAndLoadMore()
        initPagingManager()

        return true
    }

    private fun initHistoryResultList() {

        val context = this@SportHistoryResultsActivity

        with(findViewById<RecyclerView>(R.id.rv)) {

            this.layoutManager = LinearLayoutManager(context)

            // The adapter is given historyResultList, the same list that the paging callbacks
            // clear and fill before they call notifyDataSetChanged.
            historyResultListAdapter = BrvahLoadMoreAdapter1().apply {

                setNewData(historyResultList as List<Any>)

                setItemSharedInfo(ItemClickListeners.Builder()
                    .childClick(this@SportHistoryResultsActivity)
                    .build())

                setItemContract(object : BaseBrvahItemContract1<BaseItemViewBinder<out Any, BrvahViewHolder1>>() {
                    override fun createViewBinder(viewType: Int): BaseItemViewBinder<out Any, BrvahViewHolder1> =
                        SportHistoryResultViewBinder2()
                })

                // The retry click runs only after initPagingManager has set pagingManager, so the
                // lateinit field is ready by then.
                emptyView = DataStateView(context).apply {
                    setErrorClickListener(DebouncedOnClickListener { pagingManager.startRefresh() })
                }
            }

            adapter = historyResultListAdapter
        }
    }

    private fun initRefreshAndLoadMore() {
        findViewById<SmartRefreshLayout>(R.id.srl).apply {
            setEnableRefresh(true)
            // Load-more is turned off on the refresh layout and turned on in the adapter instead,
            // so only one of them asks for the next page.
            setEnableLoadMore(false)

            setOnRefreshListener { pagingManager.startRefresh() }
        }

        historyResultListAdapter.apply {
            setEnableLoadMore(true)
            setOnLoadMoreListener({ pagingManager.startLoadMore() }, findViewById<RecyclerView>(R.id.rv))
        }
    }

    /**
     * Needs the adapter from initHistoryResultList, so it must run after it; initView keeps that
     * order.
     */
    private fun initPagingManager() {
        pagingManager = SrlBrvahPagingManager1<ArrayList<SportResultResponse.SportResult>>(
            findViewById<SmartRefreshLayout>(R.id.srl), historyResultListAdapter
        ).apply {

            setPagingDataHandler(object : PagingDataHandler<ArrayList<SportResultResponse.SportResult>> {

                override fun onClearData() {
                    historyResultList.clear()
                }

                override fun onRequestData(page: Int) {
                    // If the presenter is null, no request is sent, and the paging manager gets no
                    // success or error callback.
                    presenter?.getSportHistoryResults(page, PAGE_SIZE)
                }

                // A null page adds no rows, but the adapter is still notified.
                override fun onAddData(newData: ArrayList<SportResultResponse.SportResult>?) {
                    newData?.let { historyResultList.addAll(it) }
                    historyResultListAdapter.notifyDataSetChanged()
                }
            })
        }
    }

    override fun initData() {
        super.initData()
        initPresenter(SportHistoryResultsPresenter(this))
        // The ids are passed on even when the extras are missing, so they may be null. A missing
        // date becomes an empty string.
        presenter?.setIds(intent.getStringExtra(ARG_STUDENT_ID), intent.getStringExtra(ARG_SCHOOL_ID))
        presenter?.setSelectedDate(intent.getStringExtra(ARG_DATE_STR).orEmpty())

        // load data
        pagingManager.startRefresh()
    }

    override fun updateTitleText(titleText: String) {
        findViewById<ThemeStatusBarView>(R.id.title_bar).setTitleName(titleText)
    }

    override fun getLifecycleOwner(): LifecycleOwner = this

    /**
     * Expects emptyView to be a ViewGroup whose first child is the DataStateView. It returns null
     * if the view is not a ViewGroup, has no children or has a different first child.
     */
    private fun getDataStateView(): DataStateView? = (historyResultListAdapter.emptyView as? ViewGroup)?.run {
        if (childCount > 0)
            getChildAt(0) as? DataStateView
        else null
    }

    /**
     * An empty-view count of 1 is read as the list having no rows, so the state view is showing.
     */
    private fun isDataStateViewVisible() = historyResultListAdapter.emptyViewCount == 1

    override fun onSportHistoryResultsLoading() {
        // The state view's spinner is skipped during a pull-to-refresh, so there is only one
        // loading indicator.
        if (isDataStateViewVisible() && !findViewById<SmartRefreshLayout>(R.id.srl).isRefreshing) {
            getDataStateView()?.showLoading()
        }
    }

    override fun onSportHistoryResultsLoadSuccess(data: ArrayList<SportResultResponse.SportResult>?, hasMoreData: Boolean) {
        // The paging manager updates the list first. If it is still empty after that, the state
        // view shows "empty" in place of the spinner.
        pagingManager.setSuccess(data, hasMoreData)
        if (isDataStateViewVisible()) {
            getDataStateView()?.showEmpty()
        }
    }

    /**
     * With no rows, the error and its message go into the state view, where its click listener can
     * retry. With rows already shown, a toast reports the error and leaves the rows in place.
     */
    override fun onSportHistoryResultsLoadError(e: Throwable) {
        pagingManager.setError()
        if (isDataStateViewVisible()) {
            getDataStateView()?.apply {
                showError()
                setErrorText(ResponseHelper.getErrorMessage(e))
            }
        } else {
            ToastUtile.showText(this, ResponseHelper.getErrorMessage(e))
        }
    }

    override fun onItemChildClick(adapter: RecyclerView.Adapter<*>?, view: View, position: Int) {
        // Returns early when the debouncer reports a repeated click on the same view.
        if (ClickDebouncer.check(view)) {
            return
        }

        when (view.id) {

            R.id.iv_image_end -> { // 查看运动后的图片

                // The position indexes historyResultList directly. Index 1 opens the end image,
                // matching its place in the list that browseImages builds.
                historyResultList.let { browseImages(it[position], 1) }
            }

            R.id.iv_image_start -> { // 查看运动前的图片

                historyResultList.let { browseImages(it[position], 0) }
            }
        }
    }


    /**
     * Builds the list as start image then end image, and a missing URL becomes an empty string.
     * For a null result the list stays empty, but the browser is still started.
     */
    private fun browseImages(sportResult: SportResultResponse.SportResult?, defaultCurrentItem: Int) {
        ArrayList<String>().also { list ->
            sportResult?.apply {
                list.add(startImgUrl.orEmpty())
                list.add(endImgUrl.orEmpty())
            }
            BaseImageBrowserActivity.start(this, CommonImageBrowserActivity::class.java, list, defaultCurrentItem)
        }
    }
}
