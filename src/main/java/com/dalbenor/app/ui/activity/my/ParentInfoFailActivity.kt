/*
 * Shows the screen for a failed review of the child's information, with a back button and two help
 * buttons, and is marked deprecated. initializationActivity builds one TipsDialog, and onClick
 * later shows that same instance, so the dialog must exist before any click is handled. The second
 * help button hands off to FeedbackAndHelperActivity.
 */
package com.dalbenor.app.ui.activity.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.presenter.my.ParentInfoFailPresneter
import com.dalbenor.app.ui.dialog.TipsDialog
import com.dalbenor.app.view.my.ParentInfoFailView
import com.dalbenor.app.weiget.ThemeLargeButtonView

/**
 * 孩子信息填写审核失败
 */
@Deprecated("3.0.1以及以后版本废弃")
class ParentInfoFailActivity : BaseActivity<ParentInfoFailPresneter>(), ParentInfoFailView {
    /**
     * Set only in initializationActivity; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tipsDialog: TipsDialog
    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
        tipsDialog = TipsDialog(this)
        // Only the OK button remains, so the dialog just informs and offers no cancel choice.
        tipsDialog.cancelBtnHidden()
        tipsDialog.setOkBtnText(R.string.i_know_le)
        tipsDialog.setContentText(R.string.tips_babyinfo_contact_school)
    }

    override fun pageId(): Int = 0

    override fun iPresenter(): ParentInfoFailPresneter = ParentInfoFailPresneter(this)

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ParentInfoFailActivity::class.java))
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Compares the clicked view with fresh findViewById lookups by equality, so each branch
        // fires only for the view with that id.
        when(v){
            findViewById<ImageView>(R.id.back_btn) -> {
                onBackPressed()
            }
            findViewById<ThemeLargeButtonView>(R.id.problem_one_feedback_btn) -> {
                tipsDialog.show()
            }
           findViewById<ThemeLargeButtonView>(R.id.problem_tow_feedback_btn) -> {
               FeedbackAndHelperActivity.startActivity(this)
           }
        }
    }

    override fun initViewClickListeners() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener(this)
        findViewById<ThemeLargeButtonView>(R.id.problem_one_feedback_btn).setOnClickListener(this)
        findViewById<ThemeLargeButtonView>(R.id.problem_tow_feedback_btn).setOnClickListener(this)
    }

    override fun initView(): Int = R.layout.activity_parent_info_fail


}
