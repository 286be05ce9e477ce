/*
 * Lays tabs out in a horizontal row where each tab's text view gets equal weight. It colours the
 * selected tab's text and draws a 2dp line under it after the children. Selection goes through
 * selectTab, which updates every tab view and, when a ViewPager is set, moves the pager to the
 * same index. Tabs must be created with newTab and added with addTab before a click can select
 * them.
 */
package com.dalbenor.app.weiget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.dalbenor.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 等分宽度的标签栏：选中的标签用主题色并在下方画指示线；和 ViewPager 关联后点击标签切换页面，翻页时选中对应标签
 */
public class TabLayout extends LinearLayout {
    private final List<Tab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    /**
     * Stays -1 until the first tab is added. getTabAt returns null for -1, so no indicator is
     * drawn.
     */
    private int selectedPosition = -1;
    private ViewPager viewPager;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.theme));
    }

    public Tab newTab() {
        return new Tab();
    }

    /**
     * 加到最后；第一个标签自动选中
     */
    public void addTab(Tab tab) {
        // Positions follow insertion order starting at 0, and selectTab uses the same number as
        // the pager page index.
        tab.position = tabs.size();
        tabs.add(tab);
        // A width of 0 with weight 1 gives every tab an equal share of the row.
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (selectedPosition < 0) {
            selectTab(tab);
        } else {
            updateTabViews();
        }
    }

    @Nullable
    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /**
     * 关联 ViewPager：点击标签切换到同一序号的页面（翻页后选中标签由页面自己监听）
     */
    public void setupWithViewPager(ViewPager viewPager) {
        // Only stored, for selectTab to use when driving the pager.
        this.viewPager = viewPager;
    }

    private void selectTab(Tab tab) {
        selectedPosition = tab.position;
        updateTabViews();
        // The pager moves only when it has an adapter with enough pages and is not already on that
        // page. For example, selecting tab 2 with a two-page adapter changes only the tab.
        if (viewPager != null && viewPager.getAdapter() != null
                && tab.position < viewPager.getAdapter().getCount()
                && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
    }

    private void updateTabViews() {
        for (Tab tab : tabs) {
            boolean selected = tab.position == selectedPosition;
            tab.view.setSelected(selected);
            tab.view.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.theme : R.color.text));
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Tab tab = getTabAt(selectedPosition);
        if (tab == null) return;
        View view = tab.view;
        // Drawn after the children so the line sits on top, spanning the selected tab's left and
        // right edges at the bottom of the layout.
        canvas.drawRect(view.getLeft(), getHeight() - indicatorHeight, view.getRight(), getHeight(), indicatorPaint);
    }

    /**
     * 一个标签
     */
    public class Tab {
        private final TextView view;
        private int position = -1;

        /**
         * Non-static inner class, so the tab uses its TabLayout's context, and a click calls
         * select on it.
         */
        Tab() {
            view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            view.setOnClickListener(v -> select());
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public void select() {
            // A tab that has not been added keeps position -1, so selecting it does nothing.
            if (position >= 0) selectTab(this);
        }
    }
}
