/*
 * Five-argument version of the same builder: the arguments are copied in order into an array, and
 * NonNullListHelper turns it into an unmodifiable list, throwing NullPointerException on any null.
 */
package com.rm.store.toybrick.view.adapter;

import java.util.List;

public final class ListOf5 {

    public static List listOf(
            Object element0,
            Object element1,
            Object element2,
            Object element3,
            Object element4) {
        Object[] elements =
                new Object[] {
                        element0,
                        element1,
                        element2,
                        element3,
                        element4
                };
        return NonNullListHelper.toUnmodifiableList(elements);
    }
}
