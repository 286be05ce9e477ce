/*
 * Finds TipsDialog's content text, title and two buttons in a given root, assigns them to the
 * fields, and forwards clicks on the two buttons to onViewClicked. That call dispatches to a
 * subclass override such as RenewTipsDialog's. unbind reverses all of it and may only run once.
 */
package com.dalbenor.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbenor.app.R;
import com.dalbenor.app.weiget.ThemeLargeButtonView;

public class TipsDialog_ViewBinding implements Unbinder {
  private TipsDialog target;

  private View view7f0a012d;

  private View view7f0a01f1;

  public TipsDialog_ViewBinding(TipsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can capture it; they call the overridable
   * onViewClicked, not a fixed handler.
   */
  public TipsDialog_ViewBinding(final TipsDialog target, View source) {
    this.target = target;

    View view;
    target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    // The view is cast to ThemeLargeButtonView, so a view of another type under this id throws at
    // bind time.
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", ThemeLargeButtonView.class);
    view7f0a012d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onViewClicked'");
    target.okBtn = Utils.castView(view, R.id.ok_btn, "field 'okBtn'", ThemeLargeButtonView.class);
    view7f0a01f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
  }

  @Override
  public void unbind() {
    TipsDialog target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentText = null;
    target.cancelBtn = null;
    target.okBtn = null;
    target.titleText = null;

    view7f0a012d.setOnClickListener(null);
    view7f0a012d = null;
    view7f0a01f1.setOnClickListener(null);
    view7f0a01f1 = null;
  }
}
