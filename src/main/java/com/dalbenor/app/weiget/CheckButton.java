/*
 * ImageView used as an on/off toggle, showing one drawable when checked and another when not; it
 * starts unchecked.
 */
package com.dalbenor.app.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.dalbenor.app.R;

public class CheckButton extends ImageView implements View.OnClickListener{

    private boolean isCheck = false;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public CheckButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.ic_chack_close_btn);
        setOnClickListener(this);
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public void setCheck(boolean check) {
        isCheck = check;
        if(check){
            setImageResource(R.drawable.ic_chack_open_btn);
        }else{
            setImageResource(R.drawable.ic_chack_close_btn);
        }
    }

    @Override
    public void onClick(View v) {
        // Only clicks notify the listener; setCheck on its own changes the state and image without
        // notifying.
        setCheck(!isCheck);
        if(onCheckedChangeListener!=null){
            // No CompoundButton exists here, so the listener receives null as the button.
            onCheckedChangeListener.onCheckedChanged(null,isCheck);
        }
    }
}
