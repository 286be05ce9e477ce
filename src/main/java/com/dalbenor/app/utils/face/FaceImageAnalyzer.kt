/*
 * Turns CameraX frames into a cropped JPEG of the largest usable face and hands its Uri to
 * faceConsumer. Each frame goes from YUV_420_888 to rotated I420 to an RGB_565 bitmap from Glide's
 * pool. That bitmap is shrunk so neither side exceeds 360 px and passed to the inherited
 * detectFace. The biggest box that fits and is at least 60 px per side is scaled back and cropped
 * from the full bitmap. Pooled bitmaps are returned and the ImageProxy is closed in the finally
 * block on every path.
 */
package com.dalbenor.app.utils.face

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.media.FaceDetector
import android.media.Image
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.library.app.wrapper.utils.AppContext
import com.library.app.wrapper.utils.FrequencyControl
import com.library.app.wrapper.utils.IOUtils
import com.theeasiestway.yuv.YuvUtils
import com.theeasiestway.yuv.entities.YuvFrame
import com.dalbenor.app.utils.wrapper.storage.Storage
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.nio.ByteBuffer
import kotlin.math.max
import kotlin.math.min

class FaceImageAnalyzer(
    private val faceFilename: String,
    private val interceptor: () -> Boolean,
    private val faceConsumer: (Uri) -> Unit
) : FaceDetectorWrapper(), ImageAnalysis.Analyzer {
    private val tag = "FaceImageAnalyzer"
    private val yuvUtils = YuvUtils()
    private val frequencyControl = FrequencyControl(5000)
    private val bitmapPool: BitmapPool = Glide.get(AppContext.ctx()).bitmapPool
    private val detectImageMaxSize = 360f
    /**
     * Filled by detectFace on each call; reused across frames like the other scratch objects
     * below.
     */
    private val faceResults = ArrayList<FaceDetector.Face>()
    private val midPoint = PointF()
    private var eyeDistance = 0f
    private val faceRectF = RectF()
    private val maxAreaFaceRectF = RectF()
    private val canvas = Canvas()
    private val dstRect = Rect()

    /**
     * Synchronized because every call shares faceResults, midPoint, the rects and canvas.
     */
    @Synchronized
    override fun analyze(imageProxy: ImageProxy) {
        var srcBitmap: Bitmap? = null
        var detectBitmap: Bitmap? = null
        try {
            // Returning here still runs finally, so a skipped frame is closed too.
            if (interceptor.invoke()) {
                return
            }

            // 频率控制
            if (!frequencyControl.update()) {
                // Blocks the analyzer thread for the rest of the interval, then drops this frame.
                SystemClock.sleep(frequencyControl.remainingTime)
                return
            }

            // 检测图像格式
            if (imageProxy.format != ImageFormat.YUV_420_888) {
                Log.w(tag, "Image format ${imageProxy.format} is not supported!")
                return
            }
            if (imageProxy.image == null) {
                Log.w(tag, "Image is null!")
                return
            }

            // 将YUV图像转换为RGB
            srcBitmap = createBitmap(imageProxy.image!!, imageProxy.imageInfo.rotationDegrees, bitmapPool)
            // 缩小到不超过检测尺寸后检测
            val scale = min(detectImageMaxSize / srcBitmap.width, detectImageMaxSize / srcBitmap.height).run {
                if (this > 1) 1f else this
            }
            // At scale 1 detectBitmap is the same object as srcBitmap, which finally checks so it
            // is put back only once.
            detectBitmap = if (scale < 1) scaleBitmap(srcBitmap, scale, bitmapPool)
            else srcBitmap

            detectFace(detectBitmap, faceResults)
            if (faceResults.isEmpty()) return

            // 计算最大尺寸框
            maxAreaFaceRectF.apply { set(0f, 0f, 0f, 0f) }
            faceResults.forEach { face ->
                face.getMidPoint(midPoint)
                eyeDistance = face.eyesDistance()
                // Box spans 2.6 eye distances wide and 2.4 tall, reaching 0.55 above and 1.85
                // below the eye midpoint; eyeDistance 30 gives 78x72.
                faceRectF.set(
                    midPoint.x - eyeDistance * 1.3f,
                    midPoint.y - eyeDistance * 0.55f,
                    midPoint.x + eyeDistance * 1.3f,
                    midPoint.y + eyeDistance * 1.85f
                )

                // Bounds and the 60 px minimum are in detectBitmap pixels, so height alone needs
                // eyeDistance of at least 25 (24 gives 57.6).
                if (faceRectF.left < 0 || faceRectF.top < 0
                    || faceRectF.right > detectBitmap.width || faceRectF.bottom > detectBitmap.height
                    || faceRectF.width() < 60 || faceRectF.height() < 60
                ) return@forEach

                val faceArea = faceRectF.width() * faceRectF.height()
                val maxFaceArea = maxAreaFaceRectF.width() * maxAreaFaceRectF.height()
                if (faceArea > maxFaceArea) {
                    maxAreaFaceRectF.set(faceRectF)
                }
            }

            // 检测到最大框
            if (maxAreaFaceRectF.width() > 0 && maxAreaFaceRectF.height() > 0) {
                // Divides by scale to map back to srcBitmap coordinates; left 100 at scale 0.28125
                // becomes about 355.6.
                maxAreaFaceRectF.set(
                    maxAreaFaceRectF.left / scale,
                    maxAreaFaceRectF.top / scale,
                    maxAreaFaceRectF.right / scale,
                    maxAreaFaceRectF.bottom / scale
                )
                // Runs on the analyzer thread while the lock is held.
                faceConsumer.invoke(cropAndSaveBitmap(srcBitmap, maxAreaFaceRectF))
            }
        } catch (ex: Exception) {
            Log.e(tag, "人脸检测出错")
            ex.printStackTrace()
        } finally {
            srcBitmap?.let { bitmapPool.put(it) }
            if (detectBitmap != null && detectBitmap !== srcBitmap) {
                bitmapPool.put(detectBitmap)
            }
            imageProxy.close()
        }
    }

    /**
     * Each intermediate YuvFrame is freed as soon as the next one exists; getDirty does not clear
     * pixels, so the full buffer copy is what fills the bitmap.
     */
    private fun createBitmap(image: Image, rotationDegrees: Int, bitmapPool: BitmapPool): Bitmap {
        var yuvFrame: YuvFrame = yuvUtils.convertToI420(image)
        if (rotationDegrees != 0) {
            val rotateFrame = yuvUtils.rotate(yuvFrame, rotationDegrees)
            yuvFrame.free()
            yuvFrame = rotateFrame
        }
        val rgb565Frame = yuvUtils.yuv420ToRgb565(yuvFrame)
        yuvFrame.free()
        val bitmap: Bitmap = bitmapPool.getDirty(rgb565Frame.width, rgb565Frame.height, Bitmap.Config.RGB_565)
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(rgb565Frame.asArray()))
        rgb565Frame.free()
        return bitmap
    }

    /**
     * Sizes truncate to Int, and the shared canvas stretches the whole source into dstRect.
     */
    private fun scaleBitmap(srcBitmap: Bitmap, scale: Float, bitmapPool: BitmapPool): Bitmap {
        val newWidth = (srcBitmap.width * scale).toInt()
        val newHeight = (srcBitmap.height * scale).toInt()
        val scaledBitmap = bitmapPool.getDirty(newWidth, newHeight, Bitmap.Config.RGB_565)
        canvas.setBitmap(scaledBitmap)
        dstRect.set(0, 0, newWidth, newHeight)
        canvas.drawBitmap(srcBitmap, null, dstRect, null)
        return scaledBitmap
    }

    @Throws(FileNotFoundException::class)
    private fun cropAndSaveBitmap(bitmap: Bitmap, cropRectF: RectF): Uri {
        var croppedBitmap: Bitmap? = null
        var fos: FileOutputStream? = null
        try {
            // Clamped to the bitmap because the box was checked in scaled coordinates and float
            // rounding can cross the edge.
            val left = max(cropRectF.left.toInt(), 0)
            val top = max(cropRectF.top.toInt(), 0)
            val right = bitmap.width.let { min(cropRectF.right.toInt(), it) }
            val bottom = bitmap.height.let { min(cropRectF.bottom.toInt(), it) }
            croppedBitmap = Bitmap.createBitmap(
                bitmap, left, top, right - left, bottom - top
            )
            // The same filename is used every time, so each detection overwrites the previous
            // file.
            val faceFile = Storage.Private.External.Cache.tempPhoto(faceFilename).get()
            fos = FileOutputStream(faceFile)
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
            return Storage.compatUri(faceFile).value()
        } finally {
            // Bitmap.createBitmap can hand back the source itself, which belongs to the pool and
            // must not be recycled here.
            if (croppedBitmap != null && croppedBitmap !== bitmap) {
                croppedBitmap.recycle()
            }
            IOUtils.closeQuietly(fos)
        }
    }
}
