/*
 * Collects runtime permissions, each with a display label, and on apply requests only those not
 * yet granted. When a beforeRequest hook and an Activity exist, the hook runs first and its Chain
 * decides between requesting and denying. Requests go through a headless fragment added to a
 * FragmentActivity. When it finishes, the permissions are checked again and the ones still missing
 * are reported as denied. If no fragment can be added, the current state is reported without
 * asking.
 */
package com.library.app.wrapper.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.library.app.wrapper.toast.Toaster;
import com.library.app.wrapper.utils.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 运行时权限：添加要申请的权限，apply 时只申请还没有的；申请前可以插入一步（如解释用途的对话框）
 *
 * @param <T> 子类自身，用于链式调用
 */
public abstract class BaseRuntimePermissionManager<T extends BaseRuntimePermissionManager<T>> {
    /**
     * Tag of the headless fragment that request adds.
     */
    private static final String FRAGMENT_TAG = "com.library.app.wrapper.permission";

    private final Context context;
    /**
     * Insertion order is kept, and the request and denied labels follow it.
     */
    private final List<PermissionInfo> permissions = new ArrayList<>();
    private BeforeRequest beforeRequest;

    protected BaseRuntimePermissionManager(Context context) {
        this.context = context;
    }

    protected BaseRuntimePermissionManager(Fragment fragment) {
        // getActivity returns null when the fragment is not attached; missing() then treats every
        // permission as missing.
        this.context = fragment.getActivity();
    }

    @SuppressWarnings("deprecation")
    protected BaseRuntimePermissionManager(android.app.Fragment fragment) {
        this.context = fragment.getActivity();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /**
     * 添加一个权限，同名的只保留一个
     */
    public T add(PermissionInfo info) {
        // Names are compared, and the first entry wins. Below Android 13, readImage followed by
        // readVideo both map to READ_EXTERNAL_STORAGE, so only one entry is kept.
        for (PermissionInfo added : permissions) {
            if (added.name.equals(info.name)) {
                return self();
            }
        }
        permissions.add(info);
        return self();
    }

    public T camera() {
        return add(new PermissionInfo(Manifest.permission.CAMERA, "相机"));
    }

    public T readImage() {
        return add(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new PermissionInfo(Manifest.permission.READ_MEDIA_IMAGES, "读取图片")
                : new PermissionInfo(Manifest.permission.READ_EXTERNAL_STORAGE, "读取存储"));
    }

    public T readVideo() {
        return add(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new PermissionInfo(Manifest.permission.READ_MEDIA_VIDEO, "读取视频")
                : new PermissionInfo(Manifest.permission.READ_EXTERNAL_STORAGE, "读取存储"));
    }

    /**
     * 向公共媒体目录（相册）添加新文件；Android 10 起不需要权限
     */
    public T writeNewMedia() {
        // From Android 10 this adds nothing, so apply may answer at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            add(new PermissionInfo(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写入存储"));
        }
        return self();
    }

    /**
     * 有权限需要申请时，先执行 beforeRequest，由它决定继续申请还是拒绝
     */
    public T beforeRequest(BeforeRequest beforeRequest) {
        this.beforeRequest = beforeRequest;
        return self();
    }

    /**
     * 全部授予时执行 onGranted，否则提示缺少的权限
     */
    public void easyApply(Runnable onGranted) {
        apply(results -> {
            if (results.isAllGranted()) {
                onGranted.run();
            } else {
                // Labels are joined with "、", so denied camera and readImage permissions give
                // "相机、读取图片".
                Toaster.show("缺少" + TextUtils.join("、", results.denied().labels()) + "权限，无法使用该功能");
            }
        });
    }

    /**
     * 申请还没有的权限，结果交给 onResult（都已有时立即回调）
     */
    public void apply(Consumer<Results> onResult) {
        List<PermissionInfo> missing = missing();
        // When nothing is missing, the callback runs synchronously with an all-granted result, and
        // no Activity is needed.
        if (missing.isEmpty()) {
            onResult.accept(new Results(Collections.emptyList()));
            return;
        }
        Activity activity = findActivity(context);
        // Without a hook or an Activity the request goes ahead directly; with no Activity, request
        // reports every missing permission as denied.
        if (beforeRequest == null || activity == null) {
            request(activity, onResult);
            return;
        }
        beforeRequest.onBeforeRequest(activity, new Chain() {
            private boolean proceeded;

            @Override
            public void proceed(Op op) {
                // Only the first proceed counts, so onResult runs at most once per apply.
                if (proceeded) {
                    return;
                }
                proceeded = true;
                if (op == Op.CONTINUE) {
                    request(activity, onResult);
                } else {
                    // DENY reports whatever is still missing now, not the list computed before the
                    // hook.
                    onResult.accept(results());
                }
            }
        });
    }

    private void request(Activity activity, Consumer<Results> onResult) {
        // When a fragment cannot be committed (the Activity is not a FragmentActivity, is
        // finishing, or has saved its state), the current state is reported without asking.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()
                || ((FragmentActivity) activity).getSupportFragmentManager().isStateSaved()) {
            onResult.accept(results());
            return;
        }
        // Recomputed because permissions may have been granted while the hook ran.
        List<PermissionInfo> missing = missing();
        String[] names = new String[missing.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = missing.get(i).name;
        }
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(PermissionRequestFragment.create(names, () -> onResult.accept(results())), FRAGMENT_TAG)
                .commitAllowingStateLoss();
    }

    private List<PermissionInfo> missing() {
        List<PermissionInfo> missing = new ArrayList<>();
        for (PermissionInfo info : permissions) {
            // A null context counts every permission as missing.
            if (context == null || ContextCompat.checkSelfPermission(context, info.name)
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(info);
            }
        }
        return missing;
    }

    private Results results() {
        return new Results(missing());
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until it reaches an Activity; a non-wrapper context or
        // null ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 一个权限及展示给用户的名称
     */
    public static class PermissionInfo {
        final String name;
        final String label;

        public PermissionInfo(String name, String label) {
            this.name = name;
            this.label = label;
        }
    }

    /**
     * beforeRequest 之后的操作
     */
    public enum Op {
        /**
         * 继续申请
         */
        CONTINUE,
        /**
         * 不申请，按拒绝处理
         */
        DENY
    }

    public interface Chain {
        /**
         * 只有第一次调用有效
         */
        void proceed(Op op);
    }

    public interface BeforeRequest {
        void onBeforeRequest(Activity activity, Chain chain);
    }

    /**
     * 申请的结果
     */
    public static class Results {
        private final PermissionGroup denied;

        Results(List<PermissionInfo> denied) {
            this.denied = new PermissionGroup(denied);
        }

        public boolean isAllGranted() {
            // An empty denied list means every added permission is granted.
            return denied.list.isEmpty();
        }

        /**
         * @return 没有得到的权限
         */
        public PermissionGroup denied() {
            return denied;
        }
    }

    public static class PermissionGroup {
        private final List<PermissionInfo> list;

        PermissionGroup(List<PermissionInfo> list) {
            // Copied, so the group does not change with the list it was built from.
            this.list = new ArrayList<>(list);
        }

        public List<String> names() {
            List<String> names = new ArrayList<>();
            for (PermissionInfo info : list) {
                names.add(info.name);
            }
            return names;
        }

        public List<String> labels() {
            List<String> labels = new ArrayList<>();
            for (PermissionInfo info : list) {
                labels.add(info.label);
            }
            return labels;
        }
    }
}
