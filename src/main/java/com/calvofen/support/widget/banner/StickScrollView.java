/*
 * Extends ScrollView so that one drag can be shared between it and an inner scrolling child in a
 * stick mode. While stuck, dispatchTouchEvent keeps per-gesture flags. onInterceptTouchEvent,
 * which runs inside super.dispatchTouchEvent, reads these flags and leaves moves to the current
 * child. A move that reverses direction is rewritten as DOWN and handed to that child. The fling
 * velocity comes from ScrollView's internal OverScroller, read by reflection, or is recorded in
 * fling. flingUpCurrentChild uses it to pass momentum on to the child. Subclasses give the list's
 * window position through getListLocationYInWindow.
 */
package com.calvofen.support.widget.banner;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.OverScroller;
import android.widget.ScrollView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class StickScrollView extends ScrollView {
    protected static final boolean DEBUG = false;
    /**
     * When true, MOVE events are not intercepted. Set from stick on each DOWN, and cleared on UP,
     * on CANCEL and by setStickAndAllowInterceptMove.
     */
    private boolean disallowIntercept = false;
    private boolean stick;
    /**
     * Integer.MIN_VALUE means no fling has been recorded since the last DOWN.
     */
    private int flingVelocity = Integer.MIN_VALUE;
    /**
     * When false while stuck, the next upward finger move is re-sent to the child as a DOWN.
     * setStick(true) clears it.
     */
    private boolean canInterceptDown = true;
    /**
     * When false while stuck, the next downward finger move on the list is re-sent to the child as
     * a DOWN. A DOWN above the list clears it.
     */
    private boolean canInterceptUp = true;
    /**
     * True from UP or CANCEL until the next DOWN. flingUpCurrentChild does nothing while the
     * finger is down.
     */
    private boolean touchReleased;
    private OverScroller scroller;
    private int lastTouchY;
    /**
     * Holds each child ever set as current, without duplicates, so resetChildrenStick can reach
     * the ones that are no longer current.
     */
    private List<StickScrollCallback> childScrollers = new ArrayList<>();
    /**
     * Set by a DOWN on a stuck child that is not at its top, so that DOWN is not intercepted.
     * Cleared on UP or CANCEL.
     */
    private boolean interceptBlocked = false;
    private ScrollChangeListener scrollListener;
    private StickScrollCallback currentChild;

    public StickScrollView(Context context) {
        this(context, null);
    }

    public StickScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public StickScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        System.currentTimeMillis();
        // If the field is absent or is not an OverScroller, scroller stays null and
        // flingUpCurrentChild falls back on the velocity recorded in fling.
        try {
            Field field = ScrollView.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Object scroller = field.get(this);
            if (scroller instanceof OverScroller) {
                this.scroller = (OverScroller) scroller;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logDebug(Object s) {
        Log.d("scroll_log_sticker", s + "");
    }

    private void logDebug(Object s, Object t) {
        Log.d("scroll_log_sticker", s + "" + t);
    }

    /**
     * Prefers the outer scroller's current velocity at the moment of the call. Without a scroller
     * it uses the first velocity given to fling in this gesture, and returns early when none was
     * recorded.
     */
    public void flingUpCurrentChild() {
        if (!touchReleased)
            return;
        int velocityY = flingVelocity;
        if (scroller != null) {
            velocityY = (int) scroller.getCurrVelocity();
        } else {
            if (velocityY == Integer.MIN_VALUE) {
                logDebug("flingUpCurrentChild mScroller=null velocityY == Integer.MIN_VALUE return");
                return;
            }
        }
        if (currentChild != null) {
            currentChild.onFling(velocityY);
        }
    }

    /**
     * The base value 0 puts the list top at the window's top edge, so on-screen touches count as
     * being on the list.
     */
    protected int getListLocationYInWindow() {
        return 0;
    }

    // Disables automatic scrolling to bring a focused child rectangle on screen
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

    public boolean isStick() {
        return stick;
    }

    public void disallowInterceptMove() {
        disallowIntercept = true;
    }

    public void resetChildrenStick() {
        for (StickScrollCallback child : childScrollers) {
            if (child != null && child != currentChild) {
                child.setStickEnabled(false);
            }
        }
    }

    /**
     * Tracks the stick state of the touch; while stuck, a MOVE that changes direction is
     * re-sent to the current child as a DOWN so the child can take over the gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw screen Y does not shift with this view's own scrolling, so successive values compare
        // directly.
        final int ly = (int) ev.getRawY();
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A gesture that starts while stuck leaves its moves to the children from the
                // first event.
                disallowIntercept = stick;
                lastTouchY = ly;
                // A DOWN above the list while stuck arms the downward-move handoff, but only once
                // canInterceptDown is true again, which happens after the upward handoff.
                if (stick && canInterceptDown && ly < getListLocationYInWindow()) {
                    canInterceptUp = false;
                }
                if (stick && currentChild != null && currentChild.canStick() && !currentChild.isChildAtTop()
                        && ly > getListLocationYInWindow()) {
                    interceptBlocked = true;
                }
                flingVelocity = Integer.MIN_VALUE;
                touchReleased = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                disallowIntercept = false;
                canInterceptUp = true;
                flingVelocity = Integer.MIN_VALUE;
                touchReleased = true;
                interceptBlocked = false;
                if (currentChild != null) {
                    currentChild.onStickTouchUp(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (stick) {
                    if (currentChild != null) {
                        // Finger moving up while the upward handoff is pending: the event is
                        // rewritten as DOWN for the child. super.dispatchTouchEvent below also
                        // receives it as DOWN, so the framework starts the gesture over from here.
                        if (ly - lastTouchY < 0 && !canInterceptDown) {
                            ev.setAction(MotionEvent.ACTION_DOWN);
                            canInterceptDown = true;
                            if (currentChild != null) {
                                currentChild.onStickTouchDown(ev);
                            }
                        }
                        // A finger moving down on the list after a DOWN above it gets the same
                        // one-time rewrite.
                        if (ly - lastTouchY > 0 && !canInterceptUp && ly > getListLocationYInWindow()) {
                            ev.setAction(MotionEvent.ACTION_DOWN);
                            canInterceptUp = true;
                            if (currentChild != null) {
                                currentChild.onStickTouchDown(ev);
                            }
                        }
                    }
                }
                lastTouchY = ly;
                break;
            default:
        }
        // Exceptions of these two kinds from ScrollView are printed, and the event is reported as
        // unhandled.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        if (flingVelocity == Integer.MIN_VALUE) {
            flingVelocity = velocityY;
        }
    }

    public StickScrollCallback getCurrentInnerScrollerChild() {
        return currentChild;
    }

    /**
     * Leaves the DOWN to the stuck child when it is not at its top, and leaves MOVE
     * events to the children while intercepting moves is disallowed.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptBlocked && ev.getAction() == MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (disallowIntercept && ev.getAction() == MotionEvent.ACTION_MOVE) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(this, t, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setCurrentChildScrollView(StickScrollCallback stickScrollView) {
        this.currentChild = stickScrollView;
        if (currentChild != null) {
            if (!childScrollers.contains(currentChild)) {
                childScrollers.add(currentChild);
            }
        }
    }

    public void setOnScrollListener(ScrollChangeListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Turning stick on clears canInterceptDown, so the first upward move is handed to the child.
     * Turning it off changes no flag.
     */
    public void setStick(boolean stick) {
        this.stick = stick;
        if (stick) {
            this.canInterceptDown = false;
        }
    }

    /**
     * Also lets the current gesture's moves be intercepted again.
     */
    public void setStickAndAllowInterceptMove(boolean stick) {
        this.setStick(stick);
        this.disallowIntercept = false;
    }

    public interface ScrollChangeListener {
        void onScrolled(StickScrollView scrollView, int newTop, int oldTop);
    }

    /**
     * Implemented by inner scrollers that share a drag with this view.
     */
    public interface StickScrollCallback {
        boolean canStick();

        void setStickEnabled(boolean flag);

        boolean isChildAtTop();

        void onFling(int velocity);

        void onStickTouchDown(MotionEvent event);

        void onStickTouchUp(MotionEvent event);
    }
}
