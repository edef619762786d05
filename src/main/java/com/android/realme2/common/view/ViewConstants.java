/*
 * Empty final class with no fields or methods.
 */
package com.android.realme2.common.view;

public final class ViewConstants {
}
