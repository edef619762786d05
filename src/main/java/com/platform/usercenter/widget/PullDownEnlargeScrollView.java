/*
 * Enlarges a header view and a background view while the user pulls down at the top of a scroll
 * view, then animates them back on release. Touch handling, active only after isSlide(true),
 * caches the views' first measured sizes, turns 30% of the drag distance into extra width, and
 * resizes both views through their layout params in setZoom. The zoom view comes from setZoomView
 * and must be set before sliding is turned on; the background is taken after inflation from the
 * first child of the first child. Scroll position changes are also forwarded to an optional
 * listener.
 */
package com.platform.usercenter.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class PullDownEnlargeScrollView extends ScrollView {

    // 下拉的View
    private View zoomView;

    /**
     * 下拉view的真实宽高
     */
    private int zoomViewHeight;
    /**
     * These base sizes are captured once and all later zooming is measured against them.
     */
    private int zoomViewWidth;

    /**
     * 背景图真实宽高
     */
    private int zoomBgViewHeight;
    private int zoomBgViewWidth;
    /**
     * Touch Y at which the current pull started, set at the first move while the view is scrolled
     * to the top.
     */
    private float y = 0;

    // 是否正在放大
    private boolean mScaling = false;

    // 下拉的背景图片
    private View zoomBgView;

    /**
     * Zooming is off by default; until isSlide(true) is called, touches go straight to the normal
     * scroll handling.
     */
    private boolean isSlide = false;

    public interface OnScrollListener {
        /**
         * 滑动回调
         */
        public void onScroll(int l, int t, int oldl, int oldt);
    }

    /**
     * 滚动的回调接口
     */
    private PullDownEnlargeScrollView.OnScrollListener onScrollListener;

    public PullDownEnlargeScrollView(Context context) {
        super(context);
    }

    public PullDownEnlargeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullDownEnlargeScrollView(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
    }

    private void replyView() {
        // The current extra width over the base width is how far the views must shrink back.
        float distance = zoomView.getMeasuredWidth() - zoomViewWidth;
        // 设置动画
        ValueAnimator anim = ObjectAnimator.ofFloat(new float[]{distance, 0});
        // Duration is 0.7ms per pixel, so 100px of extra width shrinks back in 70ms, and an
        // unzoomed view gets a zero-length animation.
        anim.setDuration((long) (distance * 0.7f));
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                setZoom(cVal);
            }
        });
        anim.start();
    }

    /**
     * 重新设置下拉放大部分的大小
     */
    private void resizeZoomView() {
        // Sizes are cached only while they are still unset, so the base sizes are kept once they
        // are captured while the views grow.
        if (zoomBgView != null && (zoomBgViewWidth <= 0 || zoomBgViewHeight <= 0)) {
            zoomBgViewWidth = zoomBgView.getMeasuredWidth();
            zoomBgViewHeight = zoomBgView.getMeasuredHeight();
        }
        if (zoomViewWidth <= 0 || zoomViewHeight <= 0) {
            zoomViewWidth = zoomView.getMeasuredWidth();
            zoomViewHeight = zoomView.getMeasuredHeight();
        }
    }

    /**
     * 按下拉距离缩放背景图和下拉View
     */
    private void setZoom(float scaleValue) {
        //防止放大过多
        if (((zoomBgViewWidth + scaleValue) / zoomBgViewWidth) > 1.1f) {
            return;
        }

        ViewGroup.LayoutParams lp = zoomBgView.getLayoutParams();
        // The background keeps its width and only its height scales, so 1000x600 with a value of
        // 50 becomes 1000x630.
        lp.width = zoomBgViewWidth;
        lp.height = (int) (zoomBgViewHeight * ((zoomBgViewWidth + scaleValue) / zoomBgViewWidth));
        zoomBgView.setLayoutParams(lp);


        //设置放大的图片按照倍数计算后的新宽高
        ViewGroup.LayoutParams lpZoom = zoomView.getLayoutParams();
        lpZoom.width = (int) (zoomViewWidth + scaleValue);
        // The zoom view grows in width by the value and in height by the same ratio, so 200x100
        // with 50 becomes 250x125.
        lpZoom.height = (int) (zoomViewHeight * ((zoomViewWidth + scaleValue) / zoomViewWidth));

        // The cast needs the zoom view to sit in a parent whose layout params support margins.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lpZoom;
        //向左移动增加宽度的一半，使放大后的图片保持居中
        mlp.setMargins(-(lpZoom.width - zoomViewWidth) / 2, 0, 0, 0);

        zoomView.setLayoutParams(mlp);
    }

    public void isSlide(boolean isSl) {
        this.isSlide = isSl;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Turning off overscroll keeps the edge glow from showing during a pull-down zoom.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 取第一个子布局的第一个子View作为下拉的背景图
        if (getChildAt(0) != null && getChildAt(0) instanceof ViewGroup) {
            // A background view that is already set is kept; otherwise the first child of the
            // first child is used, but only when that child is a ViewGroup.
            if (zoomBgView == null) {
                ViewGroup group = (ViewGroup) getChildAt(0);
                if (group.getChildCount() > 0) {
                    zoomBgView = group.getChildAt(0);
                }
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Scroll position changes are passed on unchanged to the optional listener.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isSlide) {
            resizeZoomView();

            // Without a background view or its measured size there is nothing to zoom, so normal
            // scrolling applies.
            if (zoomBgView == null || zoomBgViewWidth <= 0 || zoomBgViewHeight <= 0) {
                return super.onTouchEvent(ev);
            }

            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // The first move while the view is scrolled to the top sets the anchor and
                    // starts scaling at distance 0; moves while scrolled down just scroll.
                    if (!mScaling) {
                        if (getScrollY() == 0) {
                            y = ev.getY();
                        } else {
                            break;
                        }
                    }

                    // Only 30% of the drag counts, so a 200px pull yields 60; a pull upward past
                    // the anchor gives a negative value and falls through to normal scrolling.
                    int distance = (int) ((ev.getY() - y) * 0.3f);
                    if (distance < 0) {
                        break;
                    }
                    mScaling = true;
                    setZoom(distance);

                    // The move is consumed so the scroll view does not scroll while it is zooming.
                    return true;
                case MotionEvent.ACTION_UP:
                    mScaling = false;
                    // On release the views are animated back and the next pull needs a new anchor.
                    replyView();
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 设置滚动接口
     */
    public void setOnScrollListener(
            PullDownEnlargeScrollView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * 设置下拉放大的View
     */
    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

}
