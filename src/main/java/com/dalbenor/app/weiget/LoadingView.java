/*
 * Inflates weiget_loading_view into this RelativeLayout and attaches it; initView and init are
 * empty, so the view shows that layout and does nothing else.
 */
package com.dalbenor.app.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.dalbenor.app.R;

public class LoadingView extends RelativeLayout  {


    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.weiget_loading_view, this, true);
        initView();

        init();


    }


    private void init() {







    }


    private void initView() {



    }





}
