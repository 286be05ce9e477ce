/*
 * Asks the backend whether a student has image data and passes the result to the view. The request
 * runs through the base class's netControl(). onSubscribe keeps the subscription so that free()
 * can dispose of it if the presenter is released while the request is pending.
 */
package com.dalbenor.app.presenter.growth

import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.net.NetCoustomInterconnection
import com.dalbenor.app.integration.net.NetInterconnection
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.response.SelectImgIsHaveResponse
import com.dalbenor.app.utils.ToastUtile
import com.dalbenor.app.view.home.MoonlightBoxView

import io.reactivex.disposables.Disposable

class HomepageGrowthPresenter: BaseIPresenter<MoonlightBoxView> {

    private var disposable: Disposable? = null

    /**
     * Typed reference to the view, kept alongside the one given to the base class.
     */
    lateinit var v:MoonlightBoxView

    constructor(v: MoonlightBoxView) : super(v) {
        this.v = v
    }

    /**
     * 查询图片是否有数据
     */
    fun selectImagesHave(studentId: Int){
        netControl(NetApi.basicApi.selectImgIsHave(studentId), object :
            BaseNetCallBack<SelectImgIsHaveResponse?>() {
            override fun onResponse(
                o: SelectImgIsHaveResponse?
            ) {
                disposable=null
                // Code 200 marks success; any other code, or a null body, shows the server message
                // as a toast.
                if (o != null && o.code==200) {
                    v.onEvent(o.data)
                }else{
                    ToastUtile.showText(getActivity(),o?.msg)
                }
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                disposable = d
            }

            override fun onNetSuccessComplete(o: SelectImgIsHaveResponse?, netInterconnection: NetInterconnection): Boolean {
                disposable=null
                if (o != null && o.code==200) {
                    v.onEvent(o.data)
                    return false
                }else{
                    // On failure the message goes to the custom handler only when the connection
                    // supports one, and true is returned only in that case.
                    if (netInterconnection is NetCoustomInterconnection) {
                        netInterconnection.onNetCustom(o?.msg)
                        return true
                    }
                }
                return false
            }
        },v)
    }

    override fun free() {
        dispose(disposable)
        super.free()
    }
}
