/*
 * Assembles PublicFileCompact factories for media files. A Builder collects the media type, the
 * file name, a slash-joined relative path and the overwrite policy. file wraps the Builder in a
 * PublicFileFactory whose creator passes needWrite on as createNow. The app directory name is
 * static state, read when appSpecifiedBuilder runs.
 */
package com.library.app.wrapper.storage.base;

import com.library.app.wrapper.storage.MediaType;
import com.library.app.wrapper.storage.PublicFileCompact;
import com.library.app.wrapper.storage.PublicFileFactory;

/**
 * 相册等公共媒体目录中，本应用专属子目录下的文件，如 Pictures/{appSpecifiedDirName}/xxx.jpg
 */
public class BasePublicExternalFilesInAlbum {
    /**
     * addPath skips empty segments, so a builder made before setAppSpecifiedDirName has no app
     * directory in its path; addPath("a") then addPath("b") gives a/b.
     */
    private static String appSpecifiedDirName = "";

    protected static void setAppSpecifiedDirName(String dirName) {
        appSpecifiedDirName = dirName;
    }

    protected static Builder appSpecifiedBuilder(MediaType mediaType, String fileName) {
        return new Builder(mediaType, fileName).addPath(appSpecifiedDirName);
    }

    protected static PublicFileFactory<PublicFileCompact> file(Builder builder) {
        // The builder is read at each get, so paths added to it after file() still apply.
        return new PublicFileFactory<>(needWrite -> new PublicFileCompact(builder.mediaType,
                builder.relativePath.toString(), builder.fileName, builder.alwaysCreateNewFile, needWrite));
    }

    public static class Builder {
        private final MediaType mediaType;
        private final String fileName;
        private final StringBuilder relativePath = new StringBuilder();
        private boolean alwaysCreateNewFile;

        public Builder(MediaType mediaType, String fileName) {
            this.mediaType = mediaType;
            this.fileName = fileName;
        }

        /**
         * 在相对目录后再加一级目录
         */
        public Builder addPath(String path) {
            if (path != null && !path.isEmpty()) {
                if (relativePath.length() > 0) {
                    relativePath.append('/');
                }
                relativePath.append(path);
            }
            return this;
        }

        /**
         * @param always 重名时是否新建文件（改名）
         */
        public Builder alwaysCreateNewFile(boolean always) {
            alwaysCreateNewFile = always;
            return this;
        }
    }
}
