package com.library.app.player.video.common;

/**
 * Contains build configs of this library.
 * <p/>
 * Library package name: {@value LIBRARY_PACKAGE_NAME}. <br/>
 * Build type: {@value BUILD_TYPE}. <br/>
 * Debug by default: {@value DEBUG}.
 */
public final class BuildConfig {

    /**
     * Dependencies of this library.
     */
    public static final String[] DEPENDENCIES = {
            "androidTestImplementation 'androidx.test.ext:junit:1.1.2'",
            "androidTestImplementation 'androidx.test.espresso:espresso-core:3.3.0'",
            "compileOnly 'libraryset_android.library-player:player-frame:unspecified'",
            "embed 'libraryset_android.library-player:player-frame:unspecified'",
            "implementation 'androidx.appcompat:appcompat:1.2.0'",
            "testImplementation 'junit:junit:4.13.2'"};

    /**
     * Library package name of the build.
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.library.app.player.video.common";

    public static final String BUILD_TYPE = "release";

    /**
     * Debug by default.
     */
    public static final boolean DEBUG = false;

}
