/*
 * Connects a VIPSelectionDialog to its views: it finds the cancel button and the plan list under a
 * source view, stores them in the dialog's fields, and routes cancel taps to onViewClicked. unbind
 * reverses this once, clearing the fields and the click listener.
 */
package com.dalbenor.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbenor.app.R;

public class VIPSelectionDialog_ViewBinding implements Unbinder {
  private VIPSelectionDialog target;

  private View cancelBtnView;

  public VIPSelectionDialog_ViewBinding(VIPSelectionDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public VIPSelectionDialog_ViewBinding(final VIPSelectionDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    cancelBtnView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap
    // dismisses only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.viptTypeList = Utils.findRequiredViewAsType(source, R.id.vipt_type_list, "field 'viptTypeList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPSelectionDialog target = this.target;
    // Clearing target makes a second unbind fail fast instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBtn = null;
    target.viptTypeList = null;

    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
