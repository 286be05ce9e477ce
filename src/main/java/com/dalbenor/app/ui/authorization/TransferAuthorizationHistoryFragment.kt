/*
 * Shows one student's transfer-authorization history as a paged list with pull-to-refresh and
 * load-more. initView wires the RecyclerView, the refresh layout and SrlBrvahPagingManager1, but
 * no request is made until onLazyLoad creates the presenter and starts a refresh. The paging
 * manager calls onClearData, onRequestData and onAddData, while the presenter reports back through
 * the three onAuthorizationHistoryList callbacks. Those callbacks hand results to the paging
 * manager and update the DataStateView used as the adapter's empty view. historyList backs the
 * adapter and is changed only in initHistoryList and the paging handler.
 */
package com.dalbenor.app.ui.authorization

import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.library.app.adapter.base.BaseItemViewBinder
import com.library.app.click.debounce.DebouncedOnClickListener
import com.library.app.utils.list.paging.PagingDataHandler
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dalbenor.app.R
import com.dalbenor.app.data.entity.response.AuthorizedPerson
import com.dalbenor.app.presenter.authorization.TransferAuthorizationPresenter
import com.dalbenor.app.ui.authorization.item.TransferAuthorizationHistoryViewBinder
import com.dalbenor.app.ui.authorization.iview.TransferAuthorizationHistoryIView
import com.dalbenor.app.ui.authorization.iview.TransferAuthorizationIView
import com.dalbenor.app.ui.base.BaseFragment
import com.dalbenor.app.ui.common.widget.state.DataStateView
import com.dalbenor.app.utils.ToastUtile
import com.dalbenor.app.utils.item.BaseBrvahItemContract1
import com.dalbenor.app.utils.item.BrvahLoadMoreAdapter1
import com.dalbenor.app.utils.item.BrvahViewHolder1
import com.dalbenor.app.utils.item.SrlBrvahPagingManager1
import com.dalbenor.app.utils.net.ResponseHelper

class TransferAuthorizationHistoryFragment : BaseFragment<TransferAuthorizationPresenter>(), TransferAuthorizationHistoryIView {
    private val historyListAdapter = BrvahLoadMoreAdapter1()
    private val historyList: ArrayList<AuthorizedPerson> = ArrayList()
    private lateinit var pagingManager: SrlBrvahPagingManager1<ArrayList<AuthorizedPerson>>
    /**
     * Filled lazily by getStudentId from the fragment arguments.
     */
    private var studentId: String? = null

    override fun initView(savedInstanceState: Bundle?): Boolean {
        initHistoryList()
        initRefreshAndLoadMore()
        initPagingManager()
        return false
    }

    private fun initHistoryList() {
        requireContext().run {
            requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)

            historyList.clear()
            historyListAdapter.setNewData(historyList as List<Any>)

            historyListAdapter.setItemContract(object : BaseBrvahItemContract1<BaseItemViewBinder<AuthorizedPerson, BrvahViewHolder1>>() {
                override fun createViewBinder(viewType: Int): BaseItemViewBinder<AuthorizedPerson, BrvahViewHolder1> {
                    return TransferAuthorizationHistoryViewBinder()
                }
            })

            DataStateView(this).apply {
                // Tapping the error state retries by starting a new refresh through the paging
                // manager.
                setErrorClickListener(DebouncedOnClickListener { pagingManager.startRefresh() })
            }.run { historyListAdapter.setEmptyView(this) }

            requireView().findViewById<RecyclerView>(R.id.rv).adapter = historyListAdapter
        }
    }

    private fun initRefreshAndLoadMore() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).run {
            setEnableRefresh(true)
            // Load-more is off on the refresh layout and on in the adapter instead, so the layout
            // handles only pull-to-refresh and the adapter's end-of-list trigger asks for the next
            // page.
            setEnableLoadMore(false)
            setOnRefreshListener { pagingManager.startRefresh() }
        }

        historyListAdapter.run {
            setEnableLoadMore(true)
            setOnLoadMoreListener({ pagingManager.startLoadMore() }, requireView().findViewById<RecyclerView>(R.id.rv))
        }
    }

    private fun initPagingManager() {
        SrlBrvahPagingManager1<ArrayList<AuthorizedPerson>>(requireView().findViewById<SmartRefreshLayout>(R.id.srl), historyListAdapter).apply { pagingManager = this }.setPagingDataHandler(object : PagingDataHandler<ArrayList<AuthorizedPerson>> {
            override fun onClearData() {
                historyList.clear()
            }

            override fun onRequestData(page: Int) {
                // While presenter is still null the ?. call makes no request at all; onLazyLoad
                // creates the presenter before the first refresh.
                presenter?.getTransferAuthorizationHistory(getStudentId(), page, PAGE_SIZE)
            }

            override fun onAddData(newData: ArrayList<AuthorizedPerson>?) {
                newData?.let { historyList.addAll(it) }
                // Runs even when newData is null, so the list still redraws after a refresh that
                // cleared it.
                historyListAdapter.notifyDataSetChanged()
            }
        })
    }

    // Reads the student id from the arguments once and caches it
    private fun getStudentId(): String {
        // Only a null cache triggers a read, so a missing argument is reread on each call and an
        // empty id is sent to the presenter.
        if (studentId == null) {
            studentId = arguments?.getString(ARG_STUDENT_ID)
        }
        return studentId ?: ""
    }

    override fun onLazyLoad() {
        initPresenter(TransferAuthorizationPresenter(TransferAuthorizationIView(this)))

        // Must follow initPresenter, since onRequestData goes through presenter.
        pagingManager.startRefresh()
    }

    override fun getLifecycleOwner(): LifecycleOwner {
        return this
    }

    private val dataStateView: DataStateView?
        get() {
            // Unwraps the adapter's empty view: it must be a ViewGroup whose first child is a
            // DataStateView; any other shape yields null and the state calls below do nothing.
            return historyListAdapter.emptyView
                .run {
                    if (this is ViewGroup) {
                        return@run this
                    }

                    null
                }
                ?.run {
                    if (childCount > 0) {
                        return@run getChildAt(0)
                    }

                    null
                }
                .run {
                    if (this is DataStateView) {
                        return@run this
                    }

                    null
                }
        }

    private val isDataStateViewVisible: Boolean
        get() = historyListAdapter.emptyViewCount == 1

    override fun onAuthorizationHistoryListLoading() {
        // During a pull-to-refresh the layout already shows its own spinner, so the state view's
        // loading display is skipped.
        if (isDataStateViewVisible && !requireView().findViewById<SmartRefreshLayout>(R.id.srl).isRefreshing) {
            dataStateView?.showLoading()
        }
    }

    override fun onAuthorizationHistoryListLoadSuccess(data: ArrayList<AuthorizedPerson>?, hasMoreData: Boolean) {
        pagingManager.setSuccess(data, hasMoreData)
        // If the empty view is still showing after the data went to the paging manager, the result
        // had no items, so the empty state is shown.
        if (isDataStateViewVisible) {
            dataStateView?.showEmpty()
        }
    }

    override fun onAuthorizationHistoryListLoadError(cause: Throwable) {
        pagingManager.setError()
        // With no rows on screen the error goes into the state view with its retry action; with
        // rows shown it becomes a toast instead, and only while the fragment still has a context.
        if (isDataStateViewVisible) {
            dataStateView?.run {
                showError()
                setErrorText(ResponseHelper.getErrorMessage(cause))
            }
        } else if (context != null) {
            ToastUtile.showText(requireContext(), ResponseHelper.getErrorMessage(cause))
        }
    }

    override fun getContentResource(): Int = R.layout.layout_common_refreshable_list

    companion object {
        private const val ARG_STUDENT_ID = "student_id"
        /**
         * Number of items requested per page.
         */
        private const val PAGE_SIZE = 10

        fun newInstance(studentId: String?): TransferAuthorizationHistoryFragment {
            return TransferAuthorizationHistoryFragment().apply {
                Bundle().run {
                    // A null studentId is stored as is and later becomes an empty id in
                    // getStudentId.
                    putString(ARG_STUDENT_ID, studentId)
                    arguments = this
                }
            }
        }
    }
}
