/*
 * Binds BaseNetActivity's status bar, content body and network view fields by id, and clears them
 * again on unbind. Each lookup throws if the view is missing or of the wrong type.
 */
package com.dalbenor.app.base;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbenor.app.R;
import com.dalbenor.app.weiget.NetEmptyView;
import com.dalbenor.app.weiget.ThemeStatusBarView;

public class BaseNetActivity_ViewBinding implements Unbinder {
  private BaseNetActivity target;

  @UiThread
  public BaseNetActivity_ViewBinding(BaseNetActivity target) {
    // With only the activity given, views are searched from its window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseNetActivity_ViewBinding(BaseNetActivity target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", ThemeStatusBarView.class);
    target.contentBody = Utils.findRequiredViewAsType(source, R.id.content_body, "field 'contentBody'", FrameLayout.class);
    target.netEmpty = Utils.findRequiredViewAsType(source, R.id.net_empty, "field 'netEmpty'", NetEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseNetActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.contentBody = null;
    target.netEmpty = null;
  }
}
