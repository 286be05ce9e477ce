/*
 * Carries an optional array of deleted ids as longs; the no-argument constructor leaves it null,
 * meaning no specific ids.
 */
package com.dalbenor.app.event;

/**
 * 删除时刷新数据
 */
public class MonthMoonDataDeleteRefreshEvent {
    private final long[] deletedIds;

    public MonthMoonDataDeleteRefreshEvent() {
        deletedIds = null;
    }

    /**
     * The array is stored as passed, not copied, so later changes by the sender show through.
     */
    public MonthMoonDataDeleteRefreshEvent(long[] deletedIds) {
        this.deletedIds = deletedIds;
    }

    /**
     * Widens each int into a fresh long array; a null array stays null and an empty one becomes an
     * empty long array.
     */
    public MonthMoonDataDeleteRefreshEvent(int[] deletedIds) {
        if (deletedIds == null) {
            this.deletedIds = null;
        } else {
            this.deletedIds = new long[deletedIds.length];
            for (int i = 0; i < deletedIds.length; i++) {
                this.deletedIds[i] = deletedIds[i];
            }
        }
    }

    /**
     * 删除的ID列如，无具体ID则不回传
     *
     * @return
     */
    public long[] getDeletedIds() {
        return deletedIds;
    }
}
