/*
 * Declares an empty final class with no fields or methods.
 */
package com.android.realme.utils;

public final class ReservedUtilB {
}
