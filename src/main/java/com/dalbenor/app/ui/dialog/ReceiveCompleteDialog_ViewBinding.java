/*
 * Binds the TextView found by R.id.content_text in the given root, or in the dialog's decor view,
 * into ReceiveCompleteDialog.contentText, and clears that field on unbind; there are no click
 * handlers to attach or remove.
 */
package com.dalbenor.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbenor.app.R;

public class ReceiveCompleteDialog_ViewBinding implements Unbinder {
  private ReceiveCompleteDialog target;

  public ReceiveCompleteDialog_ViewBinding(ReceiveCompleteDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReceiveCompleteDialog_ViewBinding(ReceiveCompleteDialog target, View source) {
    this.target = target;

    target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceiveCompleteDialog target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentText = null;
  }
}
