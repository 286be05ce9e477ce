// Stand-in for GSYVideoPlayer's IjkPlayerManager: there is no native ijkplayer here, only its log level is kept.
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {
    private static int logLevel = 8;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static int getLogLevel() {
        return logLevel;
    }
}
