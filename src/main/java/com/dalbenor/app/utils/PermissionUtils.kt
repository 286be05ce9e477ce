/*
 * Wraps XXPermissions requests in Kotlin lambdas for Java and Kotlin callers. The first
 * requestPermissions forwards the library's granted and denied callbacks unchanged, and every
 * other method builds on it. The overload taking permissionDesc runs its listener only when all
 * permissions are granted; otherwise it shows a toast naming the description. The preset helpers
 * fix which permissions are requested. Results arrive through the callbacks, never as return
 * values.
 */
package com.dalbenor.app.utils

import android.app.Activity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.dalbenor.app.integration.app.BasicApplication

object PermissionUtils {
    /**
     * 设置请求多个权限
     *
     * @param onGrantedListener 当权限请求成功时的 Listener: Function2<List<String>, Boolean, Unit>.  第二个参数表示：allGranted 所有申请权限是否允许
     * @param onDeniedListener  当权限请求失败时的 Listener: Function2<List<String>, Boolean, Unit>.  第二个参数表示：doNotAskAgain 是否有权限永久拒绝
     * @param permissions       申请的权限
     */
    @JvmStatic
    fun requestPermissions(activity: Activity,
                           onGrantedListener: (permissions: List<String>, allGranted: Boolean) -> Unit,
                           onDeniedListener: (permissions: List<String>, doNotAskAgain: Boolean) -> Unit, vararg permissions: String) {
        XXPermissions.with(activity)
                .permission(permissions)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                        onGrantedListener.invoke(permissions, allGranted)
                    }

                    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                        // Calls the interface's default onDenied before handing the denial to the
                        // caller's listener.
                        super.onDenied(permissions, doNotAskAgain)
                        onDeniedListener.invoke(permissions, doNotAskAgain)
                    }
                })
    }

    @JvmStatic
    fun requestPermissions(activity: Activity,
                           allGrantedListener: () -> Unit,
                           permissionDesc: String,
                           vararg permissions: String) {
        // A partial grant reaches onGranted with allGranted false and is ignored here; the toast
        // comes from the denial callback.
        requestPermissions(activity, { _, allGranted ->
            if (allGranted) {
                allGrantedListener()
            }
        }, { deniedPermissions: List<String>, _ ->
            if (deniedPermissions.size != permissions.size) {
                ToastUtile.showText(BasicApplication.getContext(), "部分权限未被允许，请允许" + permissionDesc + "权限")
            } else {
                ToastUtile.showText(BasicApplication.getContext(), "请允许" + permissionDesc + "权限")
            }
        }, *permissions)
    }


    /**
     * 请求文件读写的权限
     *
     * @param allGrantedListener 当权限请求成功时的 Listener: kotlin.Function0. 无返回值
     */
    @JvmStatic
    fun requestFileReadWritePermissions(activity: Activity,
                                        allGrantedListener: () -> Unit) {
        // Requests write and read external storage; the listener runs only if both are granted.
        requestPermissions(activity, allGrantedListener, "文件存储", Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * 请求相机和文件读写的权限
     *
     * @param allGrantedListener 当权限请求成功时的 Listener: kotlin.Function0. 无返回值
     */
    @JvmStatic
    fun requestCameraPermissions(activity: Activity,
                                 allGrantedListener: () -> Unit) {
        // Same as the storage request with CAMERA added; all three must be granted.
        requestPermissions(activity, allGrantedListener, "相机和文件存储", Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * 请求相机和文件读写的权限
     *
     * @param allGrantedListener 当权限请求成功时的 Listener: kotlin.Function0. 无返回值
     */
    @JvmStatic
    fun requestCameraPermissions(activity: Activity,
                                 allGrantedListener: () -> Unit,
                                 onDeniedListener: (permissions: List<String>) -> Unit) {
        // Shows no toast; the denied list goes straight to the caller and doNotAskAgain is
        // dropped.
        requestPermissions(activity, { _, allGranted ->
            if (allGranted) {
                allGrantedListener()
            }
        }, { permissions, _ ->
            onDeniedListener(permissions)
        }, Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)
    }


    /**
     * 请求相机读写 和音频的权限
     *
     * @param allGrantedListener 当权限请求成功时的 Listener: kotlin.Function0. 无返回值
     */
    @JvmStatic
    fun requestCameraAndAudioPermissions(activity: Activity,
                                         allGrantedListener: () -> Unit) {
        // Requests four permissions, so the partial-denial toast appears whenever one to three of
        // them are denied.
        requestPermissions(activity, allGrantedListener, "相机和文件存储", Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE,
                Permission.RECORD_AUDIO)
    }

}
