/*
 * Lets the user pick a baby's birthday and a square-cropped photo, then save both through
 * BabyInfoVerifyPresenter. The presenter holds the picked values in its birthday and imgPath
 * fields, which the date dialog and the crop result fill in. Saving is started by the save button,
 * and the outcome comes back through the BabyInfoVerifyView callbacks at the bottom. Each failure
 * callback opens a dialog or another screen. initializationActivity must create the dialogs before
 * any click or callback uses them.
 */
package com.dalbenor.app.ui.activity.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.bumptech.glide.Glide
import com.dalbenor.app.R
import com.dalbenor.app.base.BaseActivity
import com.dalbenor.app.presenter.my.BabyInfoVerifyPresenter
import com.dalbenor.app.ui.dialog.BirthdayNoDialog
import com.dalbenor.app.ui.dialog.DataChooseDialog
import com.dalbenor.app.ui.dialog.PhotoChooseMenuDialog
import com.dalbenor.app.ui.dialog.TipsDialog
import com.dalbenor.app.utils.AlbumOpenUtil
import com.dalbenor.app.view.my.BabyInfoVerifyView
import com.dalbenor.app.weiget.ThemeLargeButtonView
import com.dalbenor.app.weiget.XCRoundRectImageView

@Deprecated(message = "过期")
class BabyInfoVerifyActivity : BaseActivity<BabyInfoVerifyPresenter>(), BabyInfoVerifyView {

    /**
     * This lateinit field, like the other lateinit dialog fields, is only assigned in
     * initializationActivity. Reading one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var photoChooseMenuDialog: PhotoChooseMenuDialog

    private lateinit var birthdayNoDialog: BirthdayNoDialog


    /**
     * This dialog is nullable and only reached through ?., so while it is null the birthday button
     * does nothing.
     */
    private var dataDialog: DataChooseDialog? = null

    private lateinit var tipsDialog: TipsDialog
    companion object{

        /**
         * Opens the screen with a plain explicit intent that carries no extras.
         */
        fun startActivity(context: Context){
            val intent = Intent(context, BabyInfoVerifyActivity::class.java)
            context.startActivity(intent)
        }

    }

    override fun iPresenter(): BabyInfoVerifyPresenter {
        // Passes this activity as the presenter's view, which is how the save callbacks below get
        // invoked.
        return BabyInfoVerifyPresenter(this)
    }

    override fun initializationActivity(savedInstanceState: Bundle?) {
        statusBarMode(false)

        photoChooseMenuDialog = PhotoChooseMenuDialog(this)

        birthdayNoDialog = BirthdayNoDialog(this)

        tipsDialog = TipsDialog(this)
        // Sets this dialog up as a one-button notice about photo requirements; saveImgFail shows
        // it.
        tipsDialog.setContentText(R.string.tips_photographs_requirements)
        tipsDialog.setOkBtnText(R.string.i_know_le)
        tipsDialog.cancelBtnHidden()


        dataDialog = DataChooseDialog(this)
        dataDialog?.setTitleText(this.resources.getString(R.string.choose_baby_idcrad_number))
        // Show the picked date and pass it to the presenter as a timestamp at midnight
        dataDialog?.setChooseComplete(object : DataChooseDialog.ChooseComplete {
            override fun choose(time: DataChooseDialog.DateTime) {
                val dateTextView = this@BabyInfoVerifyActivity.findViewById<TextView>(R.id.bir_time_text)
                // The date fields are interpolated as they are, with no padding. For example,
                // 2020, 3 and 5 give "2020-3-5" on screen and "2020-3-5 00:00:00" in the
                // presenter.
                dateTextView.text = "${time.year}-${time.month}-${time.day}"
                presenter.birthday = "${time.year}-${time.month}-${time.day} 00:00:00"
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both helpers are queried for every result, and only a non-empty path is acted on. A
        // result that yields neither leaves the photo unchanged.
        val chooseImg = AlbumOpenUtil.getChooseImg(this, requestCode, resultCode, data)
        val cropImg = AlbumOpenUtil.getCropImg(this, requestCode, resultCode, data)
        // A freshly chosen image is cropped square; the cropped result becomes the photo
        if (!TextUtils.isEmpty(chooseImg)){
            // The cropped image comes back through onActivityResult again, where the second branch
            // picks it up.
            AlbumOpenUtil.startUCrop(this, chooseImg, 1f, 1f)
        }
        if (!TextUtils.isEmpty(cropImg)){
            presenter.imgPath = cropImg
            Glide.with(this).load(presenter.imgPath).into(findViewById<XCRoundRectImageView>(R.id.big_head_photo_btn))
        }

    }


    override fun initView(): Int {
        return R.layout.activity_baby_info_verify
    }

    override fun pageId(): Int {
        return 0
    }

    override fun initViewClickListeners() {
        this.findViewById<ImageView>(R.id.back_btn).setOnClickListener(this)
        this.findViewById<CardView>(R.id.baby_birthday_btn).setOnClickListener(this)
        this.findViewById<XCRoundRectImageView>(R.id.big_head_photo_btn).setOnClickListener(this)
        this.findViewById<ThemeLargeButtonView>(R.id.click_upload_btn).setOnClickListener(this)
        this.findViewById<ThemeLargeButtonView>(R.id.save_btn).setOnClickListener(this)
    }

    /**
     * Compares the clicked view against each view looked up by id. A click matching none of them
     * only reaches super.onClick.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        if (v == this.findViewById<ImageView>(R.id.back_btn)){
            finish()
            
        }else if (v == this.findViewById<CardView>(R.id.baby_birthday_btn)){
            dataDialog?.show()
        }else if (v == this.findViewById<XCRoundRectImageView>(R.id.big_head_photo_btn)){
            // The photo and the upload button both open the same photo menu.
            photoChooseMenuDialog.show()
        }else if (v == this.findViewById<ThemeLargeButtonView>(R.id.click_upload_btn)){
            photoChooseMenuDialog.show()
        }else if (v == this.findViewById<ThemeLargeButtonView>(R.id.save_btn)){
            presenter.save()
        }
    }

    /**
     * A successful save does nothing here, so the screen stays open.
     */
    override fun saveComplete() {

    }

    override fun saveImgFail() {
        tipsDialog.show()
    }

    override fun saveBirthdayFail() {
        birthdayNoDialog.show()
    }

    override fun saveInfoFail() {
        // Opens the failure screen on top of this one without finishing it.
        ParentInfoFailActivity.startActivity(this)
    }
}
