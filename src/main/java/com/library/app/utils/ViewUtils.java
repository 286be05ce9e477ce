/*
 * Null-tolerant helpers for everyday view work: toggling visibility, reading trimmed EditText
 * text, clipping views to rounded rectangles or ovals through an outline provider, quieting
 * RecyclerView item animations, scrolling with an offset, and dismissing or widening dialogs.
 * Every method returns quietly when handed null. The int and shorter clipToRoundRect overloads all
 * funnel into the float version that takes excludePadding.
 */
package com.library.app.utils;

import android.app.Dialog;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

/**
 * 控件的常用操作
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void visible(View view) {
        // Null views are ignored here and in invisible and gone, so callers can pass optional
        // views directly.
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public static void invisible(View view) {
        if (view != null) view.setVisibility(View.INVISIBLE);
    }

    public static void gone(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    public static boolean isVisible(View view) {
        // A null view reports not visible, and INVISIBLE and GONE also count as not visible.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * @return 去掉首尾空白的文本，没有时返回 ""
     */
    public static String getText(EditText editText) {
        // Both a null widget and a null Editable yield the empty string rather than null.
        if (editText == null || editText.getText() == null) {
            return "";
        }
        return editText.getText().toString().trim();
    }

    public static void clipToRoundRect(View view, int radius) {
        // The int overloads only widen the radius to float; every path ends in the four-argument
        // method below.
        clipToRoundRect(view, (float) radius, false);
    }

    public static void clipToRoundRect(View view, float radius) {
        clipToRoundRect(view, radius, false);
    }

    public static void clipToRoundRect(View view, int radius, boolean excludePadding) {
        clipToRoundRect(view, (float) radius, excludePadding);
    }

    /**
     * 按圆角矩形裁剪控件
     *
     * @param excludePadding 为 true 时圆角矩形不含内边距（内边距中的内容被裁掉）
     */
    public static void clipToRoundRect(View view, float radius, boolean excludePadding) {
        if (view == null) {
            return;
        }
        // The outline is computed from the view's current size each time the framework asks, so it
        // follows later resizes without installing a new provider.
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                if (excludePadding) {
                    // For a 100x60 view with 8 pixels of padding on each side, the rectangle runs
                    // from 8,8 to 92,52, and the padded border is cut away.
                    outline.setRoundRect(v.getPaddingLeft(), v.getPaddingTop(),
                            v.getWidth() - v.getPaddingRight(), v.getHeight() - v.getPaddingBottom(), radius);
                } else {
                    outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
                }
            }
        });
        // Without clipping enabled, the outline would only shape shadows, not what the view draws.
        view.setClipToOutline(true);
    }

    /**
     * 按内切椭圆裁剪控件（宽高相等时为圆）
     */
    public static void clipToOval(View view) {
        if (view == null) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // Uses the full bounds, so a non-square view gets an ellipse rather than a circle.
                outline.setOval(0, 0, v.getWidth(), v.getHeight());
            }
        });
        view.setClipToOutline(true);
    }

    /**
     * 关闭条目变化时的默认动画（避免刷新时闪烁）
     */
    public static void closeDefaultAnimator(RecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getItemAnimator() == null) {
            return;
        }
        // Zero durations make item changes apply instantly while the animator itself stays
        // installed.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        // Change animations cross-fade the old and new item views; turning them off stops the
        // flicker on item updates.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    /**
     * 滚动到 position，并让该条目距顶部 offset 像素
     */
    public static void scrollToPosition(RecyclerView recyclerView, int position, int offset) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only LinearLayoutManager and its subclasses, GridLayoutManager among them, accept an
        // offset. Other managers fall back to a plain scroll, and the offset is dropped.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * 正在显示时关闭对话框
     */
    public static void dismissDialog(Dialog dialog) {
        // Checking isShowing first skips dismissing a dialog that is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 对话框宽度设为屏幕宽度的 85%
     */
    public static void resetDialogWidth(Dialog dialog, WindowManager windowManager) {
        if (dialog == null || windowManager == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        // The width comes from the default display of the given window manager, not from the
        // dialog's own window.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams params = window.getAttributes();
        // On a display 1080 pixels wide the dialog becomes 918 pixels wide; its height is left as
        // it was.
        params.width = (int) (metrics.widthPixels * 0.85F);
        // Writing the attributes back is what makes the new width take effect.
        window.setAttributes(params);
    }
}
