/*
 * Immutable settings for one navigation entry, built by its Builder: id, text, size unit, text
 * size and color for the selected and unselected states, and an optional selected background. The
 * package-private getters let BottomNavigationView pick the values for either state.
 */
package com.library.app.ui.navi;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * 导航栏的一个文字条目，选中与未选中有各自的文字大小和颜色，选中时可有背景
 */
public class NavigationItem {
    private final int itemId;
    private final CharSequence text;
    private final int textSizeUnit;
    private final float selectedTextSize;
    private final int selectedTextColor;
    private final float unSelectedTextSize;
    private final int unSelectedTextColor;
    private final Drawable selectedBackground;

    /**
     * Copies every Builder field, so later Builder changes do not affect this item.
     */
    private NavigationItem(Builder builder) {
        itemId = builder.itemId;
        text = builder.text;
        textSizeUnit = builder.textSizeUnit;
        selectedTextSize = builder.selectedTextSize;
        selectedTextColor = builder.selectedTextColor;
        unSelectedTextSize = builder.unSelectedTextSize;
        unSelectedTextColor = builder.unSelectedTextColor;
        selectedBackground = builder.selectedBackground;
    }

    public int getItemId() {
        return itemId;
    }

    CharSequence getText() {
        return text;
    }

    int getTextSizeUnit() {
        return textSizeUnit;
    }

    /**
     * The selected flag picks which size is returned; the value is in textSizeUnit units.
     */
    float getTextSize(boolean selected) {
        return selected ? selectedTextSize : unSelectedTextSize;
    }

    int getTextColor(boolean selected) {
        return selected ? selectedTextColor : unSelectedTextColor;
    }

    Drawable getSelectedBackground() {
        return selectedBackground;
    }

    public static class Builder {
        /**
         * Defaults to 0 when not set; BottomNavigationView finds items by this id.
         */
        private int itemId;
        private CharSequence text;
        /**
         * Defaults are 14 sp for both states, black when selected and gray when not, with no
         * background.
         */
        private int textSizeUnit = TypedValue.COMPLEX_UNIT_SP;
        private float selectedTextSize = 14;
        private int selectedTextColor = Color.BLACK;
        private float unSelectedTextSize = 14;
        private int unSelectedTextColor = Color.GRAY;
        private Drawable selectedBackground;

        public Builder setItemId(int itemId) {
            this.itemId = itemId;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        /**
         * @param unit TypedValue 的 COMPLEX_UNIT_*
         */
        public Builder setTextSizeUnit(int unit) {
            this.textSizeUnit = unit;
            return this;
        }

        public Builder setSelectedTextSize(float size) {
            this.selectedTextSize = size;
            return this;
        }

        public Builder setSelectedTextColor(int color) {
            this.selectedTextColor = color;
            return this;
        }

        public Builder setUnSelectedTextSize(float size) {
            this.unSelectedTextSize = size;
            return this;
        }

        public Builder setUnSelectedTextColor(int color) {
            this.unSelectedTextColor = color;
            return this;
        }

        public Builder setSelectedBackground(Drawable background) {
            this.selectedBackground = background;
            return this;
        }

        /**
         * Each call makes a new item from the current values, so one Builder can make several
         * items.
         */
        public NavigationItem build() {
            return new NavigationItem(this);
        }
    }
}
