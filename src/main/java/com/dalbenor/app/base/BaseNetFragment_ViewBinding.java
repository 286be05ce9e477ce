/*
 * Fills and clears the two view fields of a BaseNetFragment. The constructor looks up content_body
 * and net_empty as required views under the given root and casts them, and unbind sets them to
 * null so the fragment stops holding its views.
 */
package com.dalbenor.app.base;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbenor.app.R;
import com.dalbenor.app.weiget.NetEmptyView;

public class BaseNetFragment_ViewBinding implements Unbinder {
  private BaseNetFragment target;

  public BaseNetFragment_ViewBinding(BaseNetFragment target, View source) {
    this.target = target;

    target.contentBody = Utils.findRequiredViewAsType(source, R.id.content_body, "field 'contentBody'", FrameLayout.class);
    target.netEmpty = Utils.findRequiredViewAsType(source, R.id.net_empty, "field 'netEmpty'", NetEmptyView.class);
  }

  @Override
  public void unbind() {
    BaseNetFragment target = this.target;
    // A second unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentBody = null;
    target.netEmpty = null;
  }
}
