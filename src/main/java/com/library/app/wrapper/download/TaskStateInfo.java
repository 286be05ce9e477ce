/*
 * Carries the outcome of one finished task: a state code and, on failure, the Throwable that ended
 * it.
 */
package com.library.app.wrapper.download;

/**
 * 一个任务结束时的状态：成功或失败
 */
public class TaskStateInfo {
    /**
     * Only compared against each other by the checks below.
     */
    static final int SUCCEEDED = 2;
    static final int FAILED = 3;

    private final int state;
    /**
     * The helper passes null for success and the caught Throwable for failure.
     */
    private final Throwable latestError;

    TaskStateInfo(int state, Throwable latestError) {
        this.state = state;
        this.latestError = latestError;
    }

    public boolean isSucceeded() {
        return state == SUCCEEDED;
    }

    public boolean isFailed() {
        return state == FAILED;
    }

    /**
     * @return 失败的原因，其它状态为 null
     */
    public Throwable latestError() {
        return latestError;
    }
}
