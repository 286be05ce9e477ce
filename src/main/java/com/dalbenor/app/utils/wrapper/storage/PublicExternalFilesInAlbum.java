/*
 * Builds factories for pictures in the public album under the app folder xtapp, named by time and
 * index, by the caller, or placed under WebDownload.
 */
package com.dalbenor.app.utils.wrapper.storage;

import com.library.app.wrapper.storage.MediaType;
import com.library.app.wrapper.storage.PublicFile;
import com.library.app.wrapper.storage.PublicFileCompact;
import com.library.app.wrapper.storage.PublicFileFactory;
import com.library.app.wrapper.storage.base.BasePublicExternalFilesInAlbum;

public class PublicExternalFilesInAlbum extends BasePublicExternalFilesInAlbum {

    static {
        // Runs when this class is first initialized, for example on the first call to a method
        // declared here; an inherited static called through this class name does not start it.
        setAppSpecifiedDirName("xtapp");
    }

    public static PublicFile newTimedImage(int i) {
        String fileName = System.currentTimeMillis() + "_" + i + ".jpg";
        // Unlike the other methods, this resolves the factory at once with needWrite() and get()
        // and returns the file itself.
        return file(appSpecifiedBuilder(MediaType.PICTURE, fileName).alwaysCreateNewFile(true)).needWrite().get();
    }

    public static PublicFileFactory<PublicFileCompact> newImage(String fileName) {
        return file(appSpecifiedBuilder(MediaType.PICTURE, fileName).alwaysCreateNewFile(true));
    }

    /**
     * @param fileName e.g. abcdef.jpg
     * @return e.g. /storage/emulated/0/Picture/xtapp/WebDownload/abcdef.jpg
     */
    public static PublicFileFactory<PublicFileCompact> newWebImage(String fileName) {
        return file(appSpecifiedBuilder(MediaType.PICTURE, fileName).addPath("WebDownload").alwaysCreateNewFile(true));
    }
}
