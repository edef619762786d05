/*
 * Shows either a loading indicator or an error/empty panel built from child views found after
 * inflation, and repeats the caller's click action when the network comes back. The view's tag
 * holds a Boolean finish flag. startLoading sets it false and shows the loading layout. endLoading
 * sets it true and either hides the view or shows the error layout with a message and a status
 * image. While attached, the view is registered on the default EventBus, and a network event can
 * post a delayed simulated click through the wrapped listener.
 */
package com.platform.usercenter.ac.support.eventbus;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.nearx.uikit.utils.NearDarkModeUtils;
import com.heytap.nearx.uikit.widget.progress.NearCircleProgressBar;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.usercenter.ac.utils.NoNetworkUtil;
import com.platform.usercenter.R;
import com.platform.usercenter.support.eventbus.DeviceStatusDispatcher;
import com.platform.usercenter.support.eventbus.NetStateChangeEvent;
import com.platform.usercenter.tools.os.UCOSVersionUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.ui.Views;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AcNetStatusErrorView extends RelativeLayout {
    private Context mContext;
    private TextView mErrorOperate;
    private LinearLayout mErrorLayout;
    private LinearLayout mLoadingLayout;
    private Button mSettingBtn;
    private ImageView mStatusImg;

    private EffectiveAnimationView mStatusImgAnim;

    private EffectiveAnimationView mLoadingImgAnim;

    private OnClickListener mOnClickListener;

    /**
     * Runs 100 ms after a network event and checks the conditions again, because the view may have
     * been hidden, started loading or become unclickable during the delay.
     */
    private final Runnable mNetChangeTask = new Runnable() {


        @Override
        public void run() {
            if (mOnClickListener != null && isClickable() && getVisibility() == View.VISIBLE) {
                mOnClickListener.onClick(AcNetStatusErrorView.this);
            }
        }
    };

    public AcNetStatusErrorView(Context context) {
        super(context);
        mContext = context;
    }

    public AcNetStatusErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * A null or empty message is ignored, so the current text stays.
     */
    public void setErrorContent(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            mErrorOperate.setText(msg);
        }
    }

    public void setErrorOperate(int msg) {
        mErrorOperate.setText(msg);
    }

    /**
     * Takes the success path, which hides the view and marks loading as finished.
     */
    public void endLoading() {
        endLoading(true, -1);
    }

    /**
     * 结束加载：成功时隐藏自身，否则显示网络错误状态及原因
     *
     * @param isSuccess 是否加载成功
     * @param netStatus 网络状态
     */
    public void endLoading(boolean isSuccess, int netStatus) {
        endLoading(isSuccess, netStatus, "");
    }

    /**
     * The status codes handled here are: 3, which may become 0 in airplane mode; 2, which shows
     * the authenticate button; and 1 or 3, which choose the no-connection image. When message is
     * empty, NoNetworkUtil's text for the code is used, and if that is also empty the default
     * no-connect string stays.
     */
    private void endLoading(boolean isSuccess, int netStatus, String message) {
        if (isSuccess) {
            setClickable(false);
            setVisibility(View.GONE);
            setFinishTag(true);
            return;
        } else {
            setBackgroundResource(R.color.color_fafafa);
        }
        int netState = netStatus;
        // 飞行模式单独处理
        if (netStatus == 3) {
            // Example: status 3 with airplane mode on becomes 0, so endLoadingExt treats it as not
            // "no connection" and picks the no-content animation.
            netState = NoNetworkUtil.isAirplaneMode(mContext) ? 0 : 3;
        }
        // The button is hidden first so that only state 2 leaves it showing, whatever an earlier
        // call set.
        mSettingBtn.setVisibility(View.GONE);
        if (netState == 2) {
            mSettingBtn.setText(R.string.ac_cord_network_status_tips_authenticate);
            mSettingBtn.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(message)) {
            message = NoNetworkUtil.getNetStatusMessage(getContext(), netState);
        }
        // The default text is set first and is replaced only by a non-empty message.
        mErrorOperate.setText(R.string.ac_network_status_tips_no_connect);
        if (!TextUtils.isEmpty(message)) {
            mErrorOperate.setText(message);
        }
        // The view becomes clickable again so that a tap or a network event can retry through the
        // wrapped listener.
        setClickable(true);
        setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.GONE);
        if (UCOSVersionUtil.isOnOs12()) {
            mLoadingImgAnim.cancelAnimation();
        }
        endLoadingExt(netState, null);
        setFinishTag(true);
    }

    /**
     * On OS12 this plays a raw animation, on R and later it loads an animated vector and starts
     * it, and otherwise it sets a static image. endLoading passes drawable as null, and only the R
     * branch fills it.
     */
    private void endLoadingExt(int netState, AnimatedVectorDrawable drawable) {
        boolean noConnected = netState == 3 || netState == 1;
        if (UCOSVersionUtil.isOnOs12()) {
            mStatusImgAnim.setAnimation(noConnected ? R.raw.ac_cord_no_connection : R.raw.ac_cord_no_content);
            mStatusImgAnim.playAnimation();
        } else if (Version.hasR()) {
            drawable = (AnimatedVectorDrawable) mContext.getDrawable(noConnected ? R.drawable.vector_no_connection : R.drawable.vector_no_connection);
        } else {
            mStatusImg.setImageResource(noConnected ? R.drawable.ac_cord_icon_empty : R.drawable.vector_no_content);
        }
        if (drawable != null) {
            mStatusImg.setImageDrawable(drawable);
            drawable.start();
        }
    }

    /**
     * The finish flag is stored in the view tag, and isLoading and startLoading read it, so any
     * other setTag call on this view changes the loading state.
     */
    private void setFinishTag(Boolean tag) {
        setTag(tag);
    }

    /**
     * Applies the new top padding to both inner layouts and reuses this view's own left, right and
     * bottom padding.
     */
    public void setPaddingTop(int top) {
        mErrorLayout.setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
        mLoadingLayout.setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }

    /**
     * Returns early while a load is already running, so repeated taps neither restart the
     * animation nor re-enter.
     */
    public void startLoading() {
        if (isLoading()) {
            return;
        }
        setVisibility(View.VISIBLE);
        setFinishTag(false);
        setClickable(false);
        mErrorLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        if (UCOSVersionUtil.isOnOs12()) {
            mLoadingImgAnim.playAnimation();
        }
    }

    public Boolean getFinishTag() {
        return (Boolean) getTag();
    }

    /**
     * Loading means the finish flag is false. onFinishInflate sets the flag to true, so the view
     * starts as not loading.
     */
    public boolean isLoading() {
        return !getFinishTag();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Gets the dispatcher instance for this context before registering for
        // NetStateChangeEvent. The isRegistered check stops a repeated attach from registering
        // twice.
        DeviceStatusDispatcher.getInstance(getContext());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs on every detach. Clearing mOnClickListener stops network events and any pending task
     * from clicking, and automatic retries stay off until setOnClickListener is called again.
     */
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mOnClickListener = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        onDestroy();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mErrorOperate = findViewById(R.id.error_operate);
        mErrorLayout = findViewById(R.id.empty_layout);
        mLoadingLayout = findViewById(R.id.error_loading_view);
        // Every other method relies on these lookups. The status views are searched inside the
        // error layout and the loading views inside the loading layout.
        mStatusImg = Views.findViewById(mErrorLayout, R.id.status_img);
        ProgressBar loadingProgress = (NearCircleProgressBar) Views.findViewById(mLoadingLayout, R.id.error_loading_progress);
        mStatusImgAnim = Views.findViewById(mErrorLayout, R.id.status_img_anim);
        mLoadingImgAnim = Views.findViewById(mLoadingLayout, R.id.error_loading_progress_anim);

        // OS12 uses the animation views and hides the static image and the progress bar, and other
        // versions do the reverse. In night mode the status animation is drawn at half alpha and
        // the night loading animation is used.
        if (UCOSVersionUtil.isOnOs12()) {
            mStatusImg.setVisibility(GONE);
            mStatusImgAnim.setVisibility(VISIBLE);
            loadingProgress.setVisibility(GONE);
            mLoadingImgAnim.setVisibility(VISIBLE);

            if (NearDarkModeUtils.isNightMode(getContext())) {
                mStatusImgAnim.setAlpha(0.5f);
                mLoadingImgAnim.setAnimation(R.raw.ac_loading_night);

            } else {
                mStatusImgAnim.setAlpha(1f);
                mLoadingImgAnim.setAnimation(R.raw.ac_loading);
            }
        } else {
            mStatusImg.setVisibility(VISIBLE);
            mStatusImgAnim.setVisibility(GONE);
            loadingProgress.setVisibility(VISIBLE);
            mLoadingImgAnim.setVisibility(GONE);
        }


        mSettingBtn = (Button) findViewById(R.id.empty_setting_btn);
        mSettingBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NoNetworkUtil.onClickLoginBtn(mContext);
            }
        });
        // The view starts in the finished state so that the first startLoading is not skipped.
        setFinishTag(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChanged(NetStateChangeEvent event) {
        // Retries only while a tappable error is showing. Removing the pending task first
        // collapses a burst of events into one click, 100 ms after the last event.
        if (event != null && !event.isNoneNet() && mOnClickListener != null && isClickable() && getVisibility() == View.VISIBLE) {
            //状态变化，模拟点击
            removeCallbacks(mNetChangeTask);
            postDelayed(mNetChangeTask, 100);
        }
    }


    public void endLoadingWithShowEmpty(int stringResId) {
        // The success path hides the view first. A positive resource id then shows it again as an
        // empty panel, and a non-positive id leaves it hidden.
        endLoading(true, -1);
        if (stringResId > 0) {
            showEmptyLayout(mContext.getString(stringResId));
        }
    }

    public void endLoadingWithShowEmpty(String message) {
        endLoading(true, -1);
        // An empty message leaves the view hidden, because showEmptyLayout returns early.
        showEmptyLayout(message);
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        mOnClickListener = null;
        // The caller's listener is wrapped so that taps during loading are ignored and loading
        // starts before the listener runs. The network retry task calls the same wrapper.
        super.setOnClickListener(mOnClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !isLoading()) {
                    startLoading();
                    listener.onClick(v);
                }
            }
        });

    }

    /**
     * Shows the error layout as an empty state with the no-content image. Unlike endLoading, it
     * leaves the clickable state and the finish tag as they were.
     */
    private void showEmptyLayout(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        mErrorOperate.setText(msg);
        setVisibility(View.VISIBLE);
        mSettingBtn.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        if (UCOSVersionUtil.isOnOs12()) {
            mLoadingImgAnim.cancelAnimation();
        }
        if (UCOSVersionUtil.isOnOs12()) {
            mStatusImgAnim.setAnimation(R.raw.ac_cord_no_content);
            mStatusImgAnim.playAnimation();
        } else if (Version.hasR()) {
            AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) mContext.getDrawable(R.drawable.vector_no_content);
            mStatusImg.setImageDrawable(drawable);
            if (drawable != null) {
                drawable.start();
            }
        } else {
            mStatusImg.setImageResource(R.drawable.ac_cord_icon_empty);
        }
    }
}
