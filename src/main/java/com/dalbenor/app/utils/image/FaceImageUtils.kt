/*
 * Loads a remote face photo into an ImageView through the app's Glide-based loader, cropped around
 * the detected face. Every loadImage overload forwards to the four-argument one, which sets the
 * view's clipping and then builds a configurator step by step: cross-fade, then focus crop with
 * optional blur, then placeholder and error drawables. The crop centre comes from
 * calcRelativeFocusPoint, which turns a face box and the image size into fractions of the image
 * and falls back to the middle.
 */
package com.dalbenor.app.utils.image

import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.google.gson.Gson
import com.library.app.image.loader.ext.ImageConfigurators
import com.library.app.image.loader.ext.ImageLoaders
import com.library.app.image.loader.glide.configurator.GlideConfigurator
import com.library.app.image.loader.glide.configurator.wrapper.Placeholder
import com.library.app.image.loader.glide.transformation.FocusCrop
import com.library.app.utils.ResUtils
import com.library.app.utils.ViewUtils
import com.dalbenor.app.R
import com.dalbenor.app.module.bean.entity.FaceBoxEntity
import com.dalbenor.app.ui.common.drawable.FaceImageErrorDrawable
import com.dalbenor.app.utils.GlideBlurformation

object FaceImageUtils {

    fun loadImage(imageView: ImageView, entity: FaceBoxProvider) {
        loadImage(imageView, entity, 0F, -1F)
    }

    fun loadImage(imageView: ImageView, roundRadius: Float, entity: FaceBoxProvider) {
        loadImage(imageView, entity, 0F, roundRadius)
    }

    fun loadImage(imageView: ImageView, entity: FaceBoxProvider, blurRadius: Float) {
        loadImage(imageView, entity, blurRadius, -1F)
    }

    fun loadImage(imageView: ImageView, entity: FaceBoxProvider, blurRadius: Float, roundRadius: Float) {
        // Three cases for roundRadius (in dp): positive clips the view to a rounded rect, exactly
        // 0 removes any outline clipping, and negative (the -1 the shorter overloads pass) leaves
        // the view's current clipping as it is.
        if (roundRadius > 0) {
            ViewUtils.clipToRoundRect(imageView, ResUtils.dp2px(imageView.context, roundRadius))
        } else if (roundRadius == 0F) {
            imageView.outlineProvider = null
            imageView.clipToOutline = false
        }

        // Blur is added only for a positive radius, so 0 means no blur.
        val blurTransform = if (blurRadius > 0) {
            GlideBlurformation(imageView.context, blurRadius, true)
        } else {
            null
        }

        val focusCropTransform = FocusCrop(
            calcRelativeFocusPoint(
                entity.faceImageBoxJson, entity.faceImageWidth, entity.faceImageHeight
            )
        )

        // Each ImageConfigurators call takes the previous configurator, and the casts assume
        // drawableCrossFade yields a Drawable configurator.
        var configurator: GlideConfigurator<*> = ImageConfigurators.drawableCrossFade()
        if (blurTransform != null) {
            configurator = ImageConfigurators.transform(
                configurator as GlideConfigurator<Drawable>,
                focusCropTransform,
                blurTransform,
            )
        } else {
            configurator = ImageConfigurators.transform(
                configurator as GlideConfigurator<Drawable>,
                focusCropTransform,
            )
        }
        configurator = ImageConfigurators.placeholderAndError(
            configurator as GlideConfigurator<Drawable>,
            Placeholder.Builder()
                .placeholderResId(R.drawable.shape_aia_replace_bg)
                .error(FaceImageErrorDrawable(imageView.context))
        )
        ImageLoaders.def().loadRemote(
            imageView,
            entity.faceImageUrl ?: "",
            configurator
        )
    }

    /**
     * 计算人脸框中心在图片中的相对位置，用于裁剪人脸图像
     *
     * @param faceRectJson 人脸图像中的人脸框 json
     * @param imageWidth 图片宽，单位像素
     * @param imageHeight 图片高，单位像素
     */
    fun calcRelativeFocusPoint(
        faceRectJson: String?,
        imageWidth: String?,
        imageHeight: String?
    ): PointF {
        // Malformed JSON makes Gson throw, which is treated like a missing box and gives the
        // centre point.
        return calcRelativeFocusPoint(
            try {
                Gson().fromJson(faceRectJson, FaceBoxEntity::class.java)
            } catch (e: Exception) {
                null
            },
            imageWidth,
            imageHeight,
        )
    }

    fun calcRelativeFocusPoint(
        faceRect: FaceBoxEntity?,
        imageWidth: String?,
        imageHeight: String?
    ): PointF {
        if (faceRect == null || imageWidth == null || imageHeight == null) {
            return PointF(0.5F, 0.5F)
        }
        // The sizes are strings, so a non-numeric one throws from toFloat and also falls back to
        // the centre.
        try {
            // Box centre over image size: left 100 and width 200 on an 800-pixel-wide image give
            // (100 + 100) / 800 = 0.25.
            val x = (faceRect.left + faceRect.width / 2.0) / imageWidth.toFloat()
            val y = (faceRect.top + faceRect.height / 2.0) / imageHeight.toFloat()
            return PointF(x.toFloat(), y.toFloat())
        } catch (e: Exception) {
            return PointF(0.5F, 0.5F)
        }
    }

    /**
     * Width and height are pixel counts kept as strings and parsed only when the focus point is
     * computed.
     */
    interface FaceBoxProvider {
        val faceImageUrl: String?

        val faceImageBoxJson: String?

        val faceImageWidth: String?

        val faceImageHeight: String?
    }


}
