/*
 * Declares the callbacks a baby performance screen implements on top of BaseIView. Absorption and
 * emotion data arrive either as two BabyPerformanceDataManager objects or through the deprecated
 * list-based setData overload. onFinishNet reports that the network request has completed.
 */
package com.dalbenor.app.view.other

import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.module.bean.entity.BabyCourseDataEntity
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity
import com.dalbenor.app.module.bean.entity.EmotionEntity
import com.dalbenor.app.weiget.BabyPerformanceDataManager

interface BabyDataShowView:BaseIView {

    /**
     * The return type is nullable, so callers must handle having no student info.
     */
    fun getStudentInfo():BabyInfoEvent?
    fun isSimple():Boolean

    /**
     * 返回吸收力和情绪力的数据管理器
     */
    fun setData(absorbedBabyPerformanceDataManager: BabyPerformanceDataManager, emotionBabyPerformanceDataManager: BabyPerformanceDataManager)

    /**
     * [absorbedDatas]宝宝吸收力的数据列表
     * [emotionDatas]宝宝情绪力的数据列表
     * [absorbedAve]宝宝吸收力的平均值
     * [emotionAve]宝宝情绪力的平均值
     * [courses]课程数据列表
     */
    @Deprecated("弃用这个数据返回")
    fun setData(absorbedDatas: List<BabyPerformanceDataEntity>,
                emotionDatas: List<BabyPerformanceDataEntity>,
                courses: List<BabyCourseDataEntity>,
                absorbedAve: ArrayList<EmotionEntity>,
                emotionAve: ArrayList<EmotionEntity>)
    /**
     *数据接口完成了
     */
    fun onFinishNet()
}
