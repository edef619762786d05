/*
 * Empty final class with no members, fields or behavior.
 */
package com.rm.store.category.view;

public final class CategoryViewMarkerJ {
}
