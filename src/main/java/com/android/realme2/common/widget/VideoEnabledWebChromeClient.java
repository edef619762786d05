/*
 * Shows a web page's fullscreen video by moving the view WebView hands to onShowCustomView into a
 * host ViewGroup, fading that host in and switching the current activity's window to fullscreen.
 * isVideoFullscreen is the shared state: onShowCustomView sets it, and onHideCustomView, reached
 * directly, through onBackPressed or through onCompletion, undoes each step only while it is true.
 * mActivityVideoView must be set through a constructor or setActivityVideoView before any custom
 * view is shown or hidden, because both paths use it without a null check. A loading view, if
 * given, is shown when WebView asks for a progress view and hidden once the media player is
 * prepared.
 */
package com.android.realme2.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.android.realme2.utils.AppBars;
import com.lanmenix.base.util.AppContextHolder;

/**
 * desc   : WebView 加载视频相关
 */
public class VideoEnabledWebChromeClient extends WebChromeClient
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Lets the host react to entering (true) or leaving (false) fullscreen; called after the state
     * changes in onShowCustomView and onHideCustomView.
     */
    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private View mLoadingView;
    private ViewGroup mActivityVideoView;
    /**
     * WebView's callback for the custom view now shown; cleared when that view is hidden.
     */
    private CustomViewCallback mVideoViewCallback;
    /**
     * Wrapper that holds WebView's view inside the host; created lazily and reused until release.
     */
    private FrameLayout mVideoViewContainer;
    private boolean isVideoFullscreen;

    private ToggledFullscreenCallback toggledFullscreenCallback;

    /**
     * Leaves the host view null, so setActivityVideoView must be called before any video goes
     * fullscreen.
     */
    public VideoEnabledWebChromeClient() {
        super();
    }

    public VideoEnabledWebChromeClient(ViewGroup activityVideoView) {
        super();
        this.mActivityVideoView = activityVideoView;
        this.mLoadingView = null;
        this.isVideoFullscreen = false;
    }

    public VideoEnabledWebChromeClient(ViewGroup activityVideoView, View loadingView) {
        super();
        this.mActivityVideoView = activityVideoView;
        this.mLoadingView = loadingView;
        this.isVideoFullscreen = false;
    }

    private void enterFullscreen() {
        // Acts on whichever activity AppContextHolder reports as current, and does nothing if that
        // activity is missing, finishing or destroyed.
        Activity mActivity = AppContextHolder.getCurrentActivity();
        if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
            Window window = mActivity.getWindow();
            // 取消强制非全屏
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            // 设置全屏状态
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            AppBars.NavigationBarDarkStyle(mActivity);
        }
    }

    private void exitFullscreen() {
        Activity mUninque = AppContextHolder.getCurrentActivity();
        if (mUninque != null && !mUninque.isDestroyed() && !mUninque.isFinishing()) {
            Window window = mUninque.getWindow();
            // 退出全屏状态
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 强制非全屏
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            AppBars.NavigationBarDarkStyle(mUninque);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Makes the supplied view visible each time WebView asks for it; onPrepared hides it
        // again.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            return mLoadingView;
        } else {
            return super.getVideoLoadingProgressView();
        }
    }

    public boolean isVideoFullscreen() {
        return isVideoFullscreen;
    }

    /**
     * Returns true when the back press was consumed by leaving fullscreen, and false so the caller
     * handles back as usual.
     */
    public boolean onBackPressed() {
        if (isVideoFullscreen) {
            onHideCustomView();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        onHideCustomView();
    }

    @Override
    public void onHideCustomView() {
        if (isVideoFullscreen) {
            // The host fades to transparent over 200 ms and is set GONE, with window fullscreen
            // cleared, only when the fade ends; the container is detached right away below.
            mActivityVideoView.animate().alpha(0.0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mActivityVideoView.setVisibility(View.GONE);
                    exitFullscreen();
                }
            }).start();
            mVideoViewContainer.removeAllViews();
            mActivityVideoView.removeView(mVideoViewContainer);
            // Callbacks whose class name contains ".chromium." are not told the view was hidden;
            // any other callback is.
            if (mVideoViewCallback != null && !mVideoViewCallback.getClass().getName().contains(".chromium.")) {
                mVideoViewCallback.onCustomViewHidden();
            }
            isVideoFullscreen = false;
            // Reset so that a second hide with no new show does nothing.
            mVideoViewCallback = null;
            if (toggledFullscreenCallback != null) {
                toggledFullscreenCallback.toggledFullscreen(false);
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // The requested orientation is ignored; both overloads share one path.
        onShowCustomView(view, callback);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Views that are not FrameLayouts are ignored, and the state stays non-fullscreen.
        if (view instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) view;
            // The focused child is checked below for a VideoView; if it is null, no media
            // listeners are attached.
            View viewChild = frameLayout.getFocusedChild();
            isVideoFullscreen = true;
            // Created once with the current activity as its context and reused; onHideCustomView
            // empties it each time.
            if (mVideoViewContainer == null) {
                mVideoViewContainer = new FrameLayout(AppContextHolder.getCurrentActivity());
            }

            mVideoViewContainer.addView(frameLayout);
            mVideoViewCallback = callback;

            enterFullscreen();

            // The host is attached and faded in 100 ms later, after the window flags have changed;
            // it becomes VISIBLE as the 200 ms fade to full opacity starts.
            mActivityVideoView.postDelayed(() -> {
                mActivityVideoView.addView(mVideoViewContainer, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mActivityVideoView.animate().alpha(1.0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        mActivityVideoView.setVisibility(View.VISIBLE);
                    }
                }).start();
            }, 100);

            if (viewChild instanceof VideoView) {
                VideoView videoView = (VideoView) viewChild;
                videoView.setOnPreparedListener(this);
                videoView.setOnCompletionListener(this);
                videoView.setOnErrorListener(this);
            }

            // Listeners hear about fullscreen at once, before the delayed attach runs.
            if (toggledFullscreenCallback != null) {
                toggledFullscreenCallback.toggledFullscreen(true);
            }
        }
    }

    /**
     * Drops the container so the next onShowCustomView creates one with the activity current at
     * that time; the host view and callbacks are kept.
     */
    public void release() {
        if (mVideoViewContainer != null) {
            mVideoViewContainer = null;
        }
    }

    public void setActivityVideoView(ViewGroup activityVideoView) {
        mActivityVideoView = activityVideoView;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        toggledFullscreenCallback = callback;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false reports the error as not handled, leaving MediaPlayer's own error
        // handling in effect.
        return false;
    }

}
