/*
 * An empty final class in the adapter package, declaring no fields or methods.
 */
package com.rm.store.crowdfunding.view.adapter;

public final class PlaceholderTwo {
}
