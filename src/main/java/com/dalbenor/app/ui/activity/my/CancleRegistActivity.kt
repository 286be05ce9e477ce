/*
 * A screen with no presenter and one clickable area, rl_botton. Tapping it opens
 * CancleAccountActivity, which is the next step of account cancellation.
 */
package com.dalbenor.app.ui.activity.my

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.base.BaseIView

class CancleRegistActivity : BaseActivity<BaseIPresenter<BaseIView?>?>() {
    override fun iPresenter(): BaseIPresenter<BaseIView?>? {
        // This screen has no presenter, so nothing here goes through a presenter.
        return null
    }
    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
    }

    override fun initViewClickListeners() {
        findViewById<RelativeLayout>(R.id.rl_botton).setOnClickListener(this)
    }


    override fun initView(): Int {
        return R.layout.activity_cancle_regist
    }

    override fun pageId(): Int {
        return 0;
    }

    override fun onClick(v: View) {
        super.onClick(v)
         when(v){
             // The when checks whether v is the same instance that findViewById returns for
             // rl_botton. Any other view falls through and does nothing.
             findViewById<RelativeLayout>(R.id.rl_botton) -> {
                 CancleAccountActivity.startActivity(this)
             }
        }
    }
    companion object {
        fun startActivity(context: Activity) {
            context.startActivity(Intent(context, CancleRegistActivity::class.java))
        }
    }
}
