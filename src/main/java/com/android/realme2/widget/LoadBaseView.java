/*
 * A full-size overlay with four state panels: loading, no data, error and server error. The
 * constructors inflate each panel once, hide it and add it as a child, and showWithState then
 * toggles their visibility from one of the state constants, so each call leaves at most one panel
 * showing. The loading panel holds a LottieAnimationView that either plays a raw animation, once
 * setLoadingAnim has set mIsAnimationInit, or shows a drawable loaded through ImageLoader2.
 * stopLoading undoes whichever path started it. Setters can swap the no-data, error and loading
 * contents, and remembered image ids are reapplied on configuration change.
 */
package com.android.realme2.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.RawRes;

import com.airbnb.lottie.LottieAnimationView;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.community.R;

public class LoadBaseView extends FrameLayout {

    /**
     * State codes accepted by showWithState; any other value falls through to default and leaves
     * every panel as it was.
     */
    public static final int LOADING = 1;
    public static final int NO_DATA = 2;
    public static final int ERROR = 3;
    public static final int SUCCESS = 4;
    public static final int UNKNOWN_ERROR = 5;

    private LayoutInflater mInflater;

    private FrameLayout mLoadingView;
    private LottieAnimationView mLoadingIv;

    private View mNoDataView;
    private ImageView mNoDataIv;
    private TextView mNoDataHintTv;

    private View mServerErrorView;

    /**
     * Last image resource set through setNoDataView; 0 means none, so onConfigurationChanged skips
     * reapplying it.
     */
    private int mNoDataImgId;

    private View mErrorView;
    private ImageView mErrorIv;
    private TextView mErrorHintTv;

    /**
     * Same role as mNoDataImgId, for the error panel's image.
     */
    private int mErrorImgId;

    /**
     * Set only by setLoadingAnim; in both showWithState and stopLoading it selects playing the
     * Lottie animation over loading a drawable.
     */
    private boolean mIsAnimationInit = false;

    public LoadBaseView(Context context) {
        super(context);
        init(context);
    }

    public LoadBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The inflater must be stored before the init methods run, since each panel is inflated
     * through it; panels are added in this order, so a later one draws above an earlier one if
     * both are visible.
     */
    private void init(Context context) {
        this.mInflater = LayoutInflater.from(context);

        initBase();
        initLoadingView();
        initNoDataView();
        initErrorView();
        initServerErrorView();
    }

    private void initBase() {

        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Only in the layout editor preview: gives the view a fully transparent background.
        if (isInEditMode()) {
            setBackgroundColor(Color.parseColor("#00ffffff"));
        }
    }

    private void initErrorView() {
        mErrorView = this.mInflater.inflate(R.layout.comm_view_common_error, this, false);
        // An empty click listener makes the panel clickable, so touches on it are consumed instead
        // of reaching views underneath; the other panels do the same.
        mErrorView.setOnClickListener(v -> {
        });
        mErrorIv = mErrorView.findViewById(R.id.iv_error);
        mErrorHintTv = mErrorView.findViewById(R.id.tv_error);

        // Every panel starts hidden; showWithState decides which one appears.
        mErrorView.setVisibility(GONE);
        addView(mErrorView);
    }

    private void initLoadingView() {
        mLoadingView = (FrameLayout) this.mInflater
                .inflate(R.layout.comm_view_common_loading, this, false);

        mLoadingView.setOnClickListener(v -> {
        });
        mLoadingIv = mLoadingView.findViewById(R.id.iv_loading);

        mLoadingIv.setVisibility(GONE);
        mLoadingView.setVisibility(GONE);
        addView(mLoadingView);
    }

    private void initNoDataView() {
        mNoDataView = this.mInflater.inflate(R.layout.comm_view_common_empty, this, false);
        mNoDataView.setOnClickListener(v -> {
        });

        mNoDataIv = mNoDataView.findViewById(R.id.iv_empty);
        mNoDataHintTv = mNoDataView.findViewById(R.id.tv_empty);

        mNoDataView.setVisibility(GONE);
        addView(mNoDataView);
    }

    private void initServerErrorView() {
        mServerErrorView = this.mInflater.inflate(R.layout.comm_view_common_server_error, this, false);
        mServerErrorView.setOnClickListener(v -> {

        });
        mServerErrorView.setVisibility(GONE);
        addView(mServerErrorView);
    }

    public View getErrorView() {
        return mErrorView;
    }

    /**
     * An imageId of 0 or less keeps the current image, and null or empty text keeps the current
     * hint, so either part can be changed alone. A positive id is also remembered for
     * onConfigurationChanged.
     */
    public void setErrorView(int imageId, String text) {
        if (imageId > 0) {
            mErrorImgId = imageId;
            mErrorIv.setImageResource(imageId);
        }
        if (!TextUtils.isEmpty(text)) {
            mErrorHintTv.setText(text);
        }
    }

    /**
     * The replacement is hidden and added as the last child; it must not be null, because
     * showWithState calls setVisibility on mErrorView.
     */
    public void setErrorView(View errorView) {
        removeView(mErrorView);
        mErrorView = errorView;
        mErrorView.setVisibility(GONE);
        addView(mErrorView);
    }

    public View getLoadingView() {
        return mLoadingView;
    }

    /**
     * Ids of 0 or less change nothing. Otherwise mLoadingIv becomes null and the container loses
     * its children, so showWithState and stopLoading skip every animation step and LOADING shows
     * only the empty container.
     */
    public void setLoadingView(int animId) {
        if (animId <= 0) {
            return;
        }
        if (mLoadingIv != null) {
            mLoadingIv = null;
        }
        mLoadingView.removeAllViews();
        mLoadingView.setVisibility(GONE);
    }

    /**
     * Replaces the container's contents with view; because mLoadingIv becomes null, the caller's
     * view gets no play or stop handling, and setLoadingAnim becomes a no-op.
     */
    public void setLoadingView(View view) {
        if (view == null) {
            return;
        }
        if (mLoadingIv != null) {
            mLoadingIv = null;
        }
        mLoadingView.removeAllViews();
        mLoadingView.addView(view);
        mLoadingView.setVisibility(GONE);
    }

    public View getNoDataView() {
        return mNoDataView;
    }

    /**
     * Unlike setErrorView, null or empty text clears the hint rather than keeping it; an imageId
     * of 0 or less keeps the current image.
     */
    public void setNoDataView(int imageId, String text) {
        if (imageId > 0) {
            mNoDataImgId = imageId;
            mNoDataIv.setImageResource(imageId);
        }
        if (TextUtils.isEmpty(text)) {
            mNoDataHintTv.setText("");
        } else {
            mNoDataHintTv.setText(text);
        }
    }

    /**
     * The layout must contain views with ids iv_empty and tv_empty, because the lookups below
     * rebind the fields to them and the final call always sets text on the tv_empty view.
     */
    public void setNoDataView(@LayoutRes int layout, @DrawableRes int imageId, String text) {
        removeView(mNoDataView);
        mNoDataView = this.mInflater.inflate(layout, this, false);
        mNoDataView.setVisibility(GONE);
        addView(mNoDataView);

        mNoDataIv = mNoDataView.findViewById(R.id.iv_empty);
        mNoDataHintTv = mNoDataView.findViewById(R.id.tv_empty);

        setNoDataView(imageId, text);
    }

    /**
     * The view must not be null, since it is hidden here and showWithState later sets its
     * visibility.
     */
    public void setNoDataView(View view) {
        removeView(mNoDataView);
        mNoDataView = view;
        mNoDataView.setVisibility(GONE);
        addView(mNoDataView);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Setting the remembered resource ids again makes the drawables resolve against the new
        // configuration.
        if (mNoDataView != null && mNoDataImgId > 0) {
            mNoDataIv.setImageResource(mNoDataImgId);
        }

        if (mErrorIv != null && mErrorImgId > 0) {
            mErrorIv.setImageResource(mErrorImgId);
        }
    }

    public void showWithState(int state) {
        switch (state) {
            case LOADING:
                mLoadingView.setVisibility(VISIBLE);

                if (mLoadingIv != null) {
                    // With a Lottie animation set, rewinding to progress 0 restarts it from the
                    // first frame on each LOADING call; otherwise the bundled loading drawable is
                    // loaded into the same view.
                    if (mIsAnimationInit) {
                        mLoadingIv.setProgress(0);
                        mLoadingIv.playAnimation();
                    } else {
                        ImageLoader2.getInstance().loadResource(getContext(), R.drawable.comm_app_loading, mLoadingIv);
                    }
                    mLoadingIv.setVisibility(VISIBLE);
                }
                mNoDataView.setVisibility(GONE);
                mErrorView.setVisibility(GONE);
                mServerErrorView.setVisibility(GONE);
                break;
            case ERROR:
                // Each non-loading state stops the loading view before hiding its panel, so the
                // animation is paused or the drawable replaced first.
                if (mLoadingIv != null) {
                    stopLoading();
                }
                mLoadingView.setVisibility(GONE);
                mNoDataView.setVisibility(GONE);
                mErrorView.setVisibility(VISIBLE);
                mServerErrorView.setVisibility(GONE);
                break;
            case NO_DATA:
                if (mLoadingIv != null) {
                    stopLoading();
                }
                mLoadingView.setVisibility(GONE);
                mNoDataView.setVisibility(VISIBLE);
                mErrorView.setVisibility(GONE);
                mServerErrorView.setVisibility(GONE);
                break;
            // SUCCESS hides every panel, leaving the overlay with no visible content.
            case SUCCESS:
                if (mLoadingIv != null) {
                    stopLoading();
                }
                mLoadingView.setVisibility(GONE);
                mNoDataView.setVisibility(GONE);
                mErrorView.setVisibility(GONE);
                mServerErrorView.setVisibility(GONE);
                break;
            case UNKNOWN_ERROR:
                if (mLoadingIv != null) {
                    stopLoading();
                }
                mLoadingView.setVisibility(GONE);
                mNoDataView.setVisibility(GONE);
                mErrorView.setVisibility(GONE);
                mServerErrorView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    private void stopLoading() {
        // Returns early once setLoadingView has cleared mLoadingIv.
        if (mLoadingIv == null) {
            return;
        }
        // The stop path must match the start path: pauseAnimation for a Lottie animation, otherwise an empty
        // URL is loaded into the view in place of the drawable.
        if (mIsAnimationInit) {
            mLoadingIv.pauseAnimation();
        } else {
            ImageLoader2.getInstance().loadUrl(getContext(), "", mLoadingIv);
        }
        mLoadingIv.setVisibility(GONE);
    }

    /**
     * Changes only the no-data hint text; the image and panel visibility are left as they are.
     */
    public void setActivityOver(String hint) {
        mNoDataHintTv.setText(hint);
    }

    public void setLoadingBackground(@ColorInt int color) {
        if (mLoadingView != null) {
            // Looks up fl_loading inside the loading panel, so that view must exist there or
            // setBackgroundColor fails on null.
            View loadingView = mLoadingView.findViewById(R.id.fl_loading);
            loadingView.setBackgroundColor(color);
        }
    }

    /**
     * @param loadingMarginId margin top of loading view in dimen
     */
    public void setLoadingTop(@DimenRes int loadingMarginId) {
        if (mLoadingView != null) {
            LottieAnimationView iv = mLoadingView.findViewById(R.id.iv_loading);

            // The cast assumes the iv_loading view sits in a FrameLayout. Example: a dimen of 24dp
            // on a 2.0-density screen gives a topMargin of 48 px, with the view pinned to the top
            // and centred horizontally.
            LayoutParams layoutParams = (LayoutParams) iv.getLayoutParams();
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = getContext().getResources()
                    .getDimensionPixelOffset(loadingMarginId);
            iv.setLayoutParams(layoutParams);
        }
    }

    /**
     * Must run before showWithState(LOADING) to take effect on that call; it does nothing once
     * setLoadingView has cleared mLoadingIv.
     */
    public void setLoadingAnim(@RawRes int animId) {
        if (mLoadingIv == null) {
            return;
        }
        mLoadingIv.setAnimation(animId);
        mIsAnimationInit = true;
    }
}
