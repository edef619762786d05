package com.rm.store.buy.view.widget;

/**
 * 占位类
 */
public final class EmptyPlaceholder {
}
