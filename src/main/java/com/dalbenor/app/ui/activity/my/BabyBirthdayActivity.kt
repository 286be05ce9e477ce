/*
 * Collects a baby's name and the user's relationship to the baby, then starts
 * FaceVerifyTowActivity2 with both. The relationship is picked in ParentInformationActivity,
 * returned through onActivityResult, shown as the row's right text and stored as an index in
 * babyInfoFillEntity. The name is copied into the entity only when the next button is pressed and
 * all checks pass, so the entity carries the relationship between the picker result and that
 * click.
 */
package com.dalbenor.app.ui.activity.my

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.CheckBox
import android.widget.TextView

import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.module.bean.entity.BabyInfoFillEntity
import com.dalbenor.app.presenter.my.BabyBirthdayPresenter
import com.dalbenor.app.ui.activity.other.WebCurrencyActivity
import com.dalbenor.app.ui.dialog.TipsDialog
import com.dalbenor.app.ui.today.FaceVerifyTowActivity2
import com.dalbenor.app.utils.RelationshipSwitch
import com.dalbenor.app.view.my.BabyBirthdayView
import com.dalbenor.app.weiget.FromInputView
import com.dalbenor.app.weiget.MyItemView
import com.dalbenor.app.weiget.ThemeLargeButtonView

class BabyBirthdayActivity : BaseActivity<BabyBirthdayPresenter>() ,BabyBirthdayView{


    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, BabyBirthdayActivity::class.java))
        }
    }

    private val babyInfoFillEntity =  BabyInfoFillEntity()
    lateinit var tipsDialog: TipsDialog

    override fun iPresenter(): BabyBirthdayPresenter {
        return BabyBirthdayPresenter(this)
    }

    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(true)
        // The dialog is set up as a single-button notice, with its cancel button hidden.
        tipsDialog = TipsDialog(this)
        tipsDialog.setContentText(R.string.tips_baby_name_no)
        tipsDialog.setOkBtnText(R.string.i_know_le)
        tipsDialog.cancelBtnHidden()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
         when(requestCode){
             // relationship picked in ParentInformationActivity
             ParentInformationActivity.REQUEST_CODE -> {
                 // Only RESULT_OK changes anything, so backing out of the picker keeps the earlier
                 // choice. When the PARENT_INDEX extra is missing, -1 is used both for the label
                 // lookup and for the stored relationship.
                 if (resultCode == Activity.RESULT_OK) {
                     findViewById<MyItemView>(R.id.relationship_with_baby_btn).setRightText(
                         RelationshipSwitch.etParentText(data!!.getIntExtra("PARENT_INDEX",-1)))
                     babyInfoFillEntity.setRelationship(data.getIntExtra("PARENT_INDEX",-1))

                 }
             }
        }
    }

    override fun pageId(): Int {
        return 0
    }

    override fun initViewClickListeners() {
        findViewById<MyItemView>(R.id.relationship_with_baby_btn).setOnClickListener {
            ParentInformationActivity.startActivityForResult(this@BabyBirthdayActivity,-1)
        }
        findViewById<TextView>(R.id.and_management_btn).setOnClickListener {
            WebCurrencyActivity.startActivity(this@BabyBirthdayActivity,"http://um.kidsapp.example/kids_b_qian-1/index.html?status=5",R.string.publication_and_management_)
        }

        findViewById<ThemeLargeButtonView>(R.id.next_btn).setOnClickListener {
            // The checks run in order (name, relationship, agreement); the first failure shows a
            // toast and returns, so one tap shows at most one message.
            if (TextUtils.isEmpty(findViewById<FromInputView>(R.id.input_name).text)){
                showToast("请填写宝宝姓名")
                return@setOnClickListener
            }

            // The relationship is judged by the row's right text rather than by the entity, so it
            // counts as chosen only after a RESULT_OK pick has filled that row.
            if (TextUtils.isEmpty(findViewById<MyItemView>(R.id.relationship_with_baby_btn).rightText)){
                showToast("请选择与宝宝关系")
                return@setOnClickListener
            }

            if (!findViewById<CheckBox>(R.id.i_agree_btn).isChecked){
                showToast("请同意小童用户隐私政策")
                return@setOnClickListener
            }
            // The name is written only after every check passes, so a failed tap leaves the
            // entity's name untouched.
            babyInfoFillEntity.setName(findViewById<FromInputView>(R.id.input_name).text)

            FaceVerifyTowActivity2.start(
                this@BabyBirthdayActivity,babyInfoFillEntity.getName(),babyInfoFillEntity.getRelationship()
            )
        }
    }

    override fun initView(): Int {
        return R.layout.activity_baby_birthday
    }

}
