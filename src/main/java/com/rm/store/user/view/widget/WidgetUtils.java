/*
 * Declares a final class with no fields or methods.
 */
package com.rm.store.user.view.widget;

public final class WidgetUtils {
}
