/*
 * A title bar variant that reads the same ThemeStatusBarView attribute set but applies only the
 * title, right button, background color and padding attributes, and also exposes a ProgressBar
 * from its layout. Construction inflates the layout, looks up the children, runs init on the typed
 * array and then recycles it. The back button finishes the hosting Activity unless a listener
 * replaces it, and the right image and text buttons share one listener.
 */
package com.dalbenor.app.weiget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenor.app.R;
import com.dalbenor.app.utils.StatusBarUtil;

public class ThemeWebStatusBarView extends RelativeLayout implements View.OnClickListener {

    private ImageView back_btn;
    private View pad_view;
    private RelativeLayout bar_body;
    private TextView title_text;
    private TextView right_text_btn;
    private ImageView right_img_btn;
    private ProgressBar progressBar;

    private OnClickListener backBtnClickListener;
    private OnClickListener rightBtnClickListener;


    public ThemeWebStatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as the attached parent lets the lookups below find the children.
        LayoutInflater.from(context).inflate(R.layout.weiget_theme_web_status_bar, this, true);

        back_btn = findViewById(R.id.back_btn);
        pad_view = findViewById(R.id.pad_view);
        bar_body = findViewById(R.id.bar_body);
        right_img_btn = findViewById(R.id.right_img_btn);
        title_text = findViewById(R.id.title_text);
        right_text_btn = findViewById(R.id.right_text_btn);
        progressBar = findViewById(R.id.progressBar);

        // Indices 0, 1, 3 and 9 of this shared set are never read here, so they have no effect on
        // this view.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeStatusBarView);
        init(typedArray);
        typedArray.recycle();
    }

    // Attribute indices refer to R.styleable.ThemeStatusBarView
    private void init(TypedArray typedArray) {
        if (!TextUtils.isEmpty(typedArray.getText(8))) {
            title_text.setText(typedArray.getText(8));
        }

        if (typedArray.getDrawable(5) != null) {
            right_img_btn.setImageDrawable(typedArray.getDrawable(5));
        }

        if (!TextUtils.isEmpty(typedArray.getString(6))) {
            right_text_btn.setText(typedArray.getString(6));
        }
        right_text_btn.setTextColor(typedArray.getColor(7,
                getContext().getResources().getColor(R.color.theme)));

        if (rightBtnClickListener != null) {
            right_img_btn.setOnClickListener(rightBtnClickListener);
            right_text_btn.setOnClickListener(rightBtnClickListener);
        }

        // The field is still null during construction, so the back button starts out with this as
        // its listener.
        if (backBtnClickListener != null) {
            back_btn.setOnClickListener(backBtnClickListener);
        } else {
            back_btn.setOnClickListener(this);
        }

        // Index 2 colors both the padding strip and the bar body, white by default.
        pad_view.setBackgroundColor(typedArray.getColor(2,
                getContext().getResources().getColor(R.color.white)));
        bar_body.setBackgroundColor(typedArray.getColor(2,
                getContext().getResources().getColor(R.color.white)));


        // Index 4 set to true gives the padding strip the status bar height, and false gives it a
        // height of 0.
        setPadViewHeight(typedArray.getBoolean(4, false));

    }

    public void setPadViewHeight(boolean isDarkMode) {
        // The layout params are set back after editing so the new height takes effect.
        ViewGroup.LayoutParams layoutParams = pad_view.getLayoutParams();
        if (isDarkMode) {
            layoutParams.height = StatusBarUtil.getStatusBarHeight(getContext());
        } else {
            layoutParams.height = 0;
        }
        pad_view.setLayoutParams(layoutParams);
    }

    public void setBackBtnClickListener(OnClickListener backBtnClickListener) {
        this.backBtnClickListener = backBtnClickListener;
        // A null listener restores this, so a back click finishes the Activity again.
        back_btn.setOnClickListener(backBtnClickListener != null ? backBtnClickListener : this);
    }

    public void setTitleName(String title) {
        title_text.setText(title);
    }

    public void setTitleName(int id) {
        title_text.setText(id);
    }

    public void setRightText(String text) {
        right_text_btn.setText(text);
    }

    public void setRightText(int id) {
        right_text_btn.setText(id);
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Only the reference returned by getProgressBar changes. The bar inflated from the layout
     * stays in the view tree.
     */
    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }
    public void setRightBtnClickListener(OnClickListener rightBtnClickListener) {
        this.rightBtnClickListener = rightBtnClickListener;
        right_img_btn.setOnClickListener(rightBtnClickListener);
        right_text_btn.setOnClickListener(rightBtnClickListener);
    }


    @Override
    public void onClick(View v) {
        // Only the back button uses this listener, and a context that is not an Activity makes the
        // click do nothing.
        if (v.getId() == R.id.back_btn) {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        }
    }
}
