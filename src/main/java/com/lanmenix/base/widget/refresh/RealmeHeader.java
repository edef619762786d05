/*
 * Pull-down header for SmartRefreshLayout: a FrameLayout wrapping one infinitely repeating Lottie
 * animation read from the assets folder. All three constructors run init, which sets this view's
 * own layout params and then adds the animation child. Behaviour comes only from onStateChanged,
 * which rewinds the animation in None and PullDownToRefresh and plays it in Refreshing. The drag
 * and finish callbacks are empty or return constants, so the pull distance does not advance the
 * animation.
 */
package com.lanmenix.base.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.lanmenix.base.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;


public class RealmeHeader extends FrameLayout implements RefreshHeader {

    /**
     * Set once from init during construction and never reassigned, so the state handler reads it
     * without null checks.
     */
    private LottieAnimationView lottieView;

    private void initLottieView() {
        lottieView = new LottieAnimationView(getContext());
        LayoutParams layoutParams = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_62), getResources().getDimensionPixelSize(R.dimen.dp_50));
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_32);
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_22);
        // Bottom gravity makes the animation hug the edge next to the content with a 22dp gap.
        // The 32dp top margin adds space above it.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lottieView.setLayoutParams(layoutParams);
        //设置要加载的fileName
        lottieView.setAnimation("lottie/realme_refresh.json");
        //设置无限循环播放
        lottieView.setRepeatCount(LottieDrawable.INFINITE);
        addView(lottieView);
    }

    private void initLayoutParams() {
        // With a wrap-content height the header is exactly the animation plus its margins: dp_50 +
        // dp_32 + dp_22.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
    }

    private void init() {
        initLayoutParams();
        initLottieView();
    }

    public RealmeHeader(@NonNull Context context) {
        this(context, null);
    }

    public RealmeHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RealmeHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header down with the content while pulling rather than revealing it
        // behind fixed content.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // A return of 0 asks for no extra delay before the header closes once refreshing finishes.
        return 0;
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    /**
     * Empty, so pull progress never scrubs the animation; it waits on frame 0 until Refreshing.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }


    @NonNull
    @Override
    public View getView() {
        return this;
    }


    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Unhandled states, for example ReleaseToRefresh and RefreshFinish, change nothing, so the
        // loop started in Refreshing runs on until None stops it.
        switch (newState) {
            case None:
                lottieView.cancelAnimation();
                // Setting progress back to 0 makes the next pull show the first frame, not the
                // frame where playback was cancelled.
                lottieView.setProgress(0f);
                break;
            case PullDownToRefresh:
                lottieView.setVisibility(View.VISIBLE);
                lottieView.cancelAnimation();
                lottieView.setProgress(0f);
                break;
            case Refreshing:
                lottieView.playAnimation();
                break;
        }
    }

    /** Opening by code is left to the refresh layout (a RefreshComponent method in newer kernels). */
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }
}
