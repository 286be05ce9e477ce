/*
 * Shows a successful VIP payment: the amount, the plan name and the student it was bought for.
 * startActivity packs a PayResultResponse.DataBean into the intent as a Serializable, and
 * initializationContentActivity reads it back to fill three text views. Leaving through the title
 * bar's back button also posts a finish event for OpeningVIPActivity. The bottom back link opens
 * HomepageActivity.
 */
package com.dalbenor.app.ui.activity.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseNetActivity
import com.dalbenor.app.event.ActivityFinishEvent
import com.dalbenor.app.module.bean.response.PayResultResponse
import com.dalbenor.app.presenter.my.PayResultPresneter
import com.dalbenor.app.ui.main.HomepageActivity
import com.dalbenor.app.view.my.PayResultView

import org.greenrobot.eventbus.EventBus

class PayResultActivity : BaseNetActivity<PayResultPresneter>(), PayResultView {
    companion object {
        fun startActivity(context: Context, payResultResponse: PayResultResponse.DataBean) {
            val intent = Intent(context, PayResultActivity::class.java).apply {
                putExtra(PayResultView.PAYRESULTENTITY, payResultResponse)
            }
            context.startActivity(intent)
        }
    }

    override fun initializationContentActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
        statusBar.setTitleName(R.string.pay_result_success)
        statusBar.setBackBtnClickListener {
            onBackPressed()
            // Posted after onBackPressed, so this screen's back handling runs first and the
            // purchase screen is then told to close.
            EventBus.getDefault().post(ActivityFinishEvent(OpeningVIPActivity::class.java))
        }
        // The unchecked cast needs the extra set by startActivity; without that extra the value is
        // null and the cast throws.
        val payResultEntity = intent.getSerializableExtra(PayResultView.PAYRESULTENTITY) as PayResultResponse.DataBean
        // e.g. totalFee 30 and vipName Monthly display as '￥30' and '/Monthly'.
        findViewById<TextView>(R.id.tv_payresult_money).text = "￥${payResultEntity.totalFee}"
        findViewById<TextView>(R.id.tv_payresult_month).text = "/${payResultEntity.vipName}"
        findViewById<TextView>(R.id.tv_for_who).text = "恭喜您已成功为${payResultEntity.studentName}开通VIP服务"
    }

    override fun pageId(): Int = 0

    override fun iPresenter(): PayResultPresneter = PayResultPresneter(this)

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {
            findViewById<TextView>(R.id.tv_payresult_back) -> {
                HomepageActivity.start(this)
            }
        }
    }

    override fun initViewClickListeners() {
        findViewById<TextView>(R.id.tv_payresult_back).setOnClickListener(this)
    }

    override fun initContentView(): Int = R.layout.activity_pay_result
}
