/*
 * Contract for tracking open FenneVexFragment pages: push adds a fragment, pop removes a given
 * one, and top may return null.
 */
package com.heytap.webpro.core;

import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;

import kotlin.ReplaceWith;

/**
 * Stack of FenneVexFragment instances.
 */
public interface FenneVexFragmentStack {

    /**
     * Callers should pass the fragment to pop instead.
     */
    @kotlin.Deprecated(message = "don't use", replaceWith = @ReplaceWith(expression = "pop(fragment: WebExtFragment)", imports = {}))
    void popBack();

    void pop(@NotNull FenneVexFragment fragment);

    void popAll();

    void push(@NotNull FenneVexFragment fragment);

    @Nullable
    FenneVexFragment top();
}
