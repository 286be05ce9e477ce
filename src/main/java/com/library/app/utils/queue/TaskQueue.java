/*
 * Runs tasks one at a time in arrival order. offer starts a task only when none is running, and
 * notifyTaskDismissed frees the running slot and starts the next one. runningTask is the one piece
 * of state that keeps tasks from overlapping.
 */
package com.library.app.utils.queue;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * 任务队列：按加入的顺序一次只运行一个任务，任务结束（notifyTaskDismissed）后才运行下一个
 * <p>
 * 常用于依次弹出的对话框。只在一个线程（通常是主线程）中使用。
 */
public class TaskQueue {
    private final Queue<Task> tasks = new ArrayDeque<>();
    /**
     * Null whenever the queue is idle; while it is set, offer only enqueues.
     */
    private Task runningTask;

    /**
     * 加入任务；没有任务在运行时立即运行它
     */
    public void offer(Task task) {
        if (task == null) {
            return;
        }
        tasks.offer(task);
        if (runningTask == null) {
            runNext();
        }
    }

    /**
     * 任务结束后调用；只有正在运行的任务才能结束自己，重复调用被忽略
     */
    public void notifyTaskDismissed(Task task) {
        // Identity comparison, so a stale or unrelated task cannot advance the queue.
        if (task == null || task != runningTask) {
            return;
        }
        // Cleared first, so that if nothing is waiting the queue ends up idle.
        runningTask = null;
        runNext();
    }

    private void runNext() {
        Task next = tasks.poll();
        if (next != null) {
            // Set before run is called, so a task that calls notifyTaskDismissed from within run
            // is recognised as the running one.
            runningTask = next;
            next.run(this);
        }
    }

    public interface Task {
        /**
         * 运行任务，结束时必须调用 queue.notifyTaskDismissed(this)
         */
        void run(TaskQueue queue);
    }
}
