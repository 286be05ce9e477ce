/*
 * A popup that shows one course name under the view it is anchored to, centred on that view. The
 * constructor inflates the layout once and keeps the text view. Each showAsDropDown call puts in
 * the new text, measures the content and places the popup.
 */
package com.dalbenor.app.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbenor.app.R;

/**
 * 课程名称气泡：课程刻度条上只显示课程名的第一个字，点击后在该格下方显示完整的课程名
 */
public class CurriculumTextDialog extends PopupWindow {
    private TextView curriculumText;

    public CurriculumTextDialog(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_curriculum_text, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // 透明背景，点击外部可关闭
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        curriculumText = contentView.findViewById(R.id.curriculum_text);
    }

    /**
     * 在课程格[anchor]下方居中显示完整课程名[text]
     */
    public void showAsDropDown(View anchor, String text) {
        curriculumText.setText(text);
        View contentView = getContentView();
        // The popup is not laid out yet, so its width is measured here, after the text is set, so
        // that it fits the new name.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // This offset is negative when the popup is wider than the cell: a 40px cell and a 100px
        // popup give (40 - 100) / 2 = -30.
        int xoff = (anchor.getWidth() - contentView.getMeasuredWidth()) / 2;
        super.showAsDropDown(anchor, xoff, 0);
    }
}
