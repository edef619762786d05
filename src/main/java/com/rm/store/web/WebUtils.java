/*
 * Declares an empty final class with no members or behavior.
 */
package com.rm.store.web;

public final class WebUtils {
}
