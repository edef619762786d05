/*
 * Footer row for a paged list that shows one of three stacked children, a "no more" text, a
 * looping Lottie loading animation or a tap-to-retry text, depending on the state passed to
 * setState. The constructor builds all three once, hidden and centered in a full-width, 60dp-tall
 * frame, so nothing shows until the first setState. setState hides every child and stops the
 * animation before revealing the one that matches the state. The owner attaches the retry click
 * handler and can override the color of both texts.
 */
package com.lanmenix.base.widget.autoload;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.lanmenix.base.R;
import com.lanmenix.base.util.TextSizeConfig;

/**
 * 自动分页footer
 */
public class AutoLoadFooter extends FrameLayout {
    /**
     * Plays only while the state is Loading; setState starts it for that state and cancels it on
     * every call.
     */
    private LottieAnimationView loadingView;
    private TextView noMoreView;
    private TextView retryView;

    public AutoLoadFooter(@NonNull Context context) {
        this(context, null);
    }

    public AutoLoadFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLoadFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Children are added in this order, so the retry text, added last and sized to fill the frame,
     * draws above the other two.
     */
    private void initViews() {
        initSize();
        initNoMoreView();
        initLoadingView();
        initRetryView();
    }

    /**
     * The footer gives itself full width and a fixed 60dp height, so its row keeps that height in
     * the list.
     */
    private void initSize() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.dp_60));
        setLayoutParams(layoutParams);
    }

    private void initNoMoreView() {
        noMoreView = new TextView(getContext());
        LayoutParams noMoreLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        noMoreLayoutParams.gravity = Gravity.CENTER;
        noMoreView.setLayoutParams(noMoreLayoutParams);
        noMoreView.setTextColor(getResources().getColor(R.color.black));
        noMoreView.setAlpha(0.6f);
        noMoreView.setTextSize(TextSizeConfig.FOOTER_TEXT_SIZE);
        noMoreView.setText(getResources().getString(com.rm.store.R.string.rmbase_auto_load_no_more));
        noMoreView.setVisibility(View.GONE);
        addView(noMoreView);
    }

    private void initRetryView() {
        retryView = new TextView(getContext());
        // The retry text fills the whole footer so the entire row is the tap target, and
        // setGravity keeps the label centered inside it.
        LayoutParams retryViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        retryViewLayoutParams.gravity = Gravity.CENTER;
        retryView.setLayoutParams(retryViewLayoutParams);
        retryView.setTextColor(getResources().getColor(R.color.black));
        retryView.setAlpha(0.6f);
        retryView.setTextSize(TextSizeConfig.FOOTER_TEXT_SIZE);
        retryView.setGravity(Gravity.CENTER);
        retryView.setText(getResources().getString(com.rm.store.R.string.rmbase_auto_load_click_retry));
        retryView.setVisibility(View.GONE);
        addView(retryView);
    }

    private void initLoadingView() {
        loadingView = new LottieAnimationView(getContext());
        LayoutParams loadingViewLayoutParams = new LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.dp_150),
                getResources().getDimensionPixelSize(R.dimen.dp_36));
        loadingViewLayoutParams.gravity = Gravity.CENTER;
        loadingView.setLayoutParams(loadingViewLayoutParams);
        // The animation is loaded from the asset path and set to repeat forever, but it only runs
        // after setState(Loading) calls playAnimation.
        loadingView.setAnimation("lottie/realme_loading.json");
        loadingView.setRepeatCount(LottieDrawable.INFINITE);
        loadingView.setVisibility(View.GONE);
        addView(loadingView);
    }

    /**
     * Every child is hidden and the animation cancelled before the switch, so exactly one child is
     * visible afterwards. For example, Loading then Error stops the animation, hides it and shows
     * only the retry text.
     */
    public void setState(AutoLoadState state) {
        noMoreView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        loadingView.cancelAnimation();
        retryView.setVisibility(View.GONE);
        switch (state) {
            case None:
                noMoreView.setVisibility(View.VISIBLE);
                break;
            case Error:
                retryView.setVisibility(View.VISIBLE);
                break;
            case Loading:
                loadingView.setVisibility(View.VISIBLE);
                loadingView.playAnimation();
                break;
        }
    }

    /**
     * The listener goes on the retry text, which is visible only in the Error state, so taps
     * arrive only while the retry prompt shows.
     */
    public void setOnRetryClickListener(OnClickListener l) {
        retryView.setOnClickListener(l);
    }

    /**
     * Null or empty restores black. Otherwise the string goes through Color.parseColor, so
     * "#FF0000" gives red and an unknown string throws IllegalArgumentException. The 0.6 alpha set
     * at creation still applies on top.
     */
    public void setTextColor(String textColor) {
        if (TextUtils.isEmpty(textColor)) {
            noMoreView.setTextColor(getResources().getColor(R.color.black));
            retryView.setTextColor(getResources().getColor(R.color.black));
        } else {
            noMoreView.setTextColor(Color.parseColor(textColor));
            retryView.setTextColor(Color.parseColor(textColor));
        }
    }
}
