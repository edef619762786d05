/*
 * Spawns floating reaction icons over a live stream. Each addLikeView call adds an ImageView
 * anchored bottom-centre and picks one of six images, either local drawables or the URLs given to
 * setLikeImages. It then plays a 500 ms fade-and-scale-in followed by a 3500 ms cubic Bézier
 * flight to the top edge that fades out. The view removes itself when the flight ends. The size
 * captured in onMeasure feeds the start, end and control points, so icons added before measurement
 * use a zero-sized area. cancelAnimations acts only on the set stored by the latest addLikeView
 * call.
 */
package com.rm.store.live.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.DensityUtil;
import com.rm.store.R;
import com.rm.store.live.view.LiveActivity;

import java.util.Random;

/**
 * 直播点赞动画控件
 */
public class FloatLikeView extends FrameLayout {
    /**
     * The constructor context, used to create each icon ImageView.
     */
    private final Context context;

    /**
     * 聊天室，点赞
     **/
    private final int[] likeDrawables = {
            R.drawable.store_live_ic_emoji_gift,
            R.drawable.store_live_ic_emoji_heart,
            R.drawable.store_live_ic_emoji_rocket,
            R.drawable.store_live_ic_emoji_happy,
            R.drawable.store_live_ic_emoji_approve,
            R.drawable.store_live_ic_emoji_666
    };

    /**
     * 聊天室，点赞控件宽
     **/
    private int viewWidth;

    /**
     * 聊天室，点赞控件高
     **/
    private int viewHeight;

    /**
     * 聊天室，点赞图标宽
     **/
    private int iconWidth;

    /**
     * 聊天室，点赞图标高
     **/
    private int iconHeight;

    /**
     * 聊天室，点赞图标布局参数
     */
    private LayoutParams iconLayoutParams;

    /**
     * 聊天室，点赞动画集合
     */
    private AnimatorSet animatorSet;

    /**
     * Drives the image index, both control points and the horizontal end offset of each flight.
     */
    private Random random;

    /**
     * Remote image URLs; they are used only when exactly six are present, matching the 0–5 range
     * of nextInt(6).
     */
    private String[] likeImages;

    public FloatLikeView(@NonNull Context context) {
        this(context, null);
    }

    public FloatLikeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatLikeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initSize();
    }

    /**
     * Icons are 36 dp when the view's context is LiveActivity and 26 dp otherwise. One
     * LayoutParams instance, anchored bottom-centre, is shared by every icon.
     */
    private void initSize() {
        random = new Random();
        iconWidth = DensityUtil.dpToPx(getContext() instanceof LiveActivity ? 36.0f : 26.0f);
        iconHeight = DensityUtil.dpToPx(getContext() instanceof LiveActivity ? 36.0f : 26.0f);
        iconLayoutParams = new LayoutParams(iconWidth, iconHeight);
        iconLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the latest measured size, so later flights follow the current dimensions.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
    }

    /**
     * Description : 添加效果控件
     */
    public void addLikeView() {
        ImageView ivIcon = new ImageView(context);
        // The index falls in 0–5 and is used against whichever six-entry source is active.
        int index = random.nextInt(6);
        // Falls back to the local drawables whenever no valid six-URL array has been set.
        if (likeImages == null || likeImages.length != 6) {
            ivIcon.setImageResource(likeDrawables[index]);
        } else {
            ImageLoader2.getInstance().loadUrl(getContext(), likeImages[index], ivIcon);
        }
        ivIcon.setLayoutParams(iconLayoutParams);
        addView(ivIcon);
        animateLike(ivIcon);
    }

    /**
     * Description : 添加效果
     */
    private void animateLike(ImageView iv) {
        // Stage one scales from 0.6 to 1.0 and raises alpha from 0.5 to 1.0 over 500 ms.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(iv, "alpha", 0.5f, 1.0f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(iv, "scaleX", 0.6f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(iv, "scaleY", 0.6f, 1.0f);
        AnimatorSet bezierAlphaAnimatorSet = new AnimatorSet();
        bezierAlphaAnimatorSet.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
        bezierAlphaAnimatorSet.setDuration(500);
        bezierAlphaAnimatorSet.setTarget(iv);

        // The flight starts at the bottom with the icon centred and ends at y 0 within ±99 px of
        // centre. For example, with a 400×800 view and a 78 px icon, it starts at (161, 722) and
        // ends at x 101–299. Control point 1 may sit anywhere in the travel height, and point 2
        // only in its upper half.
        ValueAnimator bezingAnimator = ValueAnimator.ofObject(new BezierEvaluator(randomPoint(1),
                        randomPoint(2)),
                new PointF((viewWidth - iconWidth) / 2f, viewHeight - iconHeight),
                new PointF(viewWidth / 2f + (random.nextBoolean() ? 1 : -1) * random.nextInt(100), 0));
        bezingAnimator.setDuration(3500);
        bezingAnimator.addUpdateListener(animation -> {
            updateLikeView(iv, animation);
        });
        bezingAnimator.setTarget(iv);
        // This is overwritten on every call, so the field holds only the most recently started
        // icon's sequence.
        animatorSet = new AnimatorSet();
        animatorSet.setTarget(iv);
        animatorSet.playSequentially(bezierAlphaAnimatorSet, bezingAnimator);
        // Each icon is taken out of the layout once its full two-stage sequence finishes, so icons
        // do not pile up.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(iv);
            }
        });
        animatorSet.start();
    }

    private static void updateLikeView(ImageView iv, ValueAnimator animation) {
        if (iv == null) {
            return;
        }
        PointF pointF = (PointF) animation.getAnimatedValue();
        iv.setX(pointF.x);
        iv.setY(pointF.y);
        // Alpha falls from 1 to 0 across the flight and overrides the 1.0 left by stage one; at
        // fraction 0.25 it is 0.75.
        iv.setAlpha(1 - animation.getAnimatedFraction());
    }

    /**
     * 贝塞尔动画控制点范围
     *
     * @param part 高度分段数
     */
    private PointF randomPoint(int part) {
        PointF pointF = new PointF();
        // The x value is the centre minus 0 to iconWidth−1 px, so both control points lie at or
        // left of centre.
        pointF.x = viewWidth / 2f - random.nextInt(iconWidth);
        // With a view height of 800 and an icon height of 78, part 1 gives bound 722 and part 2
        // gives 361. A bound of 0 or less, as before measuring, yields y 0, because nextInt needs
        // a positive bound.
        int yBound = (viewHeight - iconHeight) / part;
        pointF.y = yBound > 0 ? random.nextInt(yBound) : 0;
        return pointF;
    }

    /**
     * A cubic Bézier whose start and end come from the animator, while its two control points are
     * fixed per icon.
     */
    private static class BezierEvaluator implements TypeEvaluator<PointF> {

        private final PointF controlPoint01;

        private final PointF controlPoint02;

        /**
         * 贝塞尔动画
         *
         * @param controlPoint01 控制点1
         * @param controlPoint02 控制点2
         */
        public BezierEvaluator(PointF controlPoint01, PointF controlPoint02) {
            this.controlPoint01 = controlPoint01;
            this.controlPoint02 = controlPoint02;
        }

        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            // The weights for start, control 1, control 2 and end are (1−t)³, 3t(1−t)², 3t²(1−t)
            // and t³. At fraction 0.5 they are 0.125, 0.375, 0.375 and 0.125, and at 0 and 1 the
            // result is exactly the start or the end.
            float timeLeft = 1.0f - fraction;
            /*
             * B(t) = （1 - t）^3 * P1 + 3t(1-t)^2*P2 + 3t^2 * (1 - t) * P3 + t^3 * P4
             */
            PointF point = new PointF();
            //结合贝塞尔曲线公式计算x坐标
            point.x = (float) (Math.pow(timeLeft, 3) * startValue.x + 3 * Math.pow(timeLeft, 2) * fraction * controlPoint01.x
                    + 3 * timeLeft * Math.pow(fraction, 2) * controlPoint02.x + Math.pow(fraction, 3) * endValue.x);
            //结合贝塞尔曲线公式计算y坐标
            point.y = (float) (Math.pow(timeLeft, 3) * startValue.y + 3 * Math.pow(timeLeft, 2) * fraction * controlPoint01.y
                    + 3 * timeLeft * Math.pow(fraction, 2) * controlPoint02.y + Math.pow(fraction, 3) * endValue.y);
            return point;
        }
    }

    /**
     * 取消动画
     */
    public void cancelAnimations() {
        // Listeners are removed after the cancel, so nothing further is delivered from this set.
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet.removeAllListeners();
        }
    }

    public void setLikeImages(String[] images) {
        // A null array or one of any other length is ignored and leaves the previous images in
        // place.
        if (images != null && images.length == 6) {
            this.likeImages = images;
        }
    }
}
