/*
 * Asks the list's layout manager for the first or last visible adapter position. Linear managers
 * answer directly, while staggered grids give one position per span and the methods reduce those
 * to one number. A null list, a list without a manager, or any other manager type yields -1.
 */
package com.lanmenix.base.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Visible item positions of a list, whatever its layout manager; -1 when unknown.
 */
public class RecyclerViewUtil {

    public static int getFirstVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView == null ? null : recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch too.
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) manager).findFirstVisibleItemPositions(null);
            int first = -1;
            for (int position : positions) {
                // Spans with nothing visible report -1 and are skipped; for spans at {-1, 5, 3}
                // the result is 3.
                if (position >= 0 && (first < 0 || position < first)) {
                    first = position;
                }
            }
            return first;
        }
        return -1;
    }

    public static int getLastVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView == null ? null : recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                // A -1 from an empty span never beats a real position, and if every span is empty
                // the result stays -1.
                last = Math.max(last, position);
            }
            return last;
        }
        return -1;
    }
}
