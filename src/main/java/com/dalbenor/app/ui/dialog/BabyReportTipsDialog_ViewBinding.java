/*
 * Fills BabyReportTipsDialog's six view fields from a source view. It routes clicks on the OK
 * button and the three report-day links to onViewClicked, and keeps those four views so that
 * unbind can detach their listeners. The dialog binds against its inflated layout, while the
 * one-argument constructor uses the window's decor view instead. contentText and titleText get no
 * listener, so they are only looked up and cast.
 */
package com.dalbenor.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbenor.app.R;
import com.dalbenor.app.weiget.ThemeLargeButtonView;

public class BabyReportTipsDialog_ViewBinding implements Unbinder {
  private BabyReportTipsDialog target;

  private View okBtnView;

  private View reportDay1View;

  private View reportDay2View;

  private View reportDay3View;

  public BabyReportTipsDialog_ViewBinding(BabyReportTipsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public BabyReportTipsDialog_ViewBinding(final BabyReportTipsDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, and it throws if the id is missing or the view
    // is not a TextView.
    target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text_, "field 'contentText'", TextView.class);
    // Clickable views go through findRequiredView and then castView, so the raw View can be kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onViewClicked'");
    target.okBtn = Utils.castView(view, R.id.ok_btn, "field 'okBtn'", ThemeLargeButtonView.class);
    okBtnView = view;
    // Each listener is a debouncing listener, which filters rapid repeat clicks before they reach
    // onViewClicked, where the view id decides the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.report_day_1, "field 'reportDay1' and method 'onViewClicked'");
    target.reportDay1 = Utils.castView(view, R.id.report_day_1, "field 'reportDay1'", TextView.class);
    reportDay1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_day_2, "field 'reportDay2' and method 'onViewClicked'");
    target.reportDay2 = Utils.castView(view, R.id.report_day_2, "field 'reportDay2'", TextView.class);
    reportDay2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_day_3, "field 'reportDay3' and method 'onViewClicked'");
    target.reportDay3 = Utils.castView(view, R.id.report_day_3, "field 'reportDay3'", TextView.class);
    reportDay3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BabyReportTipsDialog target = this.target;
    // A second unbind throws instead of using the views that the first one cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentText = null;
    target.okBtn = null;
    target.titleText = null;
    target.reportDay1 = null;
    target.reportDay2 = null;
    target.reportDay3 = null;

    // Detaching the listeners stops the retained views from calling back into a dialog whose
    // fields are already null.
    okBtnView.setOnClickListener(null);
    okBtnView = null;
    reportDay1View.setOnClickListener(null);
    reportDay1View = null;
    reportDay2View.setOnClickListener(null);
    reportDay2View = null;
    reportDay3View.setOnClickListener(null);
    reportDay3View = null;
  }
}
