/*
 * Loads typefaces from assets and applies them to TextViews through the Calligraphy library's
 * utility classes.
 */
package com.library.app.utils.thirdparty.font;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import io.github.inflationx.calligraphy3.CalligraphyUtils;
import io.github.inflationx.calligraphy3.TypefaceUtils;

/**
 * assets 中字体的加载与应用（字体有缓存）
 */
public final class FontHelper {
    private FontHelper() {
    }

    /**
     * @param fontPath assets 中的路径，如 fonts/xxx.otf；加载失败返回 null
     */
    public static Typeface getTypeface(Context context, String fontPath) {
        return TypefaceUtils.load(context.getAssets(), fontPath);
    }

    public static boolean applyFont(TextView textView, String fontPath) {
        // Returns whether the font was applied. The text view must not be null, because its
        // context is read first.
        return CalligraphyUtils.applyFontToTextView(textView.getContext(), textView, fontPath);
    }
}
