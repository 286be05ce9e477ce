/*
 * A title bar that inflates its own layout into itself, reads the ThemeStatusBarView attribute set
 * once in the constructor, and applies title text, icons, colors and a status-bar padding height
 * to its child views. The children must be looked up before init runs, because init writes to
 * them, and the TypedArray is recycled right after. Setters change the same children later. The
 * back button finishes the hosting Activity through onClick unless a listener replaces it, and the
 * right image and right text buttons always share one listener.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenor.app.R;
import com.dalbenor.app.utils.StatusBarUtil;

public class ThemeStatusBarView extends RelativeLayout implements View.OnClickListener {

    private ImageView back_btn;
    private View pad_view;
    private RelativeLayout bar_body;
    private LinearLayout bar_main_body;
    private TextView title_text;
    private TextView right_text_btn;
    private ImageView right_img_btn;

    private OnClickListener backBtnClickListener;
    private OnClickListener rightBtnClickListener;


    public ThemeStatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attaching to this (third argument true) makes the inflated views children of this
        // layout, so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.weiget_theme_status_bar, this, true);

        back_btn = findViewById(R.id.back_btn);
        pad_view = findViewById(R.id.pad_view);
        bar_body = findViewById(R.id.bar_body);
        bar_main_body = findViewById(R.id.bar_main_body);
        right_img_btn = findViewById(R.id.right_img_btn);
        title_text = findViewById(R.id.title_text);
        right_text_btn = findViewById(R.id.right_text_btn);

        // init reads from this array, so recycle has to come after init.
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

        if (typedArray.getDrawable(3) != null) {
            bar_main_body.setBackground(typedArray.getDrawable(3));
        }

        // Index 7 sets the right text color, with R.color.theme as the default when the attribute
        // is absent.
        right_text_btn.setTextColor(typedArray.getColor(7,
                getContext().getResources().getColor(R.color.theme)));

        if (rightBtnClickListener != null) {
            right_img_btn.setOnClickListener(rightBtnClickListener);
            right_text_btn.setOnClickListener(rightBtnClickListener);
        }

        // During construction this field is still null, so the back button gets this as its
        // listener.
        if (backBtnClickListener != null) {
            back_btn.setOnClickListener(backBtnClickListener);
        } else {
            back_btn.setOnClickListener(this);
        }

        // Index 2 gives the padding strip and the bar body the same color, white by default.
        pad_view.setBackgroundColor(typedArray.getColor(2,
                getContext().getResources().getColor(R.color.white)));
        bar_body.setBackgroundColor(typedArray.getColor(2,
                getContext().getResources().getColor(R.color.white)));

        title_text.setTextColor(typedArray.getColor(9,
                getContext().getResources().getColor(R.color.text)));

        // Index 4 makes the padding strip as tall as the status bar when true, or collapses it to
        // 0.
        setPadViewHeight(typedArray.getBoolean(4, false));
        // Index 1 picks the white or the regular back icon. A drawable at index 0 is applied
        // afterwards, so it overrides either one.
        boolean isDarkMode = typedArray.getBoolean(1, false);
        if (isDarkMode) {
            back_btn.setImageResource(R.drawable.ic_back_white_btn);
        } else {
            back_btn.setImageResource(R.drawable.ic_back_btn);
        }
        if (typedArray.getDrawable(0) != null) {
            back_btn.setImageDrawable(typedArray.getDrawable(0));
        }
    }

    /**
     * The view's existing layout params are edited, and setLayoutParams is called so the new
     * height takes effect.
     */
    public void setPadViewHeight(boolean isDarkMode) {
        ViewGroup.LayoutParams layoutParams = pad_view.getLayoutParams();
        if (isDarkMode) {
            layoutParams.height = StatusBarUtil.getStatusBarHeight(getContext());
        } else {
            layoutParams.height = 0;
        }
        pad_view.setLayoutParams(layoutParams);
    }

    /**
     * visible is a View visibility constant. Only the padding strip is recolored here, and
     * bar_body keeps its own color.
     */
    public void setBarBodyVisible(int visible, int color) {
        pad_view.setBackgroundColor(color);
        bar_body.setVisibility(visible);
    }

    public void setBackBtnClickListener(OnClickListener backBtnClickListener) {
        this.backBtnClickListener = backBtnClickListener;
        // Passing null puts this back as the listener, which restores the default finish behavior.
        back_btn.setOnClickListener(backBtnClickListener != null ? backBtnClickListener : this);
    }

    public String getTitleName() {
        return title_text.getText().toString();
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

    /**
     * id is a color resource id resolved through the context, unlike setTitleTextColor, which
     * takes a color value.
     */
    public void setRightTextColor(int id) {
        right_text_btn.setTextColor(getContext().getResources().getColor(id));
    }

    public void setRightBtnClickListener(OnClickListener rightBtnClickListener) {
        this.rightBtnClickListener = rightBtnClickListener;
        right_img_btn.setOnClickListener(rightBtnClickListener);
        right_text_btn.setOnClickListener(rightBtnClickListener);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        pad_view.setBackgroundColor(color);
        bar_body.setBackgroundColor(color);
    }

    public void setBackBtnImg(int resId) {
        back_btn.setImageResource(resId);
    }

    public void setTitleTextColor(int color) {
        title_text.setTextColor(color);
    }

    public void setRightBtnImg(int resId) {
        right_img_btn.setImageResource(resId);
    }

    public void setLeftBtnImgVisible(boolean show) {
        back_btn.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitleTextSize(int unit, float size){
        title_text.setTextSize(unit, size);
    }

    public TextView getTitleTextView(){
        return title_text;
    }

    @Override
    public void onClick(View v) {
        // If the context is not an Activity, for example a context wrapper, a back click does
        // nothing.
        if (v.getId() == R.id.back_btn) {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        }
    }
}
