/*
 * Declares an empty final class with no fields or methods.
 */
package com.rm.store.home.view.adapter;

public final class HomeAdapterPlaceholderE
{
}
