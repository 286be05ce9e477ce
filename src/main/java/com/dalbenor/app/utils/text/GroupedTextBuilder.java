/*
 * Builds one styled CharSequence from title/content pairs in the order they were added. Each title
 * is enlarged and placed on its own line, groups are separated by a blank line, and null parts are
 * left out. So add("A","x").add(null,"y") gives "A\nx\n\ny" with only "A" enlarged.
 */
package com.dalbenor.app.utils.text;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Pair;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class GroupedTextBuilder {
    private final List<Pair<String, String>> groups = new ArrayList<>();

    public GroupedTextBuilder add(@Nullable String title, @Nullable String content) {
        groups.add(Pair.create(title, content));
        return this;
    }

    private RelativeSizeSpan newTitleSpan() {
        // A new span is made for each title, because setting one span object on the same text
        // again moves it rather than adding a second.
        return new RelativeSizeSpan(1.1f);
    }

    public CharSequence build() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < groups.size(); i++) {
            Pair<String, String> pair = groups.get(i);

            // 前面有一组了，就开始append换行
            if (i > 0) {
                builder.append("\n\n");
            }

            if (pair.first != null) {
                builder.append(pair.first, newTitleSpan(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append("\n");
            }

            if (pair.second != null) {
                builder.append(pair.second);
            }
        }
        return builder;
    }
}
