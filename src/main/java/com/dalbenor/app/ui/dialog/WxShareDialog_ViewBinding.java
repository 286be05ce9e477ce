/*
 * Finds the three text buttons of a WxShareDialog under a source view and stores them in its
 * fields; unbind clears them once. No click listeners are set here, so the dialog has to wire its
 * own.
 */
package com.dalbenor.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbenor.app.R;

public final class WxShareDialog_ViewBinding implements Unbinder {
  private WxShareDialog target;

  @UiThread
  public WxShareDialog_ViewBinding(WxShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WxShareDialog_ViewBinding(WxShareDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView.
    target.weChartBtn = Utils.findRequiredViewAsType(source, R.id.we_chart_btn, "field 'weChartBtn'", TextView.class);
    target.friendBtn = Utils.findRequiredViewAsType(source, R.id.friend_btn, "field 'friendBtn'", TextView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WxShareDialog target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weChartBtn = null;
    target.friendBtn = null;
    target.cancelBtn = null;
  }
}
