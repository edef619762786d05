/*
 * Packs exactly three arguments, in order, into a read-only list; NonNullListHelper throws
 * NullPointerException if any argument is null.
 */
package com.rm.store.toybrick.view.adapter;

import java.util.List;

public final class ListOf3 {

    public static List listOf(Object element0, Object element1, Object element2) {
        Object[] elements =
                new Object[] {
                        element0,
                        element1,
                        element2
                };
        return NonNullListHelper.toUnmodifiableList(elements);
    }
}
