/*
 * Declares an empty final class with no fields or methods.
 */
package com.rm.store.lottery.view.widget;

public final class EmptyLotteryWidgetHolder {
}
