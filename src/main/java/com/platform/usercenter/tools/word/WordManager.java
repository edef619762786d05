/*
 * Keeps one process-wide map from error codes to string resource ids, filled by chained addWord
 * calls.
 */
package com.platform.usercenter.tools.word;

import android.util.SparseIntArray;

/** The account engine's word (text) manager: the text resource registered for each error code. */
public final class WordManager {
    private static final WordManager INSTANCE = new WordManager();

    private final SparseIntArray mWords = new SparseIntArray();

    private WordManager() {
    }

    public static WordManager getInstance() {
        return INSTANCE;
    }

    /** Registers the text shown for an error code; chained. */
    public WordManager addWord(int code, int stringResId) {
        // A code added again replaces its earlier resource id; SparseIntArray is not synchronized,
        // so calls from several threads need outside locking.
        mWords.put(code, stringResId);
        return this;
    }
}
