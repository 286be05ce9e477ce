/*
 * Loads one child's photos for the selected day and shows them through the view. setSelectedDate
 * stores the date and updates the title, and getPictureList sends that date with the child id from
 * babyInfo. Each result is turned into a flat list by convertPictureList. The disposable field
 * holds the request in flight. It is handed to cancelRequest before each new load and in destroy,
 * and is cleared once the request succeeds or fails.
 */
package com.dalbenor.app.presenter.picture

import android.text.TextUtils
import com.library.app.frame.mvp.base.BasePresenter
import com.library.app.utils.time.DateTimeUtils
import com.dalbenor.app.data.entity.response.PictureListResponse
import com.dalbenor.app.data.entity.response.picture.PictureGroup
import com.dalbenor.app.data.source.BabyPictureListRepository
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity
import com.dalbenor.app.ui.picture.iview.BabyPictureListIView
import com.dalbenor.app.utils.net.ResponseHelper
import io.reactivex.disposables.Disposable
import java.util.Calendar
import kotlin.jvm.JvmStatic

/**
 * 全部照片列表Presenter
 */
class BabyPictureListPresenter(view: BabyPictureListIView) : BasePresenter<BabyPictureListIView>(view) {

    companion object {
        /**
         * 将网络响应数据转换为 BabyPerformanceDataEntity 列表（不进行分类）
         */
        @JvmStatic
        fun convertPictureList(
            data: PictureListResponse.PictureData?,
            isVip: Boolean
        ): ArrayList<BabyPerformanceDataEntity> {
            // A new list is built on every call, so the caller owns the result.
            val list = ArrayList<BabyPerformanceDataEntity>()
            // Null data gives an empty list, never null, so the view always receives a list.
            if (data == null) return list

            // 处理 aiImageMessageMoodList
            data.aiImageMessageMoodList?.takeIf { it.isNotEmpty() }?.forEach { picture ->
                val entity = BabyPerformanceDataEntity()
                // The response has no values for absorbed, numberAve, schoolId and school type, so
                // they are set to fixed defaults: every picture is marked as pushed and gets the
                // caller's VIP flag.
                entity.absorbed = 0f
                entity.course = picture.courseName
                entity.dateTime = picture.photoTime
                entity.imgUrl = picture.imgUrl
                // A null id becomes 0, so several entries can share id 0.
                entity.id = picture.id?.toInt() ?: 0
                entity.setPush(true)
                entity.setSchoolType(0)
                entity.numberAve = 0f
                entity.schoolId = 0
                entity.faceBox = picture.faceBox
                entity.setImageHeight(picture.imageHeight)
                entity.setImageWidth(picture.imageWidth)
                entity.setVip(isVip)
                list.add(entity)
            }

            // 处理 aiImageMessageList
            data.aiImageMessageList?.takeIf { it.isNotEmpty() }?.forEach { picture ->
                val entity = BabyPerformanceDataEntity()
                // The second list is mapped the same way and appended after the first, with
                // nothing removed. For example, 2 entries in aiImageMessageMoodList and 3 in
                // aiImageMessageList give 5 entries, the 2 from the first list coming first. A
                // picture present in both lists appears twice.
                entity.absorbed = 0f
                entity.course = picture.courseName
                entity.dateTime = picture.photoTime
                entity.imgUrl = picture.imgUrl
                entity.id = picture.id?.toInt() ?: 0
                entity.setPush(true)
                entity.setSchoolType(0)
                entity.numberAve = 0f
                entity.schoolId = 0
                entity.faceBox = picture.faceBox
                entity.setImageHeight(picture.imageHeight)
                entity.setImageWidth(picture.imageWidth)
                entity.setVip(isVip)
                list.add(entity)
            }

            return list
        }

        /**
         * 按课程分组照片列表数据
         * 注意：全部照片页面不需要照片分组功能了
         */
        @Deprecated("全部照片页面不需要照片分组功能了")
        @JvmStatic
        private fun groupPictureList(allPictures: ArrayList<BabyPerformanceDataEntity>?): ArrayList<PictureGroup> {
            val groups = ArrayList<PictureGroup>()
            // Null or empty input gives an empty group list.
            if (allPictures.isNullOrEmpty()) return groups

            // 按课程名称分组
            val courseMap = HashMap<String, ArrayList<BabyPerformanceDataEntity>>()
            
            allPictures.forEach { picture ->
                val courseName = picture.course.takeIf { !it.isNullOrEmpty() } ?: "其他"
                val courseList = courseMap.getOrPut(courseName) { ArrayList() }
                courseList.add(picture)
            }

            // 转换为 PictureGroup 列表
            courseMap.forEach { (courseName, pictures) ->
                val group = PictureGroup().apply {
                    // Groups come out in HashMap iteration order, not in the order of first
                    // appearance. Start and end times stay null because the entities carry no
                    // course times.
                    this.courseName = courseName
                    this.courseStartTime = null
                    this.courseEndTime = null
                    this.pictures = pictures
                }
                groups.add(group)
            }

            return groups
        }
    }

    private val repository: BabyPictureListRepository = BabyPictureListRepository()
    private val responseHelper: ResponseHelper = ResponseHelper()
    /**
     * Must be set before getPictureList. It supplies the child id and the VIP flag used in
     * conversion.
     */
    var babyInfo: BabyInfoEvent? = null
    private var disposable: Disposable? = null
    private val datePattern: String = "yyyy-MM-dd"
    /**
     * Defaults to today's date, taken when the presenter is created, in yyyy-MM-dd form.
     */
    private var selectedDate: String = DateTimeUtils.formatDate(Calendar.getInstance().time, datePattern)

    fun setSelectedDate(date: String) {
        // This only stores the date and updates the title. The caller must call getPictureList to
        // load pictures for it.
        selectedDate = date
        val todayDate = DateTimeUtils.formatDate(Calendar.getInstance().time, datePattern)
        // Today is recomputed on each call, and the strings are compared exactly, so the date must
        // use the same yyyy-MM-dd pattern to match.
        val titleText = if (TextUtils.equals(selectedDate, todayDate)) {
            "今日全部照片"
        } else {
            // For dates other than today, leading zeros are dropped from month and day: a month
            // written 03 becomes 3.
            DateTimeUtils.reformatDate(selectedDate, "yyyy-MM-dd", "yyyy年M月d日") + "全部照片"
        }
        getView()?.updateTitleText(titleText)
    }

    fun getPictureList() {
        // The previous request is handed to cancelRequest before a new one is stored in
        // disposable.
        repository.cancelRequest(disposable)
        // Without babyInfo, or without its id, an empty id is sent.
        val childId = babyInfo?.id?.toString() ?: ""
        val selectDate = selectedDate
        disposable = repository.getPictureList(childId, selectDate, object : BaseNetCallBack<PictureListResponse>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // The view enters its loading state as soon as the request is subscribed.
                getView()?.onPictureListLoading()
            }

            override fun onResponse(response: PictureListResponse?) {
                try {
                    // Anything thrown here, or by the view's success callback, goes to the catch
                    // block and ends in the error path.
                    responseHelper.checkSuccess(response)
                    // If babyInfo or its isCurrentDayVip flag is null, the pictures are marked
                    // non-VIP.
                    getView()?.onPictureListLoadSuccess(convertPictureList(response?.data, babyInfo?.isCurrentDayVip == true))
                    disposable = null
                } catch (throwable: Throwable) {
                    // This calls the onError override below, so the view gets its error callback
                    // and disposable is cleared.
                    onError(throwable)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                getView()?.onPictureListLoadError(e)
                // Clearing the field means a later cancelRequest gets null instead of a finished
                // request.
                disposable = null
            }
        }, view?.lifecycleOwner)
    }

    override fun destroy() {
        // The request in flight is handed to cancelRequest before the base presenter is destroyed.
        repository.cancelRequest(disposable)
        super.destroy()
    }
}
