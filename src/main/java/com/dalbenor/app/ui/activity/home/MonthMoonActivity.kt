/*
 * Shows one month's photos in a two-column grid, grouped under a header per day of the month, and
 * lets the user pick photos to download, delete or share. The presenter delivers pictures through
 * onEvent, which rebuilds the flat header-plus-picture list the adapter reads. Edit mode and the
 * current selection live in static fields on MonthMoonView, shared with the adapter. Those fields
 * are reset in onDestroy. A posted delete event prunes the deleted picture from that same list.
 */
package com.dalbenor.app.ui.activity.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.library.app.wrapper.download.impl.DownloadTask
import com.library.app.wrapper.toast.Toaster
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseNetActivity
import com.dalbenor.app.event.MonthMoonDataDeleteEvent
import com.dalbenor.app.module.bean.entity.DeleteImagsEntity
import com.dalbenor.app.module.bean.entity.MonthMoonBoxEntity
import com.dalbenor.app.module.bean.entity.MonthMoonBoxPicEntity
import com.dalbenor.app.module.bean.entity.MoonBoxPicEntity
import com.dalbenor.app.module.bean.entity.SimpleMultiItemEntity
import com.dalbenor.app.presenter.home.MonthMoonPresenter
import com.dalbenor.app.ui.adapter.MonthMoonAdapter2
import com.dalbenor.app.ui.dialog.DownLoadPicCircleProgressDialog
import com.dalbenor.app.ui.dialog.NetLoadingDialog
import com.dalbenor.app.ui.dialog.WxShareDialog
import com.dalbenor.app.utils.DateTimeFromatUtil
import com.dalbenor.app.utils.InstallAppUtil
import com.dalbenor.app.utils.ToastUtile
import com.dalbenor.app.utils.wrapper.Permissions
import com.dalbenor.app.utils.wrapper.download.DownloadHelpers
import com.dalbenor.app.utils.wrapper.storage.Storage
import com.dalbenor.app.view.home.MonthMoonView
import com.dalbenor.app.view.home.YearMoonView
import kotlinx.android.synthetic.main.activity_month_moon.*
import org.greenrobot.eventbus.Subscribe
import java.io.File

class MonthMoonActivity : BaseNetActivity<MonthMoonPresenter>(), MonthMoonView,MonthMoonAdapter2.OnChooseChangeListener {
    private var monthMoonAdapter: MonthMoonAdapter2? = null
    /**
     * Flat list the adapter holds by reference: each day's title item is followed by that day's
     * picture items. It is only ever changed in place and then followed by a notify call.
     */
    private var dataList = ArrayList<SimpleMultiItemEntity<Any>>()
    override fun iPresenter(): MonthMoonPresenter? {
        return MonthMoonPresenter(this)
    }

    override fun initializationContentActivity(savedInstanceState: Bundle?) {

        // The month extra has "月" stripped and is parsed to Int, so "08月" becomes 8 and the title
        // ends in "8月". A non-numeric month would throw here.
        statusBar.setTitleName(intent.getStringExtra(YEAR)+"年"+intent.getStringExtra(MONTH)?.replace("月","")?.toInt()+"月")
        statusBarMode(true)
        // Reads the shared static mode, so the label matches whichever mode is current when the
        // screen opens.
        statusBar.setRightText(if (MonthMoonView.editMode == MonthMoonView.Mode.NOMAL) "编辑" else "完成")
        statusBar.setRightTextColor(R.color.theme)

        rv_day.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        monthMoonAdapter = MonthMoonAdapter2(dataList, this, this)
        // 日期头占满一行（两列），图片各占一列
        monthMoonAdapter!!.setSpanSizeLookup { _, position -> if (dataList.get(position).itemType != MonthMoonAdapter2.ITEM_TYPE_TITLE) 1 else 2 }
        rv_day.adapter = monthMoonAdapter


        // Turning off change animations lets the per-item refresh in onChooseChange rebind a cell
        // without a cross-fade flicker.
        val simpleItemAnimator = rv_day.itemAnimator
        if (simpleItemAnimator is SimpleItemAnimator) {

            simpleItemAnimator.supportsChangeAnimations = false
        }

        rv_day.itemAnimator?.changeDuration = 0

    }

    /**
     * Called by the adapter when a selection toggles; only that position is rebound.
     */
    override fun onChooseChange(parentPosition: Int) {
        monthMoonAdapter?.notifyItemChanged(parentPosition)
    }


    override fun initViewClickListeners() {
        download_btn.setOnClickListener(this)
        delete_btn.setOnClickListener(this)
        share_btn.setOnClickListener(this)


        statusBar.setRightBtnClickListener(View.OnClickListener {

            // Entering edit mode starts from an empty selection. Leaving it keeps the selection
            // but hides the action bar. Both branches rebind every cell so they reflect the new
            // mode.
            if (MonthMoonView.editMode == MonthMoonView.Mode.NOMAL) {
                MonthMoonView.editMode = MonthMoonView.Mode.EDIT
                MonthMoonView.choosePosition.clear()
                statusBar.setRightText("完成")
                ll_edit.visibility = View.VISIBLE
                monthMoonAdapter?.notifyDataSetChanged()

            } else {
                MonthMoonView.editMode = MonthMoonView.Mode.NOMAL
                statusBar.setRightText("编辑")
                ll_edit.visibility = View.GONE
                monthMoonAdapter?.notifyDataSetChanged()

            }

        })
    }

    /**
     * EventBus handler for a deleted picture, matched by id against the picture items in dataList.
     */
    @Subscribe
    fun onDelete(event: MonthMoonDataDeleteEvent){

        // Any selection is dropped, because the selected items may no longer be in the list.
        MonthMoonView.choosePosition.clear()
        // The month's list, from which the grid and the previews are rebuilt, drops it too.
        presenter.students.removeAll { it.id.toLong() == event.id }
        //获取待删除元素
        if (dataList.isEmpty()){
            return
        }
        for (i in dataList){
            if (i.data is MonthMoonBoxPicEntity){
                // The day header is removed as well once the deleted picture was its last one.
                // That is the case when the item before the hole is a title and the hole is at the
                // end or sits before another title. Example: [T1, P(a), T2, P(b)], deleting a at
                // index 1 gives [T1, T2, P(b)]; dataList[0] and dataList[1] are both titles, so T1
                // goes, leaving [T2, P(b)].
                if ((i.data as MonthMoonBoxPicEntity).id.toLong()==event.id){
                    val index = dataList.indexOf(i)
                    dataList.remove(i)
                    if (index > 0 && dataList[index - 1].itemType == MonthMoonAdapter2.ITEM_TYPE_TITLE && (index >= dataList.size || dataList[index].itemType == MonthMoonAdapter2.ITEM_TYPE_TITLE)) {
                        dataList.removeAt(index - 1)
                    }
                    monthMoonAdapter?.notifyDataSetChanged()
                    // Leaving the loop is required: the list was just modified, so continuing the
                    // for-each would throw ConcurrentModificationException.
                    break
                }
            }
        }

    }




    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" timestamp and returns the parsed value's date property.
     * onEvent uses it as the day key for grouping and sorting.
     */
    fun getDay(time: String):Int{
        val date = DateTimeFromatUtil.toCustomDate(time,"yyyy-MM-dd HH:mm:ss")
        return date.date
    }




    /**
     * Replaces the grid contents rather than appending, since dataList is cleared first. Empty
     * content leaves an empty grid.
     */
    override fun onEvent(content: ArrayList<MoonBoxPicEntity>, loadState: Int) {
        dataList.clear()
        if (content.isNotEmpty()){
            val res = ArrayList<MonthMoonBoxPicEntity>()
            for (i in content) {
                res.addAll(arrayListOf(MonthMoonBoxPicEntity(i)))
            }

            // Groups pictures by day number, keeping each day's pictures in their incoming order.
            val groupByDate =
                    res.groupByTo(linkedMapOf(), {
                        getDay(it.photoTime)

                    })

            //增加一个日期   --日期和图片一一对应
            val result = HashSet<MonthMoonBoxEntity>()
            groupByDate.forEach { (t, u) ->

                result.add(MonthMoonBoxEntity(intent.getStringExtra(YEAR), intent.getStringExtra(MONTH)?.replace("月",""), t.toString(), u))
            }

            val resultList = ArrayList<MonthMoonBoxEntity>(result)

            // The HashSet loses the map's order, so days are sorted again here, newest first. Days
            // 3 and 17 give 17 − 3 > 0 for the pair (3, 17), which places 17 before 3.
            resultList.sortWith(Comparator { myObject, myObject2 ->

                (myObject2.date.toInt() - myObject.date.toInt())})

            if (resultList.isNotEmpty()){
                // Flattens days into list items. Day 17 with three pictures and day 3 with one
                // give [T17, P, P, P, T3, P], and the span lookup widens each T to both columns.
                resultList.forEach { it->

                    dataList.add(SimpleMultiItemEntity(MonthMoonAdapter2.ITEM_TYPE_TITLE, it)) //添加头布局
                    it.moonBoxPicEntities.forEach {

                        dataList.add(SimpleMultiItemEntity(MonthMoonAdapter2.ITEM_TYPE_PICTURE, it))
                    }

                }
            }

        }
        monthMoonAdapter?.notifyDataSetChanged()



    }



    companion object {
        val YEAR = "YEAR"
        val MONTH = "MONTH"
        val STUDENT_ID = "STUDENT_ID"
        /**
         * The intent carries only year, month and student id, as strings under the keys above.
         */
        fun startActivity(context: Context, year: String, month: String, student: String,students:ArrayList<MoonBoxPicEntity>,) {
            val intent = Intent(context, MonthMoonActivity::class.java)
            intent.putExtra(YEAR, year)
            intent.putExtra(MONTH, month)
            intent.putExtra(STUDENT_ID, student)
            context.startActivity(intent)
        }
    }

    /**
     * Dispatches by view identity. Each action first requires at least one selected picture.
     */
    override fun onClick(v: View?) {

        if (v == download_btn) {

            if (MonthMoonView.choosePosition.size <= 0) {
                showToast("请选择图片")
                return
            }

            // A snapshot of the selection, so later edits to the shared static selection do not
            // change the queued downloads.
            val downloads = ArrayList(MonthMoonView.choosePosition)
            println("添加任务 总共待下载  ${downloads.size}张" )
            Permissions.target(this)
                    .writeNewMedia()
                    .easyApply {
                        //判断权限成功
                            val dialog = DownLoadPicCircleProgressDialog(this@MonthMoonActivity)
                            dialog.setCanceledOnTouchOutside(false)
                            dialog.show()
                            // Each selected picture becomes a task indexed by its position,
                            // reading imgUrl and writing a new timestamped image in the public
                            // album.
                            DownloadHelpers
                                    .basic()           //添加任务参数,返回链式构造器
                                    .addTasks(downloads) { i, beans: MonthMoonBoxPicEntity ->
                                        return@addTasks DownloadTask    //链式构造建造下载任务
                                                .Builder(i)     //任务索引
                                                .input(beans.imgUrl)   //任务地址
                                                .output(Storage.Public.External.Files.Album.newTimedImage((i)))   //任务存储到相册
                                                .build()        //建造
                            }
                                    .onTaskStateChanged { helper,task,stateTaskInfo ->


                                        if (stateTaskInfo.isFailed) {
                                            // A failed task reports its index and last error and
                                            // adds nothing to progress.
                                            Toaster.create("图片保存失败:${task.index}").error(stateTaskInfo.latestError()).show()
                                            return@onTaskStateChanged
                                        }


                                        if (stateTaskInfo.isSucceeded) {

                                            val statistics = helper.statistics()
                                            // Progress is the success count out of the total task
                                            // count, so failures leave the bar short of full.
                                            dialog.setProgress(statistics.successCount, statistics.total.toFloat())

                                        }
                            }      //任务状态变化回调
                                    .onStateChanged { helper, stateHelperInfo ->

                                if (stateHelperInfo.isStopped) {
                                    // When the whole batch stops, the dialog always closes. The
                                    // saved message appears only if every task succeeded.
                                    dialog.dismiss()
                                    if (helper.statistics().isAllSucceeded) {
                                        Toaster.show("图片已保存至本地")
                                    }
                                    return@onStateChanged

                                }

                            }       //帮助器状态变化回调
                                    .build()  //帮助器构造新实例
                                    .start()   //启动
        }

    } else{
        if (v == delete_btn) {

            if (MonthMoonView.choosePosition.size <= 0) {
                showToast("请选择图片")
                return
            }
            val deleteList =  ArrayList(MonthMoonView.choosePosition)
            //集合转换
            val deleteFinalList=ArrayList<DeleteImagsEntity>()
            // Each selected picture is reduced to its id and status for the delete request. The
            // grid itself is only pruned by onDelete.
            deleteList.forEach { i->
                deleteFinalList.addAll(arrayListOf(DeleteImagsEntity(i.id,i.status)))
            }



            presenter.deleteStudentData(deleteFinalList)

        } else{
            if (v == share_btn) {

                if (MonthMoonView.choosePosition.size <= 0) {
                    showToast("请选择图片")
                    return
                }
                // Shares are capped at nine pictures per batch.
                if (MonthMoonView.choosePosition.size>9){

                    showToast("每次分享最多9张")
                    return
                }

                //注意数据量太大
                val shares= ArrayList(MonthMoonView.choosePosition)
                val strings=ArrayList<String>()
                shares.forEach {
                    strings.addAll(arrayListOf(it.imgUrl))
                }

                shareImages(strings)
            }
        }
    }


    }

    override fun onDestroy() {
        // Mode and selection are static, so they are reset here or the next visit would open in
        // the old state. YearMoonView.beans is cleared only when the activity is really finishing,
        // not when it is recreated.
        MonthMoonView.editMode = MonthMoonView.Mode.NOMAL
        MonthMoonView.choosePosition.clear()
        if (isFinishing)
            YearMoonView.beans=ArrayList()
        super.onDestroy()
    }


    private fun shareImages(backList:List<String>) {

        // Without the app that WxShareDialog shares to, this shows a toast and returns before any
        // download starts.
        if (!InstallAppUtil.isWeixinAvilible(this)) {
            ToastUtile.showText(this, "未安装微信")
            return
        }

        val dialog = NetLoadingDialog(this,"")
        dialog.show()

        // One cache file per URL index is created up front, so the task built for index i writes
        // to shareIn[i].
        val shareIn = ArrayList<File>()
        backList.forEachIndexed { i,its->
            shareIn.add( Storage.Private
                    .External
                    .Cache
                    .share(i)
                    .get())
        }

        DownloadHelpers
                .basic()
                .addTasks(  //批量添加任务
                        backList, //数据
                        { i, its:String ->  //id和源
                            DownloadTask    //建造
                                    .Builder(i)  //任务索引
                                    .input(its)      //任务地址
                                    .output(shareIn[i])   //任务存储到缓存目录
                                    .build()     //建造
                        }
                )
                .onTaskStateChanged { helper, task, stateTaskInfo ->
                    //判断是否下载成功
                    if (stateTaskInfo.isFailed) {
                        // A single failure shows a toast. Since isAllSucceeded then stays false,
                        // the share dialog never opens for that batch.
                        Toaster.show("图片下载失败，请重新分享")
                        return@onTaskStateChanged
                    }

                }
                .onStateChanged { helper, stateHelperInfo ->

                    //判断是否结束
                    if (stateHelperInfo.isStopped) {
                        dialog.dismiss()

                        val status = helper.statistics()
                        //判断是否全部下载成功
                        if (status.isAllSucceeded) {

                            // Once every download succeeded, the cached files are turned into URIs
                            // and handed to the share dialog.
                            val uris = Storage.compatUris(shareIn).value()

                            val shareDialog = WxShareDialog(this)
                            shareDialog.show(uris)
                        }
                    }
                }
                .build()
                .start()

    }

    override fun initContentView(): Int {
        return R.layout.activity_month_moon
    }

    override fun pageId(): Int {
        // This screen reports page id 0.
        return 0
    }

}
