/*
 * Returns file factories in external private directories: caller-named files under ucrop and temp,
 * and one fixed avatar file.
 */
package com.dalbenor.app.utils.wrapper.storage;

import com.library.app.wrapper.storage.PrivateFileFactory;

public class PrivateExternalFiles {

    public static PrivateFileFactory uCropOutput(String filename) {
        return new PrivateFileFactory(PrivateExternalDirs.uCropOutput(), filename);
    }

    public static PrivateFileFactory tempAvatar() {
        // The name is fixed, so every call points at the same imc.jpg in the files directory.
        return new PrivateFileFactory(PrivateExternalDirs.files(), "imc.jpg");
    }

    public static PrivateFileFactory tempApk(String fileName) {
        return new PrivateFileFactory(PrivateExternalDirs.tempCache(), fileName);
    }
}
