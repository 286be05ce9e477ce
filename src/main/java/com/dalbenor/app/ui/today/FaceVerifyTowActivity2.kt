/*
 * An activity that looks up a student by face. A face found in the camera preview, or a photo from
 * the album, gives an image Uri that the presenter searches together with the child's name. The
 * scanning flag controls the flow: it goes off when a search starts and back on when the error
 * dialog closes. It stays off on success, when the activity opens BabyVerificationActivity and
 * finishes. The camera is built only after permission is granted, and onDestroy tears down the
 * camera and the analysis executor.
 */
package com.dalbenor.app.ui.today

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.UseCase
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner

import com.dalbenor.app.R
import com.dalbenor.app.module.bean.entity.StudentBaiduEntity
import com.dalbenor.app.presenter.today.FaceVerifyTowPresenter2
import com.dalbenor.app.ui.activity.my.BabyVerificationActivity
import com.dalbenor.app.ui.base.BaseActivity
import com.dalbenor.app.ui.dialog.NetLoadingDialog
import com.dalbenor.app.ui.dialog.TipsDialog
import com.dalbenor.app.ui.today.iview.FaceVerifyTowIView2
import com.dalbenor.app.utils.AlbumOpenUtil
import com.dalbenor.app.utils.ToastUtile
import com.dalbenor.app.utils.camerax.CameraManager
import com.dalbenor.app.utils.camerax.CameraXManager
import com.dalbenor.app.utils.camerax.DefaultCameraUseCaseProvider
import com.dalbenor.app.utils.face.FaceImageAnalyzer
import com.dalbenor.app.utils.wrapper.Permissions

import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 人脸识别找宝宝：相机预览里检测到人脸就截下脸部照片，或从相册选一张宝宝照片，
 * 连同宝宝姓名查询学生（baiduData/searchStudent）；查到后进入宝宝认证界面
 */
class FaceVerifyTowActivity2 : BaseActivity<FaceVerifyTowPresenter2>(), FaceVerifyTowIView2 {

    companion object {
        private const val CHILD_NAME = "child_name"
        private const val RELATIONSHIP = "relationship"
        private const val FACE_FILENAME = "face_verify.jpg"
        private const val ALBUM_FILENAME = "face_album.jpg"

        /**
         * childName 宝宝姓名，relationship 与宝宝的关系（ParentInformationActivity 的序号）
         */
        @JvmStatic
        fun start(context: Context, childName: String, relationship: Int) {
            context.startActivity(Intent(context, FaceVerifyTowActivity2::class.java).apply {
                putExtra(CHILD_NAME, childName)
                putExtra(RELATIONSHIP, relationship)
            })
        }
    }

    private var childName = ""
    /**
     * -100 marks a relationship missing from the intent; it is passed on unchanged.
     */
    private var relationship = -100

    /**
     * 为 false 时相机帧不做检测：查询中、提示框显示中或已查到
     */
    @Volatile
    private var scanning = true
    private var cameraManager: CameraManager? = null
    private var analysisExecutor: ExecutorService? = null
    private var loadingDialog: NetLoadingDialog? = null

    /**
     * Built on first use; its dismiss listener is what turns scanning back on after a failed
     * search.
     */
    private val errorDialog by lazy {
        TipsDialog(this).apply {
            setOkBtnText(R.string.i_know_le)
            cancelBtnHidden()
            // 关掉提示后继续识别
            setOnDismissListener { scanning = true }
        }
    }

    override fun getContentResource(): Int = R.layout.activity_face_verify_tow2

    override fun initView(savedInstanceState: Bundle?): Boolean {
        childName = intent?.getStringExtra(CHILD_NAME) ?: ""
        relationship = intent?.getIntExtra(RELATIONSHIP, -100) ?: -100

        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish() }
        findViewById<TextView>(R.id.album_btn).setOnClickListener {
            AlbumOpenUtil.openAlbum(this, AlbumOpenUtil.REQUEST_ALBUM)
        }
        findViewById<TextView>(R.id.switch_camera_btn).setOnClickListener {
            // Does nothing until the camera manager exists, which is after permission is granted.
            cameraManager?.let { it.openCamera(CameraXManager.switchCameraId(it)) }
        }

        // The presenter is set before startCamera, so any search that a frame triggers has a
        // presenter to go to.
        initPresenter(FaceVerifyTowPresenter2(this))
        startCamera()
        return true
    }

    /**
     * 没有相机的设备只能从相册选；相机要先得到授权
     */
    private fun startCamera() {
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            findViewById<TextView>(R.id.tips_text).text = "未找到相机，请从相册选择宝宝的正脸照片"
            return
        }
        Permissions.target(this)
            .camera()
            .explanation("相机权限说明", "便于识别宝宝的面部，请您确认授权，否则无法使用该功能。")
            .easyApply {
                // The permission callback can arrive after the user has left, so no camera is
                // built for a finishing or destroyed activity.
                if (isFinishing || isDestroyed) return@easyApply
                // Created before the manager is initialized because FaceUseCaseProvider
                // dereferences it with !! when the use cases are created.
                analysisExecutor = Executors.newSingleThreadExecutor()
                val manager = CameraXManager(
                    findViewById<PreviewView>(R.id.preview_view), this,
                    useCaseProvider = FaceUseCaseProvider()
                )
                manager.setListener(object : CameraManager.CameraManagerListener {
                    override fun onPrepared(cameraManager: CameraManager, hasMultiCameras: Boolean) {
                        findViewById<TextView>(R.id.switch_camera_btn).visibility =
                            if (hasMultiCameras) View.VISIBLE else View.GONE
                        // Opens the back camera once the manager is prepared; the switch button
                        // shows only when more than one camera exists.
                        cameraManager.openCamera(CameraXManager.CAMERA_ID_BACK)
                    }

                    override fun onCameraStateChanged(cameraManager: CameraManager, state: Int, msg: String) {
                    }

                    override fun onCameraError(cameraManager: CameraManager, code: Int, msg: String) {
                        ToastUtile.showText(this@FaceVerifyTowActivity2, msg)
                    }
                })
                cameraManager = manager
                manager.initialize()
            }
    }

    /**
     * 预览之外再加一个逐帧检测人脸的分析用例；截下的脸部照片交给 onFaceFound
     */
    private inner class FaceUseCaseProvider : DefaultCameraUseCaseProvider() {
        override fun createUseCases(previewView: PreviewView, aspectRatio: Int, displayRotation: Int): ArrayList<UseCase> {
            val useCases = super.createUseCases(previewView, aspectRatio, displayRotation)
            // The first lambda reports true while scanning is off. scanning is volatile because it
            // is written on the main thread and read by this analyzer, which runs on
            // analysisExecutor. Each Uri found is handed to the main thread.
            val analyzer = FaceImageAnalyzer(FACE_FILENAME, { !scanning }) { uri ->
                runOnUiThread { onFaceFound(uri) }
            }
            // KEEP_ONLY_LATEST holds only the newest frame while one is being analysed, so a slow
            // detector drops frames instead of queueing them.
            useCases.add(ImageAnalysis.Builder()
                .setTargetAspectRatio(aspectRatio)
                .setTargetRotation(displayRotation)
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build().also { it.setAnalyzer(analysisExecutor!!, analyzer) })
            return useCases
        }
    }

    private fun onFaceFound(uri: Uri) {
        // Checked again on the main thread because a frame posted before scanning went off can
        // still arrive here.
        if (!scanning || isFinishing) return
        searchStudent(uri, FACE_FILENAME)
    }

    private fun searchStudent(uri: Uri, filename: String) {
        // Turned off before the request so that later frames are ignored until the search ends.
        scanning = false
        presenter?.searchStudent(uri, filename, childName)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 相册选回的照片直接拿去查询
        if (requestCode == AlbumOpenUtil.REQUEST_ALBUM && resultCode == Activity.RESULT_OK) {
            // A result with no Uri returns here and leaves scanning on.
            val uri = data?.data ?: return
            searchStudent(uri, ALBUM_FILENAME)
        }
    }

    override fun getLifecycleOwner(): LifecycleOwner = this

    override fun onSearchStudentStart() {
        // Keeps to a single loading dialog if the start callback arrives again.
        if (loadingDialog?.isShowing == true) return
        loadingDialog = NetLoadingDialog(this).apply { show() }
    }

    override fun onSearchStudentSuccess(entities: ArrayList<StudentBaiduEntity>) {
        loadingDialog?.dismiss()
        // scanning stays off, so no second search starts before the activity finishes.
        BabyVerificationActivity.startActivity(this, entities, childName, relationship)
        finish()
    }

    override fun onSearchStudentError(e: Throwable) {
        loadingDialog?.dismiss()
        // isEmpty covers both a null and an empty message, and falls back to the generic
        // load_failed text.
        errorDialog.setContentText(if (TextUtils.isEmpty(e.message)) getString(R.string.load_failed) else e.message)
        errorDialog.show()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        cameraManager?.onConfigurationChanged()
    }

    override fun onDestroy() {
        // Set first so that frames already posted before the camera stops are ignored by
        // onFaceFound.
        scanning = false
        loadingDialog?.dismiss()
        cameraManager?.destroy()
        // Shut down after the camera is destroyed; shutdown lets a running analysis finish but
        // accepts no new tasks.
        analysisExecutor?.shutdown()
        super.onDestroy()
    }
}
