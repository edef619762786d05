/*
 * Final class with no declared members; its body holds nothing.
 */
package com.android.realme2.common.widget;

public final class WidgetHelper {


}
