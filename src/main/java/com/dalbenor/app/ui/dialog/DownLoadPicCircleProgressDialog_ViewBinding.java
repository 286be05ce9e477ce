/*
 * Binds DownLoadPicCircleProgressDialog's single annotated field to its view under a root view and
 * clears it in unbind; the dialog passes its inflated content to the two-argument constructor,
 * while the one-argument form searches the decor view.
 */
package com.dalbenor.app.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbenor.app.R;
import com.dalbenor.app.weiget.CircleProgressView;

public class DownLoadPicCircleProgressDialog_ViewBinding implements Unbinder {
    private DownLoadPicCircleProgressDialog target;


    public DownLoadPicCircleProgressDialog_ViewBinding(DownLoadPicCircleProgressDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public DownLoadPicCircleProgressDialog_ViewBinding(final DownLoadPicCircleProgressDialog target, View source) {
        this.target = target;

        // Throws with this description if the layout lacks cirView.
        target.cirView = Utils.findRequiredViewAsType(source, R.id.cirView, "field 'cirView'", CircleProgressView.class);
    }

    @Override
    public void unbind() {
        DownLoadPicCircleProgressDialog target = this.target;
        // Calling unbind twice fails here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cirView = null;
    }
}
