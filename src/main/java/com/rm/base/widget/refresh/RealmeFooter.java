/*
 * Supplies a load-more footer for SmartRefreshLayout that shows a looping Lottie animation. The
 * constructors build a full-width, wrap-height frame that holds one animation view. After that the
 * layout drives the footer only through onStateChanged, which rewinds the animation while the user
 * pulls up and loops it while loading. The other RefreshFooter callbacks are empty or return fixed
 * values, so drag distance, release and finish have no visual effect of their own.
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
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class RealmeFooter extends FrameLayout implements RefreshFooter {
    /**
     * The only child. It is created once in initAnimationView and reused by every state change.
     */
    private LottieAnimationView mLoadingView;

    public RealmeFooter(Context context) {
        this(context, null);
    }

    public RealmeFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs exactly once per instance whichever
     * constructor is used.
     */
    public RealmeFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initSelf() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
    }

    private void initAnimationView() {
        mLoadingView = new LottieAnimationView(getContext());
        // Sized from the dp_150 and dp_36 dimension resources. The dp_16 margins above and below
        // add to the footer's wrapped height.
        LayoutParams layoutParams = new LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.dp_150),
                getResources().getDimensionPixelSize(R.dimen.dp_36));
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);
        // Pinned to the top so the animation is the first part revealed as the footer slides up
        // into view.
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mLoadingView.setLayoutParams(layoutParams);
        mLoadingView.setAnimation("lottie/realme_loading.json");
        mLoadingView.setRepeatCount(LottieDrawable.INFINITE);
        addView(mLoadingView);
    }

    private void initView() {
        initSelf();
        initAnimationView();
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // 刷新动画
        switch (newState) {
            // Back to idle: stop the loop and rewind to the first frame so the next pull starts
            // clean.
            case None:
                mLoadingView.cancelAnimation();
                mLoadingView.setProgress(0f);
                break;
            // Shown and rewound as soon as pulling starts. It stays on frame 0 while dragging
            // because onMoving does nothing.
            case PullUpToLoad:
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.cancelAnimation();
                mLoadingView.setProgress(0f);
                break;
            // Starts the infinite loop. States in the default branch, such as load finishing,
            // leave it running until None arrives.
            case Loading:
                mLoadingView.playAnimation();
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move together with the content instead of staying in place
        // behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int footerHeight, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Zero asks for no extra delay before the layout closes the footer after loading ends.
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Ignores the flag and returns true, and the animation is left unchanged.
        return true;
    }

    /** Opening by code is left to the refresh layout (a RefreshComponent method in newer kernels). */
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }
}
