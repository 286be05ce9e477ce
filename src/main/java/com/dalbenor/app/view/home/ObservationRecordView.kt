/*
 * A screen contract for observation records. It receives an AI-pushed photo entity, chart line
 * data and two comment strings, each through its own callback.
 */
package com.dalbenor.app.view.home

import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity
import com.dalbenor.app.module.bean.entity.BestCommentEntity
import com.dalbenor.app.module.bean.entity.EmotionEntity
import com.dalbenor.app.module.bean.entity.SelectAiPushPhotoEntity

import java.util.ArrayList

interface ObservationRecordView : BaseIView {

    fun selectAiPushPhoto(entity: SelectAiPushPhotoEntity)

    /**
     * All six inputs arrive in one call: per-item emotion and focus lines, average emotion and
     * focus lines, and two best-comment entities. The best-comment entities are nullable, so
     * implementers must handle calls where they are absent.
     */
    fun lineDataFind(
        emotionLine: ArrayList<BabyPerformanceDataEntity>,
        focusLine: ArrayList<BabyPerformanceDataEntity>,
        avgEmotionLine: ArrayList<EmotionEntity>,
        avgFocusLine: ArrayList<EmotionEntity>,
        focusBestCommentEntity: BestCommentEntity?,
        emotionBestCommentEntity: BestCommentEntity?
    )

    /**
     * The emotion comment comes first and the focus comment second, and both are non-null.
     */
    fun commnetText(mCommentEmotion: String, mCommentFocus: String)
}
