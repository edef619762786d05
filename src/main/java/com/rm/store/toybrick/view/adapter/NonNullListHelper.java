/*
 * Copies an array into a new ArrayList sized to its length, rejecting nulls, and returns a
 * read-only view of that copy.
 */
package com.rm.store.toybrick.view.adapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class NonNullListHelper {

    public static List toUnmodifiableList(Object[] elements) {
        ArrayList list = new ArrayList(elements.length);
        for (Object element : elements) {
            // requireNonNull throws on the first null element, so no list is returned when any
            // element is null.
            list.add(Objects.requireNonNull(element));
        }
        return Collections.unmodifiableList(list);
    }
}
