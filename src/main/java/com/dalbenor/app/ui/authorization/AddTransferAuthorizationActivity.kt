/*
 * Screen for adding a transfer authorization for a student. It receives student and school values
 * through intent extras and lets the user pick and crop a photo and type the authorized person's
 * name, then hands these to the presenter. Photo picking runs through activity results: camera or
 * album results go on to cropping, and the crop output becomes the chosen photo shown in the
 * preview. The presenter answers through the loading, success and error callbacks, which show or
 * dismiss a progress dialog. On success the screen returns RESULT_OK to its caller and closes.
 */
package com.dalbenor.app.ui.authorization

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.library.app.click.debounce.DebouncedOnClickListener
import com.library.app.image.loader.ext.ImageLoaders
import com.library.app.utils.ResUtils
import com.library.app.utils.ViewUtils
import com.dalbenor.app.R
import com.dalbenor.app.data.entity.response.AddAuthorizationResponse
import com.dalbenor.app.presenter.authorization.TransferAuthorizationPresenter
import com.dalbenor.app.ui.authorization.iview.AddTransferAuthorizationIView
import com.dalbenor.app.ui.authorization.iview.TransferAuthorizationIView
import com.dalbenor.app.ui.base.BaseActivity
import com.dalbenor.app.ui.dialog.NetLoadingDialog
import com.dalbenor.app.ui.dialog.PhotoChooseMenuDialog
import com.dalbenor.app.utils.AlbumOpenUtil
import com.dalbenor.app.utils.ToastUtile
import com.dalbenor.app.utils.net.ResponseHelper
import com.dalbenor.app.weiget.ThemeLargeButtonView
import com.yalantis.ucrop.UCrop

/**
 * 新增转移监护授权
 */
class AddTransferAuthorizationActivity : BaseActivity<TransferAuthorizationPresenter>()
        , AddTransferAuthorizationIView {

    companion object {
        private const val ARG_STUDENT_ID = "student_id"
        private const val ARG_STUDENT_NAME = "student_name"
        private const val ARG_SCHOOL_ID = "school_id"

        /**
         * Both start overloads launch for a result, so once an authorization is added the caller
         * gets RESULT_OK in its onActivityResult under the given requestCode.
         */
        @JvmStatic
        fun start(context: Activity, studentId: String?, studentName: String?, schoolId: String?, requestCode: Int) {
            context.startActivityForResult(newIntent(context, studentId, studentName, schoolId), requestCode)
        }

        @JvmStatic
        fun start(fragment: Fragment, studentId: String?, studentName: String?, schoolId: String?, requestCode: Int) {
            // The fragment's context builds the intent, but the fragment itself starts it, so the
            // result is delivered back to that fragment.
            val context = fragment.requireContext()
            fragment.startActivityForResult(newIntent(context, studentId, studentName, schoolId), requestCode)
        }

        @JvmStatic
        private fun newIntent(context: Context, studentId: String?, studentName: String?, schoolId: String?): Intent {
            val intent = Intent(context, AddTransferAuthorizationActivity::class.java)
            intent.putExtra(ARG_STUDENT_ID, studentId)
            intent.putExtra(ARG_STUDENT_NAME, studentName)
            intent.putExtra(ARG_SCHOOL_ID, schoolId)
            return intent
        }
    }

    /**
     * 被转移到家庭的学生ID
     */
    private var studentId: String? = null

    /**
     * 被转移到家庭的学生姓名
     */
    private var studentName: String? = null

    /**
     * 被转移到家庭的学生当前所在学校ID
     */
    private var schoolId: String? = null

    /**
     * 授权人照片
     */
    private var chosenPhotoUri: Uri? = null

    /**
     * 正在提交授权的对话框
     */
    private var submittingDialog: NetLoadingDialog? = null

    override fun getContentResource(): Int {
        return R.layout.activity_add_transfer_authorization
    }

    override fun initView(savedInstanceState: Bundle?): Boolean {
        findViewById<RadioButton>(R.id.tv_tips).setText(R.string.add_authorization_tips)
        findViewById<TextView>(R.id.tv_student_name).text = getStudentName()
        // Rounds the photo preview's corners with a 13dp radius, converted to pixels for this
        // screen's density.
        ViewUtils.clipToRoundRect(findViewById<ImageView>(R.id.iv_photo), ResUtils.dp2px(this, 13f))

        // Both clickable views use a debounced listener, so rapid repeated taps do not each open
        // the photo menu or submit again.
        findViewById<RelativeLayout>(R.id.rl_photo).setOnClickListener(DebouncedOnClickListener {
            choosePhoto()
        })
        findViewById<ThemeLargeButtonView>(R.id.btn_confirm).setOnClickListener(DebouncedOnClickListener {
            submit()
        })

        // The presenter is given a TransferAuthorizationIView built around this activity, and its
        // results reach the callbacks below.
        initPresenter(TransferAuthorizationPresenter(TransferAuthorizationIView(this)))
        return true
    }

    /**
     * Reads the extra on first use and caches it. While the extra is absent the field stays null,
     * so every call reads the intent again and returns an empty string; the two getters below work
     * the same way.
     */
    private fun getStudentId(): String {
        if (this.studentId == null) {
            this.studentId = intent?.getStringExtra(ARG_STUDENT_ID)
        }
        return this.studentId ?: ""
    }

    private fun getStudentName(): String {
        if (this.studentName == null) {
            this.studentName = intent?.getStringExtra(ARG_STUDENT_NAME)
        }
        return this.studentName ?: ""
    }

    private fun getSchoolId(): String {
        if (this.schoolId == null) {
            this.schoolId = intent?.getStringExtra(ARG_SCHOOL_ID)
        }
        return this.schoolId ?: ""
    }

    private fun choosePhoto() {
        PhotoChooseMenuDialog(this).show()
    }

    /**
     * Request codes not listed here are left to the superclass alone.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 拍照或相册选择的结果，交给裁剪
            AlbumOpenUtil.REQUEST_CAMERA, AlbumOpenUtil.REQUEST_ALBUM -> {
                // Camera and album results go to tryCrop together with their result code, and
                // tryCrop decides whether cropping is started.
                PhotoChooseMenuDialog.tryCrop(this, requestCode, resultCode, data)
            }
            // 裁剪结果
            AlbumOpenUtil.REQUEST_CROP -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The crop output is read only on RESULT_OK, and this branch requires the
                    // result intent to be non-null.
                    val uri = UCrop.getOutput(data!!)
                    // When there is no output, any earlier chosen photo and its preview stay
                    // unchanged.
                    if (uri != null) {
                        chosenPhotoUri = uri
                        ImageLoaders.def().loadUri(findViewById<ImageView>(R.id.iv_photo), uri)
                    }
                }
            }
        }

    }

    /**
     * 提交授权
     */
    private fun submit() {
        // The name is checked before the photo. Each failed check shows one toast and returns
        // without calling the presenter.
        val authorizedPersonName = ViewUtils.getText(findViewById<EditText>(R.id.et_authorized_person_name))

        // 输入检查
        if (TextUtils.isEmpty(authorizedPersonName)) {
            ToastUtile.showText(this, getString(R.string.please_input_authorized_person_name))
            return
        }
        if (chosenPhotoUri == null) {
            ToastUtile.showText(this, getString(R.string.authorized_person_photo_not_chosen))
            return
        }

        // Missing intent extras are sent as empty strings. The photo assertion holds because the
        // check above returns early otherwise. Nothing is sent while the presenter is unset.
        presenter?.addAuthorization(getStudentId()
                , getStudentName()
                , getSchoolId()
                , authorizedPersonName
                , chosenPhotoUri!!)
    }

    override fun getLifecycleOwner(): LifecycleOwner {
        return this
    }

    /**
     * Each end state, success or error, dismisses the dialog opened here.
     */
    override fun onAddTransferAuthorizationLoading() {
        showSubmittingDialog()
    }

    override fun onAddTransferAuthorizationLoadSuccess(data: AddAuthorizationResponse.AddAuthorizationData?) {
        dismissSubmittingDialog()

        // The caller started this screen for a result, so RESULT_OK tells it that an authorization
        // was added.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onAddTransferAuthorizationLoadError(cause: Throwable) {
        dismissSubmittingDialog()
        ToastUtile.showText(this, ResponseHelper.getErrorMessage(cause))
    }

    private fun showSubmittingDialog() {
        // This guard keeps a repeated loading callback from stacking a second dialog over a
        // visible one. A dismissed dialog is replaced by a new instance.
        if (submittingDialog != null && submittingDialog!!.isShowing) {
            return
        }
        submittingDialog = NetLoadingDialog(this)
        submittingDialog!!.show()
    }

    /**
     * Does nothing when no dialog was created or it is already hidden, so success, error and
     * onDestroy can all call it.
     */
    private fun dismissSubmittingDialog() {
        if (submittingDialog != null && submittingDialog!!.isShowing) {
            submittingDialog!!.dismiss()
        }
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so that a dialog still showing is not left attached to
        // a finished activity.
        dismissSubmittingDialog()
        super.onDestroy()
    }

}
