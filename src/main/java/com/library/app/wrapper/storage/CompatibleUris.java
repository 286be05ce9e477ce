/*
 * Converts a list of files into an ArrayList of Uris using the same SDK rule as a single file.
 */
package com.library.app.wrapper.storage;

import android.content.Context;
import android.net.Uri;

import com.library.app.wrapper.utils.Function2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 一组文件的 CompatibleUri
 */
public class CompatibleUris {
    private final ArrayList<Uri> uris;

    private CompatibleUris(ArrayList<Uri> uris) {
        this.uris = uris;
    }

    public static CompatibleUris create(Context context, List<File> files, Function2<Context, File, Uri> fileProviderUri) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            // Each file converts independently, in list order; only the Uri is kept, not the write
            // flag.
            uris.add(CompatibleUri.create(context, file, fileProviderUri).value());
        }
        return new CompatibleUris(uris);
    }

    public ArrayList<Uri> value() {
        // The internal list itself is returned, not a copy.
        return uris;
    }
}
