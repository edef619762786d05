/*
 * Declares an empty final class with no fields or methods.
 */
package com.android.realme2.post.util;

public final class PostPlaceholderA {
}
