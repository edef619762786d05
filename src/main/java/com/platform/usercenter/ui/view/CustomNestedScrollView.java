/*
 * Adds two pull behaviors on top of NestedScrollView's own scrolling of its first child.
 * onInterceptTouchEvent records the down point and, when setIsIntercept(true) has been called,
 * takes over a mostly vertical downward drag that starts at the top. onTouchEvent then runs
 * commOnTouchEvent before the normal scroll handling. With setIsNeedMove(false), such a drag only
 * notifies MoveYCompleteListener. With setIsNeedMove(true), the child is dragged at a quarter of
 * the finger's travel while the view is at its top or bottom edge, and it is animated back on
 * release.
 */
package com.platform.usercenter.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.platform.usercenter.tools.ui.DisplayUtil;
public class CustomNestedScrollView extends NestedScrollView {
    /**
     * Down position recorded in onInterceptTouchEvent; commOnTouchEvent measures the listener
     * gesture against it as well.
     */
    private float oldX;
    private float oldY;
    /**
     * First child, assigned in onFinishInflate; while it is null, onTouchEvent skips the custom
     * handling.
     */
    private View inner;
    /**
     * Y of the previous touch event, so each ACTION_MOVE yields only the step since the last
     * event.
     */
    private float y;
    /**
     * Child bounds saved at the first edge drag; empty means the child is not displaced, which
     * isNeedAnimation relies on.
     */
    private Rect normal = new Rect();
    private boolean isNeedMove = false;
    private boolean isIntercept = false;
    /**
     * Gesture thresholds in pixels: downward travel must exceed instanceY (50dp) while horizontal
     * drift stays within plus or minus instanceX (30dp).
     */
    private float instanceY;
    private float instanceX;
    private static final int SIZE = 4;
    private MoveYCompleteListener mMoveYCompleteListener;

    public CustomNestedScrollView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CustomNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        instanceX = DisplayUtil.dip2px(context, 30);
        instanceY = DisplayUtil.dip2px(context, 50);
    }


    /**
     * The translation is built from the displaced top before the child is laid back at the saved
     * bounds; clearing normal afterwards makes isNeedAnimation false until a later drag saves new
     * bounds.
     */
    public void animation() {
        TranslateAnimation ta = new TranslateAnimation(0, 0, inner.getTop(), normal.top);
        ta.setDuration(200);
        inner.startAnimation(ta);
        inner.layout(normal.left, normal.top, normal.right, normal.bottom);
        normal.setEmpty();
    }

    /**
     * 对触摸的处理,手指滑动控件
     *
     * @param event 事件
     */
    public void commOnTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                y = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();

                // 手指在Y方向移动距离的四分之一
                int preY = (int) (y - event.getY()) / SIZE;

                // 变化后的坐标点Y坐标
                y = event.getY();

                // Without move mode the drag is only tested against the down point, the listener
                // is called on every move event past the thresholds, and the child is never
                // shifted.
                if (!isNeedMove) {
                    float xx = x - oldX;
                    if (xx < instanceX && xx > -instanceX && y - oldY > instanceY) {
                        if (mMoveYCompleteListener != null) {
                            mMoveYCompleteListener.moveYComplete();
                        }
                    }
                    return;
                }

                // 滑动到顶部或底部时移动子布局
                if (isNeedMove()) {
                    // The first move at an edge only records the resting bounds so the release
                    // animation has a target; nothing shifts on that event.
                    if (normal.isEmpty()) {
                        normal.set(inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom());
                        return;
                    }
                    // A finger moving down from y=100 to y=140 gives preY = (int)(-40) / 4 = -10,
                    // so top and bottom both grow by 10 and the child follows at a quarter of the
                    // finger's travel.
                    int top = inner.getTop() - preY;
                    int bottom = inner.getBottom() - preY;
                    inner.layout(inner.getLeft(), top, inner.getRight(), bottom);
                }
                break;
            case MotionEvent.ACTION_UP:
                // 手指松开的时候
                if (isNeedAnimation()) {
                    animation();
                }
                break;
        }
    }

    /**
     * 判断是否需要动画
     *
     * @return 是否需要动画
     */
    public boolean isNeedAnimation() {
        return !normal.isEmpty();
    }

    /**
     * 是否已滑动到顶部或底部
     *
     * @return isNeedMove
     */
    public boolean isNeedMove() {
        // offset is the maximum scroll position; when the child is shorter than this view it is
        // negative, and only scrollY 0 counts as an edge.
        int offset = inner.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        return scrollY == 0 || scrollY == offset;
    }


    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            inner = getChildAt(0);
        }
        super.onFinishInflate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isOnInterceptTouchEvent = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldX = ev.getX();
                oldY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() == 0) {
                    // 在顶部时，向下滑动超过一定距离且横向偏移较小则拦截
                    float x = ev.getX();
                    float y = ev.getY();
                    float xx = x - oldX;
                    if (xx < instanceX && xx > -instanceX && y - oldY > instanceY) {
                        isOnInterceptTouchEvent = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // super.onInterceptTouchEvent is never consulted, so this view intercepts only the
        // top-edge downward drag, and only when isIntercept is set.
        if (isIntercept) {
            return isOnInterceptTouchEvent;
        }
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (inner == null) {
            return super.onTouchEvent(event);
        } else {
            // super still receives every event, so normal scrolling continues alongside the child
            // shift.
            commOnTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public interface MoveYCompleteListener {
        /**
         * 滑动完成
         */
        void moveYComplete();
    }

    public void setIsIntercept(boolean isIntercept) {
        this.isIntercept = isIntercept;
    }

    public void setIsNeedMove(boolean isNeedMove) {
        this.isNeedMove = isNeedMove;
    }

    public void setMoveYCompleteListener(MoveYCompleteListener moveYCompleteListener) {
        this.mMoveYCompleteListener = moveYCompleteListener;
    }
}
