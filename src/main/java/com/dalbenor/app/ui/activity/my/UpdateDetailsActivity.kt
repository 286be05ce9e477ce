/*
 * Shows one block of text handed in through the DATA_TEXT extra, and has no presenter.
 * UpdateRecordActivity opens it with the body of a chosen entry.
 */
package com.dalbenor.app.ui.activity.my

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.base.BaseIView

import kotlinx.android.synthetic.main.activity_update_details.*

class UpdateDetailsActivity : BaseActivity<BaseIPresenter<BaseIView>>() {
    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
        // If the screen is started without the extra, getStringExtra gives null; startActivity
        // always sets it.
        content_text.text = intent.getStringExtra(DATA_TEXT)
    }

    override fun iPresenter(): BaseIPresenter<BaseIView>? = null

    override fun pageId(): Int {
      return 0
    }

    override fun initView(): Int = R.layout.activity_update_details

    companion object{
        /**
         * The same key is used to write and read the text.
         */
        val DATA_TEXT = "DATA_TEXT"
        fun startActivity(context: Context,text:String){
            val intent= Intent(context, UpdateDetailsActivity::class.java)
            intent.putExtra(DATA_TEXT,text)
            context.startActivity(intent)

        }
    }
}
