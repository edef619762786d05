/*
 * An overlay for account web pages that shows a loading animation, a network error with a settings
 * or sign-in button, or an empty-content message, each with a light or dark animation. Calls to
 * updateLayout and showError go through updateState, which rechecks connectivity and picks the
 * state, then through showErrorState, which chooses the message. A finished flag kept in the
 * view's tag links loading and retry: showLoading clears it, and every state update sets it again.
 * Clicks go through onContentClick, which ignores them while loading, then shows loading and
 * forwards the click. onFinishInflate binds every child view, so it must run before any show or
 * update call.
 */
package com.platform.account.webview.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.account.webview.R;
import com.platform.account.webview.util.LogUtil2;
import com.platform.account.webview.util.NetworkUtils2;
import com.platform.account.webview.util.ScreenUtil;
import com.platform.account.webview.util.AndroidVersion;

/**
 * @Describe 用户中心 账户相关网络异常 自定义
 */
public class NetStatusErrorView extends RelativeLayout {

    private static final String TAG = "NetStatusErrorView";
    private final Context context;

    public static final int STATE_NONE = -1;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_NO_NETWORK = 1;
    public static final int STATE_AUTH_REQUIRED = 2;
    public static final int STATE_NO_CONNECTION = 3;
    public static final int STATE_EMPTY = 4;
    public static final int STATE_LOADING = 5;

    private LinearLayout emptyLayout;
    private TextView errorMessageView;
    private TextView settingButton;
    private LottieAnimationView statusImageView;

    private EffectiveAnimationView loadingAnimView;
    private LinearLayout errorLoadingLayout;

    /**
     * Set only by updateState; onSettingClick reads it to choose between opening network settings
     * and starting sign-in.
     */
    private int currentState;

    public NetStatusErrorView(Context context) {
        super(context);
        this.context = context;
    }

    public NetStatusErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void updateState(boolean isShowContent, int state, String errorText) {
        if (isShowContent) {
            setClickable(false);
            setVisibility(View.GONE);
        } else {
            setBackgroundResource(R.color.ac_uws_net_status_bg);
            // For the two network states connectivity is checked again. If a network is connected
            // the state becomes STATE_NORMAL, otherwise STATE_NO_CONNECTION, so a STATE_NO_NETWORK
            // request without a network is stored as 3.
            int newState = state;
            switch (state) {
                case STATE_NO_CONNECTION:
                case STATE_NO_NETWORK:
                    if (NetworkUtils2.isNetworkConnected(context)) {
                        newState = STATE_NORMAL;
                    } else {
                        newState = STATE_NO_CONNECTION;
                    }
                    settingButton.setText(R.string.no_network_error_set);
                    settingButton.setVisibility(View.VISIBLE);
                    break;
                case STATE_AUTH_REQUIRED:
                    settingButton.setText(R.string.network_status_tips_authenticate);
                    settingButton.setVisibility(View.VISIBLE);
                    // Sign-in starts as soon as this state is shown, not only when the button is
                    // tapped.
                    NetworkUtils2.startAuthenticate(context);
                    break;
            }
            currentState = newState;
            showErrorState(newState, errorText);
        }
        // This runs in both branches, so showing content or an error ends any pending loading and
        // lets showLoading and clicks work again.
        setFinishTag(Boolean.TRUE);
    }

    private void showErrorState(int state, String errorTips) {
        // The message falls back in order: caller text, then the tip NetworkUtils2 gives for the
        // state, then the fixed no-connection string.
        if (TextUtils.isEmpty(errorTips)) {
            errorTips = NetworkUtils2.getErrorTips(getContext(), state);
        }
        if (!TextUtils.isEmpty(errorTips)) {
            errorMessageView.setText(errorTips);
        } else {
            errorMessageView.setText(R.string.network_status_tips_no_connect);
        }
        // Only the error state is clickable. showLoading and the content branch turn clicking off,
        // so retry clicks reach the listener only from here.
        setClickable(true);
        setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
        errorLoadingLayout.setVisibility(View.GONE);
        // The loading animation is only used from Android M up, so it is only cancelled there.
        if (isAboveAndroidM()) {
            loadingAnimView.cancelAnimation();
        }
        playErrorAnimation(state);
    }

    private boolean isAboveAndroidM() {
        return AndroidVersion.getSdkInt() >= Build.VERSION_CODES.M;
    }

    private void onSettingClick(View view) {
        int state = currentState;
        // STATE_NORMAL means the recheck found a network, yet the button still opens network
        // settings. Other states, such as STATE_NONE or STATE_EMPTY, do nothing.
        if (state == STATE_NO_CONNECTION || state == STATE_NO_NETWORK || state == STATE_NORMAL) {
            NetworkUtils2.openNetworkSettings(context);
        } else if (state == STATE_AUTH_REQUIRED) {
            NetworkUtils2.startAuthenticate(context);
        }
    }

    private void onContentClick(OnClickListener clickListener, View view) {
        // A null listener or a click during loading is dropped. Otherwise loading is shown before
        // the click is forwarded, so a second click is ignored until the next state update.
        if (clickListener == null || isNotFinished()) return;
        showLoading();
        clickListener.onClick(view);
    }

    private void showEmptyMessage(String emptyTips) {
        // With empty text nothing is shown, so callers that hid the view first leave it hidden.
        if (!TextUtils.isEmpty(emptyTips)) {
            errorMessageView.setText(emptyTips);
            setVisibility(View.VISIBLE);
            settingButton.setVisibility(View.GONE);
            errorLoadingLayout.setVisibility(View.GONE);
            if (isAboveAndroidM()) {
                loadingAnimView.cancelAnimation();
            }
            emptyLayout.setVisibility(View.VISIBLE);
            LogUtil2.log(TAG, "mStatusImgAnim.playAnimation() showEmptyLayout");
            clearAnimation();
            String filePath = ScreenUtil.isLightTheme(context) ? "nx_no_content_light.json" : "nx_no_content_dark.json";
            statusImageView.setAnimation(filePath);
            statusImageView.playAnimation();
        }
    }

    private void playErrorAnimation(int state) {
        String filePath;
        // Only the two network states get the no-network animation; STATE_NORMAL, STATE_NONE and
        // the rest get the no-content one.
        if (state == STATE_NO_CONNECTION || state == STATE_NO_NETWORK) {
            playNoNetworkAnimation();
        } else {
            LogUtil2.log(TAG, "mStatusImgAnim.playAnimation() NO_CONTENT");
            clearAnimation();
            filePath = ScreenUtil.isLightTheme(context) ? "nx_no_content_light.json" : "nx_no_content_dark.json";
            statusImageView.setAnimation(filePath);
            statusImageView.playAnimation();
        }
    }

    private void playNoNetworkAnimation() {
        LogUtil2.log(TAG, "mStatusImgAnim.playAnimation() NO_NETWORK_CONNECT >R");
        clearAnimation();
        String filePath = ScreenUtil.isLightTheme(context) ? "nx_no_network_light.json" : "nx_no_network_dark.json";
        statusImageView.setAnimation(filePath);
        statusImageView.playAnimation();
    }

    /**
     * 标志网络界面 已经完成数据刷新
     */
    private void setFinishTag(Boolean finishTag) {
        // The flag lives in the view's tag, so any other setTag call replaces it. isNotFinished
        // unboxes it, so the tag must hold a Boolean.
        setTag(finishTag);
    }

    public void reset() {
        updateLayout(true, STATE_NONE);
    }

    @Override
    public void clearAnimation() {
        if (statusImageView.isAnimating()) {
            statusImageView.clearAnimation();
        }
    }

    public void showError(String errorTip) {
        // STATE_NONE skips the network and sign-in branches, so only the given text and the
        // no-content animation are shown.
        updateState(false, STATE_NONE, errorTip);
    }

    public void updateLayout(boolean isShowContent, int state) {
        updateState(isShowContent, state, "");
    }

    public Boolean getFinishTag() {
        return (Boolean) getTag();
    }

    public void showEmptyRes(int resId) {
        // The view is hidden first and shown again only by showEmptyMessage, so a resId of zero or
        // below leaves it hidden.
        updateLayout(true, STATE_NONE);
        if (resId > 0) {
            showEmptyMessage(context.getString(resId));
        }
    }

    public void showEmpty(String emptyTips) {
        updateLayout(true, STATE_NONE);
        showEmptyMessage(emptyTips);
    }

    public boolean isNotFinished() {
        return !getFinishTag();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        errorMessageView = findViewById(R.id.error_operate);
        emptyLayout = findViewById(R.id.empty_layout);
        // The view itself carries the id error_loading_view in the page layouts; the loading block
        // is its child of that id.
        errorLoadingLayout = findChildViewById(R.id.error_loading_view);
        // The status image is looked up inside the empty layout, so it must be a descendant of
        // empty_layout.
        statusImageView = emptyLayout.findViewById(R.id.status_img);
        View errorLoadingOld = errorLoadingLayout.findViewById(R.id.error_loading_progress);
        loadingAnimView = errorLoadingLayout.findViewById(R.id.error_loading_progress_anim);
        settingButton = findViewById(R.id.empty_setting_btn);
        settingButton.setOnClickListener(this::onSettingClick);
        statusImageView.setVisibility(View.VISIBLE);
        // From Android M up, the effect animation view is used with a night or day resource that
        // follows the current configuration. Below M, the older progress view is shown instead.
        if (isAboveAndroidM()) {
            errorLoadingOld.setVisibility(View.GONE);
            loadingAnimView.setVisibility(View.VISIBLE);
            if (H5ThemeHelper.isNightMode(getContext().getResources().getConfiguration())) {
                loadingAnimView.setAnimation(R.raw.nx_loading_night);
            } else {
                loadingAnimView.setAnimation(R.raw.nx_loading);
            }
        } else {
            errorLoadingOld.setVisibility(View.VISIBLE);
            loadingAnimView.setVisibility(View.GONE);
        }
        // Starting as finished lets the first showLoading call go ahead.
        setFinishTag(Boolean.TRUE);
    }

    /**
     * Searches only the direct children and their subtrees. This skips the view itself, which
     * carries the same id, and returns the first match or null.
     */
    private <T extends View> T findChildViewById(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            T view = getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    public void showLoading() {
        // A second call while loading returns early and does not restart the animation.
        if (isNotFinished()) return;
        setVisibility(View.VISIBLE);
        setFinishTag(Boolean.FALSE);
        setClickable(false);
        emptyLayout.setVisibility(View.GONE);
        errorLoadingLayout.setVisibility(View.VISIBLE);
        if (isAboveAndroidM()) {
            loadingAnimView.playAnimation();
        }
    }

    public void setErrorContent(String errorTips) {
        if (!TextUtils.isEmpty(errorTips)) {
            errorMessageView.setText(errorTips);
        }
    }

    public void setErrorOperate(int string) {
        errorMessageView.setText(string);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The caller's listener is wrapped, so every click passes the loading and null checks in
        // onContentClick.
        super.setOnClickListener(viewx -> onContentClick(l, viewx));
    }

    public void setPaddingTop(int top) {
        // Both layouts get the new top together with this view's own left, right and bottom
        // padding.
        emptyLayout.setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
        errorLoadingLayout.setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }
}
