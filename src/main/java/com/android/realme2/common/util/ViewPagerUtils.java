package com.android.realme2.common.util;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.reflect.Field;

public class ViewPagerUtils {

    /**
     * Multiplies the touch slop of the pager's inner RecyclerView by four, via reflection.
     *
     * @param viewPager2 the pager to adjust
     */
    public static void changeViewPagerTouchSlop(ViewPager2 viewPager2) {
        try {
            // Reads private fields by name, so a ViewPager2 or RecyclerView with other field names
            // throws. The catch then leaves the touch slop unchanged.
            Field fieldViewPager = ViewPager2.class.getDeclaredField("mRecyclerView");
            fieldViewPager.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) fieldViewPager.get(viewPager2);
            Field fieldRecycleView = RecyclerView.class.getDeclaredField("mTouchSlop");
            fieldRecycleView.setAccessible(true);
            int touchSlop = (int) fieldRecycleView.get(recyclerView);
            // A fourfold slop means a drag must travel farther before the inner RecyclerView
            // starts paging.
            fieldRecycleView.set(recyclerView, touchSlop * 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
