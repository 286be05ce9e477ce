/*
 * Row view that inflates weiget_my_item and binds its icon, title and right-hand text views. It
 * fills the title and icon from XML attributes and lets callers set and read the right-hand text.
 */
package com.dalbenor.app.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenor.app.R;

public class MyItemView extends RelativeLayout {


    private ImageView icon_img;
    private TextView title_name_text;
    private TextView right_text;


    public MyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.weiget_my_item, this, true);
        // initView must run before init, because init writes to the views that initView looks up.
        this.initView();
        this.init(context, attrs);

    }


    private void init(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyItemView);


        // Attributes are read by raw index: 1 for the title text, 0 for the icon drawable.
        String stringName = typedArray.getString(1);

        // A missing or empty title keeps whatever text the layout already has.
        if (!TextUtils.isEmpty(stringName)) {
            title_name_text.setText(stringName);
        }

        Drawable drawableIcon = typedArray.getDrawable(0);
        if (drawableIcon != null) {
            icon_img.setImageDrawable(drawableIcon);
        } else {
            // GONE rather than INVISIBLE, so a row without an icon reserves no space for it.
            icon_img.setVisibility(View.GONE);//消失
        }
        // The TypedArray is recycled only after both values are read.
        typedArray.recycle();




    }

    public void setRightText(String s) {
        this.right_text.setText(s);
    }

    public String getRightText() {
        return  this.right_text.getText().toString();
    }





    private void initView(){
        icon_img = (ImageView) findViewById(R.id.icon_img);
        right_text = (TextView) findViewById(R.id.right_text);
        title_name_text = (TextView) findViewById(R.id.title_name_text);


    }










}
