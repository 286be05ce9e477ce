/*
 * Gives factories for two fixed test files in the xtapp folder on shared storage, and leaves
 * resolving them to the caller.
 */
package com.dalbenor.app.utils.wrapper.storage;

import com.library.app.wrapper.storage.PublicFileFactory;
import com.library.app.wrapper.storage.PublicFileV1;
import com.library.app.wrapper.storage.base.BasePublicExternalFilesOnSdcard;

public class PublicExternalFilesOnSdcard extends BasePublicExternalFilesOnSdcard {

    static {
        // This is the same folder name the album class uses, and it is set when this class is
        // initialized.
        setAppSpecifiedDirName("xtapp");
    }

    public static PublicFileFactory<PublicFileV1> testTxt() {
        return file(appSpecifiedBuilder("test_file.txt"));
    }

    public static PublicFileFactory<PublicFileV1> testJpg() {
        return file(appSpecifiedBuilder("test_file.jpg"));
    }
}
