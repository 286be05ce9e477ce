/*
 * Gives a file factory for a caller-named file in the internal temp cache directory.
 */
package com.dalbenor.app.utils.wrapper.storage;

import com.library.app.wrapper.storage.PrivateFileFactory;

public class PrivateInternalCache {

    public static PrivateFileFactory tempPhoto(String fileName) {
        return new PrivateFileFactory(PrivateInternalDirs.tempCache(), fileName);
    }
}
