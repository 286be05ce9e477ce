/*
 * A bottom dialog with agree, reject and cancel buttons. onCreate inflates the layout, wires the
 * three buttons and then sizes the window. The window is full screen width and as tall as the
 * content. The callback set through setCallBack runs only for agree or reject, and every click
 * closes the dialog.
 */
package com.dalbenor.app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.dalbenor.app.R

class BabyInfoStatusMenuDialog(var activity: Activity) : Dialog(activity, R.style.BottomDialog), View.OnClickListener {
    private var mContentView: View? = null
    private var mCallBack: ((View)->Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_babyinfo_status_choose_menu, null)
        setContentView(mContentView!!)
        initClicks()
        onViewShow()
    }

    private fun initClicks(){
        findViewById<TextView>(R.id.select_agree_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.select_rejuct_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.cancel_btn).setOnClickListener(this)
    }


    /**
     * Returns this dialog so it can be chained; the callback gets the clicked view, so callers
     * tell agree from reject by its id.
     */
    fun setCallBack(callBack: ((View)->Unit)): BabyInfoStatusMenuDialog {
        mCallBack = callBack
        return this
    }

    private fun onViewShow(){
        window!!.setGravity(Gravity.BOTTOM)
        val lp = window!!.attributes
        lp.x = 0
        lp.y = 0
        lp.width = context.resources.displayMetrics.widthPixels
        // Measuring with 0 specs (UNSPECIFIED) makes the content report its natural height, which
        // becomes the window height.
        mContentView!!.measure(0, 0)
        lp.height =  mContentView!!.measuredHeight
        lp.dimAmount = 0.6f
        window!!.attributes = lp
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.select_rejuct_btn ->mCallBack?.invoke(v)
            R.id.select_agree_btn -> mCallBack?.invoke(v)
        }
        // Runs after every click, so cancel closes the dialog without calling the callback.
        dismiss()
    }

}
