/*
 * Fills and clears the three view fields of a BaseWebActivity. The one-argument constructor
 * searches the activity's window decor view, while the two-argument one searches any given root.
 * Each lookup of status_Bar, content_body and net_empty is required and cast to its field's type,
 * and unbind then sets the fields and the target to null.
 */
package com.dalbenor.app.base;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbenor.app.R;
import com.dalbenor.app.weiget.NetEmptyView;
import com.dalbenor.app.weiget.ThemeWebStatusBarView;

public class BaseWebActivity_ViewBinding implements Unbinder {
  private BaseWebActivity target;

  public BaseWebActivity_ViewBinding(BaseWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseWebActivity_ViewBinding(BaseWebActivity target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_Bar, "field 'statusBar'", ThemeWebStatusBarView.class);
    target.contentBody = Utils.findRequiredViewAsType(source, R.id.content_body, "field 'contentBody'", FrameLayout.class);
    target.netEmpty = Utils.findRequiredViewAsType(source, R.id.net_empty, "field 'netEmpty'", NetEmptyView.class);
  }

  @Override
  public void unbind() {
    BaseWebActivity target = this.target;
    // A second call throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.contentBody = null;
    target.netEmpty = null;
  }
}
