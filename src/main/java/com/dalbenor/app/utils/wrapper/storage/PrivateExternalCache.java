/*
 * Pairs external temp directories with file names to give file factories for shared images and for
 * temporary photos.
 */
package com.dalbenor.app.utils.wrapper.storage;

import com.library.app.wrapper.storage.PrivateFileFactory;

public class PrivateExternalCache {

    public static PrivateFileFactory share(int i) {
        // Names look like 123_3.jpg for a clock reading of 123 ms and i = 3, so a different i
        // keeps calls in the same millisecond apart.
        return new PrivateFileFactory(PrivateExternalDirs.tempCache(), System.currentTimeMillis() + "_" + i + ".jpg");
    }

    public static PrivateFileFactory tempPhoto(String fileName) {
        return new PrivateFileFactory(PrivateExternalDirs.tempPhoto(), fileName);
    }
}
