/*
 * Frame layout that tells single taps from double taps by the timing of touch-downs and plays a
 * heart animation at the touch point on each double tap. A single tap is reported only after a 300
 * ms delay posted through HandlerUtil. Any later touch event cancels that pending post, so a quick
 * second tap becomes a double tap instead. The listener given to setOnClickListener is stored and
 * called only from that delayed runnable. Each heart is a new ImageView that removes itself when
 * its animation ends, and the double-tap listener is notified with null.
 */
package com.android.realme2.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.HandlerUtil;
import com.lanmenix.community.R;
import com.lanmenix.rule.common.other.CommonSingleListener;

import java.util.Random;

/**
 * 双击时在点击位置播放爱心动画的视图
 */
public class DoubleClickAndAnimationView extends FrameLayout {

    /**
     * Picks the tilt of each heart.
     */
    private Random mRandom;

    /**
     * Heart size in pixels from 60 by 50 dp; the halves center the heart on the touch point.
     */
    private int mContentIvWidth;
    private int mContentIvHeight;
    private int mContentIvWidthHalf;
    private int mContentIvHeightHalf;
    /**
     * How far the heart rises during its final phase, from 110 dp.
     */
    private int mTranslationY;

    /**
     * Time of the last single-tap release; reset to 0 after a double tap so a third quick tap is
     * not another double.
     */
    private long mLastClickTime;
    /**
     * Set on a down that counts as a double tap, read and cleared on the matching up.
     */
    private boolean mIsTriggerDoubleClick = false;

    private Runnable mClickRunnable;

    private OnClickListener mClickListener;

    private CommonSingleListener<Void> mDoubleClickAndPlayAnimationListener;

    public DoubleClickAndAnimationView(@NonNull Context context) {
        this(context, null);
    }

    public DoubleClickAndAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleClickAndAnimationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // If init throws, the exception is dropped and the fields it sets keep their defaults.
        try {
            init();
        } catch (Exception e) {
            // 初始化失败时忽略
        }
    }

    private AnimatorSet getAnimatorSet(View view) {
        // nextInt(10) gives 0 to 9, and % 3 maps four of them (0, 3, 6, 9) to no tilt and three
        // each to +30 and -30 degrees.
        int type = mRandom.nextInt(10) % 3;
        int rotation = type == 1 ? 30 : type == 2 ? -30 : 0;
        view.setRotation(rotation);

        // Three phases: 160 ms shrinking from 1.4 to 0.9 scale while fading in, 80 ms settling to
        // 1.0, then 140 ms growing to 1.8 while fading out and rising by mTranslationY, 380 ms in
        // all.
        float constant = 1.4f;
        ObjectAnimator enlargeObjectAnimatorScaleX1 = ObjectAnimator.ofFloat(view, "scaleX", constant, .9f).setDuration(160);
        ObjectAnimator enlargeObjectAnimatorScaleY1 = ObjectAnimator.ofFloat(view, "scaleY", constant, .9f).setDuration(160);
        ObjectAnimator enlargeObjectAnimatorAlpha = ObjectAnimator.ofFloat(view, "alpha", 0.f, 1.f).setDuration(160);

        ObjectAnimator enlargeObjectAnimatorScaleX2 = ObjectAnimator.ofFloat(view, "scaleX", .9f, 1f).setDuration(80);
        ObjectAnimator enlargeObjectAnimatorScaleY2 = ObjectAnimator.ofFloat(view, "scaleY", .9f, 1f).setDuration(80);

        ObjectAnimator shakingObjectAnimatorScaleX2 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.8f).setDuration(140);
        ObjectAnimator shakingObjectAnimatorScaleY2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.8f).setDuration(140);
        ObjectAnimator floatingObjectAnimatorAlpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(140);
        ObjectAnimator floatingObjectAnimatorTranslationY = ObjectAnimator.ofFloat(view, "translationY", 0, -mTranslationY).setDuration(140);

        AnimatorSet enlargeAnimatorSetScaleX1 = new AnimatorSet();
        enlargeAnimatorSetScaleX1.play(enlargeObjectAnimatorScaleX1).with(enlargeObjectAnimatorScaleY1).with(enlargeObjectAnimatorAlpha);
        // after() chains the phases: the second waits for the first scale-X animator and the third
        // waits for the second.
        enlargeAnimatorSetScaleX1.play(enlargeObjectAnimatorScaleX2).with(enlargeObjectAnimatorScaleY2).after(enlargeObjectAnimatorScaleX1);
        enlargeAnimatorSetScaleX1.play(shakingObjectAnimatorScaleX2).with(shakingObjectAnimatorScaleY2).with(floatingObjectAnimatorAlpha)
                .with(floatingObjectAnimatorTranslationY).after(enlargeObjectAnimatorScaleX2);
        enlargeAnimatorSetScaleX1.setTarget(view);
        return enlargeAnimatorSetScaleX1;
    }

    private void init() {
        mContentIvWidth = DensityUtil.dpToPx(60f);
        mContentIvHeight = DensityUtil.dpToPx(50f);
        // For example, if dpToPx(60f) returns 120, the half-width is 60.
        mContentIvWidthHalf = (int) (mContentIvWidth / 2f);
        mContentIvHeightHalf = (int) (mContentIvHeight / 2f);
        mTranslationY = DensityUtil.dpToPx(110f);
        mRandom = new Random();
        // Posted on a single tap and cancelled by any later touch, so the listener runs only when
        // no second tap follows within 300 ms.
        mClickRunnable = new Runnable() {
            @Override
            public void run() {
                if (mClickListener != null) {
                    mClickListener.onClick(DoubleClickAndAnimationView.this);
                }
            }
        };
    }

    private View getContentIv(float clickX, float clickY) {
        ImageView contentIv = new ImageView(getContext());
        LayoutParams layoutContentIv = new LayoutParams(mContentIvWidth, mContentIvHeight);
        // Margins put the heart's center on the touch point: a tap at (200, 300) with a 120 by 100
        // px heart gives margins 140 and 250; near the edges they can be negative.
        layoutContentIv.leftMargin = (int) (clickX - mContentIvWidthHalf);
        layoutContentIv.topMargin = (int) (clickY - mContentIvHeightHalf);
        contentIv.setLayoutParams(layoutContentIv);
        contentIv.setScaleType(ImageView.ScaleType.FIT_XY);
        contentIv.setImageResource(R.drawable.community_double_click_heart);
        return contentIv;
    }

    private void startAnimation(float clickX, float clickY) {
        View contentIv = getContentIv(clickX, clickY);
        addView(contentIv);

        AnimatorSet enlargeAnimatorSetScaleX1 = getAnimatorSet(contentIv);
        enlargeAnimatorSetScaleX1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Each heart removes only itself, so rapid double taps can show several hearts at
                // once.
                removeView(contentIv);
            }
        });
        enlargeAnimatorSetScaleX1.start();

        if (mDoubleClickAndPlayAnimationListener != null) {
            // Notified right after the animation starts, not when it ends.
            mDoubleClickAndPlayAnimationListener.change(null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Every event, including moves, cancels a pending single click.
        HandlerUtil.remove(mClickRunnable);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Example: release at t=1000, down at 1250 is 250 ms later and counts as a double;
            // down at 1400 does not. With mLastClickTime at 0 the first down is never a double.
            if (System.currentTimeMillis() - mLastClickTime < 300) { //两次按下间隔小于300ms判定为双击
                startAnimation(event.getX(), event.getY());
                mIsTriggerDoubleClick = true;
            } else {
                mIsTriggerDoubleClick = false;
            }
            // Consuming the down makes the view receive the following up events.
            return true;
        } else {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mIsTriggerDoubleClick) {
                    // After a double tap no single click is posted, and zeroing the time makes the
                    // next tap start fresh.
                    mLastClickTime = 0;
                } else {
                    HandlerUtil.postDelayed(mClickRunnable, 300);
                    mLastClickTime = System.currentTimeMillis();
                }
                mIsTriggerDoubleClick = false;
                return true;
            }
        }
        // Moves and cancels fall through to default handling; any pending single click was already
        // removed above.
        return super.onTouchEvent(event);
    }

    public void setDoubleClickAndPlayAnimationListener(CommonSingleListener<Void> doubleClickAndPlayAnimationListener) {
        this.mDoubleClickAndPlayAnimationListener = doubleClickAndPlayAnimationListener;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The listener is kept here rather than passed to View, so the view's default click
        // handling never calls it.
        this.mClickListener = l;
    }
}
