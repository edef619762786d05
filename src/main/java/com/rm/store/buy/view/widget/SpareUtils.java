/*
 * Final class with no members, placed in the widget package.
 */
package com.rm.store.buy.view.widget;

public final class SpareUtils {
}
