/*
 * Connects PhotoChooseMenuDialog's three annotated TextView fields to views in a given root and
 * routes their clicks to onViewClicked, then undoes both on unbind. The one-argument constructor
 * searches the dialog window's decor view, while the two-argument form takes any root, as
 * ButterKnife.bind(this, contentView) does in onCreate. Each clickable view is kept in its own
 * field so that unbind can detach its listener.
 */
package com.dalbenor.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbenor.app.R;

public class PhotoChooseMenuDialog_ViewBinding implements Unbinder {
  private PhotoChooseMenuDialog target;

  private View view7f0a01ef;

  private View view7f0a01f1;

  private View view7f0a012d;

  public PhotoChooseMenuDialog_ViewBinding(PhotoChooseMenuDialog target) {
    // The decor view only holds these ids once the content view has been set, otherwise the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoChooseMenuDialog_ViewBinding(final PhotoChooseMenuDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the description string names
    // the field and method in the error message.
    view = Utils.findRequiredView(source, R.id.photograph_btn, "field 'photographBtn' and method 'onViewClicked'");
    target.photographBtn = Utils.castView(view, R.id.photograph_btn, "field 'photographBtn'", TextView.class);
    view7f0a01f1 = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled, so a quick double tap does not launch two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_from_the_album_btn, "field 'selectFromTheAlbumBtn' and method 'onViewClicked'");
    target.selectFromTheAlbumBtn = Utils.castView(view, R.id.select_from_the_album_btn, "field 'selectFromTheAlbumBtn'", TextView.class);
    view7f0a01ef = view;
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
    PhotoChooseMenuDialog target = this.target;
    // A second unbind call throws instead of passing silently, because the first call clears
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photographBtn = null;
    target.selectFromTheAlbumBtn = null;
    target.cancelBtn = null;

    // Removing the listeners stops the views from holding the dialog through the anonymous click
    // handlers.
    view7f0a01f1.setOnClickListener(null);
    view7f0a01f1 = null;
    view7f0a01ef.setOnClickListener(null);
    view7f0a01ef = null;
    view7f0a012d.setOnClickListener(null);
    view7f0a012d = null;
  }
}
