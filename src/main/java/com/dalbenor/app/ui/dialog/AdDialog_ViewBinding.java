/*
 * Connects AdDialog's two ImageView fields to views found under a source view and sends clicks on
 * both of them to onViewClicked. unbind reverses this once. AdDialog.onCreate passes its inflated
 * layout as the source, while the one-argument constructor searches the window's decor view.
 */
package com.dalbenor.app.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbenor.app.R;

public class AdDialog_ViewBinding implements Unbinder {
  private AdDialog target;

  private View contentImgView;

  private View popCloseBtnView;

  public AdDialog_ViewBinding(AdDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdDialog_ViewBinding(final AdDialog target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent, so the layout must contain both ids.
    view = Utils.findRequiredView(source, R.id.content_img, "field 'contentImg' and method 'onViewClicked'");
    target.contentImg = Utils.castView(view, R.id.content_img, "field 'contentImg'", ImageView.class);
    contentImgView = view;
    // The debouncing listener filters rapid repeat clicks before calling onViewClicked, where the
    // view id chooses the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pop_close_btn, "field 'popCloseBtn' and method 'onViewClicked'");
    target.popCloseBtn = Utils.castView(view, R.id.pop_close_btn, "field 'popCloseBtn'", ImageView.class);
    popCloseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdDialog target = this.target;
    // A second unbind fails at once instead of touching views already released, and the listeners
    // are detached so the views stop calling into the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentImg = null;
    target.popCloseBtn = null;

    contentImgView.setOnClickListener(null);
    contentImgView = null;
    popCloseBtnView.setOnClickListener(null);
    popCloseBtnView = null;
  }
}
