/*
 * A notice dialog whose i_know_btn dismisses it.
 */
package com.dalbenor.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dalbenor.app.R;

public class BirthdayNoDialog extends Dialog implements View.OnClickListener {

    private View contentView;

    public BirthdayNoDialog(Context context) {
        super(context, R.style.ThemeDialog_FallAnim);
        // The layout is inflated and set in the constructor, so the views exist before show;
        // onClick ignores which view was clicked.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_birthday_no, null);
        contentView.findViewById(R.id.i_know_btn).setOnClickListener(this);
        setContentView(contentView);
    }


    @Override
    public void onClick(View view) {
        dismiss();
    }
}
