/*
 * Hosts NewMessageFragment under a fixed title, placing it in the aia_expression container. The
 * screen has no presenter of its own, so iPresenter returns null. startActivity opens it from any
 * Context.
 */
package com.dalbenor.app.ui.activity.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.base.BaseNetActivity
import com.dalbenor.app.ui.fragment.home.NewMessageFragment

class NewMessageActivity: BaseNetActivity<BaseIPresenter<BaseIView>>() {


    override fun iPresenter(): BaseIPresenter<BaseIView>? {
        return null
    }

    /**
     * Assigned in initializationContentActivity; it is lateinit, so reading it before then throws.
     */
    private lateinit var newMessage: NewMessageFragment


    override fun initializationContentActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
        statusBar.titleName = "我的消息和通知"
        newMessage = NewMessageFragment.instance()

        // Replaces whatever is in the container with the new fragment.
        replaceFragment(R.id.aia_expression,newMessage)
    }

    override fun initContentView(): Int {
        return R.layout.activity_new_message
    }
    companion object{
        fun startActivity(context: Context){
            context.startActivity(Intent(context, NewMessageActivity::class.java))
        }
    }
    override fun pageId(): Int {
        return 0
    }
}
