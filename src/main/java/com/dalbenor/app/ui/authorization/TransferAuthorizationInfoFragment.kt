/*
 * Shows a student's legal custodians and temporarily authorized persons in one list, and lets the
 * user add or cancel authorizations. onLazyLoad creates the presenter and starts the first load.
 * The presenter answers through the Loading, LoadSuccess and LoadError callbacks, which switch the
 * state manager between the loading, data, empty and error views and rebuild infoList. The add
 * button is off during every load and on after a successful one; it opens the add screen, and an
 * OK result from that screen triggers a reload. Cancelling goes from a row click through a
 * confirmation dialog to the presenter, and a successful cancel also reloads.
 */
package com.dalbenor.app.ui.authorization

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.library.app.adapter.core.MultiTypeItem
import com.library.app.adapter.core.OnItemChildClickListener
import com.library.app.adapter.impl.SimpleAdapter
import com.library.app.adapter.impl.SimpleMultiTypeItem
import com.library.app.adapter.utils.ItemClickListeners
import com.library.app.click.debounce.ClickDebouncer
import com.library.app.click.debounce.DebouncedOnClickListener
import com.library.app.state.impl.SimpleStateManager
import com.library.app.ui.text.DrawableTextView
import com.library.app.utils.ViewUtils
import com.dalbenor.app.R
import com.dalbenor.app.data.entity.StringAndBoolean
import com.dalbenor.app.data.entity.response.AuthorizedPerson
import com.dalbenor.app.data.entity.response.CuratorAndAuthorizedInfoResponse
import com.dalbenor.app.presenter.authorization.TransferAuthorizationPresenter
import com.dalbenor.app.ui.authorization.item.TransferAuthorizationInfoItemContract
import com.dalbenor.app.ui.authorization.iview.TransferAuthorizationIView
import com.dalbenor.app.ui.authorization.iview.TransferAuthorizationInfoIView2
import com.dalbenor.app.ui.base.BaseFragment
import com.dalbenor.app.ui.common.widget.state.DataEmptyView
import com.dalbenor.app.ui.common.widget.state.DataErrorView
import com.dalbenor.app.ui.common.widget.state.DataLoadingView
import com.dalbenor.app.ui.dialog.NetLoadingDialog
import com.dalbenor.app.ui.dialog.TipsDialog
import com.dalbenor.app.utils.ToastUtile
import com.dalbenor.app.utils.net.BusinessException
import com.dalbenor.app.utils.net.ResponseHelper

/**
 * The fragment receives the presenter's callbacks through the TransferAuthorizationIView it wraps
 * itself in, and it is also the child-click listener given to the adapter, so every row button
 * click arrives in onItemChildClick.
 */
class TransferAuthorizationInfoFragment : BaseFragment<TransferAuthorizationPresenter>(),
    TransferAuthorizationInfoIView2, OnItemChildClickListener {

    /**
     * 待添加的学生id
     */
    private var studentId: String? = null
    /**
     * 待添加的学生姓名
     */
    private var studentName: String? = null
    /**
     * 待添加的学生入学的学校id
     */
    private var schoolId: String? = null

    /**
     * 临时授权信息列表
     */
    private val infoList = ArrayList<MultiTypeItem>()
    /**
     * 临时授权信息列表的适配器
     */
    private val infoListAdapter = SimpleAdapter()

    /**
     * 列表的状态管理者
     */
    private lateinit var stateManager: SimpleStateManager
    /**
     * 空视图
     */
    private var emptyView: DataEmptyView? = null
    /**
     * 错误视图
     */
    private var errorView: DataErrorView? = null
    /**
     * 取消临时授权的加载弹框
     */
    private var cancelAuthorizationLoadingDialog: NetLoadingDialog? = null

    /**
     * 临时授权的请求码
     */
    private val REQUEST_CODE_ADD_AUTHORIZATION = 1

    override fun getContentResource(): Int {
        return R.layout.fragment_transfer_authorization_info
    }

    /**
     * The add button starts disabled so it cannot be used before a load succeeds. The list and
     * state manager are built here, but the presenter is only created later in onLazyLoad.
     */
    override fun initView(savedInstanceState: Bundle?): Boolean {
        // 默认设置为不可点击状态
        setAddTransferAuthorizationPersonEnabled(false)
        initInfoList()
        initStateManager()
        return false
    }

    /**
     * 初始化临时授权相关信息列表RecyclerView相关的逻辑
     */
    private fun initInfoList() {
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = layoutManager

        // The adapter holds the same infoList instance that the success callback clears and
        // refills, so that callback only needs notifyDataSetChanged and never passes a new list.
        infoListAdapter.setList(infoList)
        infoListAdapter.setItemContract(TransferAuthorizationInfoItemContract())
        infoListAdapter.setItemSharedInfo(
            ItemClickListeners.Builder().childClick(this).build()
        )
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = infoListAdapter
    }

    /**
     * 初始化状态管理者
     */
    private fun initStateManager() {
       stateManager = SimpleStateManager()
        stateManager.setDataView(requireView().findViewById(R.id.rv), false)

        // 加载中、空视图、错误视图的相关布局参数设置
        val rlRoot = findViewById<RelativeLayout>(R.id.rl_root)
        // One LayoutParams instance is shared by the loading, error and empty views, and its ABOVE
        // rule places each of them above the add-button container rather than over it.
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        ).apply {
            addRule(RelativeLayout.ABOVE, R.id.fl_add_transfer_authorization_person)
        }

        // 设置加载中视图
        val loadingView = DataLoadingView(rlRoot.context).apply {
            this.layoutParams = layoutParams
        }
        stateManager.setLoadingView(rlRoot, loadingView, true)

        // 设置错误视图
        errorView = DataErrorView(rlRoot.context).apply {
            // Tapping the error view retries the load with restartRequest true, the same flag the
            // first load uses.
            setOnClickListener(DebouncedOnClickListener {
                refreshData(true)
            })
            this.layoutParams = layoutParams
        }
        stateManager.setErrorView(rlRoot, errorView!!, true)

        // 设置空视图
        emptyView = DataEmptyView(rlRoot.context).apply {
            this.layoutParams = layoutParams
        }
        stateManager.setEmptyView(rlRoot, emptyView!!, true)
    }

    /**
     * Reads the argument once and caches it. If there are no arguments or the key is absent, the
     * field stays null, the lookup repeats on the next call, and "" is returned. For example,
     * newInstance(null, "A", "B") makes this return "", and that value goes to the presenter and
     * the add screen unchanged.
     */
    private fun getStudentId(): String {
        if (studentId == null) {
            studentId = arguments?.getString(ARG_STUDENT_ID)
        }
        return studentId ?: ""
    }

    /**
     * Same lazy read and "" fallback as getStudentId, for the name passed to the add screen.
     */
    private fun getStudentName(): String {
        if (studentName == null) {
            studentName = arguments?.getString(ARG_STUDENT_NAME)
        }
        return studentName ?: ""
    }

    /**
     * Same lazy read and "" fallback, for the school id passed to the add screen.
     */
    private fun getSchoolId(): String {
        if (schoolId == null) {
            schoolId = arguments?.getString(ARG_SCHOOL_ID)
        }
        return schoolId ?: ""
    }

    /**
     * Shows the add-button container and its shadow, then creates the presenter. refreshData must
     * come after initPresenter, because it reaches the presenter through a safe call and does
     * nothing while there is none.
     */
    override fun onLazyLoad() {
        ViewUtils.visible(requireView().findViewById(R.id.fl_add_transfer_authorization_person))
        ViewUtils.visible(requireView().findViewById(R.id.shadow_add_transfer_authorization_person))
        initPresenter(TransferAuthorizationPresenter(TransferAuthorizationIView(this)))
        refreshData(true)
    }

    /**
     * 刷新数据
     */
    fun refreshData(restartRequest: Boolean) {
        // restartRequest goes straight to the presenter. This fragment passes true for the first
        // load, an error retry and after an add, and false after a cancel.
        presenter?.getCuratorAndAuthorizedInfo(getStudentId(), restartRequest)
    }

    override fun getLifecycleOwner(): LifecycleOwner {
        return this
    }

    /**
     * The add button is turned off at the start of every load, and only the success callback turns
     * it back on. After an error it therefore stays off until a later load succeeds.
     */
    override fun onCuratorAndAuthorizedInfoLoading() {
        setAddTransferAuthorizationPersonEnabled(false)
        stateManager.showLoading()
    }

    override fun onCuratorAndAuthorizedInfoLoadSuccess(
        curatorList: ArrayList<CuratorAndAuthorizedInfoResponse.Curator>?,
        authorizedPersonList: ArrayList<AuthorizedPerson>?
    ) {
        // The button is enabled before the empty check, so it is also usable when the empty view
        // is shown.
        setAddTransferAuthorizationPersonEnabled(true)

        // When both lists are null or empty, the empty view shows the generic no-data text and
        // infoList keeps its previous contents.
        if (curatorList.isNullOrEmpty() && authorizedPersonList.isNullOrEmpty()) {
            stateManager.showEmpty()
            emptyView?.setText(getString(R.string.not_data))
            return
        }
        stateManager.showData()

        // The list is rebuilt from scratch on each success. With 2 curators and 1 authorized
        // person it becomes header, curator, curator, header, person: five items in that order.
        // The boolean in StringAndBoolean is true only for the custodian header.
        infoList.clear()
        // 条目类型：2 标题，3 监护人，4 被授权人
        if (!curatorList.isNullOrEmpty()) {
            infoList.add(SimpleMultiTypeItem(
                2,
                StringAndBoolean(getString(R.string.legal_custodian_info), true)
            ))
            curatorList.forEach {
                infoList.add(SimpleMultiTypeItem(
                    3,
                    it
                ))
            }
        }
        if (!authorizedPersonList.isNullOrEmpty()) {
            infoList.add(SimpleMultiTypeItem(
                2,
                StringAndBoolean(getString(R.string.authorized_person_info), false)
            ))
            authorizedPersonList.forEach {
                infoList.add(SimpleMultiTypeItem(
                    4,
                    it
                ))
            }
        }
        // A full refresh is used because every item was replaced. It must run after infoList is
        // filled, since the adapter reads that same list.
        infoListAdapter.notifyDataSetChanged()
    }

    /**
     * Only a BusinessException with this exact code is shown as empty, with the server message.
     * Every other failure, including other business codes, shows the error view with text from
     * ResponseHelper.
     */
    override fun onCuratorAndAuthorizedInfoLoadError(cause: Throwable) {
        if (cause is BusinessException) {
            if (cause.code == 322) {
                // 暂时没有数据
                stateManager.showEmpty()
                emptyView?.setText(cause.message)
                return
            }
        }
        stateManager.showError()
        errorView?.setText(ResponseHelper.getErrorMessage(cause))
    }

    /**
     * 设置“添加临时授权人”是否可点击
     */
    private fun setAddTransferAuthorizationPersonEnabled(enable: Boolean) {
        // Enabling installs a debounced listener that opens the add screen with the cached ids and
        // name and the request code that onActivityResult checks. It also sets the background to
        // the theme color, and invalidate forces the redraw.
        if (enable) {
            requireView().findViewById<FrameLayout>(R.id.fl_add_transfer_authorization_person).setOnClickListener(
                DebouncedOnClickListener {
                    AddTransferAuthorizationActivity.start(
                        this,
                        getStudentId(),
                        getStudentName(),
                        getSchoolId(),
                        REQUEST_CODE_ADD_AUTHORIZATION
                    )
                }
            )
            requireView().findViewById<DrawableTextView>(R.id.tv_add_transfer_authorization_person_bg).roundLayerHelper.setRoundLayerColor(ContextCompat.getColor(requireContext(), R.color.theme))
            requireView().findViewById<DrawableTextView>(R.id.tv_add_transfer_authorization_person_bg).invalidate()
        } else {
            // Android's setOnClickListener makes a view clickable even when the listener is null,
            // so isClickable is reset to false afterwards. The fixed color replaces the theme
            // color for the disabled look.
            requireView().findViewById<FrameLayout>(R.id.fl_add_transfer_authorization_person).setOnClickListener(null)
            requireView().findViewById<FrameLayout>(R.id.fl_add_transfer_authorization_person).isClickable = false
            requireView().findViewById<DrawableTextView>(R.id.tv_add_transfer_authorization_person_bg).roundLayerHelper.setRoundLayerColor(Color.parseColor("#FFCCCCCC"))
            requireView().findViewById<DrawableTextView>(R.id.tv_add_transfer_authorization_person_bg).invalidate()
        }
    }

    override fun onItemChildClick(adapter: RecyclerView.Adapter<*>?, view: View, position: Int) {
        if (ClickDebouncer.check(view)) {
            // 防止快速重复点击
            return
        }
        // Only the change-custodian and cancel-authorization views react; clicks on any other
        // child view do nothing.
        when(view.id) {
            R.id.tv_change_custodian -> {
                showChangeCustodianAlertDialog()
            }
            R.id.tv_cancel_authorization -> {
                cancelAuthorization(position)
            }
            else -> {}
        }
    }

    /**
     * 显示“变更家长”引导的弹框
     */
    private fun showChangeCustodianAlertDialog() {
        // This is skipped when no activity is attached. The positive button has no listener, so it
        // only closes the dialog.
        if (activity != null) {
            val dialog = AlertDialog.Builder(requireActivity())
                .setMessage(R.string.change_custodian_alert_message)
                .setPositiveButton(R.string.sure, null)
                .create()
            ViewUtils.resetDialogWidth(dialog, requireActivity().windowManager)
            dialog.show()
        }
    }

    /**
     * 取消临时授权
     * @param position 添加的被授权人在展示列表中的索引
     */
    private fun cancelAuthorization(position: Int) {
        // Rejects a position outside the current infoList. After that, only rows whose data is an
        // AuthorizedPerson continue, so headers and custodian rows return silently. In the
        // five-item example above, only position 4 passes.
        if (position < 0 || position >= infoList.size) {
            return
        }
        val item = infoList[position]
        if (item !is SimpleMultiTypeItem<*>) {
            return
        }
        val data = item.data
        if (data !is AuthorizedPerson) {
            return
        }
        // Returns before any dialog is built when the fragment has no context, since
        // requireContext below would otherwise throw.
        context ?: return

        val tipsDialog = TipsDialog(requireContext())
        tipsDialog.setContentTextGravity(Gravity.CENTER_HORIZONTAL)
        tipsDialog.setContentText(
            String.format(
                getString(R.string.are_you_sure_to_cancel_s1_transfer_authorization),
                data.authorizedName
            )
        )
        tipsDialog.setCancleBtnText(getString(R.string.sure))
        tipsDialog.setOkBtnText(getString(R.string.think_again))
        // 取消按钮显示为“确定”，点击后执行取消授权
        tipsDialog.setCancleClickListener {
            // Missing fields are sent as empty strings instead of stopping the call, and the id is
            // converted with toString. The presenter then reports through the
            // onCancelAuthorization callbacks.
            presenter?.cancelAuthorization(
                data.babySchoolId ?: "",
                data.authorizedPersonBaiduId ?: "",
                data.id?.toString() ?: ""
            )
        }
        tipsDialog.show()
    }

    override fun onCancelAuthorizationLoading() {
        context ?: return
        // Any earlier loading dialog is dismissed before the field is replaced, so the field only
        // tracks the dialog shown last. It cannot be cancelled by the user and stays up until
        // success or error dismisses it.
        cancelAuthorizationLoadingDialog?.dismiss()
        cancelAuthorizationLoadingDialog = NetLoadingDialog(requireContext()).apply {
            setCancelable(false)
        }
        cancelAuthorizationLoadingDialog?.show()
    }

    override fun onCancelAuthorizationLoadSuccess() {
        // The reload passes through onCuratorAndAuthorizedInfoLoading again, so the add button is
        // off until it succeeds.
        cancelAuthorizationLoadingDialog?.dismiss()
        refreshData(false)
    }

    override fun onCancelAuthorizationLoadError(cause: Throwable) {
        // The dialog is dismissed before the context check, so it closes even when the fragment is
        // detached; only the toast needs a context.
        cancelAuthorizationLoadingDialog?.dismiss()
        context ?: return
        ToastUtile.showText(requireContext(), ResponseHelper.getErrorMessage(cause))
    }

    /**
     * Only an OK result for this request code reloads the list; any other result leaves it as it
     * is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_ADD_AUTHORIZATION) {
            if (resultCode == RESULT_OK) {
                refreshData(true)
            }
        }
    }

    /**
     * These argument keys are shared by newInstance and the three getters, and must match for the
     * cached values to be found.
     */
    companion object {

        private const val ARG_STUDENT_ID = "student_id"
        private const val ARG_STUDENT_NAME = "student_name"
        private const val ARG_SCHOOL_ID = "school_id"

        /**
         * 获取 TransferAuthorizationInfoFragment 实例
         *
         * @param studentId 待添加的学生id
         * @param studentName 待添加的学生姓名
         * @param schoolId 待添加的学生入学的学校id
         */
        @JvmStatic
        fun newInstance(
            studentId: String?,
            studentName: String?,
            schoolId: String?
        ): TransferAuthorizationInfoFragment {
            // Null values are stored as they are; the getters turn them into "" when they read
            // them.
            val bundle = Bundle()
            bundle.putString(ARG_STUDENT_ID, studentId)
            bundle.putString(ARG_STUDENT_NAME, studentName)
            bundle.putString(ARG_SCHOOL_ID, schoolId)
            val fragment = TransferAuthorizationInfoFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
