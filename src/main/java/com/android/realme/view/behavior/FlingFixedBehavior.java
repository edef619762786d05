package com.android.realme.view.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

/**
 * App bar behavior that tells a listener when the bar starts a fling, so the list below can stop
 * its own, and that can stop the bar's fling.
 */
public class FlingFixedBehavior extends AppBarLayout.Behavior {

    public interface IFlingBehavior {
        void onFling();
    }

    private IFlingBehavior mFlingBehavior;

    public FlingFixedBehavior() {
    }

    public FlingFixedBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIFlingBehavior(IFlingBehavior flingBehavior) {
        mFlingBehavior = flingBehavior;
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout,
            @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY) {
        if (mFlingBehavior != null) {
            mFlingBehavior.onFling();
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    /** Stops a running fling of the bar (the scroller is the header behavior's own field). */
    public void stopScroll() {
        try {
            for (Class<?> c = AppBarLayout.Behavior.class; c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.getType() == OverScroller.class) {
                        field.setAccessible(true);
                        Object scroller = field.get(this);
                        if (scroller != null) {
                            ((OverScroller) scroller).abortAnimation();
                        }
                        return;
                    }
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            e.printStackTrace();
        }
    }
}
