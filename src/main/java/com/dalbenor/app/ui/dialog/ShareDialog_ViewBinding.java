/*
 * Wires ShareDialog's title and four button fields to views in a given root and sends every button
 * click to onViewClicked; unbind nulls the fields and removes the listeners. The one-argument
 * constructor uses the window decor view as root, while onCreate passes the inflated content view
 * through ButterKnife.bind.
 */
package com.dalbenor.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbenor.app.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View view7f0a01f2;

  private View view7f0a0176;

  private View view7f0a00c9;

  private View view7f0a012d;

  public ShareDialog_ViewBinding(ShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // The title is bound without a click handler, so it has no stored view field and nothing to
    // detach in unbind.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    // findRequiredView throws if the id is missing, so a layout without one of these buttons fails
    // at bind time rather than at the first click.
    view = Utils.findRequiredView(source, R.id.we_chart_btn, "field 'weChartBtn' and method 'onViewClicked'");
    target.weChartBtn = Utils.castView(view, R.id.we_chart_btn, "field 'weChartBtn'", TextView.class);
    view7f0a01f2 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so one tap triggers at most one share and one dismiss.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_btn, "field 'qqBtn' and method 'onViewClicked'");
    target.qqBtn = Utils.castView(view, R.id.qq_btn, "field 'qqBtn'", TextView.class);
    view7f0a0176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_btn, "field 'friendBtn' and method 'onViewClicked'");
    target.friendBtn = Utils.castView(view, R.id.friend_btn, "field 'friendBtn'", TextView.class);
    view7f0a00c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    view7f0a012d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareDialog target = this.target;
    // A repeated unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.weChartBtn = null;
    target.qqBtn = null;
    target.friendBtn = null;
    target.cancelBtn = null;

    // Each stored view loses its listener so it stops referencing the dialog.
    view7f0a01f2.setOnClickListener(null);
    view7f0a01f2 = null;
    view7f0a0176.setOnClickListener(null);
    view7f0a0176 = null;
    view7f0a00c9.setOnClickListener(null);
    view7f0a00c9 = null;
    view7f0a012d.setOnClickListener(null);
    view7f0a012d = null;
  }
}
