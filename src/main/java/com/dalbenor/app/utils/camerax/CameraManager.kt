/*
 * Declares the camera lifecycle contract: initialize first, wait for onPrepared, then open a lens
 * by id. State changes and failures come back through the listener.
 */
package com.dalbenor.app.utils.camerax

interface CameraManager {

    interface CameraManagerListener {
        fun onPrepared(cameraManager: CameraManager, hasMultiCameras: Boolean)
        fun onCameraStateChanged(cameraManager: CameraManager, state: Int, msg: String)
        fun onCameraError(cameraManager: CameraManager, code: Int, msg: String)
    }

    fun setListener(listener: CameraManagerListener?)
    fun initialize()
    fun isInitialized(): Boolean
    fun openCamera(cameraId: Int)
    fun currentCameraId(): Int?
    fun isCameraOpened(): Boolean

    fun onConfigurationChanged()
    fun destroy()
}
