/*
 * Holds the home page's per-day state and sends its network requests. A companion object keeps a
 * baby list and three chart explanation links shared by every instance of the repository. Each
 * instance tracks its own selected baby and selected day. The day is stored twice, as a yyyy-MM-dd
 * string and as a Date, and the string setter and offsetSelectedDateByDays keep the two in step.
 * Every request method builds a call from basicApi, passes it to remoteDataSource.enqueue with the
 * caller's callback and lifecycle owner, and returns the resulting Disposable.
 */
package com.dalbenor.app.data.source

import android.text.TextUtils

import androidx.lifecycle.LifecycleOwner

import com.library.app.utils.time.DateTimeUtils
import com.dalbenor.app.data.entity.response.ArriveAndLeaveInfoResponse
import com.dalbenor.app.data.entity.response.CourseListResponse
import com.dalbenor.app.data.entity.response.EmotionalCurveResponse
import com.dalbenor.app.data.entity.response.PictureListResponse
import com.dalbenor.app.data.entity.response.ProcessCoursePicResponse
import com.dalbenor.app.data.entity.response.RemindSetTimeTableResponse
import com.dalbenor.app.data.entity.response.SportResultResponse
import com.dalbenor.app.data.entity.response.StudentInterestResponse
import com.dalbenor.app.data.entity.response.base.BaseServerResponse
import com.dalbenor.app.data.source.base.BaseRepository
import com.dalbenor.app.data.source.remote.BaseRemoteDataSource
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.module.bean.response.AiPushPhotoDateResponse
import com.dalbenor.app.module.bean.response.GetBabysResponse

import io.reactivex.disposables.Disposable

import java.util.Calendar
import java.util.Date

class HomepageTodayRepository : BaseRepository(BaseRemoteDataSource()) {

    companion object {

        /** 宝宝列表数据, 全局缓存 */
        @JvmStatic
        var babyListData: List<BabyInfoEvent>? = null

        /** 图表解读链接, 动静图表 */
        @JvmStatic
        var happyAndQuietChartExplanationUrl: String? = null

        /** 图表解读链接, 专注图表 */
        @JvmStatic
        var focusChartExplanationUrl: String? = null

        /** 图表解读链接, 静图表 */
        @JvmStatic
        var quietChartExplanationUrl: String? = null

        /**
         * 只保留加入状态为空或为1的宝宝
         * @param babyList 原始数据
         * @return 过滤后的数据
         */
        @JvmStatic
        fun filterBabyListData(babyList: List<BabyInfoEvent>?): List<BabyInfoEvent>? {
            // Null input gives null, and a baby whose joinStatus is anything other than null or 1
            // is dropped. The result is only returned, not written into babyListData, so callers
            // assign it themselves.
            return babyList?.filter { it.joinStatus == null || it.joinStatus == 1 }
        }

    }

    /** 当前选中的宝贝 */
    var selectedBaby: BabyInfoEvent? = null

    /**
     * 通过id获取宝宝
     * @param babyId 宝宝id
     * @return 宝宝数据
     */
    fun findBabyById(babyId: Int): BabyInfoEvent? {
        // Searches the shared companion list, not per-instance data, and returns the first entry
        // whose id matches. A null list, an empty list or no match all yield null.
        babyListData?.let { data ->
            if (data.isEmpty()) {
                return null
            }
            data.forEach {
                if (babyId == it.id) {
                    return it
                }
            }
        }
        return null
    }

    /** 选中日期, 默认为当前日期 */
    private var selectedDate = Calendar.getInstance().time

    /** 选中日期的字符串表示, yyyy-MM-dd */
    var selectedDateStr = dateToStr(Calendar.getInstance().time)
        set(dateStr) {
            field = dateStr
            // Rebuilds the Date from the yyyy-MM-dd text, so the time of day it carries is
            // whatever parseDate produces for a date-only pattern, not the time held before.
            selectedDate = DateTimeUtils.parseDate(dateStr, "yyyy-MM-dd")
        }

    /**
     * 选中的日期是否为今天
     * @return 是否为今天
     */
    fun isTodaySelected(): Boolean {
        // Compares only the formatted day strings, so any time of day in selectedDate is ignored,
        // and the answer changes when the device clock passes midnight.
        return TextUtils.equals(selectedDateStr, dateToStr(Calendar.getInstance().time))
    }

    /**
     * 根据天数偏移, 改变选中日期
     * @param offsetDays 天数偏移
     */
    fun offsetSelectedDateByDays(offsetDays: Int) {
        // Starts from selectedDate rather than the string. Calendar.add rolls over month and year
        // ends, so an offset of 1 from the last day of a month lands on the first of the next, and
        // -1 moves back one day.
        val calendar = Calendar.getInstance()
        calendar.time = selectedDate
        calendar.add(Calendar.DAY_OF_MONTH, offsetDays)
        // the setter re-parses the string, so the exact time is assigned afterwards
        selectedDateStr = dateToStr(calendar.time)
        selectedDate = calendar.time
    }

    /**日期转字符串 [date], 固定 yyyy-MM-dd 格式**/
    private fun dateToStr(date: Date): String {
        return DateTimeUtils.formatDate(date, "yyyy-MM-dd")
    }

    /**从当前选中日期 [selectedDate] 获取指定格式的日期字符串
     * @param format 格式
     * @return 日期字符串
     */
    fun getSelectedDateStr(format: String): String {
        // Formats the Date itself with the caller's pattern. Any time fields in that pattern
        // therefore show the construction moment at first, the carried-over time after
        // offsetSelectedDateByDays, or the parsed value after the string setter.
        return DateTimeUtils.formatDate(selectedDate, format)
    }

    /**
     * 获取宝宝数据
     * @param userId 用户id
     */
    fun getBabies(userId: Long, callback: BaseNetCallBack<GetBabysResponse>?,
                  lifecycleOwner: LifecycleOwner?): Disposable {
        // Every request method below has this shape: the call from basicApi goes to
        // remoteDataSource.enqueue with the optional callback and lifecycle owner, and the
        // returned Disposable lets the caller cancel it. The !! throws a NullPointerException if
        // remoteDataSource is null.
        return remoteDataSource!!.enqueue(basicApi.getBabys(userId), callback, lifecycleOwner)
    }

    fun getArriveAndLeaveInfo(studentId: String, date: String, classId: String, callback: BaseNetCallBack<ArriveAndLeaveInfoResponse>?,
                              lifecycleOwner: LifecycleOwner?): Disposable {
        return remoteDataSource!!.enqueue(basicApi.getTodayBabyArriveAndLeaveInfo(studentId, date, classId), callback, lifecycleOwner)
    }

    fun getStudentPictures(studentId: String, date: String, callback: BaseNetCallBack<PictureListResponse>?,
                           lifecycleOwner: LifecycleOwner?): Disposable {
        return remoteDataSource!!.enqueue(basicApi.getStudentPictures(studentId, date), callback, lifecycleOwner)

    }

    /**
     * 查询宝宝的课程列表
     * @param classId 班级id
     * @param date 日期
     * @param studentId 宝宝id
     */
    fun getCourseList(classId: String, date: String, studentId: String, callback: BaseNetCallBack<CourseListResponse>?,
                      lifecycleOwner: LifecycleOwner?): Disposable {
        return remoteDataSource!!.enqueue(basicApi.queryCourseList(classId, date, studentId), callback, lifecycleOwner)
    }

    /**
     * 教学过程截图列表
     * @param studentId
     * @param dataTime
     * @param classId
     */
    fun getProcessCoursePic(studentId: String, dataTime: String, classId: String,callback: BaseNetCallBack<ProcessCoursePicResponse>?,
                            lifecycleOwner: LifecycleOwner?): Disposable{
        return remoteDataSource!!.enqueue(basicApi.getProcessCoursePic(studentId,dataTime,classId),callback,lifecycleOwner)
    }

    /**
     * 提醒老师设置课表
     * @param className 班级名称
     * @param studentName 宝宝姓名
     * @param schoolId 学校id
     */
    fun remindTeacherToSetTimeTable(className: String, studentName: String, schoolId: String,
                                    callback: BaseNetCallBack<RemindSetTimeTableResponse>?, lifecycleOwner: LifecycleOwner?): Disposable {
        return remoteDataSource!!.enqueue(basicApi.remindTeacherToSetTimeTable(className, studentName, schoolId), callback, lifecycleOwner)
    }

    /**
     * 根据AI推送的日期, 获取观察记录
     * @param dataNumber 数据数量
     * @param studentId 宝贝id
     */
    fun getObservationRecord(dataNumber: Int, studentId: Long, callback: BaseNetCallBack<AiPushPhotoDateResponse>?,
                             lifecycleOwner: LifecycleOwner?): Disposable {
        // dataNumber is passed unchanged as the first argument of aiPushPhotoDate. studentId is a
        // Long here, unlike the String ids the other requests take.
        return remoteDataSource!!.enqueue(basicApi.aiPushPhotoDate(dataNumber, studentId), callback, lifecycleOwner)
    }

    /**
     * 宝宝兴趣
     */
    fun getStudentInterest(studentId: String, classId: String, date: String,callback: BaseNetCallBack<StudentInterestResponse>?,
                           lifecycleOwner: LifecycleOwner?): Disposable{
        return remoteDataSource!!.enqueue(basicApi.queryStudentInterest(studentId,classId,date),callback,lifecycleOwner)
    }

    /**
     * 情感曲线
     * @param studentId
     * @param classId
     * @param date
     * @param callback
     * @param lifecycleOwner
     */
    fun getEmotionalCurve(studentId: String, classId: String, date: String,callback: BaseNetCallBack<EmotionalCurveResponse>?,
                          lifecycleOwner: LifecycleOwner?): Disposable{
        return remoteDataSource!!.enqueue(basicApi.queryEmotionalCurve(studentId,classId,date),callback,lifecycleOwner)
    }

    /**
     * 获取运动结果列表
     * @param studentId 宝宝id
     * @param schoolId 学校id
     * @param date 查询的日期
     * @param currentPage 当前页码
     * @param pageSize 每页数量
     */
    fun getSportResults(studentId: String, schoolId: String, date: String, currentPage: Int, pageSize: Int,
                        callback: BaseNetCallBack<SportResultResponse>?,
                        lifecycleOwner: LifecycleOwner?): Disposable {
        // Sends the same getTrackResults call as SportHistoryResultsRepository.getSportResults,
        // with currentPage and pageSize passed through unchanged.
        return remoteDataSource!!.enqueue(basicApi.getTrackResults(studentId, schoolId, date, currentPage, pageSize), callback, lifecycleOwner)
    }

    /**
     * 开启实时视频监控
     * @param schoolId 学校id
     * @param classId 班级id
     * @param studentId 宝贝id
     * @param phoneNum 手机号
     */
    fun enableVideoMonitoring(schoolId: String, classId: String, studentId: String, phoneNum: String, callback: BaseNetCallBack<BaseServerResponse<Any?>>?,
                              lifecycleOwner: LifecycleOwner?): Disposable {
        // The callback gets only the common BaseServerResponse wrapper, with an untyped payload.
        return remoteDataSource!!.enqueue(basicApi.enableVideoMonitoring(schoolId, classId, studentId, phoneNum), callback, lifecycleOwner)
    }

    /**
     * 选择默认宝贝, 并标记需要选中的宝贝
     * @return 选择的宝贝
     */
    fun selectDefaultBaby(): BabyInfoEvent? {
        // A null or empty shared list returns null and leaves selectedBaby as it was.
        return babyListData?.run {
            if (isEmpty()) {
                return null
            }
            var baby = selectedBaby
            if (baby == null) {
                // When nothing is selected yet, the first entry is chosen and marked, and the
                // other entries' isChoose flags are not touched on this path.
                return this[0].also {
                    it.isChoose = true
                    selectedBaby = it
                }
            } else {
                val oldBaby = baby
                var isSelected = false
                // Matches by id, not by identity, so after the list is reloaded selectedBaby is
                // replaced by the fresh object with the same id, and every other entry is cleared.
                // For example, ids [3, 5, 7] with 5 selected leave only 5 marked.
                forEach {
                    if (it.id == oldBaby!!.id) {
                        isSelected = true
                        baby = it.also { itBaby ->
                            itBaby.isChoose = true
                        }
                    } else {
                        it.isChoose = false
                    }
                }
                if (!isSelected) {
                    // The previous baby is no longer in the list (say id 9 against [3, 5, 7]), so
                    // the loop has cleared every flag and the first entry takes over.
                    baby = this[0].also {
                        it.isChoose = true
                    }
                }
                selectedBaby = baby
                return baby
            }
        }
    }

}
