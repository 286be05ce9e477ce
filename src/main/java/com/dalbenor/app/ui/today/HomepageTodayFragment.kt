/*
 * Shows the selected baby's day as one RecyclerView of typed items. These are attendance info,
 * section titles, an observation record, interest, emotion, sport, video monitoring and course
 * entries, each with its own loading, data, empty or error status. HomepageTodayPresenter drives
 * it through HomepageTodayIView: it first loads the baby list, which moves the state manager
 * between loading, error, empty and data views, then loads each module and calls the matching
 * Loading, LoadSuccess or LoadError method, which finds the item by view type in contentDataList
 * and updates it. Optional items are inserted or removed at positions found from neighbouring
 * items, so those helpers rely on the order set in initTodayModules. Adapter clicks, pull refresh,
 * date buttons and EventBus events all lead back to presenter calls, and initView must run first
 * because it creates the presenter, list and state manager.
 */
package com.dalbenor.app.ui.today

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.library.app.adapter.core.MultiTypeItem
import com.library.app.adapter.core.OnItemChildClickListener
import com.library.app.adapter.core.OnItemClickListener
import com.library.app.adapter.core.OnNestedItemClickListener
import com.library.app.adapter.impl.SimpleAdapter
import com.library.app.adapter.impl.SimpleMultiTypeItem
import com.library.app.adapter.utils.AdapterHelper
import com.library.app.adapter.utils.ItemClickListeners
import com.library.app.click.debounce.ClickDebouncer
import com.library.app.click.debounce.DebouncedOnClickListener
import com.library.app.state.impl.SimpleStateManager
import com.library.app.utils.ViewUtils
import com.library.app.utils.adaption.bounds.ViewLocationUtils
import com.dalbenor.app.R
import com.dalbenor.app.data.entity.response.ArriveAndLeaveInfoResponse
import com.dalbenor.app.data.entity.response.EmotionalCurveResponse
import com.dalbenor.app.data.entity.response.ProcessCoursePicResponse
import com.dalbenor.app.data.entity.response.RemindSetTimeTableResponse
import com.dalbenor.app.data.entity.response.SportResultResponse
import com.dalbenor.app.data.entity.response.StudentInterestResponse
import com.dalbenor.app.data.entity.today.BabyAndAttendanceInfo
import com.dalbenor.app.data.entity.today.HomepageTodayTitleItem
import com.dalbenor.app.data.entity.today.StatefulItem
import com.dalbenor.app.data.source.HomepageTodayRepository
import com.dalbenor.app.event.BabyChangeEvent
import com.dalbenor.app.event.BabyEmotionDataChangeEvent
import com.dalbenor.app.event.BabyEmotionDataDeleteEvent
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.event.ChildrenVipInfoChangeEvent
import com.dalbenor.app.event.MonthMoonDataDeleteEvent
import com.dalbenor.app.event.MonthMoonDataDeleteRefreshEvent
import com.dalbenor.app.event.MsgChooseChildrenEvent
import com.dalbenor.app.event.MsgLinkStatusChildrenEvent
import com.dalbenor.app.event.VipStateChangeEvent
import com.dalbenor.app.integration.app.BasicApplication
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity
import com.dalbenor.app.module.bean.entity.GraphMode
import com.dalbenor.app.presenter.today.HomepageTodayPresenter
import com.dalbenor.app.ui.activity.home.ObservationRecordActivity
import com.dalbenor.app.ui.activity.my.BabyBirthdayActivity
import com.dalbenor.app.ui.activity.my.LoginActivity
import com.dalbenor.app.ui.activity.other.BabyPhotoPreviewActivity
import com.dalbenor.app.ui.base.BaseFragment
import com.dalbenor.app.ui.common.widget.state.DataErrorView
import com.dalbenor.app.ui.common.widget.state.DataLoadingView
import com.dalbenor.app.ui.course.CourseDetailActivity
import com.dalbenor.app.ui.course.ProcessDetailActivity
import com.dalbenor.app.ui.dialog.BabiesChooseDialog
import com.dalbenor.app.ui.dialog.NetLoadingDialog
import com.dalbenor.app.ui.gallery.BaseImageBrowserActivity
import com.dalbenor.app.ui.gallery.CommonImageBrowserActivity
import com.dalbenor.app.ui.main.HomepageActivity
import com.dalbenor.app.ui.monitoring.MonitoringVideoPlayerActivity
import com.dalbenor.app.ui.picture.BabyPictureListActivity
import com.dalbenor.app.ui.sport.SportHistoryResultsActivity
import com.dalbenor.app.ui.today.item.TodayContentListItemContract
import com.dalbenor.app.ui.today.iview.HomepageTodayIView
import com.dalbenor.app.ui.today.widget.BabyListEmptyView
import com.dalbenor.app.utils.ActivityUtils
import com.dalbenor.app.utils.DateTimeFromatUtil
import com.dalbenor.app.utils.ToastUtile
import com.dalbenor.app.utils.item.CommonFunction
import com.dalbenor.app.utils.item.DataFiller
import com.dalbenor.app.utils.item.SimpleDataFiller
import com.dalbenor.app.utils.net.BusinessException
import com.dalbenor.app.utils.net.DataStatus
import com.dalbenor.app.utils.net.ResponseHelper
import kotlinx.android.synthetic.main.fragment_homepage_today.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Date

/**
 * Acts as the presenter's view and as the adapter's item, child and nested click listener, so
 * every callback below works against the same contentDataList and adapter.
 */
class HomepageTodayFragment:BaseFragment<HomepageTodayPresenter>(),
    OnItemChildClickListener,HomepageTodayIView,
    OnItemClickListener,OnNestedItemClickListener{

    /**
     * Adapter for rv; every change to contentDataList below is followed by a matching notify call
     * on it, so list and adapter stay in step.
     */
    internal lateinit var contentListAdapter:SimpleAdapter
    // Item view types: 1 baby and attendance info, 2 title, 5 observation record, 6 student interest,
    // 7 student emotion, 9 sport result, 10 video monitoring, 11 process course placeholder, 12 process course
    private lateinit var contentDataList:ArrayList<MultiTypeItem>
    /**
     * Created anew each time showBabyList opens it, and dismissed before a reload or after a baby
     * is chosen.
     */
    private var babiesChooseDialog:BabiesChooseDialog?=null
    /**
     * Switches between srl as the data view and the loading, error and empty views added to
     * rl_root in initStateManager.
     */
    private lateinit var initialStateManager:SimpleStateManager
    /**
     * Kept so onBabyListDataLoadError can put the error message on the error view after the state
     * manager shows it.
     */
    private var initialStateErrorView:DataErrorView?=null
    /**
     * Recreated for each remind request unless one is already showing, and dismissed in the
     * success and error callbacks and in onDestroy.
     */
    private var remindSetTimeTableLoadingDialog:NetLoadingDialog?=null
    /**
     * Built once and then reused for every enable request; it cannot be cancelled by back or an
     * outside touch, so the user waits for the success or error callback.
     */
    private var enableVideoMonitoringLoadingDialog:NetLoadingDialog?=null

    companion object{
        /**
         * Passes an empty Bundle, so the fragment needs no arguments.
         */
        @JvmStatic
        fun newInstance():HomepageTodayFragment{
            val args=Bundle()
            val fragment= HomepageTodayFragment()
            fragment.arguments=args
            return fragment
        }
    }

    override fun getContentResource(): Int {
        return R.layout.fragment_homepage_today
    }

    /**
     * Order matters: the title margin is set first, the presenter must exist before the list and
     * date buttons can call it, and the state manager needs srl and rl_root. srl starts invisible
     * until the state manager shows data.
     */
    override fun initView(savedInstanceState: Bundle?): Boolean {
        ViewLocationUtils.adjustViewTopMarginByStatusBar(fl_title)
        initPresenter(HomepageTodayPresenter(this))
        initContentList()
        initRefreshView()
        initStateManager()
        ViewUtils.invisible(srl)
        return true
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    /**
     * Builds the list, pre-creates view holders, fills the fixed modules and sets the initial date
     * button state.
     */
    private fun initContentList(){
        ViewUtils.closeDefaultAnimator(rv)

        rv.layoutManager= LinearLayoutManager(context)

        contentListAdapter= SimpleAdapter()
        contentDataList= arrayListOf()
        contentListAdapter.setList(contentDataList)
        contentListAdapter.setItemContract(TodayContentListItemContract())
        contentListAdapter.setItemSharedInfo(ItemClickListeners.Builder()
            .childClick(this)
            .click(this)
            .nestedClick(this).build())
        rv.adapter=contentListAdapter
        AdapterHelper.setRecycleChildrenOnDetach(rv)
        // Pre-creates a view holder for each of types 6, 7 and 9 and puts it in the recycled view
        // pool, so their first binding reuses a holder instead of inflating one.
        rv.recycledViewPool.putRecycledView(contentListAdapter.
        createViewHolder(rv,6))

        rv.recycledViewPool.putRecycledView(contentListAdapter.
        createViewHolder(rv,7))

        rv.recycledViewPool.putRecycledView(contentListAdapter.
        createViewHolder(rv,9))

        initTodayModules()

        // Date switching starts hidden, with previous-day enabled and next-day disabled. The
        // presenter changes these later through the setChange… callbacks.
        setChangeDateVisible(false)
        setChangeToPreviousDayEnabled(true)
        setChangeToNextDayEnabled(false)

        // Both day buttons are debounced, so a double tap asks the presenter for only one date
        // change.
        tv_previous_day.setOnClickListener(DebouncedOnClickListener{
            presenter?.changeToPreviousDay()
        })
        tv_next_day.setOnClickListener(DebouncedOnClickListener{
            presenter?.changeToNextDay()
        })

    }

    /**
     * Builds the fixed layout in order: baby info (1), picture title (tag 1), interest (6),
     * emotion (7), sport title (tag 2), sport (9), all EMPTY at first. The insert helpers below
     * find their positions from these items, so changing this order moves where the optional items
     * appear.
     */
    private fun initTodayModules(){
        contentDataList.add(StatefulItem(1,DataStatus.EMPTY,BabyAndAttendanceInfo()))
        contentDataList.add(HomepageTodayTitleItem("今天的一日兴趣和情绪",clickText = "全部照片",showIndicator = true,tag = 1))
        contentDataList.add(StatefulItem<Any>(6,DataStatus.EMPTY))
        contentDataList.add(StatefulItem<Any>(7,DataStatus.EMPTY))
        contentDataList.add(HomepageTodayTitleItem("今天的体育",clickText = "更多成绩",showIndicator = true,tag = 2))
        contentDataList.add(StatefulItem<Any>(9,DataStatus.EMPTY))
        contentListAdapter.notifyDataSetChanged()
    }

    /**
     * Only the observation record item (type 5) reacts to a whole-item click; its data is the list
     * of report days handed to openObservationRecord.
     */
    override fun onItemClick(adapter: RecyclerView.Adapter<*>?, view: View, position: Int) {
        if(TodayContentListItemContract.findItemViewTypeByItemPosition(contentDataList,
                position)==5){
            openObservationRecord((contentDataList[position] as StatefulItem<*>).data as List<String>?)
        }
    }


    /**
     * Runs for clicks on child views of any item. It first drops repeated taps via ClickDebouncer,
     * then picks the action by view id, and for tv_right also by the item's view type.
     */
    override fun onItemChildClick(adapter: RecyclerView.Adapter<*>?, view: View, position: Int) {

        if (ClickDebouncer.check(view)){
            return
        }


        when(view.id){
            // The same retry view id is used by every module's error state, so retryGetModuleData
            // picks the module from the item's view type.
            R.id.tv_error_and_retry->{
                retryGetModuleData(position)
            }
            R.id.iv_image_end->{
                // The sport item shows two images: iv_image_start opens the browser at index 0 and
                // iv_image_end at index 1.
                browseSportImages(position,1)
            }

            R.id.iv_image_start->{
                browseSportImages(position,0)
            }

            R.id.tv_play_video->{
                // Uses the selected baby's school, class and id as strings. If there is no
                // presenter or baby, all three arrive as null.
                val selectedBabyInfo=presenter?.getSelectedBaby()
                MonitoringVideoPlayerActivity.start(requireContext(),selectedBabyInfo?.schoolId?.toString()
                ,selectedBabyInfo?.classId?.toString(),selectedBabyInfo?.id?.toString())
            }
            
            R.id.tv_empty->{
                // Only the course placeholder (type 11) acts on its empty view; clicks on other
                // items' empty views do nothing.
                onModuleEmptyViewClicked(position)
            }

            // tv_right means the title's link for title items (type 2) and the detail button for
            // course items (type 12). Other types ignore it.
            R.id.tv_right->{
                if(TodayContentListItemContract.findItemViewTypeByItemPosition(contentDataList,
                        position)==2){
                    onItemTitleRightButtonClicked(position)
                }else if(TodayContentListItemContract.findItemViewTypeByItemPosition(contentDataList,
                                position)==12){
                    // Course details need vip. isProcess decides between the process detail screen
                    // and the course detail screen, and only the latter also gets the selected
                    // date.
                    if(presenter!=null&&presenter!!.isVip()) {
                        val info=((contentDataList[position] as SimpleMultiTypeItem<*>).data?:return)
                                as ProcessCoursePicResponse.ProcessCourseInfo
                        if(info.isProcess){
                            ProcessDetailActivity.start(requireActivity(),info,presenter?.getSelectedBaby())
                       }else{
                            CourseDetailActivity.start(requireActivity(),info,presenter?.getSelectedBaby()
                            ,presenter?.getSelectedDateStr())
                        }
                    }else{
                        ToastUtile.showText(view.context,getString(R.string.vip_user_vip))
                    }
                }
            }

            R.id.rl_student_info->{
                showBabyList(view)
            }

            R.id.tv_enable_video_monitoring->{
                // Enabling video monitoring asks for confirmation first. Only the positive button
                // calls the presenter; the dialog cannot be dismissed by an outside touch.
                AlertDialog.Builder(requireContext())
                    .setMessage("是否确认开通视频监控权限？")
                    .setPositiveButton("确定"){dialog,which->
                        dialog?.dismiss()
                        presenter?.enableVideoMonitoringForSelectedBaby()
                    }.setNegativeButton("取消"){dialog,which->
                        dialog?.dismiss()
                    }.create()
                    .apply {
                        setCanceledOnTouchOutside(false)
                        ViewUtils.resetDialogWidth(this, requireActivity().windowManager)
                        show()
                    }
            }

            // imageView1 to imageView4 map to picture indexes 0 to 3 of the course item's
            // picListConverted. onPictureClicked checks the range, so a course with fewer pictures
            // ignores the extra views.
            R.id.imageView1->{
                val data=(contentDataList[position] as SimpleMultiTypeItem<*>).data?:return
                onPictureClicked(0,(data as ProcessCoursePicResponse.ProcessCourseInfo).picListConverted)
            }

            R.id.imageView2->{
                val data=(contentDataList[position] as SimpleMultiTypeItem<*>).data?:return
                onPictureClicked(1,(data as ProcessCoursePicResponse.ProcessCourseInfo).picListConverted)
            }

            R.id.imageView3->{
                val data=(contentDataList[position] as SimpleMultiTypeItem<*>).data?:return
                onPictureClicked(2,(data as ProcessCoursePicResponse.ProcessCourseInfo).picListConverted)
            }

            R.id.imageView4->{
                val data=(contentDataList[position] as SimpleMultiTypeItem<*>).data?:return
                onPictureClicked(3,(data as ProcessCoursePicResponse.ProcessCourseInfo).picListConverted)
            }
        }

    }


    /**
     * Handles taps inside a course item's inner picture list. innerPosition is used as the picture
     * index, the same as the fixed imageView1 to imageView4 handling.
     */
    override fun onNestedItemClick(
        outerAdapter: RecyclerView.Adapter<*>?,
        outerItemView: View,
        outerPosition: Int,
        innerAdapter: RecyclerView.Adapter<*>?,
        innerItemView: View,
        innerPosition: Int
    ) {
        if (ClickDebouncer.check(innerItemView)){
            return
        }

        if(TodayContentListItemContract.findItemViewTypeByItemPosition(contentDataList,outerPosition)
            ==12){
            val data=(contentDataList[outerPosition] as SimpleMultiTypeItem<*>).data?:return
            onPictureClicked(innerPosition,(data as ProcessCoursePicResponse.ProcessCourseInfo).picListConverted)
        }


    }

    /**
     * Opens the large picture preview only when the index is inside the list, a baby is selected,
     * the fragment is attached and that baby has vip for the current day. Without vip it shows a
     * toast instead. For example, index 3 with a 3-picture list returns at once.
     */
    private fun onPictureClicked(pictureIndex:Int,pictureList:ArrayList<BabyPerformanceDataEntity>?){
        if(pictureList.isNullOrEmpty()||pictureIndex<0||pictureIndex>=pictureList.size) return
        val selectedBaby= presenter?.getSelectedBaby() ?: return
        if (activity ==null) return
        if (!selectedBaby.isCurrentDayVip){
            if (context != null) {
                ToastUtile.showText(context, getString(R.string.open_vip_to_see_big_picture))
            }
            return
        }
        BabyPhotoPreviewActivity.startActivity(requireActivity(), pictureIndex, pictureList, GraphMode.ABSORBED ,0,false,selectedBaby)
    }


    /**
     * Handles the right-hand link on section titles, chosen by the title's tag. Other item types
     * and out-of-range positions are ignored.
     */
    private fun onItemTitleRightButtonClicked(position:Int){
        if(position<0||position>=contentDataList.size) return

        val item = contentDataList[position]
        if(item !is HomepageTodayTitleItem) return

        // Title tags: 1 picture list, 2 sport results
        when(item.tag){
            1->{

                if(presenter!=null&&presenter!!.isVip()) {
                    BabyPictureListActivity.start(this,presenter?.getSelectedBaby()
                    ,presenter?.getSelectedDateStr()?:"")
                }else{
                    ToastUtile.showText(context,getString(R.string.vip_user_vip))
                }

            }

            2->{
              // Sport history needs a selected baby; the id and school id are passed as strings
              // and a missing date becomes an empty string.
              val selectedBaby=presenter?.getSelectedBaby()?:return
              SportHistoryResultsActivity.start(this,selectedBaby.id.toString()
              ,selectedBaby.schoolId.toString(),presenter?.getSelectedDateStr()?:"")
            }

            else->{

            }

        }
    }


    /**
     * A pull refresh reloads the whole baby list, which then reloads every module through the
     * presenter.
     */
    private fun initRefreshView(){

        srl.setOnRefreshListener{
            getBabyListData()
        }

    }

    /**
     * Adds the loading, error and empty views to rl_root with shared layout params placed below
     * fl_title, so the title bar stays visible in every state.
     */
    private fun initStateManager(){
        initialStateManager= SimpleStateManager()
        initialStateManager.setDataView(srl,false)

        rl_root.apply {
            val layoutParams=RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                // RelativeLayout.BELOW places the state views under the title bar instead of over
                // it.
                addRule(RelativeLayout.BELOW, R.id.fl_title)
            }

            val loadingView=DataLoadingView(context).apply {
                this.layoutParams=layoutParams
            }

            initialStateManager.setLoadingView(this,loadingView,true)

            val errorView=DataErrorView(context).also {
                // Tapping the error view retries the baby list load.
                it.setOnClickListener(DebouncedOnClickListener{
                    getBabyListData()
                })
                it.layoutParams=layoutParams
            }
            initialStateErrorView=errorView

            initialStateManager.setErrorView(this,errorView,true)

            val emptyView=BabyListEmptyView(context).also {
                // The empty view's button opens BabyBirthdayActivity.
                it.setOnButtonClickListener(DebouncedOnClickListener{
                    BabyBirthdayActivity.startActivity(requireContext())
                })
                it.layoutParams=layoutParams
            }
            initialStateManager.setEmptyView(this,emptyView,true)

        }

    }

    /**
     * The first load of the baby list runs when the fragment is first lazily loaded.
     */
    override fun onLazyLoad() {
        getBabyListData()
    }


    /**
     * Closes any open baby choose dialog before asking the presenter for the baby list again, so
     * the dialog does not stay open over a list being replaced.
     */
    private fun getBabyListData(){
        if(babiesChooseDialog!=null){
            if(babiesChooseDialog!!.isShowing){
                babiesChooseDialog!!.dismiss()
            }
        }

        presenter?.getBabies()
    }


    override fun getLifecycleOwner(): LifecycleOwner {
        return this
    }

    /**
     * During a pull refresh the refresh header already shows progress, so the full-screen loading
     * view is shown only for other loads.
     */
    override fun onBabyListDataLoading() {
        if (!srl.isRefreshing) {
            initialStateManager.showLoading()
        }
    }

    override fun onBabyListDataLoadSuccess(data: List<BabyInfoEvent>?) {
        val isRefreshing=srl.isRefreshing
        // A pull refresh is finished here. Any load with data switches in the data view, also a
        // refresh started while the error view was shown.
        if(isRefreshing) {
            srl.finishRefresh()
        }
        if(data != null){
            initialStateManager.showData()
        }

        // A null list shows the empty view. Otherwise the default baby is selected, its modules
        // start loading and the growth fragment gets the baby with its year and month reset.
        if(data == null){
            initialStateManager.showEmpty()
        }else{
            presenter?.selectDefaultBaby()
            presenter?.startLoadSelectedBabyData()
            updateHomepageGrowthFragment(true)
            // 推送选定的宝宝在列表到来前送达时，此时再选
            EventBus.getDefault().removeStickyEvent(MsgChooseChildrenEvent::class.java)?.let { onEvent(it) }
        }

    }

    /**
     * Passes the selected baby to the growth fragment of HomepageActivity; it does nothing in any
     * other host. With resetYearAndMonth false it also asks that fragment to refresh its data.
     */
    private fun updateHomepageGrowthFragment(resetYearAndMonth: Boolean){
        if(activity is HomepageActivity){
            val growthFragment=(activity as HomepageActivity).getHomepageGrowthFragment()
            growthFragment?.updateStudent(presenter?.getSelectedBaby(), resetYearAndMonth)
            if(!resetYearAndMonth) {
                growthFragment?.refreshData()
            }
        }
    }


    /**
     * Shown in the baby and attendance item (type 1), filled by BabyInfoFiller.
     */
    override fun showBabyInfo(babyInfo: BabyInfoEvent) {
        notifyItemDataLoadSuccess(babyInfo, BabyInfoFiller(), 1)
    }

    /**
     * srl can be null once the view is gone, so the callback stops there. A refresh keeps the
     * current content and shows a toast; an initial load shows the error view with the message. In
     * both branches, code 301 opens LoginActivity and finishes the activity after a delay of 1000
     * given to ActivityUtils.delayFinish.
     */
    override fun onBabyListDataLoadError(cause: Throwable) {
        srl?:return
        if(srl.isRefreshing) {
            srl.finishRefresh()
            if (cause is BusinessException && cause.code == 301) {
                LoginActivity.startActivity(requireActivity(), true)
                ActivityUtils.delayFinish(activity, 1000)
            } else {
                ToastUtile.showText(context, ResponseHelper.getErrorMessage(cause))
            }
        }else{
            initialStateManager.showError()
            if (cause is BusinessException && cause.code == 301) {
                LoginActivity.startActivity(requireActivity(), true)
                ActivityUtils.delayFinish(activity, 1000)
            } else {
                initialStateErrorView?.text = ResponseHelper.getErrorMessage(cause)
            }
        }
    }

    /**
     * Attendance data shares the type 1 item with the baby info, so its loading, success and error
     * all change that one item.
     */
    override fun onArriveAndLeaveInfoLoading() {
        notifyItemDataLoading(1)
    }

    override fun onArriveAndLeaveInfoLoadSuccess(data: ArriveAndLeaveInfoResponse.ArriveAndLeaveInfoData?) {
        notifyItemDataLoadSuccess(data,ArriveAndLeaveInfoFiller(),1)

    }

    override fun onArriveAndLeaveInfoLoadError(cause: Throwable) {
        notifyItemDataLoadError(cause, 1)
    }


    /**
     * Shows a loading dialog for the remind request unless one is already showing. A detached
     * fragment skips it because the dialog needs requireContext.
     */
    override fun onRemindTeacherToSetTimeTableLoading() {
        if(context == null) return

        if((remindSetTimeTableLoadingDialog==null)||!(remindSetTimeTableLoadingDialog!!.isShowing)) {
            remindSetTimeTableLoadingDialog = NetLoadingDialog(requireContext())
            remindSetTimeTableLoadingDialog!!.show()
        }

    }

    /**
     * The dialog is dismissed before the context check, so it still closes if the fragment was
     * detached meanwhile; only the toast needs the context.
     */
    override fun onRemindTeacherToSetTimeTableLoadSuccess(data: RemindSetTimeTableResponse.RemindSetTimeTableData?) {
        if((remindSetTimeTableLoadingDialog!=null)&&(remindSetTimeTableLoadingDialog!!.isShowing))
            remindSetTimeTableLoadingDialog!!.dismiss()
        if(context == null) return
        ToastUtile.showText(context,"提醒成功")
    }

    override fun onRemindTeacherToSetTimeTableLoadError(cause: Throwable) {
        if((remindSetTimeTableLoadingDialog!=null)&&(remindSetTimeTableLoadingDialog!!.isShowing))
            remindSetTimeTableLoadingDialog!!.dismiss()
        if(context == null) return
        ToastUtile.showText(context, ResponseHelper.getErrorMessage(cause))

    }

    /**
     * The observation record item is added on demand, so it must exist before its status can be
     * set to LOADING.
     */
    override fun onObservationRecordLoading() {
        addObservationRecordItemIfNecessary()
        notifyItemDataLoading(5)
    }


    /**
     * Inserts the observation record item at the student interest position minus one, which is the
     * picture title, so the record lands just after the baby info. With the initial list, interest
     * is at 2 and the record goes to 1. It does nothing if the record already exists or if
     * interest is missing or first in the list.
     */
    private fun addObservationRecordItemIfNecessary(){
        val observationRecordPosition=TodayContentListItemContract.findItemPositionByItemViewType(contentDataList,
            5)

        if(observationRecordPosition>=0) return

        var studentInterestPosition=TodayContentListItemContract.findItemPositionByItemViewType(contentDataList,
            6)

        studentInterestPosition-=1
        if(studentInterestPosition<0) return

        contentDataList.add(studentInterestPosition,StatefulItem<Any>(5,
            DataStatus.DATA))
        contentListAdapter.notifyItemInserted(studentInterestPosition)

    }

    /**
     * A null record fills the item first and then removes it, so the list shows no record section
     * for that day.
     */
    override fun onObservationRecordLoadSuccess(data: List<String>?) {
        notifyItemDataLoadSuccess(data,SimpleDataFiller<List<String>>(), 5
            )

        if (data == null){
            removeObservationRecordItemIfNecessary()
        }

    }

    /**
     * Removes the single observation record item if present and tells the adapter its position.
     */
    private fun removeObservationRecordItemIfNecessary(){
        val observationRecordPosition=TodayContentListItemContract.findItemPositionByItemViewType(contentDataList,
            5)
        if(observationRecordPosition<0) return
        contentDataList.removeAt(observationRecordPosition)
        contentListAdapter.notifyItemRemoved(observationRecordPosition)
    }


    override fun onObservationRecordLoadError(cause: Throwable) {
        notifyItemDataLoadError(cause, 5)
    }

    override fun onStudentInterestLoading() {
        notifyItemDataLoading(6)
    }

    /**
     * The interest item's sub status depends on the presenter's vip state when the data arrives.
     */
    override fun onStudentInterestLoadSuccess(data: List<StudentInterestResponse.StudentInterest>?) {
        notifyItemDataLoadSuccess(data,object:SimpleDataFiller<Any?>(){
            override fun fill(itemEntity: StatefulItem<Any>, data: Any?) {
                super.fill(itemEntity, data)

                // Sub status: 2 vip, 1 not vip
                if (presenter != null&&presenter!!.isVip()){
                    itemEntity.subStatus = 2

                } else {
                    itemEntity.subStatus = 1
                }


            }

        }, 6)

    }

    override fun onStudentInterestLoadError(cause: Throwable) {
        notifyItemDataLoadError(cause, 6)
    }

    override fun onStudentEmotionLoading() {
        notifyItemDataLoading(7)
    }

    /**
     * Same vip rule for the sub status as the interest item, applied to the emotion item (type 7).
     */
    override fun onStudentEmotionLoadSuccess(data: EmotionalCurveResponse.EmotionalCurveData?) {
        notifyItemDataLoadSuccess(data,object:SimpleDataFiller<Any?>(){
            override fun fill(itemEntity: StatefulItem<Any>, data: Any?) {
                super.fill(itemEntity, data)

                if (presenter != null&&presenter!!.isVip()){
                    itemEntity.subStatus = 2
                } else {
                    itemEntity.subStatus = 1
                }

            }

        }, 7)
    }

    override fun onStudentEmotionLoadError(cause: Throwable) {
        notifyItemDataLoadError(cause, 7)
    }

    override fun onSportResultLoading() {
        notifyItemDataLoading(9)
    }

    override fun onSportResultLoadSuccess(data: SportResultResponse.SportResult?) {
        notifyItemDataLoadSuccess(data, SimpleDataFiller(), 9)
    }

    override fun onSportResultLoadError(cause: Throwable) {
        notifyItemDataLoadError(cause, 9)
    }

    /**
     * Sets every item of the given view type to LOADING, clears its sub status and redraws it.
     * TodayContentListItemContract.apply picks the items by type.
     */
    private fun notifyItemDataLoading(itemViewType:Int){
        TodayContentListItemContract.apply(contentDataList,CommonFunction{
            itemEntity: StatefulItem<Any>, position: Int ->
            itemEntity.status=DataStatus.LOADING
            itemEntity.resetSubStatus()
            contentListAdapter.notifyItemChanged(position)
            return@CommonFunction true
        },itemViewType)
    }


    /**
     * The filler is cast to DataFiller<Any?> so one ItemDataLoadSuccessFunction type can serve
     * every module's data type.
     */
    private fun <T>notifyItemDataLoadSuccess(data:T?,dataFiller:DataFiller<T>,itemViewType:Int){
        TodayContentListItemContract.apply(contentDataList,
            ItemDataLoadSuccessFunction(data,dataFiller as DataFiller<Any?>,this),itemViewType)
    }

    /**
     * Applies ItemDataLoadErrorFunction with the cause to every item of the given view type.
     */
    private fun notifyItemDataLoadError(cause:Throwable,itemViewType: Int){
        TodayContentListItemContract.apply(contentDataList,
            ItemDataLoadErrorFunction(cause,this),itemViewType)
    }

    /**
     * Opens the baby choose drop-down under the tapped student info view, using the baby list
     * cached in HomepageTodayRepository. It does nothing when that list is null or empty or a
     * dialog is already open.
     */
    private fun showBabyList(anchor:View){

        val babyList= HomepageTodayRepository.babyListData

        if(babyList.isNullOrEmpty()) return

        if((babiesChooseDialog!=null)&&babiesChooseDialog!!.isShowing) return

        babiesChooseDialog=BabiesChooseDialog(activity)
        babiesChooseDialog!!.setNewData(babyList as ArrayList<BabyInfoEvent>)
        babiesChooseDialog!!.showAsDropDown(anchor)

    }

    /**
     * Maps an item's view type to the presenter load that refills it. Titles (2), video monitoring
     * (10) and course items (12) have no retry and fall through.
     */
    private fun retryGetModuleData(itemPosition:Int){
        when(TodayContentListItemContract.findItemViewTypeByItemPosition(contentDataList,itemPosition)){

            1->{
                presenter?.getArriveAndLeaveInfo()
            }

            5->{
                presenter?.getObservationRecord()
            }

            6->{
                presenter?.getStudentInterest()
            }

            7->{
                presenter?.getStudentEmotion()
            }

            9->{
                presenter?.getSportResult()
            }

            11->{
                presenter?.getProcessCoursePic()
            }

        }
    }

    /**
     * Tapping the empty course placeholder asks the teacher to set a timetable; its loading,
     * success and error callbacks are the onRemindTeacher… methods above.
     */
    private fun onModuleEmptyViewClicked(itemPosition: Int){
        if(TodayContentListItemContract.findItemViewTypeByItemPosition(contentDataList,
                itemPosition)==11){
            presenter?.remindTeacherToSetTimeTable()
        }
    }

    /**
     * Opens the observation record only when one of the report days matches today by year, month
     * and day, passing -1, the baby id and the current time. If no day matches, nothing opens.
     */
    private fun openObservationRecord(reportDayList: List<String>?){
        val selectedBaby=presenter?.getSelectedBaby()?:return
        if(reportDayList.isNullOrEmpty()) return

        for (reportDay in reportDayList){
            val specifiedDay=reportDay
            val today=DateTimeFromatUtil.toCustomTime(Date(),"yyyy-MM-dd HH:mm:ss")
            if(DateTimeFromatUtil.equalsYMD(specifiedDay,today)){
                ObservationRecordActivity.startActivity(requireContext(),-1,
                    selectedBaby.id.toLong(),today)
                return
            }
        }
    }

    /**
     * Builds a two-entry list with start then end image URLs, using an empty string for a missing
     * URL so index 0 stays the start and index 1 the end. The image browser then opens at the
     * requested index.
     */
    private fun browseSportImages(itemPosition:Int,defaultCurrentItem:Int){
        if(itemPosition<0||itemPosition>=contentDataList.size) return

        val item=contentDataList[itemPosition]
        if(item !is StatefulItem<*>) return

        val sportResult=(item.data as? SportResultResponse.SportResult)?:return

        val list= arrayListOf<String>()
        list.add(sportResult.startImgUrl?:"")
        list.add(sportResult.endImgUrl?:"")

        BaseImageBrowserActivity.start(this,CommonImageBrowserActivity::class.java,
            list,defaultCurrentItem)

    }

    /**
     * When the monitoring item already exists, only its enabled flag is updated. Otherwise it goes
     * after the emotion item, or at the end if there is none, and then its title is inserted at
     * that same position, which pushes the item one place down. With the initial list, emotion is
     * at 3, so the title ends at 4 and the item at 5.
     */
    override fun addVideoMonitoringItemIfNecessary(isParentRpcEnabled: Boolean) {
        if(TodayContentListItemContract.findItemPositionByItemViewType(contentDataList,
                10)>=0){
            updateVideoMonitoringItem(isParentRpcEnabled)
            return
        }

        var videoMonitoringPosition=TodayContentListItemContract.findItemPositionByItemViewType(contentDataList,
            7)

        videoMonitoringPosition = if(videoMonitoringPosition < 0){
            contentDataList.size
        }else{
            videoMonitoringPosition + 1
        }


        // A position equal to the list size appends, since add(index, …) there would also append;
        // both branches give the same layout.
        if(videoMonitoringPosition<contentDataList.size){
            contentDataList.add(videoMonitoringPosition,StatefulItem<Any>(10, DataStatus.DATA))
        }else{
            contentDataList.add(StatefulItem<Any>(10, DataStatus.DATA))
        }

        contentListAdapter.notifyItemInserted(videoMonitoringPosition)

        addVideoMonitoringTitleItem(videoMonitoringPosition)
        updateVideoMonitoringItem(isParentRpcEnabled)

    }

    /**
     * Inserts a title without a click link directly above the monitoring item; it has no tag, so
     * its tv_right click falls to the else branch.
     */
    private fun addVideoMonitoringTitleItem(videoMonitoringItemPosition: Int){
        contentDataList.add(videoMonitoringItemPosition,HomepageTodayTitleItem("今天的视频监控",
            clickText = null,showIndicator = true))
        contentListAdapter.notifyItemInserted(videoMonitoringItemPosition)
    }

    /**
     * The title is removed first because it is found as the item just above the monitoring item.
     * Removing the item first would leave no anchor for the title, so the title would stay.
     */
    override fun removeVideoMonitoringItemIfNecessary() {
        removeVideoMonitoringTitleItemIfNecessary()

        val videoMonitoringPosition= TodayContentListItemContract.findItemPositionByItemViewType(contentDataList,10)
        if(videoMonitoringPosition>=0) {
            contentDataList.removeAt(videoMonitoringPosition)
            contentListAdapter.notifyItemRemoved(videoMonitoringPosition)
        }
    }

    /**
     * Removes the entry above the monitoring item only if it is a title. A monitoring item at
     * position 0 has no title to remove.
     */
    private fun removeVideoMonitoringTitleItemIfNecessary(){
        var videoMonitoringPosition=TodayContentListItemContract.findItemPositionByItemViewType(contentDataList,
            10)
        if(videoMonitoringPosition>0){
            videoMonitoringPosition--
            val item=contentDataList[videoMonitoringPosition]
            if(item is HomepageTodayTitleItem){
                contentDataList.removeAt(videoMonitoringPosition)
                contentListAdapter.notifyItemRemoved(videoMonitoringPosition)
            }

        }
    }

    /**
     * Stores the enabled flag as the monitoring item's data and redraws it. It does nothing when
     * the item is missing.
     */
    private fun updateVideoMonitoringItem(isVideoMonitoringEnabled: Boolean){
        val videoMonitoringPosition=TodayContentListItemContract.findItemPositionByItemViewType(contentDataList,
            10)
        if(videoMonitoringPosition<0) return
        val item = contentDataList[videoMonitoringPosition]
        if(item !is StatefulItem<*>) return
        val statefulItem = item as StatefulItem<Any>
        statefulItem.data = isVideoMonitoringEnabled
        contentListAdapter.notifyItemChanged(videoMonitoringPosition)

    }

    override fun onEnableVideoMonitoringLoading() {
        if(enableVideoMonitoringLoadingDialog == null){
            enableVideoMonitoringLoadingDialog = NetLoadingDialog(requireContext())
            enableVideoMonitoringLoadingDialog!!.setCancelable(false)
            enableVideoMonitoringLoadingDialog!!.setCanceledOnTouchOutside(false)
        }

        if(!enableVideoMonitoringLoadingDialog!!.isShowing)
            enableVideoMonitoringLoadingDialog!!.show()
    }

    /**
     * After a successful enable request the monitoring item is redrawn with the new flag.
     */
    override fun onEnableVideoMonitoringLoadSuccess(isVideoMonitoringEnabled: Boolean) {
        ViewUtils.dismissDialog(enableVideoMonitoringLoadingDialog)
        updateVideoMonitoringItem(isVideoMonitoringEnabled)
    }

    override fun onEnableVideoMonitoringLoadError(cause: Throwable) {
        ViewUtils.dismissDialog(enableVideoMonitoringLoadingDialog)
        // The error toast uses the application context, so it can show even if the fragment has
        // been detached.
        ToastUtile.showText(BasicApplication.getContext(),ResponseHelper.getErrorMessage(cause))
    }


    /**
     * Each course load first removes all course items from the previous load, then makes sure a
     * placeholder (type 11) exists and sets it to LOADING. The placeholder's position comes from
     * addStatefulItemIfNecessary.
     */
    override fun onProcessCoursePicLoading() {
        if(TodayContentListItemContract.removeItemsByItemType(contentDataList,
                12)>0) {
            contentListAdapter.notifyDataSetChanged()
        }
        val itemPosition=TodayContentListItemContract.addStatefulItemIfNecessary(contentDataList,
                11,1,contentListAdapter)

        TodayContentListItemContract.updateStatefulItem(itemPosition,contentDataList,DataStatus.LOADING,contentListAdapter)
    }

    /**
     * A success replaces the placeholder with one type 12 item per course at the same position; an
     * empty or null list keeps the placeholder and sets it to EMPTY. For example, a placeholder at
     * 6 and three courses give course items at 6, 7 and 8. A missing placeholder ends the
     * callback.
     */
    override fun onProcessCoursePicLoadSuccess(list: ArrayList<ProcessCoursePicResponse.ProcessCourseInfo>?) {
        val itemPosition=TodayContentListItemContract.findItemPositionByItemViewType(contentDataList,
            11)

        if(itemPosition<0) return

        if(list.isNullOrEmpty()){
            TodayContentListItemContract.updateStatefulItem(itemPosition,contentDataList,DataStatus.EMPTY,contentListAdapter)
        }else{
            contentDataList.removeAt(itemPosition)
            contentListAdapter.notifyItemRemoved(itemPosition)

            val addedItemList= arrayListOf<MultiTypeItem>()
            for(courseInfo in list){
                addedItemList.add(SimpleMultiTypeItem(12,courseInfo))
            }

            if(itemPosition<contentDataList.size){
                contentDataList.addAll(itemPosition,addedItemList)
            }else{
                contentDataList.addAll(addedItemList)
            }

            contentListAdapter.notifyDataSetChanged()
        }

    }

    /**
     * Only the placeholder shows the error, so retry on it calls getProcessCoursePic again.
     */
    override fun onProcessCoursePicLoadError(cause: Throwable) {
        val itemPosition=TodayContentListItemContract.findItemPositionByItemViewType(contentDataList,
            11)

        if(itemPosition<0) return
        TodayContentListItemContract.updateStatefulItem(itemPosition,contentDataList,DataStatus.ERROR,contentListAdapter)
    }


    /**
     * Shows or hides both day buttons together; hidden buttons use gone and take no space.
     */
    override fun setChangeDateVisible(visible: Boolean) {
        if(visible){
            ViewUtils.visible(tv_previous_day)
            ViewUtils.visible(tv_next_day)
        }else{
            ViewUtils.gone(tv_previous_day)
            ViewUtils.gone(tv_next_day)
        }
    }

    /**
     * Returns early when the state is unchanged, so the colour is set only on a real change: theme
     * colour when enabled, gray when disabled.
     */
    override fun setChangeToPreviousDayEnabled(enabled: Boolean) {
        if(tv_previous_day.isEnabled==enabled) return
        tv_previous_day.isEnabled=enabled
        if (enabled){
            tv_previous_day.setTextColor(ContextCompat.getColor(requireContext(), R.color.theme))
        } else {
            tv_previous_day.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorTextPrimaryGray))
        }

    }

    override fun setChangeToNextDayEnabled(enabled: Boolean) {
        if(tv_next_day.isEnabled==enabled) return
        tv_next_day.isEnabled=enabled
        if (enabled){
            tv_next_day.setTextColor(ContextCompat.getColor(requireContext(), R.color.theme))
        } else {
            tv_next_day.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorTextPrimaryGray))
        }
    }

    /**
     * Sets the title bar text given by the presenter for the chosen date.
     */
    override fun updateTitleTextByDate(titleText: String) {
        tv_title.text=titleText
    }

    /**
     * Adds the fixed prefix to every non-empty section title when the date is today and strips it
     * otherwise. The startsWith checks make repeated calls change nothing, and only titles that
     * change are redrawn.
     */
    override fun updateItemsTitleTextByDate(isToday: Boolean){
        if(contentDataList.isEmpty()) return

        for((index,item) in contentDataList.withIndex()){
            if(item is HomepageTodayTitleItem){
                val titleText=item.titleText
                if(titleText.isNullOrEmpty()) continue

                if(isToday){
                    if(!titleText.startsWith("今天的")){
                        item.titleText = "今天的${titleText}"
                        contentListAdapter.notifyItemChanged(index)
                    }
                }else{
                    if(titleText.startsWith("今天的")){
                        item.titleText = titleText.removePrefix("今天的")
                        contentListAdapter.notifyItemChanged(index)
                    }
                }
            }
        }

    }


    /**
     * While the empty view is showing, srl is not the visible view, so the baby list is loaded
     * directly. Otherwise srl.autoRefresh starts a pull refresh, whose listener loads the list,
     * unless one is already running.
     */
    private fun doAutoRefresh(){
        if (initialStateManager.isShowingEmpty){
            getBabyListData()
        }else{
            if(srl!=null){
                val isRefreshing = srl.isRefreshing
                if(!isRefreshing) {
                    srl.autoRefresh()
                }
            }
        }

    }


    //================================================= EventBus

    @Subscribe
    fun onEvent(baby:BabyInfoEvent){
        // Switches the presenter to the chosen baby, closes the choose dialog and passes the baby
        // to the growth fragment without resetting its year and month, which also refreshes that
        // fragment.
        presenter?.changeSelectedBaby(baby)
        if (babiesChooseDialog==null || babiesChooseDialog!!.isShowing) {
            babiesChooseDialog?.dismiss()
        }

        updateHomepageGrowthFragment(false)
    }

    @Subscribe(sticky = true)
    fun onEvent(e: MsgChooseChildrenEvent){
        // The sticky event is removed only once its baby is found in the loaded list. If it is not
        // found, the event stays and onBabyListDataLoadSuccess handles it after the list arrives.
        // A given date is applied before the baby changes.
        val newSelectedBaby=presenter?.findBabyById(e.id)
        if(newSelectedBaby!=null) {
            EventBus.getDefault().removeStickyEvent(e)
            if(!e.selectedDate.isNullOrEmpty()){
                presenter?.changeSelectedDate(e.selectedDate!!, false)
            }
            onEvent(newSelectedBaby)
        }
    }

    @Subscribe
    fun onEvent(e: MsgLinkStatusChildrenEvent){
        // A link status change refreshes the whole screen.
        doAutoRefresh()
    }

    @Subscribe
    fun onEvent(event: ChildrenVipInfoChangeEvent) {
        // Refreshes only when the vip change concerns the selected baby.
        if (presenter?.getSelectedBaby() != null && event.studentId == presenter?.getSelectedBaby()!!.id){
            doAutoRefresh()
        }
    }

    @Subscribe
    fun onEvent(event: BabyChangeEvent) {
        doAutoRefresh()
    }

    @Subscribe
    fun onEvent(event: BabyEmotionDataChangeEvent) {
        // Emotion data changes reload only the selected baby's modules, not the baby list.
        presenter?.startLoadSelectedBabyData()
    }

    @Subscribe
    fun onEvent(event: VipStateChangeEvent) {
        doAutoRefresh()
    }

    @Subscribe
    fun onEvent(event: MonthMoonDataDeleteEvent) {
        // A single deletion is wrapped in a one-element array so all deletion events share
        // notifyImageDeleted.
        notifyImageDeleted(longArrayOf(event.id))
    }

    @Subscribe
    fun onEvent(event: MonthMoonDataDeleteRefreshEvent) {
        notifyImageDeleted(event.deletedIds)
    }

    @Subscribe
    fun onEvent(event: BabyEmotionDataDeleteEvent) {
        notifyImageDeleted(longArrayOf(event.id))
    }

    /**
     * Removes every deleted image id from each course item's picListConverted and picList through
     * iterators, and redraws only the items that lost a picture. For example, ids [7, 9] remove
     * those pictures from every course that holds them. Null or empty ids and an empty list end it
     * early.
     */
    private fun notifyImageDeleted(imageIds: LongArray?) {
        if (contentDataList.isEmpty()) return
        if (imageIds == null || imageIds.isEmpty()) return
        for ((position, dataEntity) in contentDataList.withIndex()) {
            if (dataEntity.itemViewType != 12 || dataEntity !is SimpleMultiTypeItem<*>) {
                continue
            }
            val courseInfo = dataEntity.data as? ProcessCoursePicResponse.ProcessCourseInfo ?: continue
            var isChanged = false
            val previewList=courseInfo.picListConverted
            val iterator1 = previewList?.iterator()
            iterator1?.let {
                while (it.hasNext()) {
                    val imageData = it.next()
                    // picListConverted entries give ids through getId(), which are widened to Long
                    // before being checked against the LongArray.
                    if (imageData.getId().toLong() in imageIds) {
                        it.remove()
                        isChanged = true
                    }
                }
            }
            if(courseInfo.picList != null){
                val iterator=courseInfo.picList!!.iterator()
                while (iterator.hasNext()){
                    val imageData=iterator.next()
                    val imageId=imageData.id
                    // picList entries may have no id; those are skipped and kept.
                    if(imageId != null && (imageId in imageIds)){
                        iterator.remove()
                        isChanged=true
                    }
                }
            }

            if (isChanged) {
                contentListAdapter.notifyItemChanged(position)
            }
        }
    }

    //================================= EventBus

    override fun onDestroy() {
        // Both loading dialogs are dismissed before super.onDestroy so none is left showing after
        // the fragment is gone.
        if(remindSetTimeTableLoadingDialog!=null){
            ViewUtils.dismissDialog(remindSetTimeTableLoadingDialog)
        }
        if(enableVideoMonitoringLoadingDialog != null){
            ViewUtils.dismissDialog(enableVideoMonitoringLoadingDialog)
        }
        super.onDestroy()
    }

}
