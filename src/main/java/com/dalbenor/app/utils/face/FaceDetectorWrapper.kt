/*
 * Finds faces in bitmaps with the platform FaceDetector, keeping only results with a confidence of
 * at least 0.3.
 */
package com.dalbenor.app.utils.face

import android.graphics.Bitmap
import android.media.FaceDetector
import android.media.FaceDetector.Face
import java.util.ArrayList

open class FaceDetectorWrapper {
    private var imageWidth: Int = 0
    private var imageHeight: Int = 0
    private var faceDetector: FaceDetector? = null
    private val maxFaces = 10
    private val tempFaceArray = arrayOfNulls<Face>(maxFaces)

    fun detectFace(image: Bitmap, faces: ArrayList<Face>) {
        // The detector is tied to one image size, so it is rebuilt whenever the width or height
        // changes.
        if (faceDetector == null || imageWidth != image.width || imageHeight != image.height) {
            imageWidth = image.width
            imageHeight = image.height
            faceDetector = FaceDetector(imageWidth, imageHeight, maxFaces)
        }
        // The platform detector expects an RGB_565 bitmap. At most maxFaces results are returned.
        val num = faceDetector!!.findFaces(image, tempFaceArray)
        // The caller's list is cleared and refilled on every call, so an image with no faces
        // leaves it empty.
        faces.clear()
        for (i in 0 until num) {
            val face = tempFaceArray[i]
            if (face != null && face.confidence() >= 0.3F) {
                faces.add(face)
            }
        }
    }
}
