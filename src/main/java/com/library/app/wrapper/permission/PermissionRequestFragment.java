/*
 * A fragment with no view that requests the given permissions when it is created, then removes
 * itself and runs the callback once the result arrives. Its fields are not saved, so an instance
 * recreated with the page finds them null and removes itself without requesting.
 */
package com.library.app.wrapper.permission;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * 没有界面的 Fragment：创建后请求权限，收到结果后回调并移除自己
 */
public class PermissionRequestFragment extends Fragment {
    /**
     * Results carrying any other request code are ignored.
     */
    private static final int REQUEST_CODE = 0x5E;
    private String[] permissions;
    private Runnable onResult;

    static PermissionRequestFragment create(String[] permissions, Runnable onResult) {
        PermissionRequestFragment fragment = new PermissionRequestFragment();
        fragment.permissions = permissions;
        fragment.onResult = onResult;
        return fragment;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissions == null || onResult == null) {
            // 页面重建后恢复出来的实例：请求方已不在了
            remove();
            return;
        }
        // Requests only on first creation, so a recreated fragment does not ask again.
        if (savedInstanceState == null) {
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Runnable callback = onResult;
        // Cleared before running so the callback runs only once, and the fragment is removed
        // before the callback runs.
        onResult = null;
        remove();
        if (callback != null) {
            callback.run();
        }
    }

    private void remove() {
        // Skipped when the fragment is not attached, because getParentFragmentManager would throw.
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
