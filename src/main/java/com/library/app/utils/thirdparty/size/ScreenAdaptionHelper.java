/*
 * Rescales a Resources object's display metrics so that the design width in dp spans the screen's
 * shorter side. That width is read once from the application's manifest meta-data and kept in a
 * static field. adapt does nothing when the width is missing or not positive, and isCancelAdapt
 * lets callers skip targets that implement CancelAdapt.
 */
package com.library.app.utils.thirdparty.size;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 屏幕适配：按清单 meta-data design_width_in_dp 的设计宽度调整 density，使设计宽度铺满屏幕宽度
 */
public final class ScreenAdaptionHelper {
    private static final String KEY_DESIGN_WIDTH = "design_width_in_dp";
    /**
     * -1 means not read yet; 0 means read but absent.
     */
    private static int designWidthInDp = -1;

    private ScreenAdaptionHelper() {
    }

    /**
     * @return 页面或 Fragment 实现了 CancelAdapt，表示它不做屏幕适配
     */
    public static boolean isCancelAdapt(Object target) {
        return target instanceof CancelAdapt;
    }

    /**
     * 按设计宽度调整 resources 的 density；没有配置设计宽度时不改动
     */
    public static void adapt(Context context, Resources resources) {
        int designWidth = getDesignWidthInDp(context);
        if (designWidth <= 0) {
            return;
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        // Uses the shorter physical side, so portrait and landscape agree: 1080 by 2340 pixels
        // with a design width of 360 gives density 3.0.
        float density = Math.min(system.widthPixels, system.heightPixels) / (float) designWidth;
        // Keeps the user's font scale: a system scaledDensity of 3.3 over density 3.0 is 1.1,
        // which gives 3.3 at the new density.
        float scaledDensity = density * (system.scaledDensity / system.density);
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        // DENSITY_DEFAULT is 160, so density 3.0 gives 480 dpi.
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }

    private static int getDesignWidthInDp(Context context) {
        if (designWidthInDp < 0) {
            // Set to 0 before the lookup so a failed lookup is not retried on later calls.
            designWidthInDp = 0;
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    // A missing key yields 0, which adapt treats as not configured.
                    designWidthInDp = info.metaData.getInt(KEY_DESIGN_WIDTH, 0);
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return designWidthInDp;
    }
}
