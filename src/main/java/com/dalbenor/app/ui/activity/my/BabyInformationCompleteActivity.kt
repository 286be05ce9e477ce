/*
 * Builds a student's record from a name field, a birthday picked in DataChooseDialog, a cropped
 * cover photo and an agreement checkbox. The photo path runs from PhotoChooseMenuDialog through a
 * camera or album result to tryCrop, then comes back as a UCrop result whose Uri is kept in imgUri
 * and shown in the cover view. Values gather in searchBaiduEntity: the id is set at setup, the
 * birthday in the date callback and the name on save. Save then checks the agreement, name,
 * birthday and photo in that order, stopping at the first that fails.
 */
package com.dalbenor.app.ui.activity.my

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.module.bean.entity.SearchBaiduEntity
import com.dalbenor.app.presenter.my.BabyInformationCompletePresenter
import com.dalbenor.app.ui.activity.other.WebCurrencyActivity
import com.dalbenor.app.ui.dialog.DataChooseDialog
import com.dalbenor.app.ui.dialog.PhotoChooseMenuDialog
import com.dalbenor.app.utils.AlbumOpenUtil
import com.dalbenor.app.view.my.BabyInformationCompleteView
import com.dalbenor.app.weiget.ThemeLargeButtonView
import com.dalbenor.app.weiget.XCRoundRectImageView
import com.yalantis.ucrop.UCrop

class BabyInformationCompleteActivity : BaseActivity<BabyInformationCompletePresenter>(),BabyInformationCompleteView {


    private var searchBaiduEntity = SearchBaiduEntity()
    /**
     * Stays null until a crop returns a Uri; save refuses to pass while it is null.
     */
    private var imgUri: Uri? = null
    private lateinit var dataDialog : DataChooseDialog
    private var photoChooseMenuDialog : PhotoChooseMenuDialog? = null

    companion object {
        fun startActivity(context: Context, studentId: Int) {
                val intent = Intent(context, BabyInformationCompleteActivity::class.java)
                // The student id travels as an Int extra under the STUDENT_ID key.
                intent.putExtra(STUDENT_ID , studentId)
                context.startActivity(intent)


        }

        const val STUDENT_ID = "STUDENT_ID"
    }

    override fun iPresenter(): BabyInformationCompletePresenter {
        return BabyInformationCompletePresenter(this)
    }

    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(false)
        // The entity starts with id -1 on every launch.
        searchBaiduEntity.id=-1
        photoChooseMenuDialog = PhotoChooseMenuDialog(this@BabyInformationCompleteActivity)
        dataDialog = DataChooseDialog(this@BabyInformationCompleteActivity)
        dataDialog.setTitleText(this@BabyInformationCompleteActivity.resources.getString(R.string.choose_baby_idcrad_number))
        dataDialog.setChooseComplete{
            // The text on screen joins year, month and day with slashes and no zero padding, so
            // year 2020, month 5, day 3 displays as 2020/5/3.
            var time = "${it.year}/${it.month}/${it.day}"
            findViewById<TextView>(R.id.tv_student_cardid).text = time
            // The stored birthday is the chosen object's toString(), not the slash-joined text on
            // screen.
            searchBaiduEntity.child_birthday=it.toString()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Camera and album results both go to tryCrop with the same arguments; the cropped image
        // comes back later under REQUEST_CROP.
        when (requestCode) {
            // picked or taken photo: hand it on to cropping
            AlbumOpenUtil.REQUEST_CAMERA -> PhotoChooseMenuDialog.tryCrop(
                this@BabyInformationCompleteActivity,
                requestCode,
                resultCode,
                data
            )
            AlbumOpenUtil.REQUEST_ALBUM -> PhotoChooseMenuDialog.tryCrop(
                this@BabyInformationCompleteActivity,
                requestCode,
                resultCode,
                data
            )
            // cropped image
            AlbumOpenUtil.REQUEST_CROP -> {
                // imgUri and the preview are replaced only when the crop returns RESULT_OK with a
                // non-null output, so a cancelled crop keeps the earlier photo.
                if (resultCode == RESULT_OK) {
                    var resultUri = UCrop.getOutput(data!!)
                    if (resultUri != null) {
                        imgUri = resultUri
                        // Glide loads the cropped image into the same round view that opens the
                        // photo menu when tapped.
                        Glide.with(this@BabyInformationCompleteActivity).load(resultUri)
                            .into(findViewById<XCRoundRectImageView>(R.id.img_cover_btn))

                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v){
            findViewById<ImageView>(R.id.back_btn) -> {
                onBackPressed()
            }
            findViewById<XCRoundRectImageView>(R.id.img_cover_btn) -> {
                // Each tap builds a new menu dialog in a local variable with the same name as the
                // field.
                var photoChooseMenuDialog = PhotoChooseMenuDialog(this)
                photoChooseMenuDialog.show()
            }
            findViewById<TextView>(R.id.and_management_btn) -> {    WebCurrencyActivity.startActivity(this@BabyInformationCompleteActivity,
                "http://um.kidsapp.example/kids_b_qian-1/index.html?status=5",
                R.string.publication_and_management_
            )
            }
            findViewById<TextView>(R.id.tv_student_cardid) -> {
                dataDialog.show()
            }
            findViewById<ThemeLargeButtonView>(R.id.save_btn) -> {
                // The name is read from the field before any check runs, so the name check sees
                // the current text even if an earlier check fails first.
                searchBaiduEntity.setChildName(findViewById<EditText>(R.id.tv_student_name).getText().toString())

                if (!findViewById<CheckBox>(R.id.i_agree_btn).isChecked){
                    showToast("请同意小童用户隐私条款")
                    return
                }
                // The checks go agreement, name, birthday, photo; each failure shows a toast and
                // returns, so only the first missing item is reported.
                if (TextUtils.isEmpty(searchBaiduEntity!!.childName)) {
                    showToast("请填写学生姓名")
                    return
                }
                // The birthday stays empty until a date is chosen in the dialog.
                if (TextUtils.isEmpty(searchBaiduEntity!!.child_birthday)){
                    showToast("请选择学生生日")
                    return
                }
                if (imgUri == null){
                    showToast("请选择学生图片")
                    return
                }
            }
        }


    }

    override fun pageId(): Int {
        return 0
    }

    /**
     * Each view registered here has a matching branch in onClick; a view added here does nothing
     * on a tap unless a branch is added there too.
     */
    override fun initViewClickListeners() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener(this)
        findViewById<XCRoundRectImageView>(R.id.img_cover_btn).setOnClickListener(this)
        findViewById<ThemeLargeButtonView>(R.id.save_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.and_management_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_student_cardid).setOnClickListener(this)


    }

    override fun initView(): Int {
        return R.layout.activity_baby_information_complete
    }
}
