/*
 * Builds PublicFileV1 factories for files under a directory at the top of external storage. The
 * directory name is static state set through setAppSpecifiedDirName, and appSpecifiedBuilder
 * copies its current value into the Builder.
 */
package com.library.app.wrapper.storage.base;

import android.os.Environment;

import com.library.app.wrapper.storage.PublicFileFactory;
import com.library.app.wrapper.storage.PublicFileV1;

import java.io.File;

/**
 * 外部存储根目录下本应用专属子目录中的文件，如 /sdcard/{appSpecifiedDirName}/xxx.txt（需要存储权限）
 */
public class BasePublicExternalFilesOnSdcard {
    private static String appSpecifiedDirName = "";

    protected static void setAppSpecifiedDirName(String dirName) {
        appSpecifiedDirName = dirName;
    }

    protected static Builder appSpecifiedBuilder(String fileName) {
        return new Builder(appSpecifiedDirName, fileName);
    }

    protected static PublicFileFactory<PublicFileV1> file(Builder builder) {
        // needWrite from PublicFileFactory becomes PublicFileV1's mkdirs flag, so get creates the
        // directory only after needWrite was called.
        return new PublicFileFactory<>(needWrite -> new PublicFileV1(
                new File(new File(Environment.getExternalStorageDirectory(), builder.dirName), builder.fileName),
                needWrite));
    }

    public static class Builder {
        private final String dirName;
        private final String fileName;

        public Builder(String dirName, String fileName) {
            this.dirName = dirName;
            this.fileName = fileName;
        }
    }
}
