/*
 * Turns CameraState updates into two callbacks: the state type with a fixed message, and, when the
 * update carries an error, its code with a fixed message.
 */
package com.dalbenor.app.utils.camerax

import androidx.camera.core.CameraState
import androidx.lifecycle.Observer

abstract class CameraXStateObserver : Observer<CameraState> {

    protected abstract fun notifyStateChanged(state: Int, msg: String)
    protected abstract fun notifyError(code: Int, msg: String)

    /**
     * The type and the error are checked separately, so one update can trigger both
     * notifyStateChanged and notifyError. A null update triggers neither.
     */
    override fun onChanged(cameraState: CameraState?) {
        cameraState?.let {
            when (it.type) {
                // State codes are enum ordinals, so they follow the declaration order of
                // CameraState.Type rather than a published constant.
                CameraState.Type.PENDING_OPEN ->
                    notifyStateChanged(it.type.ordinal, "准备打开")
                CameraState.Type.OPENING ->
                    notifyStateChanged(it.type.ordinal, "正在打开")
                CameraState.Type.OPEN ->
                    notifyStateChanged(it.type.ordinal, "已打开")
                CameraState.Type.CLOSING ->
                    notifyStateChanged(it.type.ordinal, "正在关闭")
                CameraState.Type.CLOSED ->
                    notifyStateChanged(it.type.ordinal, "已关闭")
                else -> { }
            }
        }
        cameraState?.error?.let {
            // Error codes not listed here are dropped without any callback.
            when (it.code) {
                CameraState.ERROR_CAMERA_IN_USE ->
                    notifyError(it.code, "摄像头已被占用，请关闭其他摄像头后重试")
                CameraState.ERROR_MAX_CAMERAS_IN_USE ->
                    notifyError(it.code, "已达到最大数量，请关闭其他摄像头后重试")
                CameraState.ERROR_OTHER_RECOVERABLE_ERROR ->
                    notifyError(it.code, "其他错误")
                CameraState.ERROR_STREAM_CONFIG ->
                    notifyError(it.code, "配置错误")
                CameraState.ERROR_CAMERA_DISABLED ->
                    notifyError(it.code, "摄像头未启用，请启用摄像头后重试")
                CameraState.ERROR_CAMERA_FATAL_ERROR ->
                    notifyError(it.code, "严重错误，请重启设备后重试")
                CameraState.ERROR_DO_NOT_DISTURB_MODE_ENABLED ->
                    notifyError(it.code, "请关闭勿打扰模式后重试")
                else -> { }
            }
        }
    }
}
