/*
 * Builds the footer row shown under an auto-loading list. It is a fixed-height frame that stacks a
 * no-more-data text, a looping Lottie loading animation and a tap-to-retry text, all hidden at
 * first. changeState hides all three and then shows exactly one, so the footer is blank until the
 * first call and shows a single view after it. The owner attaches a retry click handler to the
 * error text and may recolor both texts from a color string.
 */
package com.rm.base.widget.refresh.autoload;

import com.lanmenix.base.util.TextSizeConfig;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.rm.base.R;

/**
 * 自动加载footer
 */

public class AutoLoadFooter extends FrameLayout{
    /**
     * These three children overlap, each centered in the frame, and at most one of them is visible
     * at a time.
     */
    private LottieAnimationView mLoadingView;
    private TextView mNoneTv;
    private TextView mErrorTv;

    public AutoLoadFooter(@NonNull Context context) {
        this(context, null);
    }

    public AutoLoadFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLoadFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initSelf() {
        // Full width, with the height fixed by the dp_60 dimension resource, which also bounds all
        // three children.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_60));
        setLayoutParams(layoutParams);
    }

    private void initEmptyView() {
        mNoneTv = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        mNoneTv.setLayoutParams(layoutParams);
        mNoneTv.setTextColor(getResources().getColor(R.color.black));
        // Both texts default to black at 60% opacity. setTextColor replaces the color but keeps
        // this alpha.
        mNoneTv.setAlpha(0.6f);
        mNoneTv.setTextSize(TextSizeConfig.TEXT_SIZE);
        mNoneTv.setText(getResources().getString(R.string.rmbase_auto_load_no_more));
        mNoneTv.setVisibility(GONE);
        addView(mNoneTv);
    }

    private void initErrorView() {
        mErrorTv = new TextView(getContext());
        // Fills the whole footer, so a tap anywhere in the row reaches the retry listener while
        // this text is visible.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        mErrorTv.setLayoutParams(layoutParams);
        mErrorTv.setTextColor(getResources().getColor(R.color.black));
        mErrorTv.setAlpha(0.6f);
        mErrorTv.setTextSize(TextSizeConfig.TEXT_SIZE);
        mErrorTv.setGravity(Gravity.CENTER);
        mErrorTv.setText(getResources().getString(R.string.rmbase_auto_load_click_retry));
        mErrorTv.setVisibility(GONE);
        addView(mErrorTv);
    }

    private void initLoadingView() {
        mLoadingView = new LottieAnimationView(getContext());
        LayoutParams layoutParams = new LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.dp_150),
                getResources().getDimensionPixelSize(R.dimen.dp_36));
        layoutParams.gravity = Gravity.CENTER;
        mLoadingView.setLayoutParams(layoutParams);
        mLoadingView.setAnimation("lottie/realme_loading.json");
        mLoadingView.setRepeatCount(LottieDrawable.INFINITE);
        mLoadingView.setVisibility(GONE);
        addView(mLoadingView);
    }

    private void initView() {
        initSelf();
        initEmptyView();
        initLoadingView();
        initErrorView();
    }

    public void changeState(AutoLoadState state) {
        // Resets every child and stops any running loop first, so nothing from the earlier state
        // stays on screen.
        mNoneTv.setVisibility(GONE);
        mLoadingView.setVisibility(GONE);
        mLoadingView.cancelAnimation();
        mErrorTv.setVisibility(GONE);
        switch (state) {
            case Loading:
                mLoadingView.setVisibility(VISIBLE);
                mLoadingView.playAnimation();
                break;
            case Error:
                mErrorTv.setVisibility(VISIBLE);
                break;
            // None, and any state other than Loading or Error, shows the no-more-data text.
            default:
                mNoneTv.setVisibility(VISIBLE);
                break;
        }
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        mErrorTv.setOnClickListener(listener);
    }

    public void setTextColor(String colorString) {
        // Null or empty restores the default black. Otherwise the string goes to Color.parseColor;
        // for example, "#FF0000" turns both texts red, and a string it cannot parse throws
        // IllegalArgumentException.
        if (TextUtils.isEmpty(colorString)) {
            mNoneTv.setTextColor(getResources().getColor(R.color.black));
            mErrorTv.setTextColor(getResources().getColor(R.color.black));
        } else {
            mNoneTv.setTextColor(Color.parseColor(colorString));
            mErrorTv.setTextColor(Color.parseColor(colorString));
        }
    }
}
