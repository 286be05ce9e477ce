/*
 * Crops a remote photo around a face box to fit a target view, using operations appended to the
 * image URL, then loads it with Glide into an ImageView with optional blur and rounded corners.
 * Callers chain the setters for source size, face box, view size, quality, blur and corner radius,
 * and then call executeLoad. executeLoad caps the sizes with limitSize, rewrites the URL through
 * castUrl and adds a BitmapTransformation. URLs that do not contain the base host constant skip
 * all URL rewriting. limitSize edits the viewSize and originalSize Points in place, including
 * Points passed in by the caller.
 */
package com.dalbenor.app.weiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.dalbenor.app.R;
import com.dalbenor.app.module.bean.entity.FaceBoxEntity;

import java.security.MessageDigest;
import java.util.Locale;

public class FaceBaiduBosTransformation {
    // 根节点
    private static final String BAIDU_BASE_URL = "photos.cdn.example";

    // 最大尺寸
    private static final int MAX_HEIGHT = 4096;
    /**
     * Sizes above 4096 on either axis are scaled down by limitSize before the URL is built.
     */
    private static final int MAX_WIDTH = 4096;

    private Context context;
    private ImageView imageView;
    private String url;

    /**
     * Target size in pixels, used for the crop's aspect ratio and for the resize step. It defaults
     * to the ImageView's layout params, which hold negative constants for match_parent or
     * wrap_content.
     */
    private Point viewSize;
    /**
     * Source image size in pixels. It stays 1920x1080 unless a setter replaces it.
     */
    private Point originalSize;

    private int roundingRadius = 0;
    private FaceBoxEntity faceBox;
    /**
     * Value written into the URL's quality step. The default is 80.
     */
    private int compress = 80;

    /**
     * Blur radius passed to blurBitmap. A value of 0 turns blurring off.
     */
    private int gaussFuzzy = 0;

    public FaceBaiduBosTransformation(Context context, ImageView imageView, String url) {
        this.originalSize = new Point(1920, 1080);
        // An all-zero face box puts the face centre at (0,0), so each crop slides fully to the
        // left or top edge.
        this.faceBox = new FaceBoxEntity(0, 0, 0, 0, 0);

        this.context = context;
        this.imageView = imageView;
        this.url = url;

        // The ImageView must already have layout params when this constructor runs.
        this.viewSize = new Point(imageView.getLayoutParams().width, imageView.getLayoutParams().height);
    }

    public FaceBaiduBosTransformation setViewSize(Point viewSize) {
        this.viewSize = viewSize;
        return this;
    }

    public FaceBaiduBosTransformation setRoundingRadius(int roundingRadius) {
        this.roundingRadius = roundingRadius;
        return this;
    }

    public FaceBaiduBosTransformation setCompress(int compress) {
        this.compress = compress;
        return this;
    }

    public FaceBaiduBosTransformation setGaussFuzzy(int gaussFuzzy) {
        this.gaussFuzzy = gaussFuzzy;
        return this;
    }

    public FaceBaiduBosTransformation setOriginalSize(Point originalSize) {
        this.originalSize = originalSize;
        return this;
    }

    public FaceBaiduBosTransformation setFaceBox(FaceBoxEntity faceBox) {
        this.faceBox = faceBox;
        return this;
    }

    /**
     * Parsed with Gson. A null or empty string keeps the current box.
     */
    public FaceBaiduBosTransformation setFaceBox(String faceBoxJson) {
        if (!TextUtils.isEmpty(faceBoxJson)) {
            this.faceBox = new Gson().fromJson(faceBoxJson, FaceBoxEntity.class);
        }
        return this;
    }

    /**
     * Parsed with Integer.parseInt, so non-numeric text throws NumberFormatException. If either
     * string is empty, the size is left unchanged.
     */
    public FaceBaiduBosTransformation setOriginalSize(String width, String height) {
        if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
            setOriginalSize(new Point(Integer.parseInt(width), Integer.parseInt(height)));
        }
        return this;
    }

    private String castUrl(String inUrl) {
        // 脸位置居中
        String out = inUrl;

        // 脸中心点
        double newFaceX = this.faceBox.getLeft() + (double) this.faceBox.getWidth() / 2;
        double newFaceY = this.faceBox.getTop() + (double) this.faceBox.getHeight() / 2;

        // 百度OSS逻辑
        if (isBaiduUrl(out)) {
            // The processing query is added once. Each later operation is appended as a "/op,..."
            // segment.
            if (!out.contains("?x-bce-process=image")) {
                out = out + "?x-bce-process=image";
            }

            // 视图为正方形
            if (this.viewSize.x == this.viewSize.y) {
                // 原图的宽大于高（横向图）
                if (this.originalSize.x > this.originalSize.y) {
                    // Square view: the crop is the largest square, with its side equal to the
                    // shorter source dimension. It slides along the longer axis to centre the
                    // face, limited to the range [0, long - short]. For 1920x1080 with a face at x
                    // 1800: 1800 - 540 = 1260, which is limited to 840, giving x_840, w_1080,
                    // h_1080.
                    double startX = newFaceX - this.originalSize.y / 2;
                    double startY = 0;

                    // 最大左边
                    double maxStartX = (double) this.originalSize.x - this.originalSize.y;

                    if (startX < 0) {
                        startX = 0;
                    }

                    if (startX > maxStartX) {
                        startX = maxStartX;
                    }

                    out = urlCrop(out, Math.round(startX), (long) startY, Math.round(this.originalSize.y),
                            Math.round(this.originalSize.y));
                } else { // 原图的高大于宽（竖向图）
                    double startX = 0;
                    // When the source is not wider than it is tall, including equal sides, the
                    // square slides vertically instead. For an exactly square source it stays at y
                    // 0.
                    double startY = newFaceY - this.originalSize.x / 2;

                    // 最大上边
                    double maxStartY = (double) this.originalSize.y - this.originalSize.x;

                    if (startY < 0) {
                        startY = 0;
                    }

                    if (startY > maxStartY) {
                        startY = maxStartY;
                    }

                    out = urlCrop(out, (long) startX, Math.round(startY), Math.round(this.originalSize.x),
                            Math.round(this.originalSize.x));
                }
            }

            // 视图为横向
            if (this.viewSize.x > this.viewSize.y) {
                // 原图的宽大于高（横向图）
                if (this.originalSize.x > this.originalSize.y) {
                    // 得到缩小比例
                    double ratio = (double) this.viewSize.y / this.originalSize.y;

                    // 起始点（原图坐标）
                    double startX = newFaceX - this.viewSize.x / 2 * (1 / ratio);
                    // Landscape view over a landscape source: the source is scaled so its height
                    // fills the view, and the crop is one view width wide in source pixels. For a
                    // 600x400 view over 1920x1080, ratio ≈ 0.370 and the crop width is 1620.
                    // maxStartX = 300, and a face at x 1000 gives 1000 - 300*2.7 = 190.
                    double startY = 0;

                    // 最大左边
                    double maxStartX = (this.originalSize.x * ratio - this.viewSize.x) * (1 / ratio);

                    // When the scaled source is narrower than the view, there is no room to slide,
                    // so the start is pinned to 0.
                    if (maxStartX < 0) {
                        maxStartX = 0;
                    }

                    if (startX < 0) {
                        startX = 0;
                    }

                    if (startX > maxStartX) {
                        startX = maxStartX;
                    }

                    double width = this.viewSize.x * (1 / ratio);
                    // If the crop would run past the right edge, its width falls back to the full
                    // source width.
                    if (startX + width > this.originalSize.x) {
                        width = this.originalSize.x;
                    }

                    out = urlCrop(out, Math.round(startX), (long) startY, Math.round(width),
                            Math.round(this.originalSize.y));
                } else { // 原图的高大于宽（竖向图）
                    // Landscape view over a portrait or square source: widths are matched instead,
                    // and the crop is full width and one view height tall in source pixels. It
                    // slides vertically to centre the face.
                    double ratio = (double) this.viewSize.x / this.originalSize.x;

                    // 起始点（原图坐标）
                    double startX = 0;
                    double startY = newFaceY - this.viewSize.y / 2 * (1 / ratio);

                    // 最大上边
                    double maxStartY = (this.originalSize.y * ratio - this.viewSize.y) * (1 / ratio);

                    // Same limits as the horizontal case, applied on the y axis.
                    if (maxStartY < 0) {
                        maxStartY = 0;
                    }

                    if (startY < 0) {
                        startY = 0;
                    }

                    if (startY > maxStartY) {
                        startY = maxStartY;
                    }

                    double height = this.viewSize.y * (1 / ratio);
                    // If the crop would run past the bottom, its height falls back to the full
                    // source height.
                    if (startY + height > this.originalSize.y) {
                        height = this.originalSize.y;
                    }

                    out = urlCrop(out, (long) startX, Math.round(startY), Math.round(this.originalSize.x),
                            Math.round(height));
                }
            }

            // 改变视图大小
            out = urlResize(out, this.viewSize.x, this.viewSize.y);

            // 质量压缩
            out = qualityCastUrl(out, compress);
        }

        // Views taller than they are wide skip both crop branches and only get the resize and
        // quality steps. URLs without the base host come back unchanged.
        return out;
    }

    private String urlCrop(String url, long x, long y, long w, long h) {
        // A fixed locale keeps the %d numbers in plain ASCII digits whatever the device locale is.
        return url + "/" + String.format(Locale.CHINA, "crop,x_%d,y_%d,w_%d,h_%d", x, y, w, h);
    }

    private String urlResize(String url, long w, long h) {
        return url + "/" + String.format(Locale.CHINA, "resize,m_lfit,w_%d,h_%d", w, h);
    }

    /**
     * Public, so callers can also append a quality step to other URLs.
     */
    public String qualityCastUrl(String inUrl, int quality) {
        // 质量压缩
        return inUrl + "/" + String.format(Locale.CHINA, "quality,q_%d", quality);
    }

    private boolean isBaiduUrl(String url) {
        // A plain substring test, so the constant can match anywhere in the URL.
        return url.contains(BAIDU_BASE_URL);
    }

    /**
     * Bitmap 高斯模糊
     */
    private Bitmap blurBitmap(Bitmap bitmap, float radius, int viewWidth, int viewHeight) {
        // 精简图片大小渲染
        Bitmap input = Bitmap.createScaledBitmap(bitmap, viewWidth,
                (int) ((long) bitmap.getHeight() * viewWidth / bitmap.getWidth()), false);

        //Create the output bitmap from the scaled input
        Bitmap outputBitmap = Bitmap.createBitmap(input);

        //Instantiate a new Renderscript
        RenderScript rs = RenderScript.create(context);

        //Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur intrinsicBlurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        //Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs, input);
        // The input is scaled to the view width with its aspect ratio kept, and the height is
        // computed in long. For example, 1080x1920 at width 540 gives 960. The output bitmap
        // starts as a copy of the input and receives the blur.
        Allocation allOut = Allocation.createFromBitmap(rs, outputBitmap);

        //Set the radius of the blur: 0 < radius <= 25
        intrinsicBlurScript.setRadius(radius);

        //Start the ScriptIntrinisicBlur
        intrinsicBlurScript.setInput(allIn);
        intrinsicBlurScript.forEach(allOut);

        //Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo(outputBitmap);

        // Each call creates its own RenderScript context and releases all four RenderScript
        // objects once the result has been copied out.
        allIn.destroy();
        allOut.destroy();
        intrinsicBlurScript.destroy();
        rs.destroy();

        return outputBitmap;
    }

    /**
     * 超过边界的情况下等比率减小view大小
     */
    private void limitSize() {
        // 超限处理
        // 宽
        if (this.originalSize.x > MAX_WIDTH) {
            // The view is shrunk by the same factor as the source. For a source width of 8192,
            // ratio = 1 - 4096/8192 = 0.5, so a view width of 1000 becomes 500 and the source is
            // treated as 4096 wide.
            double ratio = 1 - (double) MAX_WIDTH / this.originalSize.x;
            this.viewSize.x = (int) (this.viewSize.x - this.viewSize.x * ratio);
            this.originalSize.x = MAX_WIDTH;
        }

        // 高
        if (this.originalSize.y > MAX_HEIGHT) {
            // Height is handled the same way, independently of width.
            double ratio = 1 - (double) MAX_HEIGHT / this.originalSize.y;
            this.viewSize.y = (int) (this.viewSize.y - this.viewSize.y * ratio);
            this.originalSize.y = MAX_HEIGHT;
        }
    }

    /**
     * limitSize must run before castUrl, because the crop arithmetic reads the reduced sizes. A
     * second call changes nothing, since the source sizes are already capped.
     */
    public void executeLoad() {
        // 超过边界
        limitSize();

        // loading
        RequestBuilder<Drawable> builder = Glide.with(context).load(castUrl(this.url))
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .apply(RequestOptions.placeholderOf(getPlaceholderDrawable(roundingRadius)))
                .apply(RequestOptions.errorOf(R.drawable.ic_error_live));

        // bitmap操作
        builder.apply(RequestOptions.bitmapTransform(new BitmapTransformation() {
            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                Bitmap temp = toTransform;

                // The blur runs first, so the rounded corners are cut from the blurred bitmap.
                if (gaussFuzzy > 0) {
                    temp = blurBitmap(temp, gaussFuzzy, outWidth, outHeight);
                }

                if (roundingRadius > 0) {
                    temp = TransformationUtils.roundedCorners(pool, temp, outWidth, outHeight,
                            roundingRadius);
                }

                return temp;
            }

            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                // The key includes the blur and corner radii, so outputs with different settings
                // are cached separately. The crop already differs through the URL.
                messageDigest.update(("FaceBaiduBosTransformation_" + gaussFuzzy + "_" + roundingRadius)
                        .getBytes(CHARSET));
            }
        }));

        builder.into(this.imageView);
    }

    /**
     * Only radii 10 and 20 have matching placeholders. Any other value, including 0, uses the
     * default shape.
     */
    private static int getPlaceholderDrawable(int roundingRadius_dp) {
        int roundedPlaceholderImage = R.drawable.shape_aia_replace_bg;

        switch (roundingRadius_dp) {
            case 10:
                roundedPlaceholderImage = R.drawable.shape_aia_replace_5dp_bg;
                break;
            case 20:
                roundedPlaceholderImage = R.drawable.shape_aia_replace_10dp_bg;
                break;
            default:
                break;
        }
        return roundedPlaceholderImage;
    }
}
