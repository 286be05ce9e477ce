/*
 * Supplies the CameraX use cases to bind, built against the given preview view.
 */
package com.dalbenor.app.utils.camerax

import androidx.camera.core.UseCase
import androidx.camera.view.PreviewView

interface CameraUseCaseProvider {

    fun createUseCases(previewView: PreviewView): List<UseCase>
}
