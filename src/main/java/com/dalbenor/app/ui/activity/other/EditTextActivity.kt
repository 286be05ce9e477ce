/*
 * Single-field text editor driven by a serializable EditTextEntity that supplies the title,
 * starting text, hint, maximum length and request code. The caller gets the edited text back under
 * RESULT_TEXT with RESULT_OK, and only when the field is not empty. The clear button's visibility
 * follows the text through inputDeleteBen, which the TextWatcher calls on each change.
 */
package com.dalbenor.app.ui.activity.other

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.base.BaseIPresenter
import com.dalbenor.app.base.BaseIView
import com.dalbenor.app.module.bean.entity.EditTextEntity
import kotlinx.android.synthetic.main.activity_edit_text.*

class EditTextActivity : BaseActivity<BaseIPresenter<BaseIView>>(), TextWatcher {

    lateinit var entity: EditTextEntity

    companion object {

        val ENTITY = "ENTITY"

        val RESULT_TEXT = "RESULT_TEXT"


        fun startActivity(context: Activity, entity: EditTextEntity) {

            val intent = Intent(context, EditTextActivity::class.java)
            intent.putExtra(ENTITY, entity)
            // The request code comes from the entity, so one caller can tell apart several fields
            // edited through this screen.
            context.startActivityForResult(intent,entity.requestCode)

        }
    }

    override fun iPresenter(): BaseIPresenter<BaseIView>? = null

    override fun initView(): Int = R.layout.activity_edit_text

    override fun pageId(): Int = 0

    override fun initializationActivity(savedInstanceState: Bundle?) {

        statusBarMode(true)

        entity = intent.getSerializableExtra(ENTITY) as EditTextEntity

        status_bar.setTitleName(entity.titleName)

        input_edit.setText(entity.text)

        // Called directly because the text watcher is attached only below, so setting the starting
        // text does not reach it.
        inputDeleteBen(entity.text)

        input_edit.hint = entity.hint

        // Assigning the array replaces any filters the field already had, capping input at
        // entity.maxLength characters.
        input_edit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(entity.maxLength))

        input_edit.addTextChangedListener(this)

        // Places the cursor after the last character.
        input_edit.setSelection(input_edit.text.toString().length)

    }

    override fun onClick(v: View?) {
        super.onClick(v)

        when (v) {
            input_delete_btn -> {
                input_delete_btn.visibility = View.GONE
                input_edit.setText("")
            }

        }

    }


    override fun initViewClickListeners() {

        input_delete_btn.setOnClickListener(this)

        status_bar.setRightBtnClickListener {

            // Only a zero-length field blocks the result; text made only of spaces is still
            // returned.
            if (TextUtils.isEmpty(input_edit.text)){
                showToast("请填写内容")
                return@setRightBtnClickListener
            }

            val intent = Intent()

            intent.putExtra(RESULT_TEXT,input_edit.text.toString())

            setResult(Activity.RESULT_OK,intent)

            finish()

        }

    }

    // Shows the clear button for any non-empty text, even a single character, and hides it when
    // the text is empty.
    fun inputDeleteBen(s: CharSequence) {
        if (s.isNotEmpty()) {
            input_delete_btn.visibility = View.VISIBLE
        } else {
            input_delete_btn.visibility = View.GONE
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        inputDeleteBen(s!!)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable?) { }

}
