/*
 * Bundles up to three optional item click callbacks into one immutable object that an adapter
 * hands to each item as its shared info, and ItemClickUtils reads the fields back out. Callers set
 * listeners on the Builder in any order and then call build(), which copies the current
 * references. Any listener left unset stays null, and the matching click is then ignored when it
 * happens.
 */
package com.library.app.adapter.utils;

import com.library.app.adapter.core.OnItemChildClickListener;
import com.library.app.adapter.core.OnItemClickListener;
import com.library.app.adapter.core.OnNestedItemClickListener;

/**
 * 条目的各种点击监听，作为适配器的 itemSharedInfo 交给各个条目
 */
public final class ItemClickListeners {
    /**
     * Package-private so that ItemClickUtils, in the same package, can read them without getters;
     * any of the three may be null.
     */
    final OnItemClickListener itemClickListener;
    final OnItemChildClickListener itemChildClickListener;
    final OnNestedItemClickListener nestedItemClickListener;

    private ItemClickListeners(Builder builder) {
        itemClickListener = builder.itemClickListener;
        itemChildClickListener = builder.itemChildClickListener;
        nestedItemClickListener = builder.nestedItemClickListener;
    }

    public static class Builder {
        private OnItemClickListener itemClickListener;
        private OnItemChildClickListener itemChildClickListener;
        private OnNestedItemClickListener nestedItemClickListener;

        public Builder click(OnItemClickListener listener) {
            itemClickListener = listener;
            return this;
        }

        public Builder childClick(OnItemChildClickListener listener) {
            itemChildClickListener = listener;
            return this;
        }

        public Builder nestedClick(OnNestedItemClickListener listener) {
            nestedItemClickListener = listener;
            return this;
        }

        public ItemClickListeners build() {
            return new ItemClickListeners(this);
        }
    }
}
