/*
 * Null-tolerant list helpers: a null collection counts as empty, and a null varargs array yields
 * an empty list rather than failing.
 */
package com.platform.usercenter.tools.datastructure;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/** List helpers. */
public final class Lists {
    private Lists() {
    }

    public static boolean isNullOrEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<>();
    }

    @SafeVarargs
    public static <E> ArrayList<E> newArrayList(E... elements) {
        ArrayList<E> list = new ArrayList<>();
        // Elements keep their order, and null elements are added as they are.
        if (elements != null) Collections.addAll(list, elements);
        return list;
    }
}
