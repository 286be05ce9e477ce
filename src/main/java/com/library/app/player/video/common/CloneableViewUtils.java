/*
 * Static helper that finds the view with one id in two player views and copies parameters from the
 * source's CloneableView to the destination's.
 */
package com.library.app.player.video.common;

import android.view.View;

/**
 * 在两个播放器之间（如切换全屏时）克隆同 id 的插件视图的参数
 */
public final class CloneableViewUtils {
    private CloneableViewUtils() {
    }

    /**
     * 两边都找到 id 对应的 CloneableView 时，把 srcPlayer 中的参数克隆到 dstPlayer 中
     */
    public static void cloneViewParams(int id, View srcPlayer, View dstPlayer) {
        if (srcPlayer == null || dstPlayer == null) {
            return;
        }
        View src = srcPlayer.findViewById(id);
        View dst = dstPlayer.findViewById(id);
        // Both lookups must yield a CloneableView, or nothing happens. The src != dst check skips
        // the copy when both searches return the same view, as when one player is passed twice.
        if (src instanceof CloneableView && dst instanceof CloneableView && src != dst) {
            ((CloneableView) src).cloneParamsTo((CloneableView) dst);
        }
    }
}
