/*
 * Copies content read through Uris into app-owned files, one after another on the calling thread,
 * and returns their absolute paths. Callers supply the functions that map each item to its source
 * Uri and its target File.
 */
package com.library.app.wrapper.storage;

import android.net.Uri;

import com.library.app.wrapper.media.MediaInfo;
import com.library.app.wrapper.utils.AppContext;
import com.library.app.wrapper.utils.Function;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 公共文件与应用专属文件之间的复制
 */
public final class PublicFileUtils {
    private PublicFileUtils() {
    }

    /**
     * 把公共文件逐个复制到应用专属文件，在调用线程中执行
     *
     * @param uriOf    公共文件的 Uri
     * @param outputOf 复制到的文件
     * @return 复制后的文件路径，与输入顺序相同
     */
    public static ArrayList<String> copyPublicFilesToPrivateFiles(List<MediaInfo> input,
                                                                Function<MediaInfo, Uri> uriOf,
                                                                Function<MediaInfo, File> outputOf) throws IOException {
        ArrayList<String> paths = new ArrayList<>();
        // An IOException on any item stops the loop and propagates; files copied before it stay on
        // disk, but their paths are not returned.
        for (MediaInfo mediaInfo : input) {
            Uri uri = uriOf.apply(mediaInfo);
            File output = outputOf.apply(mediaInfo);
            File parent = output.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (InputStream in = AppContext.ctx().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(output)) {
                // The null check sits inside the try, so the output stream already opened is still
                // closed when the input cannot be opened.
                if (in == null) {
                    throw new FileNotFoundException(String.valueOf(uri));
                }
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            paths.add(output.getAbsolutePath());
        }
        return paths;
    }
}
