// Stand-in for XXPermissions' OnPermissionCallback: the answer to a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** allGranted：是否全部都允许了 */
    void onGranted(List<String> permissions, boolean allGranted);

    /** doNotAskAgain：是否有权限被永久拒绝 */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
