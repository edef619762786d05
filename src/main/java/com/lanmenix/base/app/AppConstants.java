/*
 * Final class with no members; it declares no constants and cannot be subclassed.
 */
package com.lanmenix.base.app;

public final class AppConstants {
}
