/*
 * Horizontal bar with one TextView per added NavigationItem, each taking an equal share of the
 * width. Clicking a view selects its item by id. select restyles the old and new views from their
 * items' settings and reports unselect, then select, to the listener. Nothing is selected until
 * the first select.
 */
package com.library.app.ui.navi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：条目横向等分，点击条目选中它
 */
public class BottomNavigationView extends LinearLayout implements INavigationView {
    /**
     * Parallel lists: an item and its view share the same index.
     */
    private final List<NavigationItem> items = new ArrayList<>();
    private final List<TextView> itemViews = new ArrayList<>();
    private NavigationViewListener listener;
    private int selectedIndex = -1;

    public BottomNavigationView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setNavigationViewListener(NavigationViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void addItem(NavigationItem item) {
        TextView itemView = new TextView(getContext());
        itemView.setGravity(Gravity.CENTER);
        itemView.setText(item.getText());
        // Selects by id, so if ids repeat, a click selects the first item with that id.
        itemView.setOnClickListener(v -> select(item.getItemId()));
        items.add(item);
        itemViews.add(itemView);
        applyStyle(item, itemView, false);
        // A width of 0 with weight 1 gives each item an equal share of the width.
        addView(itemView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        // Only items added after setNavigationViewListener are reported here.
        if (listener != null) {
            listener.onNavigationItemAdded(this, item, itemView);
        }
    }

    @Override
    public void select(int itemId) {
        int index = indexOf(itemId);
        // An unknown id or the already selected item leads to no restyling and no callbacks.
        if (index < 0 || index == selectedIndex) {
            return;
        }
        int oldIndex = selectedIndex;
        // Updated before the callbacks, so getSelectedItemId inside them returns the new id.
        // Example: ids 10 and 20 with 10 selected, then select(20): item 10 is restyled and
        // reported unselected, then item 20 is styled and reported selected.
        selectedIndex = index;
        if (oldIndex >= 0) {
            applyStyle(items.get(oldIndex), itemViews.get(oldIndex), false);
            if (listener != null) {
                listener.onNavigationItemUnSelected(this, items.get(oldIndex));
            }
        }
        applyStyle(items.get(index), itemViews.get(index), true);
        if (listener != null) {
            listener.onNavigationItemSelected(this, items.get(index));
        }
    }

    @Override
    public int getSelectedItemId() {
        return selectedIndex >= 0 ? items.get(selectedIndex).getItemId() : -1;
    }

    private int indexOf(int itemId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getItemId() == itemId) {
                return i;
            }
        }
        return -1;
    }

    private static void applyStyle(NavigationItem item, TextView itemView, boolean selected) {
        itemView.setSelected(selected);
        itemView.setTextSize(item.getTextSizeUnit(), item.getTextSize(selected));
        itemView.setTextColor(item.getTextColor(selected));
        // Unselected views get a null background, which replaces any background set elsewhere.
        itemView.setBackground(selected ? item.getSelectedBackground() : null);
    }
}
