/*
 * Handles taps on its content in two ways. A lone tap fires the single-click listener after a 300
 * ms wait. A quick second tap cancels that pending call and instead adds a heart image at the
 * touch point, which pops in, settles, then flies up and fades before it is removed. onTouchEvent
 * chooses between the two paths using lastTouchTime. The double-tap path runs through
 * createHeartView, createHeartAnimator and playHeartAnimation, then notifies the double-click
 * listener. Either listener may be left null, which just skips that callback.
 */
package com.rm.store.common.widget;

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
import com.rm.store.R;

import java.util.Random;

/**
 * 单击回调，双击播放点赞动画的视图
 *
 */
public class CommonDoubleClickAndAnimationView extends FrameLayout {

    /**
     * Heart box in whole pixels, 60 by 50 dp. The half sizes divide in float and truncate, so an
     * odd width such as 181 px gives a half of 90.
     */
    private int            heartWidth;
    private int            heartHeight;
    private int            heartHalfWidth;
    private int            heartHalfHeight;
    private int            translationDistance;
    /**
     * Wall-clock time of the last ACTION_UP in ms. It starts at 0, so the first release is always
     * taken as a single tap.
     */
    private long           lastTouchTime;
    private Random         random;
    /**
     * A single shared instance, so the next release can cancel the pending single tap by
     * reference.
     */
    private Runnable       singleClickRunnable;
    private CommonSingleListener<Void> singleClickListener;
    private CommonSingleListener<Void> doubleClickAndPlayAnimationListener;

    public CommonDoubleClickAndAnimationView(@NonNull Context context) {
        this(context, null);
    }

    public CommonDoubleClickAndAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonDoubleClickAndAnimationView(@NonNull Context context,
                                             @Nullable AttributeSet attrs,
                                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSizes();
    }

    /**
     * 初始化数据
     */
    private void initSizes() {
        heartWidth = DensityUtil.dpToPx(60f);
        heartHeight = DensityUtil.dpToPx(50f);
        heartHalfWidth = (int) (heartWidth / 2f);
        heartHalfHeight = (int) (heartHeight / 2f);
        translationDistance = DensityUtil.dpToPx(110f);
        random = new Random();
        // Reads the listener field when it runs, not when it is posted, so a listener replaced
        // during the 300 ms wait still gets the call.
        singleClickRunnable = new Runnable() {
            @Override
            public void run() {
                if (singleClickListener != null) {
                    singleClickListener.change(null);
                }
            }
        };
        // An empty click listener makes the view clickable, so super.onTouchEvent consumes
        // ACTION_DOWN and the later ACTION_UP reaches this method.
        setOnClickListener(v -> {
        });
    }

    /**
     * 区分单击与双击
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Cancelling first means a second tap within 300 ms turns the first tap into part of a
            // double tap, and the single listener never fires for it.
            HandlerUtil.removeCallbacks(singleClickRunnable);
            // A release less than 300 ms after the previous release counts as a double tap. Each
            // further tap within 300 ms plays another heart.
            if (System.currentTimeMillis() - lastTouchTime < 300) {
                // 双击：播放点赞动画
                playHeartAnimation(event.getX(), event.getY());
            } else {
                // 单击
                HandlerUtil.postDelayed(singleClickRunnable, 300);
            }
            // Set after both branches, so a third quick tap is measured against the second tap
            // rather than the first.
            lastTouchTime = System.currentTimeMillis();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 播放点赞动画
     *
     * @param clickX 按下的 x 坐标
     * @param clickY 按下的 y 坐标
     */
    private void playHeartAnimation(float clickX, float clickY) {
        // 加载布局
        final View heartView = createHeartView(clickX, clickY);
        // Each double tap adds its own ImageView, so several hearts can be on screen and animate
        // at once.
        addView(heartView);
        // 创建动画
        AnimatorSet animatorSet = createHeartAnimator(heartView);
        // 动画结束之后移除
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removes only the heart captured by this listener, leaving any other hearts still
                // in flight.
                removeView(heartView);
            }
        });
        animatorSet.start();
        // Fires right after the animation starts, not when it ends.
        if (doubleClickAndPlayAnimationListener != null) {
            doubleClickAndPlayAnimationListener.change(null);
        }
    }

    /**
     * 创建点赞的动画集合
     * 1、点赞图放大，透明度 0 - 1，呈现出来；缩放大小由 1.4 - 0.9，停止该动画
     * 2、点赞图缩放大小由 0.9 - 1.0，停止该动画
     * 3、点赞图移动出去，缩放大小由 1.0 - 1.8，透明度 1 - 0，开始向上移动，距离为 translationDistance，停止该动画
     *
     * @param view 点赞图片
     */
    private AnimatorSet createHeartAnimator(View view) {
        // nextInt(10) gives 0 to 9, and % 3 maps 0, 3, 6 and 9 to 0. So no tilt has a 4 in 10
        // chance, and +30 and -30 degrees have 3 in 10 each.
        int result = random.nextInt(10) % 3;
        // 设置随意角度
        int rotation = 0;
        if (result == 1) {
            rotation = 30;
        } else if (result == 2) {
            rotation = -30;
        }
        // Set directly rather than animated, so the heart keeps this tilt for its whole flight.
        view.setRotation(rotation);
        // 放大图片动画，X 轴
        ObjectAnimator enlargeAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.4f, 0.9f).setDuration(160);
        //放大图片动画，Y 轴
        ObjectAnimator enlargeAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.4f, 0.9f).setDuration(160);
        //透明动画
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(160);
        //缩小图片动画，X 轴
        ObjectAnimator narrowAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1f).setDuration(80);
        //缩小图片动画，Y 轴
        ObjectAnimator narrowAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1f).setDuration(80);
        //放大图片动画，X 轴
        ObjectAnimator moveLargeAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.0F, 1.8f).setDuration(140);
        //放大图片动画，Y 轴
        ObjectAnimator moveLargeAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.0F, 1.8f).setDuration(140);
        // 透明度过渡
        ObjectAnimator moveAlphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f).setDuration(140);
        // 向上移动
        ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(view, "translationY", 0.0F, -translationDistance).setDuration(140);
        // 动画集合
        AnimatorSet animatorSet = new AnimatorSet();
        //放大图片动画
        animatorSet.play(enlargeAnimatorX).with(enlargeAnimatorY).with(alphaAnimator);
        // Starting after enlargeAnimatorX puts this step at 160 to 240 ms. The final step follows
        // narrowAnimatorX and runs from 240 to 380 ms.
        animatorSet.play(narrowAnimatorX).with(narrowAnimatorY).after(enlargeAnimatorX);
        // 模拟心形向上移动的轨迹
        animatorSet.play(moveLargeAnimatorX).with(moveLargeAnimatorY)
                .with(moveAlphaAnimator).with(moveAnimator).after(narrowAnimatorX);
        animatorSet.setTarget(view);
        return animatorSet;
    }

    /**
     * 创建点赞图布局
     *
     * @param clickX 按下的 x 坐标
     * @param clickY 按下的 y 坐标
     */
    private View createHeartView(float clickX, float clickY) {
        ImageView imageView = new ImageView(getContext());
        // The margins place the heart's center on the touch point. A tap at (200, 300) with a 180
        // by 150 px heart gives margins 110 and 225. Near the edges a margin can go negative and
        // push part of the heart outside the view.
        LayoutParams lp = new LayoutParams(heartWidth, heartHeight);
        // 设置图片位置
        lp.leftMargin = (int) (clickX - heartHalfWidth);
        lp.topMargin = (int) (clickY - heartHalfHeight);
        imageView.setLayoutParams(lp);
        // FIT_XY stretches the drawable to the 60 by 50 dp box whatever its own proportions.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.store_double_click_heart);
        return imageView;
    }

    /**
     * 设置双击并且播放动画事件监听
     *
     * @param listener 监听
     */
    public void setDoubleClickAndPlayAnimationListener(CommonSingleListener<Void> listener) {
        // Replaces any earlier listener. Passing null turns the double-tap callback off, but the
        // heart still plays.
        this.doubleClickAndPlayAnimationListener = listener;
    }

    /**
     * 设置单击监听
     *
     * @param listener 监听
     */
    public void setSingleClickListener(CommonSingleListener<Void> listener) {
        // Replaces any earlier listener. Passing null means a lone tap does nothing visible.
        this.singleClickListener = listener;
    }
}
