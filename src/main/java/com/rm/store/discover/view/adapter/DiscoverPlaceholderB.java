/*
 * Declares an empty final class that has no fields, methods or behavior.
 */
package com.rm.store.discover.view.adapter;

public final class DiscoverPlaceholderB {
}
