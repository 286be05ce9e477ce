/*
 * Dialog whose content layout, window size and window animation come from a Builder. The
 * constructor only sets the theme and the owner activity. A subclass calls init from its own
 * constructor, and views can be looked up only after that.
 */
package com.library.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 按 Builder 设置布局、窗口大小和动画的对话框；子类在构造时调用 init
 */
public class SimpleDialog extends Dialog {

    public SimpleDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        // Records the activity so getOwnerActivity returns it.
        setOwnerActivity(activity);
    }

    /**
     * 设置布局和窗口，之后可以 findViewById
     */
    protected void init(Activity activity, Builder builder) {
        // A zero layoutResId skips setContentView and leaves the content to the subclass.
        if (builder.layoutResId != 0) {
            setContentView(builder.layoutResId);
        }
        Window window = getWindow();
        if (window != null) {
            // Width and height both stay WRAP_CONTENT when the Builder leaves them unset.
            window.setLayout(builder.width, builder.height);
            // Zero keeps the theme's window animations.
            if (builder.windowAnimations != 0) {
                window.setWindowAnimations(builder.windowAnimations);
            }
        }
    }

    /**
     * Holds values only and has no build method; an instance is passed to init.
     */
    public static class Builder {
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int layoutResId;
        private int windowAnimations;

        /**
         * @param width 像素或 ViewGroup.LayoutParams 的 MATCH_PARENT、WRAP_CONTENT
         */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setLayoutResId(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWindowAnimations(int windowAnimations) {
            this.windowAnimations = windowAnimations;
            return this;
        }
    }
}
