/*
 * Drives one CameraX camera for a PreviewView under a lifecycle owner. initialize posts provider
 * setup to the view. When the ProcessCameraProvider future completes on the main thread,
 * onPrepared reports whether both front and back cameras exist. openCamera stores the lens, binds
 * fresh use cases from useCaseProvider, forwards camera state to the listener and hands the camera
 * to the zoom and focus helper. Calling openCamera before onPrepared yields a CODE_OPEN_FAILED
 * error.
 */
package com.dalbenor.app.utils.camerax

import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.library.app.logger.SLogger
import com.library.app.wrapper.utils.AppContext

import kotlin.jvm.JvmStatic

class CameraXManager(
    private var previewView: PreviewView,
    private var lifecycleOwner: LifecycleOwner,
    private var zoomAndFocusHelper: CameraXZoomAndFocusHelper? = CameraXZoomAndFocusHelper(AppContext.ctx()),
    private val useCaseProvider: CameraUseCaseProvider = DefaultCameraUseCaseProvider()
) : CameraManager {

    companion object {

        const val CODE_OPEN_FAILED = -1
        const val CAMERA_ID_FRONT = CameraSelector.LENS_FACING_FRONT // 0
        const val CAMERA_ID_BACK = CameraSelector.LENS_FACING_BACK // 1

        /**
         * Picks the lens to switch to. Back becomes front, while front, a null manager or a null
         * id all give back. For example, current 1 (back) gives 0 (front).
         */
        @JvmStatic
        fun switchCameraId(cameraManager: CameraManager?): Int {
            val curCid = cameraManager?.currentCameraId()
            return if (curCid != null && curCid == CAMERA_ID_BACK) CAMERA_ID_FRONT else CAMERA_ID_BACK
        }
    }

    private fun context() = previewView.context
    private var listener: CameraManager.CameraManagerListener? = null

    private var isInitialized = false
    private var cameraProvider: ProcessCameraProvider? = null
    private var lensFacing: Int = CAMERA_ID_BACK
    private var camera: Camera? =null

    override fun setListener(listener: CameraManager.CameraManagerListener?) {
        this.listener = listener
    }

    override fun initialize() {
        if (isInitialized) {
            return
        }
        isInitialized = true
        // Setup is posted rather than run now, so it happens on the view's message queue after the
        // current call returns.
        previewView.post {
            setUpCamera()
        }
    }


    override fun isInitialized(): Boolean {
        return isInitialized
    }

    private fun setUpCamera() {
        val context = context()
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            // A failure while querying cameras is logged and treated as having a single camera, so
            // onPrepared still fires.
            val hasMultiCameras = try {
                CameraXUtils.hasMultiCameras(cameraProvider)
            } catch (e: Exception) {
                SLogger.d("check multi cameras error: ${e.message}")
                false
            }
            listener?.onPrepared(this, hasMultiCameras)
        }, ContextCompat.getMainExecutor(context))
    }

    override fun openCamera(cameraId: Int) {
        if (!isInitialized()) {
            return
        }
        lensFacing = cameraId
        bindCameraUseCases()
    }

    private fun bindCameraUseCases() {
        val provider = cameraProvider
        if (provider == null) {
            listener?.onCameraError(this, CODE_OPEN_FAILED, "相机还未初始化成功")
            return
        }
        // Everything bound earlier is released, and the old camera's state observers for this
        // owner are removed before rebinding, so only the new camera reports state.
        provider.unbindAll()
        camera?.cameraInfo?.cameraState?.removeObservers(lifecycleOwner)
        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
        try {
            val useCases = useCaseProvider.createUseCases(previewView)
            camera = provider.bindToLifecycle(lifecycleOwner, cameraSelector, *useCases.toTypedArray())
            camera?.cameraInfo?.cameraState?.observe(lifecycleOwner, object: CameraXStateObserver() {
                override fun notifyStateChanged(state: Int, msg: String) {
                    listener?.onCameraStateChanged(this@CameraXManager, state, msg)
                }
                override fun notifyError(code: Int, msg: String) {
                    listener?.onCameraError(this@CameraXManager, code, msg)
                }
            })
            zoomAndFocusHelper?.bind(camera, previewView)
        } catch (e: Exception) {
            listener?.onCameraError(this, CODE_OPEN_FAILED, "绑定用例失败")
        }
    }

    /**
     * Returns the requested lens, which is back until openCamera sets another one, so this is
     * never null here.
     */
    override fun currentCameraId(): Int? {
        return lensFacing
    }

    override fun isCameraOpened(): Boolean {
        return camera != null
    }

    /**
     * Rebinds only when a camera was bound before; the provider then builds a fresh set of use
     * cases.
     */
    override fun onConfigurationChanged() {
        if (!isCameraOpened()) {
            return
        }
        bindCameraUseCases()
    }

    /**
     * Clears the listener and the initialized flag so initialize can run again. The provider and
     * any bound use cases are left as they are.
     */
    override fun destroy() {
        listener = null
        isInitialized = false
        camera = null
    }
}
