/*
 * A list nested inside a StickScrollView that shares gestures with it. A down event while the
 * parent is stuck keeps the parent from intercepting, and a downward drag with the first item at
 * the top unsticks the parent and lets it intercept again. A fling that over-scrolls past the top
 * is handed to the parent as a scaled fling. The parent drives the list through the callback
 * methods: offsets, maximum height, forced interception, scaled flings and jumps to the top.
 * Without setParentScrollView every handoff to the parent is skipped.
 */
package com.calvofen.support.widget.banner;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * ListView used as the content view of the banner. It hands scrolling and flinging
 * over to its parent StickScrollView when it reaches the top of its content.
 * Below Lollipop the fling is started through reflection.
 * @see StickScrollView
 */

public class InnerListView extends ListView
    implements StickScrollView.StickScrollCallback, ScrollContentView.ScrollContentCallback {

    private static final boolean DEBUG = false;

    /**
     * Raw screen y of the last down or move event, compared with the next move to get the drag
     * direction.
     */
    private int lastTouchY;
    private StickScrollView parentScrollView;
    /**
     * Set by markScrollIntercept and cleared on up, cancel or clearScrollIntercept. While it is
     * set, onInterceptTouchEvent claims the gesture.
     */
    private boolean scrollIntercepted;
    /**
     * The last offset from setScrollOffset, replayed to onScrollOffsetChanged on each measure.
     */
    private int scrollX;
    private int scrollY;
    /**
     * Starts at 0. Any value above -1, including that 0, forces an exact measured height, while -1
     * keeps the parent's height spec.
     */
    private int maxHeight;

    // multiplies the over-scroll delta into the parent's fling velocity
    private int overScrollFactor = 30;
    // divides the fling velocity of this list
    private int flingDivisor = 3;

    public InnerListView(Context context) {
        this(context, null);
    }

    public InnerListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public InnerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (Build.VERSION.SDK_INT < 21) {
            // disable overscrollMode of list view below Lollipop
            setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    /**
     * Invokes AbsListView's private reportScrollStateChange with SCROLL_STATE_FLING, so scroll
     * listeners see the fling that was started through reflection.
     */
    private void reportScrollState() throws Exception {
        Method reportScrollStateChange = AbsListView.class.getDeclaredMethod("reportScrollStateChange", int.class);
        // use declarec method permission for invoke the method
        reportScrollStateChange.setAccessible(true);
        reportScrollStateChange.invoke(this,
                OnScrollListener.SCROLL_STATE_FLING);
    }

    /**
     * true lets the parent scroll view intercept again; false asks it to stop.
     */
    private void setParentScrollAble(boolean flag) {
        if (parentScrollView != null) {
            parentScrollView.requestDisallowInterceptTouchEvent(!flag);
        }
    }

    @Override public void setScrollOffset(int l, int t) {
        scrollX = l;
        scrollY = t;
    }

    @Override public void clearScrollIntercept(MotionEvent motionEvent) {
        scrollIntercepted = false;
    }

    @Override public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // 1 and 3 are ACTION_UP and ACTION_CANCEL. dispatchTouchEvent sees each event reaching the
        // list, so forced interception ends with the gesture even where onInterceptTouchEvent
        // isn't called.
        if (action == 1 || action == 3) {
            scrollIntercepted = false;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        int actionpression = motionEvent.getAction();
        switch (actionpression) {
            case MotionEvent.ACTION_DOWN:
                // When the parent is stuck, the list keeps the whole gesture from this down event
                // on.
                if (parentScrollView != null && parentScrollView.isStick()) {
                    setParentScrollAble(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollIntercepted = false;
                setParentScrollAble(true);
                break;
        }
        // A pending markScrollIntercept makes the list intercept even when the default logic
        // wouldn't.
        return super.onInterceptTouchEvent(motionEvent) || scrollIntercepted;
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newHeight = maxHeight > -1
                ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
                : heightMeasureSpec;

        // This subclass hook runs before measuring, with the last offset the parent reported; by
        // default it does nothing.
        onScrollOffsetChanged(scrollX, scrollY);

        super.onMeasure(widthMeasureSpec, newHeight);
    }

    @Override public boolean onTouchEvent(MotionEvent motionEvent) {
        final int eventY = (int) motionEvent.getRawY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = eventY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw y growing means the finger is moving down: 300 then 310 gives 10. At the top
                // of a non-empty list this returns control to the parent, which unsticks and
                // updates its state.
                if (hasChildren() && isAtTop() && (eventY - lastTouchY) > 0) {
                    setParentScrollAble(true);
                    if(parentScrollView != null){
                        parentScrollView.setStickAndAllowInterceptMove(false);
                        parentScrollView.updateStickState();

                    }
                }
                // Updated on every move, so the direction is judged per step rather than from the
                // down point.
                lastTouchY = eventY;
                break;
            default:
                break;
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override protected boolean overScrollBy(int deltaX, int offsetY, int scrollX, int scrollY,
                                             int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                             int maxOverScrollY, boolean isTouchEvent) {
        final int scrollFlingY = scrollY;
        int count = getChildCount();
        boolean isAtTop = (count > 0 && getFirstVisiblePosition() == 0 && getChildAt(0).getTop()
            <= 0);
        // A negative offsetY while the first item is at the top and there is no current scroll
        // means the list is pushing past its start. The two flags split that case into fling and
        // drag.
        boolean paramIsOverScrollByFling =
            !isTouchEvent && offsetY < 0 && isAtTop && scrollFlingY <= 0;
        boolean paramsIsOverScrollByTouch =
            isTouchEvent && offsetY < 0 && isAtTop && scrollFlingY <= 0;
        if (paramIsOverScrollByFling && parentScrollView != null && parentScrollView.isStick()) {
            // The parent's velocity is the over-scroll delta times overScrollFactor: an offsetY of
            // -12 gives -360.
            parentScrollView.fling(offsetY * overScrollFactor);
            parentScrollView.updateStickState();
        }
        // With canScrollInternally() left false, this returns false without calling
        // super.overScrollBy whenever over-scroll is enabled. The constructor sets NEVER below
        // Lollipop, which sends those calls to super.
        if (getOverScrollMode() != View.OVER_SCROLL_NEVER
            && (!canScrollInternally() || paramIsOverScrollByFling || paramsIsOverScrollByTouch)) {
            return false;
        }
        return super.overScrollBy(deltaX, offsetY, scrollX, scrollFlingY, scrollRangeX, scrollRangeY, maxOverScrollX,
            maxOverScrollY, isTouchEvent);
    }

    @Override public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void resetStickState() {
        // nothing
    }

    public void setParentScrollView(StickScrollView parentScrollView) {
        this.parentScrollView = parentScrollView;
    }

    protected void onScrollOffsetChanged(int l, int t) {

    }

    /**
     * Subclasses return true to let super.overScrollBy run when over-scroll is enabled and no top
     * handoff applies.
     */
    protected boolean canScrollInternally() {
        return false;
    }

    @Override public boolean hasChildren() {
        return getChildCount() > 0;
    }

    @Override
    public final ListAdapter getAdapter() {
        return super.getAdapter();
    }

    /**
     * Reads AbsListView's private mFlingRunnable and calls its start(int). A missing field or
     * method throws, and flingScaled catches it.
     */
    private void startFlingRunnable(int velocityY) throws Exception {
        Field mFlingRunnableField = AbsListView.class.
                getDeclaredField("mFlingRunnable");
        mFlingRunnableField.setAccessible(true);
        Object obj = mFlingRunnableField.get(this);

        Class aClass = obj.getClass();
        Method startMethod = aClass.getDeclaredMethod("start", int.class);
        startMethod.setAccessible(true);
        startMethod.invoke(obj, velocityY);
    }

    @Override public void markScrollIntercept(MotionEvent motionEvent) {
        scrollIntercepted = true;
    }

    /**
     * False for an empty list; true only when the first item's top isn't above the list's top.
     */
    @Override public boolean isAtTop() {
        return getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() >= 0;
    }

    /**
     * The velocity is divided by flingDivisor, so 3000 becomes 1000. API 21 and up expose fling
     * directly.
     */
    @Override public void flingScaled(int velocityY) {
        if (Build.VERSION.SDK_INT >= 21) {
            super.fling(velocityY / flingDivisor);
            return;
        }
        // below Lollipop, start the list's private fling runnable through reflection
        long fromTime = System.currentTimeMillis();
        try {
            velocityY = velocityY / flingDivisor;
            if (DEBUG) {
                logMessage("mFlingRunnable.start, scaled velicity to = ", velocityY);
            }
            // Friction is reset to the system default before the fling starts.
            setFriction(ViewConfiguration.getScrollFriction());
            startFlingRunnable(velocityY);

            // Reported after the fling starts, so listeners see the fling state.
            reportScrollState();
        } catch (Exception e) {
            // Any reflection failure is logged, and the list doesn't fling.
            logMessage("invoke mFlingRunnable.start(velocityY) or reportScrollStateChange error:",e.getMessage());
            e.printStackTrace();
        }

        if (DEBUG) {
            long cost = (System.currentTimeMillis() - fromTime);
            logMessage("mFlingRunnable.start, to scaled cost in ms = ", cost);
        }
    }

    @Override public void scrollToTop(boolean needsAnimation) {
        // Nothing to do for an empty list or one already showing the first item at its top.
        // Otherwise setSelection(0) jumps to the first item.
        if (getChildCount() < 1
            || (getFirstVisiblePosition() == 0 && getChildAt(0) != null
            && getChildAt(0).getTop() == 0)) {
            return;
        }

        setSelection(0);

    }

    private void logMessage(Object s) {
        Log.d("scroll_log_list", s + "");
    }

    private void logMessage(Object s, Object t) {
        Log.d("scroll_log_list", s + "" + t);
    }

}
