package com.rm.community.video.view.widget;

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
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.lanmenix.community.R;

import java.util.Random;

/**
 * Overlay that separates single from double taps by timing and draws a floating heart at each
 * double-tap point.
 */
public class DoubleClickAndAnimationView extends FrameLayout {

    private int viewWidth;
    private int viewHeight;
    private int halfWidth;
    private int halfHeight;
    // use Random class
    private Random random;

    // the distance of animator float
    private int floatDistance;
    private long lastTapTime;
    private CommonSingleListener<Void> animationListener;
    private View.OnClickListener onClickListener;
    private Runnable singleTapRunnable;
    private boolean isLastTimeIsDoubleTap = false;

    public DoubleClickAndAnimationView(@NonNull Context context) {
        this(context, null);
    }

    public DoubleClickAndAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleClickAndAnimationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizing failures are swallowed; the runnable and Random would then stay null and later
        // taps would fail.
        try {
            initSizes();
        } catch (Exception ignored) {

        }
    }

    /**
     * use объекта ImageView for animation
     * use the fade-out of scaleX and scaleY combined for animation
     * Create an animation to execute in sequence.
     */
    private AnimatorSet createHeartAnimation(View target) {
        // nextInt(10) % 3 gives 0 in 4 of 10 cases and 1 or 2 in 3 each, so the heart is upright
        // slightly more often than tilted by ±30°.
        int random = this.random.nextInt(10) % 3;
        target.setRotation(random == 1 ? 30 : (random == 2 ? -30 : 0));
        // scaleX
        ObjectAnimator inScaleXAnimator = ObjectAnimator.ofFloat(target,
                "scaleX", 1.4f, 0.9f).setDuration(160);
        // scaleY
        ObjectAnimator inScaleYAnimator  = ObjectAnimator.ofFloat(target,
                "scaleY", 1.4f, 0.9f).setDuration(160);
        // Alpha
        ObjectAnimator inAlphaAnimator = ObjectAnimator.ofFloat(
                target, "alpha", 0, 1).setDuration(160);
        // Animator zoom out
        ObjectAnimator elasticAnimator = ObjectAnimator.ofFloat(target, "scaleX", 0.9f, 1.0f).setDuration(80);
        // Stage timing: 160 ms pop-in, 80 ms settle, 140 ms grow, fade and float up; 380 ms total.
        ObjectAnimator elastic2Animator = ObjectAnimator.ofFloat(target, "scaleY", 0.9f, 1).setDuration(80);
        // animator Enlarging and moving up and disappearing
        ObjectAnimator outScaleXAnimator = ObjectAnimator.ofFloat(target, "scaleX",  1.0f,1.8f).setDuration(140);
        ObjectAnimator outScaleYAnimator = ObjectAnimator.ofFloat(target,
                "scaleY", 1.0f, 1.8f).setDuration(140);
        ObjectAnimator outAlphaAnimator = ObjectAnimator.ofFloat(target,
                "alpha", 1f, 0f).setDuration(140);
        ObjectAnimator outTranslationAnimator = ObjectAnimator.ofFloat(target,
                "translationY", 0, -floatDistance).setDuration(140);
        // Add an animation to the whole
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(inScaleXAnimator)
                .with(inScaleYAnimator )
                .with(inAlphaAnimator );
        // Set the start time point of second animation (after inScaleXAnimator)
        animatorSet.play(elasticAnimator)
                .with(elastic2Animator )
                .after(inScaleXAnimator);
        //Set the start time point of third animation (after elasticAnimator)
        animatorSet.play(outScaleXAnimator)
                .with(outScaleYAnimator)
                .with(outAlphaAnimator)
                .with(outTranslationAnimator)
                .after(elasticAnimator);
        // setTarget makes every child animator act on this heart view.
        animatorSet.setTarget(target);
        return animatorSet;
    }

    /**
     * Create heart subview objects
     * @param left View drawn abscissa
     * @param top View up and down draw coordinates
     * @return Generate heart-shaped objects
     */
    private View createHeartView(float left, float top) {
        ImageView lImageView = new ImageView(getContext());
        // Heart size is fixed; margins center it on the touch point, e.g. a 60dp wide heart sits
        // 30dp left of the tap.
        LayoutParams layoutParams = new LayoutParams(viewWidth,
                        viewHeight);
        //Set the offset of the view according to the touch point
        layoutParams.leftMargin = (int) (left - halfWidth);
        layoutParams.topMargin = (int) (top - halfHeight);
        lImageView.setLayoutParams(layoutParams);
        lImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        lImageView.setImageResource(R.drawable.community_double_click_heart);
        return lImageView;
    }

    /**
     * Set the size of the heart view and other parameters
     */
    private void initSizes() {
        // heart picture size
        viewWidth = DensityUtil.dpToPx(60f);
        viewHeight = DensityUtil.dpToPx(50f);
        halfWidth = (int) (viewWidth / 2f);
        halfHeight =(int) (viewHeight / 2f);
       //Distance to float upwards
        floatDistance = DensityUtil.dpToPx(110f);
        // Generate a random number
        random = new Random();
        // Posted on finger up and cancelled on the next touch event, so the click only fires if no
        // second tap arrives within 300 ms.
        singleTapRunnable = new Runnable() {
            @Override
            public void run() {
                if (onClickListener != null) {
                    onClickListener.onClick(DoubleClickAndAnimationView.this);
                }
            }
        };
    }

    /**
     * According to the click point, display a floating heart at the position where it is clicked
     * @param coordinateX abscissa
     * @param coordinateY y coordinate
     */
    private void showHeart(float coordinateX, float coordinateY) {
        final View  heartView = createHeartView(coordinateX, coordinateY);
        addView(heartView);
        final AnimatorSet heartAnimation = createHeartAnimation(heartView);
        heartAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Each heart removes itself when done, so rapid double taps do not leave views
                // behind.
                removeView(heartView);
            }
        });
        heartAnimation.start();
       //listener
        if (animationListener != null) {
            // Listener is told a double tap happened; the payload is always null.
            animationListener.change(null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //timer
        HandlerUtil.removeCallbacks(singleTapRunnable);

        // Any event, including the next down, cancels the pending single-tap click first.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //detect double click
            long duration = System.currentTimeMillis() - lastTapTime;
            // A second down within 300 ms of the last up counts as a double tap; each further
            // quick tap shows another heart.
            if (duration < 300) {
                //double click
                showHeart(event.getX(), event.getY());
                isLastTimeIsDoubleTap = true;
            } else {
                //single click
                isLastTimeIsDoubleTap = false;
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            //detect single click
            if (isLastTimeIsDoubleTap) {
                // Resetting to 0 means a third quick tap starts a fresh sequence instead of being
                // taken as another double tap.
                lastTapTime = 0;
            } else {
                HandlerUtil.postDelayed(singleTapRunnable, 300);
                lastTapTime = System.currentTimeMillis();
            }
            isLastTimeIsDoubleTap = false;
            return true;
        } else {
            // Moves and cancels fall through to the default handling, but the timer was already
            // cancelled above, so a cancelled gesture drops the pending click.
            return super.onTouchEvent(event);
        }
    }

    /**
     * when double click animation start,collect listener
     * @param listener called when a double click plays the animation
     */
    public void setDoubleClickAndPlayAnimationListener(CommonSingleListener<Void> listener) {
        this.animationListener = listener;
    }

    /**
     * click listener
     * @param l event
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // Overridden so the click is only delivered through the delayed runnable, never by the
        // default FrameLayout click handling.
        this.onClickListener = l;
    }
}
