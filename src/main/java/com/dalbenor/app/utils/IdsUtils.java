/*
 * Gives dynamically added note containers ids from a fixed table of ten resource ids, so the
 * container at a given position can be found again.
 */
package com.dalbenor.app.utils;

import com.dalbenor.app.R;

/**
 * 动态添加的容器使用的固定 id
 */
public class IdsUtils {
    private static final int[] OBSERVATIONAL_NOTES_IDS = {
            R.id.observational_notes_0, R.id.observational_notes_1, R.id.observational_notes_2,
            R.id.observational_notes_3, R.id.observational_notes_4, R.id.observational_notes_5,
            R.id.observational_notes_6, R.id.observational_notes_7, R.id.observational_notes_8,
            R.id.observational_notes_9
    };

    /**
     * 观察记录第 index 个容器的 id，同一序号总是同一个 id
     */
    public static int indexObservationalNotesFindIds(int index) {
        // index must be 0–9; anything else throws ArrayIndexOutOfBoundsException.
        return OBSERVATIONAL_NOTES_IDS[index];
    }
}
