/*
 * Shows a page's fullscreen custom view, such as video, above the activity. showCustomView locks
 * landscape, sets the fullscreen window flag, places the view in a black FrameLayout added to
 * android.R.id.content, hides the WebView and enables a back callback. hideCustomView, a back
 * press or fragment destruction undo this: the orientation is restored, the container is removed,
 * the page's callback is told the view is hidden and the WebView is shown again. The controller
 * observes the fragment lifecycle so that onDestroy can release its activity and WebView
 * references.
 */
package com.heytap.webpro.core;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.webpro.utils.BaseLifecycleObserver;

import org.jetbrains.annotations.NotNull;

public class WebVideoControllerImpl extends BaseLifecycleObserver implements VideoController {
    // 全屏显示自定义view时，返回键用于退出全屏
    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            hideCustomView();
        }
    };
    protected ViewGroup customViewContainer;
    protected WebChromeClient.CustomViewCallback customViewCallback;
    protected FragmentActivity activity;
    protected WebView webView;
    /**
     * Saved by enterFullscreen and put back by exitFullscreen.
     */
    protected int originalOrientation;

    public WebVideoControllerImpl(@NotNull Fragment fragment, @NonNull WebView webView) {
        this.activity = fragment.requireActivity();
        fragment.getLifecycle().addObserver(this);
        // Bound to the view lifecycle owner, so the dispatcher drops the callback when the
        // fragment view is destroyed; it starts disabled, so normal back handling applies until
        // fullscreen begins.
        this.activity.getOnBackPressedDispatcher().addCallback(fragment.getViewLifecycleOwner(), backPressedCallback);
        this.webView = webView;
    }

    @Override
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {

        // After onDestroy both activity and webView are null, so later calls do nothing.
        if (activity == null || activity.isFinishing() || webView == null) {
            return;
        }
        // 进入全屏模式
        enterFullscreen();

        // The container is reused across shows; removeAllViews clears any earlier custom view
        // before the new one is added.
        if (customViewContainer == null) {
            customViewContainer = new FrameLayout(activity);
        } else {
            customViewContainer.removeAllViews();
        }
        customViewContainer.setBackgroundColor(Color.BLACK);

        // 添加自定义视图到此容器
        if (customViewContainer.getParent() == null) {
            final FrameLayout contentView = activity.findViewById(android.R.id.content);
            contentView.addView(customViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        customViewContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // While enabled, a back press exits fullscreen instead of reaching other back handlers.
        backPressedCallback.setEnabled(true);

        // 隐藏网页内容
        webView.setVisibility(View.GONE);

        // 保存回调
        this.customViewCallback = callback;
    }

    @Override
    public void hideCustomView() {
        if (activity == null) {
            return;
        }

        backPressedCallback.setEnabled(false);
        // 恢复屏幕方向
        exitFullscreen();

        // 移除自定义视图
        removeCustomView();
    }

    protected void enterFullscreen() {
        originalOrientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void exitFullscreen() {
        activity.setRequestedOrientation(originalOrientation);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void removeCustomView() {
        if (customViewContainer != null) {
            customViewContainer.removeAllViews();
            if (customViewContainer.getParent() != null) {
                ((ViewGroup) customViewContainer.getParent()).removeView(customViewContainer);
            }
        }
        // The callback is nulled after it is notified, so it fires once per shown view.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // The enabled flag marks that fullscreen is showing, so the orientation is restored only
        // in that case.
        if (this.backPressedCallback.isEnabled() && this.activity != null) {
            exitFullscreen();
        }
        this.backPressedCallback.remove();
        removeCustomView();
        this.customViewContainer = null;
        // Dropping these references keeps the controller from holding the destroyed activity and
        // WebView.
        this.activity = null;
        this.webView = null;
    }
}
