/*
 * Camera queries over a ProcessCameraProvider, plus matching a screen size to an aspect ratio. A
 * null provider makes the camera checks answer false or null instead of failing.
 */
package com.dalbenor.app.utils.camerax

import android.hardware.camera2.CameraCharacteristics

import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider

import kotlin.jvm.JvmStatic
import kotlin.math.abs

object CameraXUtils {

    private const val RATIO_4_3_VALUE = 4.0 / 3.0 // aspect ratio 4x3
    private const val RATIO_16_9_VALUE = 16.0 / 9.0 // aspect ratio 16x9

    /**
     * Returns the first camera whose camera2 LENS_FACING matches the CameraX lens value. Any value
     * other than front or back yields null.
     */
    @JvmStatic
    private fun findCameraInfoByLensFacing(cameraProvider: ProcessCameraProvider?, lensFacing: Int): Camera2CameraInfo? {
        cameraProvider?.availableCameraInfos?.forEach { cameraInfo ->
            val camera2CameraInfo = Camera2CameraInfo.from(cameraInfo)
            val cc = camera2CameraInfo.getCameraCharacteristic(CameraCharacteristics.LENS_FACING)
            if (lensFacing == CameraSelector.LENS_FACING_BACK && cc == CameraCharacteristics.LENS_FACING_BACK) {
                return camera2CameraInfo
            }
            if (lensFacing == CameraSelector.LENS_FACING_FRONT && cc == CameraCharacteristics.LENS_FACING_FRONT) {
                return camera2CameraInfo
            }
        }
        return null
    }

    @JvmStatic
    fun getFaceDetectMode(cameraProvider: ProcessCameraProvider?, lensFacing: Int): Int? {
        val cameraInfo = findCameraInfoByLensFacing(cameraProvider, lensFacing)
        // Takes the last entry of the camera's available face detect modes. The result is null
        // when no camera matches or the characteristic is missing.
        val cc = cameraInfo?.getCameraCharacteristic(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES)
        return cc?.get(cc.size - 1)
    }

    @JvmStatic
    @Throws(CameraInfoUnavailableException::class)
    fun hasBackCamera(cameraProvider: ProcessCameraProvider?): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    @JvmStatic
    @Throws(CameraInfoUnavailableException::class)
    fun hasFrontCamera(cameraProvider: ProcessCameraProvider?): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }

    /**
     * Both lookups may throw; CameraXManager catches this and treats it as false.
     */
    @JvmStatic
    @Throws(Exception::class)
    fun hasMultiCameras(cameraProvider: ProcessCameraProvider?): Boolean {
        return hasBackCamera(cameraProvider) && hasFrontCamera(cameraProvider)
    }

    @JvmStatic
    fun aspectRatio(width: Int, height: Int): Int {
        // Dividing the long side by the short side makes the result independent of orientation.
        // For example, 1080x2340 gives 2.17, which is 0.39 from 16:9 and 0.83 from 4:3, so the
        // result is RATIO_16_9. 1200x1600 gives 1.33, so the result is RATIO_4_3. Ties go to 4:3.
        val previewRatio = Math.max(width, height).toDouble() / Math.min(width, height)
        if (abs(previewRatio - RATIO_4_3_VALUE) <= abs(previewRatio - RATIO_16_9_VALUE)) {
            return AspectRatio.RATIO_4_3
        }
        return AspectRatio.RATIO_16_9
    }
}
