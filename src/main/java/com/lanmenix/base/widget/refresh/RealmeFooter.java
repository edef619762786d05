/*
 * Pull-to-refresh header for SmartRefreshLayout: a FrameLayout holding one looping Lottie
 * animation loaded from assets. Every constructor funnels into init, which first sizes this view
 * and then adds the animation view. The layout drives the header mainly through onStateChanged,
 * which rewinds the animation in None and PullUpToLoad and plays it in Loading. The other
 * callbacks are empty or return fixed values, so the drag distance never moves the animation.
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
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;


public class RealmeFooter extends FrameLayout implements RefreshFooter {

    /**
     * Assigned only in initLottieView, which every constructor reaches, so onStateChanged can use
     * it without a null check.
     */
    private LottieAnimationView lottieView;

    private void initLottieView() {
        lottieView = new LottieAnimationView(getContext());
        LayoutParams layoutParams = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_150),
                getResources().getDimensionPixelSize(R.dimen.dp_36));
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);
        // The 150x36dp animation sits centered at the top with 16dp above and below it.
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        lottieView.setLayoutParams(layoutParams);
        //设置要加载的fileName
        lottieView.setAnimation("lottie/realme_loading.json");
        //设置无限循环播放
        lottieView.setRepeatCount(LottieDrawable.INFINITE);
        addView(lottieView);
    }

    private void initLayoutParams(){
        // Full width and wrap-content height make the footer as tall as the animation plus its
        // margins, that is dp_36 + dp_16 + dp_16.
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
    }

    private void init(){
        initLayoutParams();
        initLottieView();
    }

    public RealmeFooter(Context context) {
        this(context, null);
    }

    public RealmeFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RealmeFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer slide in together with the content as it is dragged, instead
        // of staying fixed behind it.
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
        // Returning 0 means no extra delay before the layout closes the footer after loading
        // finishes.
        return 0;
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Reports true without changing any view, so the footer shows no separate no-more-data
        // look.
        return true;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    /**
     * Left empty: dragging does not move the animation, which stays on frame 0 until the Loading
     * state starts it.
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
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // States not listed, such as ReleaseToLoad or LoadFinish, leave the animation alone, so it
        // keeps looping after Loading until the state returns to None.
        switch (newState) {
            case None:
                lottieView.cancelAnimation();
                // Rewinding to progress 0 makes the next pull start from the first frame rather
                // than where playback stopped.
                lottieView.setProgress(0f);
                break;
            case PullUpToLoad:
                lottieView.setVisibility(View.VISIBLE);
                lottieView.cancelAnimation();
                lottieView.setProgress(0f);
                break;
            case Loading:
                lottieView.playAnimation();
                break;
        }
    }

    /** Opening by code is left to the refresh layout (a RefreshComponent method in newer kernels). */
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }
}
