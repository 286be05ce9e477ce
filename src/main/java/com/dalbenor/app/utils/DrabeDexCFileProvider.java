package com.dalbenor.app.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 应用的 FileProvider（清单里 authority 为 包名.fileprovider），把应用的文件以 content:// 地址交给相机、裁剪和分享
 */
public class DrabeDexCFileProvider extends FileProvider {

    public static Uri getUriForFile(Context context, File file) {
        return getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
