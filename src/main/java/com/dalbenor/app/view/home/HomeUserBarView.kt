/*
 * A contract for a user bar that receives either a list of baby events or a message paired with a
 * BabyState.
 */
package com.dalbenor.app.view.home

import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.event.BabyInfoEvent

import java.util.ArrayList

interface HomeUserBarView : BaseIView {
    companion object {
        /**
         * This enum is nested in the companion object, so it is referenced through
         * HomeUserBarView.Companion.
         */
        enum class BabyState {
            THERE_BABIES,//有宝宝
            NO_LOGIN,//未登录
            NO_BABIES,//无宝宝
            SERVICE_ERROR,//服务器请求错误
            LODING_ERROR,//加载出错
            OTHER_LOGIN
        }
    }

    /**
     * info is nullable, so a call may pass only the state.
     */
    fun noBabiesInfo(info: String?, imgState: BabyState)

    fun babies(babies: ArrayList<BabyInfoEvent>)
}
