/*
 * Declares a final class with no fields or methods of its own.
 */
package com.android.realme.utils.helper;

public final class EmptyHelper {
}
