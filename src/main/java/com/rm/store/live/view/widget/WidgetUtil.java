/*
 * Empty final class with no members.
 */
package com.rm.store.live.view.widget;

public final class WidgetUtil {
}
