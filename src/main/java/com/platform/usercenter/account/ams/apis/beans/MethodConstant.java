/*
 * Holds string tags for save, load and cache-clear operations, and exposes one eagerly built
 * INSTANCE.
 */
package com.platform.usercenter.account.ams.apis.beans;

import org.jetbrains.annotations.NotNull;

public final class MethodConstant {

    @NotNull
    public static final MethodConstant INSTANCE = new MethodConstant();

    /**
     * Java inlines these compile-time constants into the code that uses them, so a changed value
     * takes effect there only after that code is recompiled.
     */
    private MethodConstant() {

    }

    /**
     * {@value}
     */
    @NotNull
    public static final String SAVE = "SAVE";

    /**
     * {@value}
     */
    @NotNull
    public static final String LOAD = "LOAD";

    /**
     * 清除缓存：{@value}
     */
    @NotNull
    public static final String CLEAR_CACHE = "CLEAR_CACHE";
}
