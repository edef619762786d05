package com.rm.store.buy.view;

/**
 * Holds no members and cannot be subclassed.
 */
public final class EmptyPlaceholder {
}
