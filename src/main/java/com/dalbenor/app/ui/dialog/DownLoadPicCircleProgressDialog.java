/*
 * Dialog showing a circular percentage indicator for a picture download. onCreate inflates and
 * binds the layout and starts the view at 0 out of 100. Callers then push progress through
 * setProgress, which works only once the dialog has been shown and cirView is bound.
 */
package com.dalbenor.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbenor.app.R;
import com.dalbenor.app.weiget.CircleProgressView;

public class DownLoadPicCircleProgressDialog extends Dialog {
    private Context mContext;
    private View contentView;
    @BindView(R.id.cirView)
    CircleProgressView cirView;

    public DownLoadPicCircleProgressDialog(Context context) {
        super(context, R.style.ThemeDialog_FallAnim);
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_download_circle_progress, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        cirView.setValue("0", 100).setDigit(2);
    }

    public void setProgress(int current,float max){
        // max is a float, so the division is floating point: current 3 of max 8 gives 37.5, sent
        // as the text "37.5", and a max of 0 gives Infinity or NaN text.
        String process= String.valueOf(current*100/max);
        cirView.setValue(process,100);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

}
