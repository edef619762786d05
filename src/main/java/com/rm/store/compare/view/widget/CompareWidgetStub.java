/*
 * Declares an empty final class that has no fields or methods.
 */
package com.rm.store.compare.view.widget;

public final class CompareWidgetStub {
}
