/*
 * A status panel that switches between a loading indicator and an error or empty page, and retries
 * on its own when the network comes back. Callers set a retry listener with setOnClickListener and
 * then drive the panel with startLoading and one of the endLoading variants. The view tag holds a
 * finished flag that tells whether a load is in flight. While attached, the view is subscribed to
 * EventBus. A network-available event reruns the wrapped listener after a short debounce, but only
 * while the error page is showing and clickable. A version check chooses animated or static images
 * throughout.
 */
package com.platform.usercenter.support.eventbus;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RawRes;

import com.heytap.nearx.uikit.utils.NearDarkModeUtils;
import com.heytap.nearx.uikit.widget.progress.NearCircleProgressBar;
import com.oplus.anim.EffectiveAnimationView;
import com.calrario.usercenter.webview.R;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCOSVersionUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.ac.utils.NoNetworkUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NetStatusErrorView extends RelativeLayout {
    private Button mSettingBtn;

    private LinearLayout mLoadingLayout;
    private LinearLayout mErrorLayout;
    private TextView mErrorOperate;
    private Context mContext;
    private ImageView mStatusImg;
    private EffectiveAnimationView mStatusImgAnim;
    private EffectiveAnimationView mLoadingImgAnim;
    /**
     * Holds the wrapper built in setOnClickListener, not the caller's listener, so taps and
     * network retries pass through the same loading guard; it is null until a listener is set and
     * again after onDestroy.
     */
    private View.OnClickListener mOnClickListener;

    public NetStatusErrorView(Context context) {
        super(context);
        this.mContext = context;
    }

    public NetStatusErrorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mErrorOperate = findViewById(R.id.error_operate);
        this.mErrorLayout = findViewById(R.id.empty_layout);
        this.mLoadingLayout = findViewById(R.id.error_loading_view);

        mStatusImg = Views.findViewById(mErrorLayout, R.id.status_img);
        NearCircleProgressBar nearCircleProgressBar = Views.findViewById(mLoadingLayout, R.id.error_loading_progress);
        mStatusImgAnim = Views.findViewById(mErrorLayout, R.id.status_img_anim);
        mLoadingImgAnim = Views.findViewById(mLoadingLayout, R.id.error_loading_progress_anim);

        // On newer OS versions the animated views replace the static image and the progress bar.
        // Later code plays or cancels mLoadingImgAnim and mStatusImgAnim only on this same branch,
        // so those checks must stay in step with this one.
        if (isAboveOs12()) {
            mStatusImg.setVisibility(GONE);
            mStatusImgAnim.setVisibility(VISIBLE);
            nearCircleProgressBar.setVisibility(GONE);
            mLoadingImgAnim.setVisibility(VISIBLE);
            // In night mode the status animation is drawn at half opacity and the loading
            // animation uses its night variant.
            if (NearDarkModeUtils.isNightMode(getContext())) {
                mStatusImgAnim.setAlpha(0.5f);
                mLoadingImgAnim.setAnimation(R.raw.diff_ac_nx_loading_night);
            } else {
                mStatusImgAnim.setAlpha(1f);
                mLoadingImgAnim.setAnimation(R.raw.diff_ac_nx_loading);
            }
        } else {
            mStatusImg.setVisibility(VISIBLE);
            mStatusImgAnim.setVisibility(GONE);
            nearCircleProgressBar.setVisibility(VISIBLE);
            mLoadingImgAnim.setVisibility(GONE);
        }

        this.mSettingBtn = findViewById(R.id.empty_setting_btn);
        this.mSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NoNetworkUtil.onClickLoginBtn(NetStatusErrorView.this.mContext);
            }
        });
        // Marks the view as finished, so isLoading() is false at first and the first
        // startLoading() call is not ignored; isLoading() reads this tag, so it must be set before
        // any loading call.
        setFinishTag(true);
    }

    /**
     * 网络变化，唤起页面上某些元素的刷新操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChanged(NetStateChangeEvent event) {
        // Only events that report a usable network start a retry, and only when a listener exists
        // and the error page is visible; startLoading makes the view not clickable, so a load
        // already in flight is not retried.
        if (event != null && !event.isNoneNet() && mOnClickListener != null
                && isClickable() && getVisibility() == VISIBLE) {
            // Removing the pending task first debounces a burst of events: three changes within
            // 100 ms cause one retry, 100 ms after the last of them.
            removeCallbacks(mNetChangeTask);
            postDelayed(mNetChangeTask, 100L);
        }
    }

    private final Runnable mNetChangeTask = new Runnable() {
        @Override
        public void run() {
            // The conditions are checked again because the view may have started loading, been
            // hidden or been detached during the delay.
            if (mOnClickListener != null
                    && isClickable()
                    && getVisibility() == VISIBLE) {
                mOnClickListener.onClick(NetStatusErrorView.this);
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DeviceStatusDispatcher.getInstance(getContext());
        // EventBus throws if the same object registers twice, so this check lets attach run again
        // after a detach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clearing the wrapper stops network-triggered retries, but the listener handed to the
        // superclass stays, so taps still retry. After reattaching, automatic retries resume only
        // once setOnClickListener is called again.
        this.mOnClickListener = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        onDestroy();
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnClickListener(final View.OnClickListener listener) {
        this.mOnClickListener = null;
        super.setOnClickListener((this.mOnClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while a load is in flight is ignored; otherwise the view switches to
                // loading before the caller's listener runs, so that listener may end the load at
                // once with an endLoading call.
                if (listener != null && !NetStatusErrorView.this.isLoading()) {
                    startLoading();
                    listener.onClick(v);
                }
            }
        }));
    }

    /**
     * The tag doubles as the finished flag: true when idle or ended, false while loading.
     */
    private void setFinishTag(Boolean finished) {
        setTag(finished);
    }

    public void setErrorOperate(int resId) {
        this.mErrorOperate.setText(resId);
    }

    public void setErrorContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            this.mErrorOperate.setText(content);
        }
    }

    /**
     * Only the top padding comes from the argument; left, right and bottom are copied from this
     * view's own padding onto both child layouts.
     */
    public void setPaddingTop(int top) {
        this.mErrorLayout.setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
        this.mLoadingLayout.setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }

    public Boolean getFinishTag() {
        return (Boolean) this.getTag();
    }

    public boolean isLoading() {
        return !getFinishTag();
    }

    public void startLoading() {
        // Repeated calls during one load return here, so the panel switches to the loading state
        // once per load.
        if (isLoading()) {
            return;
        }
        this.setVisibility(VISIBLE);
        this.setFinishTag(false);
        // Leaving the view not clickable blocks both taps and network retries until
        // endLoadingInner makes it clickable again.
        this.setClickable(false);
        this.mErrorLayout.setVisibility(GONE);
        this.mLoadingLayout.setVisibility(VISIBLE);
        if (isAboveOs12()) {
            mLoadingImgAnim.playAnimation();
        }
    }

    public void endLoading() {
        // With hide true the code and message are never read, and the whole panel disappears.
        this.endLoading(true, -1);
    }

    public void endLoading(boolean hide, int type) {
        this.endLoading(hide, type, "");
    }

    public void endLoading(String message) {
        // Shows the error page with this message. An empty message falls back to NoNetworkUtil's
        // text for code -1, and code -1 selects the no-content image.
        this.endLoading(false, -1, message);
    }

    /**
     * hide true hides the view entirely; hide false shows the error page for statusCode, or message
     * if non-empty.
     */
    private void endLoading(boolean hide, int statusCode, String message) {
        if (hide) {
            this.setClickable(false);
            this.setVisibility(GONE);
        } else {
            this.endLoadingInner(hide, statusCode, message);
        }
        // The flag is set in both branches, so every endLoading call ends the loading state.
        this.setFinishTag(true);
    }

    public void endLoadingWithShowEmpty(int resId) {
        // The panel is first hidden and marked finished, and then showEmptyLayout makes it visible
        // again with the text. It stays not clickable, so network events do not retry, and a resId
        // of 0 or less leaves the panel hidden.
        this.endLoading(true, -1);
        if (resId > 0) {
            String string = mContext.getString(resId);
            showEmptyLayout(string);
        }
    }

    public void endLoadingWithShowEmpty(String message) {
        this.endLoading(true, -1);
        // An empty message leaves the panel hidden.
        showEmptyLayout(message);
    }

    private void showEmptyLayout(String string) {
        if (!TextUtils.isEmpty(string)) {
            mErrorOperate.setText(string);
            setVisibility(VISIBLE);
            // The empty page has no settings button, and its image is always the no-content one.
            mSettingBtn.setVisibility(GONE);
            mLoadingLayout.setVisibility(GONE);
            if (isAboveOs12()) {
                mLoadingImgAnim.cancelAnimation();
            }
            mErrorLayout.setVisibility(VISIBLE);

            if (isAboveOs12()) {
                UCLogUtil.d("mStatusImgAnim.playAnimation()1");
                mStatusImgAnim.setAnimation(R.raw.nx_no_content);
                mStatusImgAnim.playAnimation();
            } else if (Version.hasR()) {
                AnimatedVectorDrawable anim = (AnimatedVectorDrawable) mContext.getDrawable(R.drawable.vector_no_content);
                mStatusImg.setImageDrawable(anim);
                if (anim != null) {
                    anim.start();
                }
            } else {
                mStatusImg.setImageResource(R.drawable.icon_empty);
            }
        }
    }

    private void endLoadingInner(boolean hide, int statusCode, String message) {
        // 状态页背景颜色设置为#fafafa
        setBackgroundResource(R.color.usercenter_ui_color_fafafa_no_night);
        if (statusCode == 3) {
            // 飞行模式时改用状态码0
            statusCode = NoNetworkUtil.isAirplaneMode(mContext) ? 0 : 3;
        }
        // Only status code 2 shows the settings button, relabelled with the authenticate text;
        // every other code hides it.
        if (statusCode == 2) {
            mSettingBtn.setText(R.string.network_status_tips_authenticate);
            mSettingBtn.setVisibility(VISIBLE);
        } else {
            mSettingBtn.setVisibility(GONE);
        }
        // The text falls back in order: the caller's message, then NoNetworkUtil's text for the
        // code, then the default no-connection string.
        if (TextUtils.isEmpty(message)) {
            message = NoNetworkUtil.getNetStatusMessage(this.getContext(), statusCode);
        }
        if (!TextUtils.isEmpty(message)) {
            mErrorOperate.setText(message);
        } else {
            mErrorOperate.setText(R.string.network_status_tips_no_connect);
        }
        // Becoming clickable here is what re-enables taps and network retries after a load.
        this.setClickable(true);
        this.setVisibility(VISIBLE);
        this.mErrorLayout.setVisibility(VISIBLE);
        this.mLoadingLayout.setVisibility(GONE);

        if (isAboveOs12()) {
            mLoadingImgAnim.cancelAnimation();
        }
        // The adjusted code is passed on, so code 3 in airplane mode becomes 0 and gets the
        // no-content image instead of the no-connection one.
        endLoadingInnerByCode(statusCode);
    }

    private void endLoadingInnerByCode(int statusCode) {
        // 根据状态码显示相应的提示图标
        AnimatedVectorDrawable anim = null;
        // Codes 1 and 3 show the no-connection image; all other codes, including 0 and -1, show
        // no-content.
        if (statusCode == 3 || statusCode == 1) {
            if (!isAboveOs12()) {
                anim = getNoConnectDrawable();
            } else {
                playAnimation(R.raw.nx_no_connection);
            }
        } else {
            if (!isAboveOs12()) {
                anim = getNoContentDrawable();
            } else {
                playAnimation(R.raw.nx_no_content);
            }
        }
        // anim stays null on the newer-OS branch, and also when a helper has already set a static
        // icon.
        if (anim != null) {
            mStatusImg.setImageDrawable(anim);
            anim.start();
        }
    }

    /**
     * Returns the animated vector when Version.hasR() holds; otherwise it sets the static icon
     * itself and returns null, which endLoadingInnerByCode treats as done.
     */
    private AnimatedVectorDrawable getNoConnectDrawable() {
        AnimatedVectorDrawable anim = null;
        if (Version.hasR()) {
            anim = (AnimatedVectorDrawable) mContext.getDrawable(R.drawable.vector_no_connection);
        } else {
            mStatusImg.setImageResource(R.drawable.icon_net_error);
        }

        return anim;
    }

    private AnimatedVectorDrawable getNoContentDrawable() {
        AnimatedVectorDrawable anim = null;
        if (Version.hasR()) {
            anim = (AnimatedVectorDrawable) mContext.getDrawable(R.drawable.vector_no_content);
        } else {
            mStatusImg.setImageResource(R.drawable.icon_empty);
        }
        return anim;
    }

    private boolean isAboveOs12() {
        // This one threshold decides every choice between animated and static images in this
        // class.
        return UCOSVersionUtil.getOSVersionCode() >= 23;
    }

    private void playAnimation(@RawRes int resid) {
        mStatusImgAnim.setAnimation(resid);
        mStatusImgAnim.playAnimation();
    }
}
