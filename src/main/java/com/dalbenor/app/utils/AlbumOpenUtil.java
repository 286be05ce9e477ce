/*
 * Starts camera capture, gallery picking and UCrop cropping from an Activity, and turns the
 * matching onActivityResult data back into path or uri strings. Camera and gallery first go
 * through Permissions, which runs the launch only after the permission step with the given
 * explanation. Every startUCrop overload funnels into the last one, which applies fixed UCrop
 * options. The overloads along the way turn the source into a Uri and choose a destination file.
 * getChooseImg reads results for 918 and 919 and getCropImg for 917; each returns an empty string
 * when nothing usable came back.
 */
package com.dalbenor.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;

import com.library.app.wrapper.storage.CompatibleUri;
import com.library.app.wrapper.storage.PrivateFileFactory;
import com.dalbenor.app.R;
import com.dalbenor.app.utils.wrapper.Permissions;
import com.dalbenor.app.utils.wrapper.storage.Storage;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

public class AlbumOpenUtil {

    /**
     * These are the only request codes that getChooseImg and getCropImg recognise; results under
     * any other code come back as empty strings.
     */
    public static final int REQUEST_CAMERA = 918;
    public static final int REQUEST_ALBUM = 919;
    public static final int REQUEST_CROP = 917;


    /**
     * 打开相机
     */
    public static void openCamera(Activity activity, int requestCode, PrivateFileFactory factory) {
        String explanation = "便于您使用该功能拍摄照片，请您确认授权，否则无法使用该功能。";
        Permissions.target(activity)
                .camera()
                .explanation("相机权限说明", explanation)
                .easyApply(() -> {
                    Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    //隐式调用摄像头
                    intent1.addCategory(Intent.CATEGORY_DEFAULT);
                    // The factory supplies the file the camera writes the full-size photo to;
                    // getChooseImg later reads tempAvatar, so both must point at the same file for
                    // the photo to be found.
                    CompatibleUri compatibleUri = Storage.compatUri(factory.get());
                    Uri uri = compatibleUri.value();
                    //指定存储路径，这样就可以保存原图了
                    intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // Lets the storage wrapper adjust the intent so that the camera app can write
                    // to the given uri.
                    compatibleUri.writable().compatIntent(intent1);
                    activity.startActivityForResult(intent1, requestCode);
                });
    }

    /**
     * 打开相册
     *
     */
    public static void openAlbum(Activity activity, int requestCode) {
        String explanation = "便于您使用该功能选择图片，请您确认授权，否则无法使用该功能。";
        Permissions.target(activity)
                .readImage()
                .explanation("存储权限说明", explanation)
                .easyApply(() -> {
                    Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                    intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    activity.startActivityForResult(intent1, requestCode);
                });
    }

    /**
     * 拍照或相册返回的图片地址：拍照（918）为拍照输出文件的路径，相册（919）为选中图片的 uri；
     * 其它请求、取消或没有图片时为空字符串
     */
    public static String getChooseImg(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) return "";
        if (requestCode == REQUEST_CAMERA) {
            // With EXTRA_OUTPUT the photo lands in the file rather than the result data, so the
            // path comes from the file; if the file is missing, the result is empty.
            File file = Storage.Private.External.Files.tempAvatar().get();
            return file.exists() ? file.getAbsolutePath() : "";
        }
        if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            return data.getData().toString();
        }
        return "";
    }

    /**
     * 裁剪（917）返回的图片路径；其它请求、取消或没有结果时为空字符串
     */
    public static String getCropImg(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || requestCode != REQUEST_CROP || data == null) return "";
        Uri output = UCrop.getOutput(data);
        if (output == null) return "";
        return "file".equals(output.getScheme()) ? output.getPath() : output.toString();
    }

    /**
     * 按比例裁剪，结果在 onActivityResult 里以 REQUEST_CROP 返回
     */
    public static void startUCrop(Activity activity, String imageUrl, float ratioX, float ratioY) {
        startUCrop(activity, imageUrl, REQUEST_CROP, ratioX, ratioY);
    }

    /**
     * UCrop 裁剪
     *
     * @param imageUrl    图片的地址
     * @param requestCode 裁剪会调用onActivityResult，所以这里要传回调接收的RequestCode
     * @param ratioX      比例  x
     * @param ratioY      比例  y
     */
    public static void startUCrop(Activity context, String imageUrl, int requestCode, float ratioX, float ratioY) {
        Uri uri = null;
        if (imageUrl.startsWith("file://")) {
            uri = Uri.parse(imageUrl);
        } else if (imageUrl.startsWith("/")) {
            uri = Uri.fromFile(new File(imageUrl));
        } else {
            uri = Uri.parse(imageUrl);
        }
        //传入源文件uri 裁剪会调用onActivityResult，所以这里要传回调接收的RequestCode
        startUCrop(context, uri, requestCode, ratioX, ratioY);

    }

    public static void startUCrop(Activity activity, Uri inUri, int requestCode, float ratioX, float ratioY) {

        // The destination name is the current time in milliseconds, so crops started at different
        // milliseconds write to different files.
        Uri destinationUri = Uri.fromFile(Storage.Private
                .External
                .Files
                .uCropOutput(System.currentTimeMillis() + ".jpg").get());
        //传入目标文件
        startUCrop(activity,
                inUri,
                destinationUri,
                requestCode, ratioX, ratioY);

    }

    public static void startUCrop(Activity activity, String inUri, File destFile, int requestCode, float ratioX, float ratioY) {
        Uri uri = null;
        // Same source handling as the String overload above, but the caller chooses the output
        // file.
        if (inUri.startsWith("file://")) {
            uri = Uri.parse(inUri);
        } else if (inUri.startsWith("/")) {
            uri = Uri.fromFile(new File(inUri));
        } else {
            uri = Uri.parse(inUri);
        }
        startUCrop(activity, uri, Uri.fromFile(destFile), requestCode, ratioX, ratioY);
    }

    public static void startUCrop(Activity context, Uri inUri, Uri destinationUri, int requestCode, float ratioX, float ratioY) {
        UCrop uCrop = UCrop.of(inUri, destinationUri);
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(
                UCropActivity.SCALE,
                UCropActivity.ROTATE,
                UCropActivity.ALL

        );
        options.setHideBottomControls(true);
        options.setToolbarColor(ActivityCompat.getColor(context, R.color.theme));
        options.setLogoColor(ActivityCompat.getColor(context, R.color.theme));
        options.setStatusBarColor(ActivityCompat.getColor(context, R.color.theme));
        // withAspectRatio below sets the frame's starting shape, and free-style cropping lets the
        // user resize it.
        options.setFreeStyleCropEnabled(true);
        uCrop.withOptions(options);
        uCrop.withAspectRatio(ratioX, ratioY);
        // The result comes back to the activity's onActivityResult under requestCode, and
        // getCropImg reads it only when that code is 917.
        uCrop.start(context, requestCode);

    }


}
