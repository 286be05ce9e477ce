/*
 * Shows a confirmation screen for one message and sends the user's choice back through the
 * presenter. startActivity passes a MessageAlertContentEntity as a Serializable extra.
 * initializationActivity reads that entity and fills the title, body and two button labels from
 * it. A button click calls presenter.agree with the entity's messageId and 0 or 1. The presenter
 * answers in agreeResult, which posts events on the default EventBus and closes the screen.
 */
package com.dalbenor.app.ui.activity.other

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.event.MessageAlertAgreeEvent
import com.dalbenor.app.event.MsgLinkStatusChildrenEvent
import com.dalbenor.app.module.bean.entity.MessageAlertContentEntity
import com.dalbenor.app.presenter.other.MessageAlertPresenter
import com.dalbenor.app.utils.ToastUtile
import com.dalbenor.app.view.other.MessageAlertView
import com.dalbenor.app.weiget.ThemeLargeButtonView

import org.greenrobot.eventbus.EventBus

class MessageAlertActivity : BaseActivity<MessageAlertPresenter>(), MessageAlertView {
    companion object {
        /**
         * Extra key for the Serializable entity: startActivity writes it and
         * initializationActivity reads it back.
         */
        val ENTITY:String  ="ENTITY"

        fun startActivity(context: Context, entity: MessageAlertContentEntity) {
            val intent = Intent(context, MessageAlertActivity::class.java)
            intent.putExtra(ENTITY, entity)
            context.startActivity(intent)
        }
    }
    /**
     * Callback from the presenter with the status that onClick sent. MsgLinkStatusChildrenEvent is
     * posted before the success check, so listeners hear about failures too. On success, status 1
     * shows "已同意" and any other value shows "已拒绝", and MessageAlertAgreeEvent(false) is posted.
     * For example, ok sends agree(id, 1), and a successful reply shows "已同意" and then closes the
     * screen.
     */
    override fun agreeResult(status: Int, success: Boolean) {
        EventBus.getDefault().post(MsgLinkStatusChildrenEvent())
        if (success){
            if (status==1){
                ToastUtile.showText(this,"已同意")
            }else{
                ToastUtile.showText(this,"已拒绝")
            }
            EventBus.getDefault().post(MessageAlertAgreeEvent(false));
            finish()
        }else{
            finish()
        }

    }
    /**
     * Stays null until initializationActivity runs, and stays null if the intent has no ENTITY
     * extra; onClick requires it to be set.
     */
    var entity:MessageAlertContentEntity?=null
    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
        // Casting to the nullable type gives null, rather than an exception, when the extra is
        // absent.
        entity =intent.getSerializableExtra(ENTITY) as MessageAlertContentEntity?
        findViewById<TextView>(R.id.title_text).text =entity?.mTitle
        findViewById<TextView>(R.id.content_text).text =entity?.mContent
        findViewById<ThemeLargeButtonView>(R.id.cancel_btn).setText(entity?.cancle)
        findViewById<ThemeLargeButtonView>(R.id.ok_btn).setText(entity?.ok)

    }

    override fun iPresenter(): MessageAlertPresenter {
        return MessageAlertPresenter(this@MessageAlertActivity)
    }

    /**
     * Finds the clicked view by comparing it with fresh lookups of the two buttons: cancel sends 0
     * and ok sends 1. Any other view is ignored.
     */
    override fun onClick(v: View?) {
        when(v!!){
            findViewById<ThemeLargeButtonView>(R.id.cancel_btn)->{ presenter.agree(entity!!.messageId,0)}
            findViewById<ThemeLargeButtonView>(R.id.ok_btn)->{presenter.agree(entity!!.messageId,1)}
        }  }

    override fun initViewClickListeners() {
        // Both buttons use this activity as their listener, so their clicks reach onClick.
        findViewById<ThemeLargeButtonView>(R.id.cancel_btn).setOnClickListener(this);
        findViewById<ThemeLargeButtonView>(R.id.ok_btn).setOnClickListener(this);
    }

    override fun initView(): Int {
        return R.layout.activity_message_alert

            }

    override fun pageId(): Int {
        return 0
    }

}
