/*
 * Final class with an empty body; it declares no fields or methods.
 */
package com.android.realme2.common.widget;

public final class WidgetConstants {}
