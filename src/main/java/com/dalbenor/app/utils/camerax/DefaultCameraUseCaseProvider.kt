/*
 * Builds the default CameraX use case list for a preview view: only a preview sized to the
 * screen's aspect ratio and rotated to match the display.
 */
package com.dalbenor.app.utils.camerax

import androidx.camera.core.UseCase
import androidx.camera.view.PreviewView
import com.dalbenor.app.utils.ActivityUtils

open class DefaultCameraUseCaseProvider : CameraUseCaseProvider {
    override fun createUseCases(previewView: PreviewView): ArrayList<UseCase> {
        // Throws if the view's context has no activity behind it.
        val activity = ActivityUtils.findActivity(previewView.context)!!
        // 计算长宽比分辨率（图像比例）
        val aspectRatio = CameraUseCases.suitableAspectRatio(activity)
        // 计算图像旋转角度（屏幕旋转时，需要根据旋转方向设置相关的图像旋转角度）
        val displayRotation = CameraUseCases.displayRotation(previewView)
        return createUseCases(previewView, aspectRatio, displayRotation)
    }

    /**
     * Subclasses can override this to add more use cases that share the same aspect ratio and
     * rotation.
     */
    protected open fun createUseCases(previewView: PreviewView, aspectRatio: Int, displayRotation: Int): ArrayList<UseCase> {
        return arrayListOf(
            CameraUseCases.previewUseCase(previewView, aspectRatio, displayRotation)
        )
    }

}
