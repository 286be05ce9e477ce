/*
 * Fetches one page of a student's sport results for a given date. It sends the same
 * getTrackResults call as HomepageTodayRepository.getSportResults through
 * remoteDataSource.enqueue, passing currentPage and pageSize through unchanged. The returned
 * Disposable lets the caller cancel the request, and the !! throws if remoteDataSource is null.
 */
package com.dalbenor.app.data.source

import androidx.lifecycle.LifecycleOwner

import com.dalbenor.app.data.entity.response.SportResultResponse
import com.dalbenor.app.data.source.base.BaseRepository
import com.dalbenor.app.data.source.remote.BaseRemoteDataSource
import com.dalbenor.app.integration.net.BaseNetCallBack

import io.reactivex.disposables.Disposable

class SportHistoryResultsRepository : BaseRepository(BaseRemoteDataSource()) {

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
        return remoteDataSource!!.enqueue(basicApi.getTrackResults(studentId, schoolId, date, currentPage, pageSize), callback, lifecycleOwner)
    }

}
