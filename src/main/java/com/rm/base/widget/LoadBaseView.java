/*
 * Overlays the content beneath it with one of three full-size panels: loading (a looping Lottie
 * animation), no-data and error. The constructors inflate all three once, hide them and add them
 * in that order, so later ones draw above earlier ones. showWithState, or its alias setState,
 * picks what shows: LOADING, NO_DATA and ERROR each reveal their own panel and hide the others,
 * while SUCCESS hides all three. Each default panel swallows taps so the content below cannot be
 * clicked while it is shown.
 */
package com.rm.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.airbnb.lottie.LottieAnimationView;
import com.rm.base.R;

/**
 * <pre>
 *   desc   : 加载提示父类
 * </pre>
 */
public class LoadBaseView extends FrameLayout {

    /**
     * Status codes for showWithState; any other value hides all three panels without touching the
     * animation or the background.
     */
    public final static int LOADING = 1;
    public final static int NO_DATA = 2;
    public final static int ERROR = 3;
    public final static int SUCCESS = 4;
    private View mNoDataView;
    /**
     * Held as a FrameLayout so setLoadingView can swap its children while the container, with its
     * background and click interception, stays in place.
     */
    private FrameLayout mLoadingView;
    /**
     * Becomes null once either setLoadingView overload replaces the default layout, so every later
     * use is null-checked.
     */
    private LottieAnimationView mLoadingAvView;
    private View mErrorView;

    private ImageView mNoDataIv;
    private TextView mNoDataHintTv;
    private TextView mNoDataBuyTv;
    private ImageView mErrorIv;
    private TextView mErrorHintTv;
    private TextView mErrorTryTv;

    private LayoutInflater mInflater;
    private int mDefaultLoadingViewId;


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

    private void init(Context context) {
        mInflater = LayoutInflater.from(context);
        mDefaultLoadingViewId = R.layout.rmbase_view_common_loading;
        // This call order also sets drawing order: loading first, then no-data, then error on top.
        initBase();
        initLoadingView();
        initNoDataView();
        initErrorView();
    }

    private void initBase() {
        // 铺满来覆盖下面的view
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        // Sets full-size params on this view itself; params given by a parent that adds it replace
        // these.
        LoadBaseView.this.setLayoutParams(layoutParams);
        if (isInEditMode()) {
            LoadBaseView.this.setBackgroundColor(Color.parseColor("#00ffffff"));
        }
    }

    private void initErrorView() {
        // 无网络&异常提示View的布局
        mErrorView = mInflater.inflate(R.layout.rmbase_view_common_error, LoadBaseView.this, false);
        // 拦截点击，否则点击到下面一层布局了
        mErrorView.setOnClickListener(v -> {
        });
        mErrorIv = mErrorView.findViewById(R.id.iv_error);
        mErrorHintTv = mErrorView.findViewById(R.id.tv_error);
        mErrorTryTv = mErrorView.findViewById(R.id.tv_try_again);
        mErrorView.setVisibility(View.GONE);
        LoadBaseView.this.addView(mErrorView);
    }

    private void initLoadingView() {
        // 加载状态View的布局
        mLoadingView = (FrameLayout) mInflater.inflate(R.layout.rmbase_view_common_loading, LoadBaseView.this, false);
        // 拦截点击，否则点击到下面一层布局了
        mLoadingView.setOnClickListener(v -> {
        });
        // The inflated root is cast to FrameLayout, so the loading layout must have one as its
        // root.
        mLoadingAvView = mLoadingView.findViewById(R.id.lav_loading);

        mLoadingAvView.setAnimation("lottie/Rloading.json");

        // Loops until showWithState cancels it; it is cancelled right away so nothing plays before
        // LOADING.
        mLoadingAvView.setRepeatCount(ValueAnimator.INFINITE);

        mLoadingAvView.cancelAnimation();
        // The opaque white hides the content underneath while loading; showWithState switches it
        // to transparent on NO_DATA, ERROR or SUCCESS and does not switch it back.
        mLoadingView.setBackgroundColor(getResources().getColor(R.color.white));
        mLoadingView.setVisibility(View.GONE);
        LoadBaseView.this.addView(mLoadingView);
    }

    private void initNoDataView() {
        // 无数据提示View的布局
        mNoDataView = mInflater.inflate(R.layout.rmbase_view_common_empty, LoadBaseView.this, false);
        // 拦截点击，否则点击到下面一层布局了
        mNoDataView.setOnClickListener(v -> {
        });
        mNoDataIv = mNoDataView.findViewById(R.id.iv_empty);
        mNoDataHintTv = mNoDataView.findViewById(R.id.tv_empty);
        mNoDataBuyTv = mNoDataView.findViewById(R.id.tv_to_buy);
        mNoDataView.setVisibility(View.GONE);
        LoadBaseView.this.addView(mNoDataView);
    }

    /**
     * 重试
     *
     * @return 重试View
     */
    public View getErrorTryView() {
        return mErrorTryTv;
    }

    @Deprecated
    public View getErrorView() {
        return mErrorView;
    }

    /**
     * 加载中
     *
     * @return 加载中View
     */
    public View getLoadingView() {
        return mLoadingView;
    }

    /**
     * 去购买
     *
     * @return 去购买View
     */
    public View getNoDataBuyView() {
        // Asking for the button also makes it visible, and nothing here hides it again.
        mNoDataBuyTv.setVisibility(VISIBLE);
        return mNoDataBuyTv;
    }


    /**
     * 暂无数据
     *
     * @return 暂无数据View
     */
    public View getNoDataView() {
        return mNoDataView;
    }

    /**
     * 自定义错误界面所需的view界面
     *
     * @param errorImgResId errorImgResId
     * @param errorHint     errorHint
     */
    public void setErrorView(@DrawableRes int errorImgResId, String errorHint) {
        // Ids of zero or below keep the current image, and a null or empty hint keeps the current
        // text; for example setErrorView(0, "Offline") changes only the hint.
        if (errorImgResId > 0) {
            mErrorIv.setImageResource(errorImgResId);
        }
        if (!TextUtils.isEmpty(errorHint)) {
            mErrorHintTv.setText(errorHint);
        }
    }

    /**
     * 自定义加载进度框界面所需的view界面
     *
     * @param loadingView loadingView
     */
    public void setLoadingView(View loadingView) {
        // A null view is ignored and the current loading content stays.
        if (null == loadingView) {
            return;
        }
        // 默认动画View取消动画
        if (null != mLoadingAvView) {
            // The default animation view is dropped here; after this, showWithState skips the
            // animation calls.
            mLoadingAvView.cancelAnimation();
            mLoadingAvView = null;
        }
        // 移除默认的loading视图
        mLoadingView.removeAllViews();
        // 添加新的loading视图
        mLoadingView.addView(loadingView);
        // Hidden until the next showWithState(LOADING).
        mLoadingView.setVisibility(View.GONE);
    }

    public void setLoadingViewBackgroundColor(int backgroundColor) {
        mLoadingView.setBackgroundColor(backgroundColor);
    }

    /**
     * 自定义loading界面所需的view界面
     *
     * @param loadingViewID loadingViewID
     */
    public void setLoadingView(int loadingViewID) {
        if (loadingViewID <= 0) {
            return;
        }
        // 默认动画View取消动画
        if (null != mLoadingAvView) {
            mLoadingAvView.cancelAnimation();
            mLoadingAvView = null;
        }
        // 移除默认的loading视图
        mLoadingView.removeAllViews();
        // Inflates straight into the emptied container, so the new layout becomes its only
        // content.
        mInflater.inflate(loadingViewID, mLoadingView, true);
        mDefaultLoadingViewId = loadingViewID;
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * 暂无数据
     *
     * @param dataImgResId dataImgResId
     * @param dataHint     dataHint
     */
    public void setNoDataView(@DrawableRes int dataImgResId, String dataHint) {
        if (dataImgResId > 0) {
            mNoDataIv.setImageResource(dataImgResId);
        }
        if (!TextUtils.isEmpty(dataHint)) {
            mNoDataHintTv.setText(dataHint);
        }
    }

    /**
     * setNoDataView
     *
     * @param noDataView 无数据View
     */
    public void setNoDataView(View noDataView) {
        // The old view is detached and the new one starts hidden and is added last, so it draws
        // above the error panel. The argument must be non-null, and it gets no click listener
        // here, so it blocks taps only if it handles them itself.
        removeView(mNoDataView);
        this.mNoDataView = noDataView;
        mNoDataView.setVisibility(View.GONE);
        addView(mNoDataView);
    }

    /**
     * 自定义错误View
     *
     * @param errorView 错误View
     */
    public void setErrorView(View errorView) {
        // Same swap as setNoDataView(View): non-null argument, starts hidden, added on top, no
        // click listener.
        removeView(mErrorView);
        this.mErrorView = errorView;
        mErrorView.setVisibility(View.GONE);
        addView(mErrorView);
    }

    public void setNoDataInfo(@DrawableRes int dataImgResId, String dataHint) {
        setNoDataView(dataImgResId, dataHint);
    }

    public void setState(int status) {
        showWithState(status);
    }

    /**
     * 根据状态来显示对应的View
     *
     * @param status status
     */
    public void showWithState(int status) {
        // The switch handles only the animation and the loading background; the three visibility
        // lines after it run for every status. Example: ERROR cancels and hides the animation,
        // makes the loading background transparent, then leaves only the error panel visible.
        switch (status) {
            case LOADING:
                if (null != mLoadingAvView) {
                    // Restores the animation view that an earlier non-loading state hid.
                    mLoadingAvView.setVisibility(View.VISIBLE);
                    mLoadingAvView.playAnimation();
                }
                break;
            case NO_DATA:
            case ERROR:
            case SUCCESS:
                // 默认的view取消动画并隐藏
                if (null != mLoadingAvView) {
                    mLoadingAvView.cancelAnimation();
                    mLoadingAvView.setVisibility(View.GONE);
                }
                // Stays transparent, including on the next LOADING, until
                // setLoadingViewBackgroundColor sets a color again.
                mLoadingView.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
        }
        mLoadingView.setVisibility(status == LOADING ? View.VISIBLE : View.GONE);
        mNoDataView.setVisibility(status == NO_DATA ? View.VISIBLE : View.GONE);
        mErrorView.setVisibility(status == ERROR ? View.VISIBLE : View.GONE);
    }
}
