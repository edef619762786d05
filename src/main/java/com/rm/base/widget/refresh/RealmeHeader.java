/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout that shows a looping Lottie animation.
 * Construction builds a full-width, wrap-height frame with one animation child anchored to its
 * bottom edge. After that the layout drives the header only through onStateChanged, which rewinds
 * the animation when a pull starts or the layout goes idle, and loops it while refreshing. The
 * other RefreshHeader callbacks are empty or return fixed values.
 */
package com.rm.base.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.rm.base.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class RealmeHeader extends FrameLayout implements RefreshHeader {
    private LottieAnimationView mLoadingView;

    public RealmeHeader(@NonNull Context context) {
        this(context, null);
    }

    public RealmeHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs exactly once per instance.
     */
    public RealmeHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initSelf() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
    }

    private void initAnimationView() {
        mLoadingView = new LottieAnimationView(getContext());
        // Sized from the dp_62 and dp_50 dimension resources. The unequal dp_32 top and dp_22
        // bottom margins add to the header's wrapped height.
        LayoutParams layoutParams = new LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.dp_62),
                getResources().getDimensionPixelSize(R.dimen.dp_50));
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_32);
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_22);
        // Anchored to the bottom so the animation is what shows first as the header is pulled down
        // from above the content.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mLoadingView.setLayoutParams(layoutParams);
        mLoadingView.setAnimation("lottie/realme_refresh.json");
        mLoadingView.setRepeatCount(LottieDrawable.INFINITE);
        addView(mLoadingView);
    }

    private void initView() {
        initSelf();
        initAnimationView();
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // 刷新动画
        switch (newState) {
            // Made visible and rewound to frame 0 when a pull begins. It stays still during the
            // drag because onMoving is empty.
            case PullDownToRefresh:
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.cancelAnimation();
                mLoadingView.setProgress(0f);
                break;
            // Idle again: stop the loop and rewind so the next pull starts from the first frame.
            case None:
                mLoadingView.cancelAnimation();
                mLoadingView.setProgress(0f);
                break;
            // Starts the infinite loop. States in the default branch, such as refresh finishing,
            // leave it running until None arrives.
            case Refreshing:
                mLoadingView.playAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move with the content rather than stay behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Zero gives the layout no extra delay before it closes the header after the refresh ends.
        return 0;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    /** Opening by code is left to the refresh layout (a RefreshComponent method in newer kernels). */
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }
}
