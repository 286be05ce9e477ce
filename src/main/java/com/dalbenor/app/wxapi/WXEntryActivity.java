/*
 * Hosts the WeChat callback activity from the Umeng social library. When CompatUtils says
 * translucent or floating windows need checking and this window is one, it calls
 * CompatUtils.fixOrientation before the parent's onCreate and ignores later orientation requests.
 */
package com.dalbenor.app.wxapi;

import android.os.Bundle;

import com.library.app.utils.CompatUtils;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        if (CompatUtils.needCheckTranslucentOrFloating() && CompatUtils.isTranslucentOrFloating(WXEntryActivity.this)) {
            CompatUtils.fixOrientation(this);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setRequestedOrientation(int requestedOrientation) {
        // This is the same test as in onCreate, but it is evaluated on every call, so a request is
        // passed to the parent only when the test fails.
        if (CompatUtils.needCheckTranslucentOrFloating() && CompatUtils.isTranslucentOrFloating(WXEntryActivity.this)) {
            // Orientation requests are ignored for translucent or floating windows
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }
}
