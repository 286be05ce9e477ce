/*
 * Wires DataChooseDialog's annotated fields and its click handler to views found under a root
 * view, and undoes that wiring in unbind. The dialog's ButterKnife.bind(this, contentView) uses
 * the two-argument constructor with the inflated content, while the one-argument form searches the
 * window's decor view instead. Both buttons forward clicks to onViewClicked through debouncing
 * listeners, and the button views are kept so unbind can detach those listeners.
 */
package com.dalbenor.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbenor.app.R;
import com.dalbenor.app.weiget.wheel.WheelView;

public class DataChooseDialog_ViewBinding implements Unbinder {
    private DataChooseDialog target;

    private View cancelBtnView;
    private View sureBtnView;

    public DataChooseDialog_ViewBinding(DataChooseDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public DataChooseDialog_ViewBinding(final DataChooseDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description if the id is absent from the layout,
        // so every listed view must exist.
        view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
        target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
        cancelBtnView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not call
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.sureBtn, "field 'sureBtn' and method 'onViewClicked'");
        target.sureBtn = Utils.castView(view, R.id.sureBtn, "field 'sureBtn'", TextView.class);
        sureBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.lineHh = Utils.findRequiredView(source, R.id.line_hh, "field 'lineHh'");
        target.wheel_year = Utils.findRequiredViewAsType(source, R.id.wheel_year, "field 'wheel_year'", WheelView.class);
        target.wheel_month = Utils.findRequiredViewAsType(source, R.id.wheel_month, "field 'wheel_month'", WheelView.class);
        target.wheel_day = Utils.findRequiredViewAsType(source, R.id.wheel_day, "field 'wheel_day'", WheelView.class);
    }

    @Override
    public void unbind() {
        DataChooseDialog target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cancelBtn = null;
        target.sureBtn = null;
        target.titleText = null;
        target.lineHh = null;
        target.wheel_year = null;
        target.wheel_month = null;
        target.wheel_day = null;

        // Detaching the listeners stops these views from holding the dialog through the anonymous
        // listener classes.
        cancelBtnView.setOnClickListener(null);
        cancelBtnView = null;
        sureBtnView.setOnClickListener(null);
        sureBtnView = null;
    }
}
