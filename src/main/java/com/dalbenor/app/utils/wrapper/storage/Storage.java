/*
 * Groups the storage helpers under one nested path, for example
 * Storage.Private.External.Cache.share(i), and turns files or paths into compatible URIs through
 * the app's file provider, using the context from AppContext.
 */
package com.dalbenor.app.utils.wrapper.storage;

import android.content.Context;
import android.net.Uri;

import com.library.app.wrapper.storage.CompatibleUri;
import com.library.app.wrapper.storage.CompatibleUris;
import com.library.app.wrapper.utils.AppContext;
import com.library.app.wrapper.utils.Function2;
import com.dalbenor.app.utils.DrabeDexCFileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Storage {

    /**
     * The nested classes add nothing of their own; extending the helpers lets their inherited
     * static methods be called through these names.
     */
    public static final class Private {

        public static final class Internal {

            public static final class Dirs extends PrivateInternalDirs {
            }

            public static final class Files extends PrivateInternalFiles {
            }

            public static final class Cache extends PrivateInternalCache {
            }
        }

        public static final class External {

            public static final class Dirs extends PrivateExternalDirs {
            }

            public static final class Files extends PrivateExternalFiles {
            }

            public static final class Cache extends PrivateExternalCache {
            }
        }
    }

    public static final class Public {

        public static final class External {

            public static final class Files {

                public static final class Sdcard extends PublicExternalFilesOnSdcard {
                }

                /**
                 * A call through this name to a method declared in the album class initializes
                 * that class, so its xtapp setting applies.
                 */
                public static final class Album extends PublicExternalFilesInAlbum {
                }
            }
        }
    }

    /**
     * Every URI made here goes through DrabeDexCFileProvider.getUriForFile.
     */
    private static final Function2<Context, File, Uri> transformer = DrabeDexCFileProvider::getUriForFile;

    public static CompatibleUri compatUri(File file) {
        // Each overload passes the same context and transformer and differs only in whether it
        // gets a File, a path or a list.
        return CompatibleUri.create(AppContext.ctx(), file, transformer);
    }

    public static CompatibleUris compatUris(List<File> files) {
        return CompatibleUris.create(AppContext.ctx(), files, transformer);
    }

    public static CompatibleUri compatUri(String filepath) {
        return CompatibleUri.create(AppContext.ctx(), filepath, transformer);
    }

    public static ArrayList<File> toFiles(List<String> filepaths) {
        ArrayList<File> result = new ArrayList<>();
        // Keeps the input order; an empty list gives an empty result, and a null entry throws from
        // the File constructor.
        for (String filepath : filepaths) {
            result.add(new File(filepath));
        }
        return result;
    }
}
