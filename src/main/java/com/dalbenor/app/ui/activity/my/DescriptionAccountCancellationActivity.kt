/*
 * A static page that describes account cancellation. All of its content comes from the layout. It
 * has no presenter and no click handling, and it is opened from the link on the cancellation
 * screen.
 */
package com.dalbenor.app.ui.activity.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.base.BaseIView

class DescriptionAccountCancellationActivity : BaseActivity<BaseIPresenter<BaseIView?>?>() {
    override fun iPresenter(): BaseIPresenter<BaseIView?>? {
        return null
    }

    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
    }


    override fun initView(): Int {
        return R.layout.activity_description_account_cancellation
    }

    override fun pageId(): Int {
        return 0;
    }
    companion object {
        /**
         * Accepts any Context and starts the page with a plain explicit Intent that carries no
         * extras.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, DescriptionAccountCancellationActivity::class.java))
        }
    }
}
