/*
 * Final class whose body is empty, declaring no fields or methods.
 */
package com.android.realme2.common.widget;

public final class WidgetFactory {

}
