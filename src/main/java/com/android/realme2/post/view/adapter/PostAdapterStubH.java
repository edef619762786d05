/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.android.realme2.post.view.adapter;

public final class PostAdapterStubH {
}
