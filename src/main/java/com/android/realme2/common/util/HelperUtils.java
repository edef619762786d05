/*
 * Empty final class with no fields or methods.
 */
package com.android.realme2.common.util;

public final class HelperUtils {
}
