package com.library.app.player.video.gsy;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.library.app.player.video.gsy";
  public static final String BUILD_TYPE = "release";
  // Fields from default config.
  public static final String[] DEPENDENCIES = new String[]{
    "androidTestImplementation 'androidx.test.ext:junit:1.1.2'",
    "androidTestImplementation 'androidx.test.espresso:espresso-core:3.3.0'",
    "api 'libraryset_android.library-player:player-video-common:unspecified'",
      "api 'com.github.CarGuo.GSYVideoPlayer:gsyVideoPlayer:v8.1.5-jitpack'",
      "implementation 'androidx.appcompat:appcompat:1.2.0'",
      "testImplementation 'junit:junit:4.13.2'"};
}
