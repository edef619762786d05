package com.platform.usercenter.tools.word;

/** The account engine's word (text) manager; the engine only holds it. */
public final class WordManager {
    private static final WordManager INSTANCE = new WordManager();

    private WordManager() {
    }

    public static WordManager getInstance() {
        return INSTANCE;
    }
}
