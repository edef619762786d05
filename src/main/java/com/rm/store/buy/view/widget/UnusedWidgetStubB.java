/*
 * Declares an empty final class with no members or behaviour.
 */
package com.rm.store.buy.view.widget;

public final class UnusedWidgetStubB {
}
