/*
 * Drives the VIP purchase screen: it loads the user's babies for the view, then starts payment
 * through WeChat, Alipay or the ABChina bank app for a list of ids, a VIP type id and a start and
 * end time. Each payment flow first asks the server through NetApi to create an order, and keeps
 * the returned outTradeNo in orderNO. comfilmAliPayResult later sends orderNO back to confirm the
 * payment, and only the Alipay path calls it here, after its SDK reports success. The plusOneHour
 * helpers and getNoOneLenth build OpenVIPDataChooseDialog.DateTime values and zero-padded strings.
 */
package com.dalbenor.app.presenter.my

import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.example.caller.BankABCCaller
import com.google.gson.JsonObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.event.VipStateChangeEvent
import com.dalbenor.app.integration.net.BaseNetCallBack
import com.dalbenor.app.integration.user.UserInfoManager
import com.dalbenor.app.module.api.NetApi
import com.dalbenor.app.module.bean.entity.PayResult
import com.dalbenor.app.module.bean.response.GetABChinaPayResponse
import com.dalbenor.app.module.bean.response.GetBabysResponse
import com.dalbenor.app.module.bean.response.GetWxPayResponse
import com.dalbenor.app.module.bean.response.PayResultResponse
import com.dalbenor.app.ui.dialog.OpenVIPDataChooseDialog
import com.dalbenor.app.utils.InstallAppUtil
import com.dalbenor.app.utils.ToastUtile
import com.dalbenor.app.view.my.OpeningVIPView
import com.dalbenor.app.wxapi.WXPayEntryActivity
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.Calendar

class OpeningVIPPresneter(var v: OpeningVIPView) : BaseIPresenter<OpeningVIPView>(v) {


    /**
     * Reading either lateinit field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var startDateTime:OpenVIPDataChooseDialog.DateTime
    lateinit var  endDateTime:OpenVIPDataChooseDialog.DateTime
    /**
     * Written by each payment flow when its order request succeeds; comfilmAliPayResult reads it,
     * so confirmation must come after a successful order request.
     */
    var orderNO:String = ""
    var starttime:String = ""
    var endtime:String = ""


    override fun initPresenter() {
        findBabies()
    }

    /**
     * Replies with codes other than 200 are dropped without a message, so the view is not updated
     * in that case.
     */
    fun findBabies() {
        val call = NetApi.getBasicApi().getBabys(UserInfoManager.instance(activity).userInfo.userId)
        val subscribe = call.netControl(object : BaseNetCallBack<GetBabysResponse>() {
            override fun onResponse(response: GetBabysResponse?) {
                if (response != null && response.code == 200) {
                    // A null babys list is replaced with an empty one, so the view always receives
                    // a non-null list.
                    if (response.data.babys == null) {
                        response.data.babys = ArrayList<BabyInfoEvent>()
                    }
                    v.data(response.data.babys as ArrayList<BabyInfoEvent>)
                }

            }
        }, v)

    }


    /**
     * This endpoint treats code 1 as success, not the 200 that the other calls check for.
     */
    fun openVipByWx(arrayList: ArrayList<Long>, vipTypeId: Long,starttime:String,endtime:String) {
        val subscribe = NetApi.getBasicApi().getWxPay(UserInfoManager.instance(activity).getUserInfo().getUserId(),arrayList,vipTypeId,starttime,endtime)
                .netControl(object : BaseNetCallBack<GetWxPayResponse>() {
                    override fun onResponse(response:GetWxPayResponse?) {
                        // 提交订单成功后 得到后台的 微信支付参数
                        if (response != null && response.code == 1) {
                            // The order number is saved before the WeChat client opens, so it is
                            // already set by the time any later confirmation needs it.
                            orderNO=response.outTradeNo
                            WxPay(response.data)

                        } else if (response?.code == 201) run {

                            showToast("幼儿园已经开通VIP")
                        }else{
                            showToast(response?.msg)
                        }

                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        showToast("请求失败")

                    }
                }.openLoadingDialog(activity, false))

    }

    /**
     * 调用微信
     */
    fun WxPay(response: GetWxPayResponse.DataBean) {
        // Returns before any SDK object is created, so mWXapi stays unchanged when WeChat is
        // absent.
        if (!InstallAppUtil.isWeixinAvilible(activity)) {
            ToastUtile.showText(activity, "未安装微信")
            return
        }
        // The API instance is stored in a static field on WXPayEntryActivity, which makes it state
        // shared outside this presenter.
        WXPayEntryActivity.mWXapi = WXAPIFactory.createWXAPI(activity, response.appid)
        WXPayEntryActivity.mWXapi.registerApp(response.appid)
        val request = PayReq()
        request.appId = response.appid
        request.partnerId = response.partnerid
        request.prepayId = response.prepayid
        request.packageValue = response.packageX
        request.nonceStr = response.noncestr
        request.timeStamp = response.timestamp
        request.sign = response.sign
        val jsonObject = JsonObject()
        // The JSON {"action":"1"} is sent as the request's extData.
        jsonObject.addProperty("action", "1")
        request.extData = jsonObject.toString()
        // A false result from sendReq only shows a toast; orderNO keeps the number of the order
        // already created.
        if (!WXPayEntryActivity.mWXapi.sendReq(request)) {
            showToast("没有安装微信")
        }
    }



    fun openVipByAli(arrayList: ArrayList<Long>, vipId:Long, starttime:String, endtime:String) {

        // The mapping lambda turns the server reply into one status string, and onResponse
        // branches on that string. "4000" marks Alipay as not installed and "201" marks the VIP as
        // already open. Any other server failure passes its msg through.
        val alipay = NetApi.getBasicApi().getAliPay(UserInfoManager.instance(activity).userInfo.userId,arrayList,vipId,starttime, endtime)
                .netMapControl({ t ->
                    if (t.code == 200) {
                        orderNO=t.outTradeNo
                        if (!InstallAppUtil.isAliPayInstalled(activity)) {
                            "4000"
                        }else{
                            //调用支付宝支付
                            val alipay = PayTask(activity)
                            // payV2 runs synchronously inside the mapping step, and the
                            // resultStatus parsed by PayResult becomes the status string.
                            val result = alipay.payV2(t.data, true)
                            val payResult = PayResult(result)
                            payResult.resultStatus
                        }
                    } else if (t.code == 201) {
                        "201"
                    } else {
                        t.msg
                    }
                }, object : BaseNetCallBack<String>() {
                    override fun onResponse(resultStatus:String?) {
                        // Only "9000" counts as success and starts server confirmation; "8000",
                        // "6001", "6002" and "5000" all show the same failure toast.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtile.showText(activity!!, "支付成功")
                            comfilmAliPayResult()

                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("支付失败")
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            showToast("支付失败")
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            showToast("支付失败")
                        } else if (TextUtils.equals(resultStatus, "5000")) {
                            showToast("支付失败")
                        } else if (TextUtils.equals(resultStatus, "201")) {
                            // 201 幼儿园已开通vip
                            showToast("幼儿园已经开通VIP")
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            ToastUtile.showText(activity, "未安装支付宝")
                        } else {
                            // A server msg that matches none of the codes above is shown as it is.
                            showToast(resultStatus)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        showToast("请求失败")

                    }
                }.openLoadingDialog(activity, false))

    }


    /**
     * On code 200, a VipStateChangeEvent goes out on the EventBus before the view gets the result,
     * so subscribers elsewhere can refresh their VIP state.
     */
    fun comfilmAliPayResult(){
        val compaySub = NetApi.getBasicApi().getPayResult(orderNO)
                .netControl(object : BaseNetCallBack<PayResultResponse>() {
                    override fun onResponse(response: PayResultResponse?) {
                        println("支付相关 --${response?.code}")
                        if (response != null && response.code == 200) {
                            EventBus.getDefault().post(VipStateChangeEvent())
                            v.onPayResult(response.data)
                        } else {
                            // A null response reaches this branch and throws on the !! operator.
                            showToast(response!!.msg)
                        }
                    }
                }.openLoadingDialog(activity))

    }

    /**
     * Pads a one-character number with a leading zero: 7 gives "07", and 12 stays "12".
     */
    fun getNoOneLenth(d: Int): String {
        var value=""
        value=if ((d.toString().length == 1))
            "0$d"
        else
            d.toString()
        return value
    }

    /**
     * The result is one hour after the current time, and rolls into the next day when needed.
     */
    fun plusOneHour(): OpenVIPDataChooseDialog.DateTime {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.HOUR, 1)

        return OpenVIPDataChooseDialog.DateTime(calendar.getTime())
    }

    /**
     * Builds a Date from the string fields of d and adds one hour. Seconds and milliseconds come
     * from the current time. Any non-numeric field throws NumberFormatException.
     */
    fun plusOneHour(d: OpenVIPDataChooseDialog.DateTime): OpenVIPDataChooseDialog.DateTime {
        val calendar = Calendar.getInstance()
        val date = calendar.getTime()
        // The day is set to 1 before the month changes so that a current day such as 31 cannot
        // push a shorter target month into the next month.
        date.setDate(1)
        date.setYear(Integer.valueOf(d.year) - 1900)
        date.setMonth(Integer.valueOf(d.month)!! - 1)
        date.setDate(Integer.valueOf(d.day)!!)
        date.setHours(Integer.valueOf(d.hour)!!)
        date.setMinutes(Integer.valueOf(d.min)!!)
        calendar.setTime(date)
        // Calendar.add carries the overflow: hour "23" and min "30" give 00:30 on the following
        // day.
        calendar.add(Calendar.HOUR, 1)

        return OpenVIPDataChooseDialog.DateTime(calendar.getTime())
    }

    fun openVipByABChina(arrayList: ArrayList<Long>, vipTypeId:Long, startTime:String, endTime:String) {
        // The activity is captured once so the availability check, the order request and the
        // callback all use the same reference.
        val activity=activity
        // The bank app is checked before the network call, so no order is created when it is
        // unavailable.
        if (!BankABCCaller.isBankABCAvaiable(activity)) {
            showToast("没安装农行掌银，或已安装农行掌银版本不支持")
            return
        }
        val subscribe = NetApi.getBasicApi().getABChinaPay(UserInfoManager.instance(activity).getUserInfo().getUserId(), arrayList,vipTypeId, startTime, endTime)
                .netControl(object : BaseNetCallBack<GetABChinaPayResponse>() {
                    override fun onResponse(response:GetABChinaPayResponse?) {
                        // 提交订单成功后 得到后台的农行支付参数
                        val code = response?.code
                        if (code != null && code == 200) {
                            orderNO=response!!.outTradeNo
                            // The bank app gets this app's package name and the name of the
                            // callback activity class, along with the payment data from the
                            // server.
                            BankABCCaller.startBankABC(activity, activity.packageName,
                                    "com.dalbenor.app.abchina.BankABCCallbackActivity",
                                    "pay", response.data)
                        } else if (code != null && code == 201) {

                            showToast("幼儿园已经开通VIP")
                        }else {
                            showToast(response?.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        showToast("请求失败")
                    }
                }.openLoadingDialog(activity, false))

    }
}
