/*
 * Runs a fixed list of download tasks one after another on a single worker thread and posts start,
 * per-task and stop events to the main thread. Builder collects the tasks and listeners, and build
 * copies them into the helper. start submits the loop once, and release cancels the running task
 * and drops queued posts. Every posted runnable rechecks released, so no listener runs after
 * release. successCount is changed only inside those main-thread runnables, which is why
 * statistics() should be read there.
 */
package com.library.app.wrapper.download;

import android.os.Handler;
import android.os.Looper;

import com.library.app.wrapper.download.impl.DownloadTask;
import com.library.app.wrapper.utils.Function2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载帮助器：在后台线程中按顺序执行一组任务，状态回调在主线程
 * <p>
 * start 后回调：开始 → 每个任务的成功或失败 → 停止。一个任务失败不影响后面的任务。
 * release 后不再下载和回调。
 */
public class DownloadHelper<T extends DownloadTask> {
    /**
     * One static cached pool is shared by all helpers; each start occupies one pool thread for its
     * whole list.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<T> tasks;
    private final OnStateChangeListener<T> stateListener;
    private final OnTaskStateChangeListener<T> taskStateListener;
    /**
     * These three are volatile because the caller thread and the worker thread both read or write
     * them.
     */
    private volatile boolean started;
    private volatile boolean released;
    private volatile T runningTask;
    /**
     * Not volatile: only main-thread runnables increment it.
     */
    private int successCount;

    private DownloadHelper(Builder<T> builder) {
        // The copy keeps later Builder calls from changing this helper's list.
        tasks = Collections.unmodifiableList(new ArrayList<>(builder.tasks));
        stateListener = builder.stateListener;
        taskStateListener = builder.taskStateListener;
    }

    /**
     * 开始下载，只有第一次调用有效
     */
    public void start() {
        // A second start, or a start after release, does nothing, so a helper cannot be restarted.
        if (started || released) {
            return;
        }
        started = true;
        // Posting the start event before submitting the worker puts it in the main queue ahead of
        // any task event.
        notifyState(true);
        executor.execute(this::runTasks);
    }

    private void runTasks() {
        for (T task : tasks) {
            // Release is checked between tasks; a task already downloading is stopped by cancel()
            // in release().
            if (released) {
                return;
            }
            runningTask = task;
            try {
                task.download();
                notifyTask(task, new TaskStateInfo(TaskStateInfo.SUCCEEDED, null));
            } catch (Throwable e) {
                notifyTask(task, new TaskStateInfo(TaskStateInfo.FAILED, e));
            }
            // Cleared so a release after this point does not cancel a finished task.
            runningTask = null;
        }
        // The stop event is posted only when the loop completes; the early return on release skips
        // it.
        notifyState(false);
    }

    /**
     * 取消正在进行的下载，之后不再回调
     */
    public void release() {
        released = true;
        // Read into a local because the worker may clear runningTask between the null check and
        // the cancel call.
        T task = runningTask;
        if (task != null) {
            task.cancel();
        }
        // Drops posted events that have not run yet; any already running still hits the released
        // check.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * @return 到目前为止的统计（在主线程中读取）
     */
    public Statistics statistics() {
        // total counts every task, including ones not yet run, so isAllSucceeded is true only
        // after every success has been delivered.
        return new Statistics(tasks.size(), successCount);
    }

    private void notifyState(boolean isStarted) {
        mainHandler.post(() -> {
            if (!released && stateListener != null) {
                stateListener.onStateChanged(this, new StateInfo(isStarted));
            }
        });
    }

    private void notifyTask(T task, TaskStateInfo info) {
        mainHandler.post(() -> {
            if (released) {
                return;
            }
            if (info.isSucceeded()) {
                // Counting happens at delivery on the main thread, so a success dropped after
                // release is not counted.
                successCount++;
            }
            if (taskStateListener != null) {
                taskStateListener.onTaskStateChanged(this, task, info);
            }
        });
    }

    public static class Statistics {
        private final int total;
        private final int successCount;

        Statistics(int total, int successCount) {
            this.total = total;
            this.successCount = successCount;
        }

        public int getTotal() {
            return total;
        }

        public int getSuccessCount() {
            return successCount;
        }

        public boolean isAllSucceeded() {
            // With an empty task list this is 0 == 0, so it returns true.
            return successCount == total;
        }
    }

    public interface OnStateChangeListener<T extends DownloadTask> {
        void onStateChanged(DownloadHelper<T> helper, StateInfo info);
    }

    public interface OnTaskStateChangeListener<T extends DownloadTask> {
        void onTaskStateChanged(DownloadHelper<T> helper, T task, TaskStateInfo info);
    }

    public static class Builder<T extends DownloadTask> {
        private final List<T> tasks = new ArrayList<>();
        private OnStateChangeListener<T> stateListener;
        private OnTaskStateChangeListener<T> taskStateListener;

        public Builder<T> addTask(T task) {
            tasks.add(task);
            return this;
        }

        /**
         * 每个数据建一个任务
         *
         * @param creator 参数为（下标，数据）
         */
        public <D> Builder<T> addTasks(List<D> data, Function2<Integer, D, T> creator) {
            // The creator receives each position and item; data [a, b] adds creator(0, a) then
            // creator(1, b) after any tasks already added.
            for (int i = 0; i < data.size(); i++) {
                tasks.add(creator.apply(i, data.get(i)));
            }
            return this;
        }

        /**
         * @param listener 可为 null
         */
        public Builder<T> onStateChanged(OnStateChangeListener<T> listener) {
            stateListener = listener;
            return this;
        }

        public Builder<T> onTaskStateChanged(OnTaskStateChangeListener<T> listener) {
            taskStateListener = listener;
            return this;
        }

        public DownloadHelper<T> build() {
            return new DownloadHelper<>(this);
        }
    }
}
