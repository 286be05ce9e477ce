/*
 * Runs the VIP purchase screen. It reads the plan entity, student id and plan type from the
 * launching Intent, shows only the payment buttons the entity allows, and lets the user pick
 * children, a start and end time (hour type only) and one payment method. On confirm it checks the
 * form and passes the children ids, plan id and formatted times to the presenter, which starts the
 * chosen payment. Payment events set a flag that onResume turns into a presenter confirmation, and
 * onPayResult then opens the result screen and closes this one.
 */
package com.dalbenor.app.ui.activity.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseNetActivity
import com.dalbenor.app.event.ABChinaPayResultEvent
import com.dalbenor.app.event.BabyInfoEvent
import com.dalbenor.app.event.WxPayResultEvent
import com.dalbenor.app.module.bean.entity.VipBeanEntity
import com.dalbenor.app.module.bean.response.GetAliPayResponse
import com.dalbenor.app.module.bean.response.GetWxPayResponse
import com.dalbenor.app.module.bean.response.PayResultResponse
import com.dalbenor.app.presenter.my.OpeningVIPPresneter
import com.dalbenor.app.ui.activity.other.WebCurrencyActivity
import com.dalbenor.app.ui.adapter.OpenVipBabiesChooseAdapter
import com.dalbenor.app.ui.dialog.OpenVIPDataChooseDialog
import com.dalbenor.app.utils.StatusBarUtil
import com.dalbenor.app.utils.ToastUtile
import com.dalbenor.app.view.my.OpeningVIPView

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_opening_vip.*

import org.greenrobot.eventbus.Subscribe

class OpeningVIPActivity :BaseNetActivity<OpeningVIPPresneter>(), OpeningVIPView {

    /**
     * Set by the payment event handlers and read once in onResume; true means the presenter must
     * confirm the payment outcome on the next resume.
     */
    private var refresh = false
    /**
     * Both dialogs stay null until initOpenDataDialog runs during initialization, so the click
     * handler calls them with safe calls.
     */
    private var startdataDialog: OpenVIPDataChooseDialog? = null
    private var enddataDialog: OpenVIPDataChooseDialog? = null

    /**
     * finish removes this form from the back stack, so leaving the result screen does not return
     * to an already submitted purchase.
     */
    override fun onPayResult(payResultResponse: PayResultResponse.DataBean) {
        PayResultActivity.startActivity(this,payResultResponse)
        finish()
    }

    @Subscribe
    fun onEvent(event: WxPayResultEvent?) {
        println("支付成功"+event!!.code)
        // Only code 0 requests confirmation; any other code clears a flag left by an earlier
        // event.
        this.refresh = event.code == 0
    }

    @Subscribe
    fun onEvent(event: ABChinaPayResultEvent?) {
        println("支付成功")
        // A null event or a false isRefresh both leave the flag false.
        this.refresh = event?.isRefresh ?: false
    }


    override fun onResume() {
        super.onResume()
        println("支付相关onResume${this.refresh}")
        // The flag is reset after the request, so later resumes do not ask the presenter to
        // confirm the same payment again.
        if (this.refresh) {
            println("支付相关refresh")
            presenter.comfilmAliPayResult()
            this.refresh = false
        }
    }

    override fun data(babyInfoEvents: ArrayList<BabyInfoEvent>) {
        // The list of children comes from the presenter; if the student id extra is missing, the
        // adapter gets an empty string.
        rv_babys.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_babys.adapter = OpenVipBabiesChooseAdapter(this,babyInfoEvents,
            intent.getStringExtra(OpeningVIPView.VIPSTUDENTID)?:"")
    }

    companion object {
        /**
         * All three extras are read back with getSerializableExtra in this class, so the entity
         * and the type must be Serializable.
         */
        fun startActivity(context: Context,vipBeanEntity: VipBeanEntity,studentId:String,vipType: OpeningVIPView.Companion.Type) {
            var intent = Intent(context, OpeningVIPActivity::class.java)
            intent.putExtra(OpeningVIPView.VIPTYPEENTITY,vipBeanEntity)
            intent.putExtra(OpeningVIPView.VIPSTUDENTID,studentId)
            intent.putExtra(OpeningVIPView.VIPTYPE,vipType)
            context.startActivity(intent)
        }
    }

    override fun initializationContentActivity(savedInstanceState: Bundle?) {
        statusBarMode(false,8)
        // Only TYPE_COMMON_HOUR shows the time row; for every other type onClick sends empty
        // strings in place of the times.
        if (intent.getSerializableExtra(OpeningVIPView.VIPTYPE)==OpeningVIPView.Companion.Type.TYPE_COMMON_HOUR) {//普惠时长会员
            rl_vip_time.visibility = View.VISIBLE
        }else{
            rl_vip_time.visibility = View.GONE
        }

        // Fills the presenter's start and end fields before any dialog exists, using the current
        // time and presenter.plusOneHour of it, so a purchase with untouched times still has
        // values.
        var time1 = OpenVIPDataChooseDialog.DateTime(Calendar.getInstance().time)
        setStartTime(time1)
        setEndTime(presenter.plusOneHour(time1))

        // The title bar is made taller by the status bar height, and the header spacer gets
        // exactly that height, so the title content starts below the status bar.
        var statusBarHeight = StatusBarUtil.getStatusBarHeight(this)
        var layoutParams = rl_title.layoutParams
        layoutParams.height = layoutParams.height+statusBarHeight
        rl_title.layoutParams= layoutParams
        var heareLayoutParams = header.layoutParams
        heareLayoutParams.height = statusBarHeight
        header.layoutParams = heareLayoutParams

        invisibleWebView()

        initOpenDataDialog()

        // The cast requires the entity extra to be present; the same price, period and period type
        // go to all three buttons, whichever are shown.
        var entity = intent.getSerializableExtra(OpeningVIPView.VIPTYPEENTITY) as VipBeanEntity
        abchina_pay_btn.updatePriceAndPeriod(entity.vipPrice,entity.vipTime,entity.vipTimeType)
        ali_pay_btn.updatePriceAndPeriod(entity.vipPrice,entity.vipTime,entity.vipTimeType)
        wx_pay_btn.updatePriceAndPeriod(entity.vipPrice,entity.vipTime,entity.vipTimeType)

        updateByPayTypes(entity.payTypeList)
    }

    private fun initOpenDataDialog(){
        // Picking a new start also resets the end to presenter.plusOneHour of it, which drops any
        // end chosen earlier.
        startdataDialog = OpenVIPDataChooseDialog(this).apply {
            setTitleText(resources.getString(R.string.open_vip_choose_baby_idcrad_start_time))
            setChooseComplete {
                setStartTime(it)
                setEndTime(presenter.plusOneHour(it))
            }
        }
        enddataDialog = OpenVIPDataChooseDialog(this).apply {
            setTitleText(resources.getString(R.string.open_vip_choose_baby_idcrad_end_time))
            setChooseComplete {
                // the end time is kept at least one hour after the start time
                if (it.pre(presenter.plusOneHour(presenter.startDateTime))) {
                    setEndTime(presenter.plusOneHour(presenter.startDateTime))
                }else{
                    setEndTime(it)
                }
            }
        }
    }

    fun setStartTime(dateTime: OpenVIPDataChooseDialog.DateTime) {
        // Each time is stored twice: a dash-separated string with seconds fixed at 00 for the
        // requests, and a slash-separated label without seconds. The values are inserted as
        // DateTime holds them, with no padding added here.
        presenter.starttime = "${dateTime.year}-${dateTime.month}-${dateTime.day} ${dateTime.hour}:${dateTime.min}:00"
        presenter.startDateTime = dateTime
        tv_vip_starttime.text = "${dateTime.year}/${dateTime.month}/${dateTime.day} ${dateTime.hour}:${dateTime.min}"
    }

    fun setEndTime(dateTime: OpenVIPDataChooseDialog.DateTime) {
        presenter.endtime = "${dateTime.year}-${dateTime.month}-${dateTime.day} ${dateTime.hour}:${dateTime.min}:00"
        presenter.endDateTime = dateTime
        tv_vip_endtime.text = "${dateTime.year}/${dateTime.month}/${dateTime.day} ${dateTime.hour}:${dateTime.min}"
    }

    private fun invisibleWebView() {
        wv_webview.visibility =View.GONE
        sure_btn.visibility =View.VISIBLE
        sv_body.visibility =View.VISIBLE
    }

    override fun iPresenter(): OpeningVIPPresneter = OpeningVIPPresneter(this)

    override fun initContentView(): Int= R.layout.activity_opening_vip

    override fun pageId(): Int=0

    override fun onClick(v: View) {
        super.onClick(v)
        if (v==my_back_btn)
        {
            onBackPressed()
        }else if (v==rl_vip_starttime){//会员开始时间
            startdataDialog?.show()
        }else if (v==rl_vip_endtime){//会员结束时间
            // The end picker opens relative to the current start, matching the minimum that its
            // callback enforces.
            enddataDialog?.showPlusOneHour(presenter.startDateTime)
        }else if(v==tv_rule){//会员服务条款
            WebCurrencyActivity.startActivity(this,
                    "http://h5.vendor.example/terms/index.html?status=4" ,R.string.vip_management_)
        }else if (v==sure_btn){
            // The checks run in a fixed order (terms, payment method, children, time order), and
            // only the first failure is shown before returning.
            if (!rule_check_btn.isChecked){
                ToastUtile.showText(this,"请同意《示例会员服务条款》")
                return
            }

            if (!wx_pay_btn.checked&&!ali_pay_btn.checked&&!abchina_pay_btn.checked){
                ToastUtile.showText(this,"请选择支付方式")
                return
            }

            var indexs = ArrayList<Long>()
            (rv_babys.adapter as? OpenVipBabiesChooseAdapter)?.chooses?.forEach {
                indexs.add(it.toLong())
            }
            if (indexs.size<=0){
                ToastUtile.showText(this,"请选择孩子")
                return
            }

            // The start-after-end check applies only to the hour type, because other types send no
            // times.
            if (intent.getSerializableExtra(OpeningVIPView.VIPTYPE)==OpeningVIPView.Companion.Type.TYPE_COMMON_HOUR&&
                    presenter.startDateTime.after(presenter.endDateTime)){
                ToastUtile.showText(this,"开始时间不能大于结束时间")
                return
            }

            // The checks go in the order wx, ali, abchina, and only the first checked method is
            // used; the button listeners keep at most one checked anyway.
            if (wx_pay_btn.checked){
                presenter.openVipByWx(
                    indexs,
                    (intent.getSerializableExtra(OpeningVIPView.VIPTYPEENTITY) as VipBeanEntity).id,
                    if (intent.getSerializableExtra(OpeningVIPView.VIPTYPE)==OpeningVIPView.Companion.Type.TYPE_COMMON_HOUR) presenter.starttime else "",
                    if (intent.getSerializableExtra(OpeningVIPView.VIPTYPE)==OpeningVIPView.Companion.Type.TYPE_COMMON_HOUR) presenter.endtime else ""
                )
            }else if (ali_pay_btn.checked){
                presenter.openVipByAli(
                    indexs,
                    (intent.getSerializableExtra(OpeningVIPView.VIPTYPEENTITY) as VipBeanEntity).id,
                    if (intent.getSerializableExtra(OpeningVIPView.VIPTYPE)==OpeningVIPView.Companion.Type.TYPE_COMMON_HOUR) presenter.starttime else "",
                    if (intent.getSerializableExtra(OpeningVIPView.VIPTYPE)==OpeningVIPView.Companion.Type.TYPE_COMMON_HOUR) presenter.endtime else ""
                )
            }else if (abchina_pay_btn.checked){
                presenter.openVipByABChina(
                    indexs,
                    (intent.getSerializableExtra(OpeningVIPView.VIPTYPEENTITY) as VipBeanEntity).id,
                    if (intent.getSerializableExtra(OpeningVIPView.VIPTYPE)==OpeningVIPView.Companion.Type.TYPE_COMMON_HOUR) presenter.starttime else "",
                    if (intent.getSerializableExtra(OpeningVIPView.VIPTYPE)==OpeningVIPView.Companion.Type.TYPE_COMMON_HOUR) presenter.endtime else ""
                )
            }
        }else if (v==text_more_payway){
            // Collapsing the extra methods unchecks wx and ali, so a hidden method cannot stay
            // selected; the arrow turns to 90 degrees when collapsed and 270 when open.
            if (ll_more_payway.visibility==View.VISIBLE){
                wx_pay_btn.setNoChecked()
                ali_pay_btn.setNoChecked()
                iv_more_payway.rotation = 90f
                ll_more_payway.visibility = View.GONE
            }else{
                iv_more_payway.rotation = 270f
                ll_more_payway.visibility = View.VISIBLE
            }
        }
    }

    override fun initViewClickListeners() {
        rl_vip_starttime.setOnClickListener(this)
        rl_vip_endtime.setOnClickListener(this)
        my_back_btn.setOnClickListener(this)
        sure_btn.setOnClickListener(this)

        // Each button unchecks the other two before checking itself, so the three act as a single
        // choice.
        ali_pay_btn.setMyOnClickListener {
            abchina_pay_btn.setNoChecked()
            wx_pay_btn.setNoChecked()
            ali_pay_btn.setChecked()
        }
        wx_pay_btn.setMyOnClickListener {
            abchina_pay_btn.setNoChecked()
            ali_pay_btn.setNoChecked()
            wx_pay_btn.setChecked()
        }
        abchina_pay_btn.setMyOnClickListener {
            wx_pay_btn.setNoChecked()
            ali_pay_btn.setNoChecked()
            abchina_pay_btn.setChecked()
        }
        tv_rule.setOnClickListener(this)
        text_more_payway.setOnClickListener(this)
    }

    override fun onWxResult(babyInfoEvents: GetWxPayResponse) {
    }

    override fun onAliResult(babyInfoEvents: GetAliPayResponse) {
    }

    /**
     * Code "1" enables wx, "2" ali and "3" abchina, and other codes are ignored. A null or empty
     * list hides all three buttons and both containers.
     */
    private fun updateByPayTypes(availablePayTypes:ArrayList<String>?) {
        var aliPayFlag = false
        var wxPayFlag = false
        var abChinaFlag = false
        availablePayTypes?.forEach {
            if ("2"==it) {
                aliPayFlag = true
            }else if ("1"==it) {
                wxPayFlag = true
            }else if ("3"==it) {
                abChinaFlag = true
            }
        }

        abchina_pay_btn.visibility = if (abChinaFlag) View.VISIBLE else View.GONE

        ali_pay_btn.visibility = if (aliPayFlag) View.VISIBLE else View.GONE

        wx_pay_btn.visibility = if (wxPayFlag) View.VISIBLE else View.GONE

        // The ll_payway container follows the abchina button's visibility.
        ll_payway.visibility = abchina_pay_btn.visibility

        // The toggle is shown only when abchina and at least one other method are both offered;
        // otherwise there is nothing to expand.
        if (abChinaFlag&&(aliPayFlag||wxPayFlag)) {
            text_more_payway.visibility = View.VISIBLE
        }else{
            text_more_payway.visibility = View.GONE
        }

        // The extra-methods container starts expanded whenever wx or ali is offered, even when the
        // toggle itself is hidden.
        if (aliPayFlag||wxPayFlag) {
            ll_more_payway.visibility = View.VISIBLE
        }else{
            ll_more_payway.visibility = View.GONE
        }

        // The divider on the ali button shows only when the wx button is also present.
        if (aliPayFlag&&wxPayFlag) {
            ali_pay_btn.setDividerVisible(true)
        }else{
            ali_pay_btn.setDividerVisible(false)
        }
    }
}
