/*
 * Shows a web page from the launching intent in a full-screen activity with a title bar, a thin
 * progress bar, and an error panel with a refresh button, all built in code. onCreate builds the
 * views first, then attaches the listeners and WebView clients, then reads the intent and loads
 * the URL. Load state flows through the pageError flag: onPageStarted clears it, and error
 * callbacks set it and show the error panel. onPageFinished shows the page only when the flag is
 * still clear. Back handling, the close button, and several failure paths all end in
 * destroyAndFinish, which tears down the WebView and finishes.
 */
package com.ixtavio.acs.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavio.acs.util.AdLog;
import com.ixtavio.acs.util.AdUtil;
import com.ixtavio.acs.util.DrawableUtil;
import com.ixtavio.acs.st.STManager;
import com.ixtavio.acs.widget.BgTextView;
import com.ixtavio.cmn.biz.requeststatistic.RequestStatisticManager;
import com.ixtavio.cmn.biz.requeststatistic.RequestStatisticInfo;

import java.io.Serializable;
import java.util.Map;

public class AdWebActivity extends Activity {
    /*标题控件ID*/
    private final int titleBarViewId = 1;
    /*图片控件ID*/
    private final int nullImageViewId = 2;
    /*空白文字控件ID*/
    private final int nullTextViewId = 3;
    /*标题栏背景、关闭、空网页图片等图片设置*/
    private final String titleBarImageName = "opos_overseas_activity_title_bar.9.png";
    /**
     * Image names are resolved by DrawableUtil.getDrawable when each view is built. Renaming a
     * file means changing the constant here.
     */
    private final String closeButtonImageName = "opos_overseas_acs_web_view_close_bn.png";
    private final String loadingImageName = "opos_overseas_acs_web_view_loading_img.png";
    private final String nullTagImageName = "opos_overseas_acs_web_view_null_tag_img.png";
    private final String refreshNormalImageName = "opos_overseas_acs_web_view_null_refresh_normal.png";
    private final String refreshPressImageName = "opos_overseas_acs_web_view_null_refresh_press.png";
    /*加载出错文字尺寸*/
    private final float errorTextSize = 14F;
    /*刷新文字尺寸*/
    private final float refreshTextSize = 12F;
    /*加载出错文字颜色*/
    private final String errorTextColor = "#ababab";
    /*刷新文字颜色*/
    private final String refreshTextColor = "#36ae9e";
    /*加载时进度条前端颜色*/
    private final String progressColor = "#33cc9c";
    /*加载时进度条背景颜色*/
    private final String progressBackgroundColor = "#cfcfcf";
    /*左上角返回文字颜色*/
    private final String backTextColor = "#2ac795";
    /*状态栏背景颜色*/
    private final String statusBarColor = "#F5EEEEEE";

    /*左上角返回文字大小*/
    private final float backTextSize = 15F;
    /*“...太忙...”下面的刷新按钮距离上面控件的距离*/
    private final float refreshTopMargin = 37.67F;
    /*标题栏高度*/
    private final float titleBarHeight = 43.33F;
    /*关闭按钮*/
    private final float closeIconHeight = 24;
    private final float closeIconWidth = 26;
    /*空网页图片*/
    private final float nullImageWidth = 39.33F;
    private final float nullImageHeight = 40.00F;
    /*刷新按钮*/
    private final float refreshButtonWidth = 52.67F;
    private final float refreshButtonHeight = 23.33F;
    /*进度条高度*/
    private final float progressBarHeight = 1.33F;
    /*返回按钮中图片和字之间的间隔*/
    private final float backIconPadding = 2;
    /*“网络繁忙”距离顶部控件距离*/
    private final float errorTextTopMargin = 15;
    /*中文状态下文字*/
    private final String errorMessageZh = "网络繁忙，请刷新";
    /**
     * The Zh labels are used only when isChinese is true; every other locale gets the En labels.
     */
    private final String refreshLabelZh = "刷新";
    private final String backLabelZh = "返回";
    /*英文状态下文字*/
    private final String errorMessageEn = "The network is busy, please try again later";
    private final String refreshLabelEn = "Refresh";
    private final String backLabelEn = "Return";


    /**
     * The content view passed to setContentView; every other view in the screen is added to it.
     */
    private RelativeLayout rootLayout = null;

    /**
     * Records whether the current load has failed. It is read only in onPageFinished, so a failure
     * keeps the error panel up even after the WebView reports the page finished.
     */
    private boolean pageError = false;

    private RelativeLayout webContainer = null;
    private TextView backButton = null;
    private WebView webView = null;
    private RelativeLayout errorLayout = null;
    private BgTextView refreshButton = null;
    private ProgressBar progressBar = null;

    /**
     * Holds the last URL given to loadUrl, so the refresh button reloads the same address.
     */
    private String currentUrl = null;
    /**
     * These two values come from the intent and are passed unchanged to STManager on every load,
     * refreshes included. Either may be null.
     */
    private String transparentParam = null;
    private Map<String, String> eventMap = null;

    /**
     * Set once in onCreate before any view is built. The labels are fixed at build time, so
     * changing it later has no effect on text already shown.
     */
    boolean isChinese = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which is called in initViews, so
        // this must stay ahead of initViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupWindowFlags();

        // Only the exact pair zh/CN selects Chinese text. For example, zh/TW or en/CN both fall
        // back to English.
        String language = AdUtil.getLanguage();
        String country = AdUtil.getCountry();

        if ("zh".equals(language) && "CN".equals(country)) {
            isChinese = true;
            AdLog.debug("AdWebActivity","onCreate mIsChinese = true");
        }

        AdLog.debug("AdWebActivity", "language>>" + language + " country>>" + country);

        Intent intent = getIntent();
        // Views must exist before bindListeners, which needs backButton and webView. handleIntent
        // runs last because loadUrl uses the WebView and the progress bar.
        initViews();
        bindListeners();
        handleIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AdLog.debug("AdWebActivity", "onKeyDown:keyCode=" + keyCode);

        // Only ACTION_UP events get the custom back handling; anything else goes to the default
        // Activity handling.
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return super.onKeyDown(keyCode, event);
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // With the error panel visible, back closes the activity instead of walking back
                // through WebView history.
                if (errorLayout.getVisibility() == View.VISIBLE) {
                    destroyAndFinish();
                    return true;
                } else if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                } else {
                    destroyAndFinish();
                    return true;
                }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {
        rootLayout = new RelativeLayout(this);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The window is laid out full screen in setupWindowFlags, so fitsSystemWindows pads the
        // content out from under the status bar.
        rootLayout.setFitsSystemWindows(true);
        setContentView(rootLayout);

        // Add order matters. The title bar must exist for the BELOW rules, and the progress bar is
        // added last so it is drawn over the top edge of the web container and error panel.
        initTitleBar();
        initWebView();
        initErrorView();
        initProgressBar();
    }

    private void initTitleBar() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setId(titleBarViewId);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AdUtil.dip2px(this, titleBarHeight)));


        // The title bar is a horizontal LinearLayout whose only child is the back/close label.
        linearLayout.setBackgroundDrawable(DrawableUtil.getDrawable(this, titleBarImageName));
        backButton = new TextView(this);
        Drawable backDrawable = DrawableUtil.getDrawable(this, closeButtonImageName);
        int backDrawableWidth = AdUtil.dip2px(this, closeIconWidth);
        int backDrawableHeight = AdUtil.dip2px(this, closeIconHeight);
        // A compound drawable has no size until setBounds is called, so the icon is given its
        // dp-converted size here; without this call it would not appear.
        backDrawable.setBounds(0, 0, backDrawableWidth, backDrawableHeight);
        backButton.setCompoundDrawables(backDrawable, null, null, null);
        backButton.setGravity(Gravity.CENTER);
        backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, backTextSize);
        backButton.setTextColor(Color.parseColor(backTextColor));

        backButton.setCompoundDrawablePadding(AdUtil.dip2px(this, backIconPadding));

        if (isChinese) {
            backButton.setText(backLabelZh);
            AdLog.debug("AdWebActivity", "back_text>>" + backLabelZh);
        } else {
            backButton.setText(backLabelEn);
            AdLog.debug("AdWebActivity", "back_text>>" + backLabelEn);
        }

        // The label is as tall as the bar, so its centered text and icon sit on the bar's vertical
        // middle.
        LinearLayout.LayoutParams backLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, AdUtil.dip2px(this, titleBarHeight));
        linearLayout.addView(backButton, backLayoutParams);
        rootLayout.addView(linearLayout);
    }

    private void initProgressBar() {
        progressBar = new ProgressBar(this);
        // Sets the ProgressBar field mOnlyIndeterminate to false before turning indeterminate mode
        // off, so setProgress from onProgressChanged can drive the bar.
        ReflectUtil.setFieldValue(progressBar, "mOnlyIndeterminate", false);
        progressBar.setIndeterminate(false);
        // ClipDrawable reveals its color from the left in proportion to the progress level, so 40
        // out of 100 fills 40% of the width.
        ClipDrawable drawable = new ClipDrawable(new ColorDrawable(Color.parseColor(progressColor)), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(drawable);
        progressBar.setBackgroundColor(Color.parseColor(progressBackgroundColor));
        int progressHeight = AdUtil.dip2px(this, progressBarHeight);
        RelativeLayout.LayoutParams progressLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, progressHeight);
        // The bar sits just below the title bar, over the top edge of the web content.
        progressLayoutParams.addRule(RelativeLayout.BELOW, titleBarViewId);
        rootLayout.addView(progressBar, progressLayoutParams);
    }

    private void initWebView() {
        webContainer = new RelativeLayout(this);
        RelativeLayout.LayoutParams webContainerLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The container, not the WebView, is what showWebView and showErrorView hide and show.
        webContainerLayoutParams.addRule(RelativeLayout.BELOW, titleBarViewId);
        rootLayout.addView(webContainer, webContainerLayoutParams);
        webView = new WebView(this);
        // Repeats the activity's back logic for key events that reach the WebView while it has
        // focus. It returns false for everything else so other keys keep their normal handling.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
                AdLog.debug("AdWebActivity", "onKeyDown:keyEvent.getKeyCode()=" + keyEvent.getKeyCode());

                // Returning false on ACTION_DOWN lets the down event pass through, so back is
                // acted on once, on release.
                if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                switch (keyEvent.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                        if (errorLayout.getVisibility() == View.VISIBLE) {
                            destroyAndFinish();
                            return true;
                        } else if (webView != null && webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        } else {
                            destroyAndFinish();
                            return true;
                        }
                }
                return false;
            }
        });
        webContainer.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    private void initErrorView() {
        errorLayout = new RelativeLayout(this);
        // The panel starts hidden and appears only through showErrorView.
        errorLayout.setVisibility(View.GONE);
        errorLayout.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams errorLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        errorLayoutParams.addRule(RelativeLayout.BELOW, titleBarViewId);
        rootLayout.addView(errorLayout, errorLayoutParams);
        ImageView nullImageView = new ImageView(this);
        nullImageView.setId(nullImageViewId);
        nullImageView.setImageDrawable(DrawableUtil.getDrawable(this, nullTagImageName));
        int nullImageViewWith = AdUtil.dip2px(this, nullImageWidth);
        int nullImageViewHeight = AdUtil.dip2px(this, nullImageHeight);
        RelativeLayout.LayoutParams nullImageViewParams = new RelativeLayout.LayoutParams(nullImageViewWith, nullImageViewHeight);
        // Centered horizontally; it is the top item of the image, text and button column.
        nullImageViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        errorLayout.addView(nullImageView, nullImageViewParams);
        TextView nullTextView = new TextView(this);
        nullTextView.setId(nullTextViewId);
        if (isChinese) {
            nullTextView.setText(errorMessageZh);
        } else {
            nullTextView.setText(errorMessageEn);
        }
        nullTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, errorTextSize);
        nullTextView.setTextColor(Color.parseColor(errorTextColor));

        RelativeLayout.LayoutParams nullTextParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nullTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        nullTextParams.addRule(RelativeLayout.BELOW, nullImageViewId);
        nullTextParams.topMargin = AdUtil.dip2px(this, errorTextTopMargin);

        errorLayout.addView(nullTextView, nullTextParams);
        // BgTextView takes the normal and pressed image names for its background states.
        refreshButton = new BgTextView(this, refreshNormalImageName, refreshPressImageName);
        refreshButton.setGravity(Gravity.CENTER);
        if (isChinese) {
            refreshButton.setText(refreshLabelZh);
        } else {
            refreshButton.setText(refreshLabelEn);
        }
        refreshButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, refreshTextSize);
        refreshButton.setTextColor(Color.parseColor(refreshTextColor));

        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                AdUtil.dip2px(this, refreshButtonWidth), AdUtil.dip2px(this, refreshButtonHeight));
        buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        buttonParams.addRule(RelativeLayout.BELOW, nullTextViewId);
        buttonParams.topMargin = AdUtil.dip2px(this, refreshTopMargin);
        // Refresh reloads currentUrl through loadUrl. That sends another STManager event and shows
        // the progress bar again; the panel stays up until onPageFinished sees no error.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUrl(currentUrl);
            }
        });
        errorLayout.addView(refreshButton, buttonParams);
    }

    /**
     * Must run after initViews, since it dereferences backButton and webView.
     */
    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroyAndFinish();
            }
        });

        configureWebSettings();
        setupWebChromeClient();
        setupWebViewClient();

        // Focus lets the WebView's key listener receive back presses and lets page inputs take
        // typing.
        webView.requestFocusFromTouch();
        webView.requestFocus();
    }

    private void destroyAndFinish() {
        if (webView != null) {
            // Clears history, cache and drawing state before destroy. webView is then nulled, so
            // later calls skip the cleanup and only finish.
            webView.clearHistory();
            webView.clearCache(true);
            webView.clearView();
            webView.destroyDrawingCache();
            // The WebView is detached from its container before destroy is called.
            webContainer.removeAllViews();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        finish();
    }


    /**
     * Web content and error panel are always toggled together, so exactly one of them is shown
     * below the title bar.
     */
    private void showWebView() {
        webContainer.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    private void showErrorView() {
        webContainer.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Both progress helpers skip the call when progressBar is null.
     */
    @SuppressLint("NewApi")
    private void showProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Any exception from the window calls is logged and ignored, leaving the default system bars.
     */
    private void setupWindowFlags() {
        try {
            Window window = getWindow();
            // On API 19 and below, the status bar is made translucent through a window flag. Newer
            // versions draw the content behind the bar and paint the bar with statusBarColor.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(layoutParams);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(statusBarColor));
            }
            // Asks for dark status bar icons, to suit the light statusBarColor.
            setLightStatusBar(true);
        } catch (Exception e) {
            AdLog.error("AdWebActivity", "", e);
        }
    }

    private void configureWebSettings() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript, DOM storage and the database are enabled for the loaded page. The database
        // and cache directories are private folders of the app obtained through getDir.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(appCachePath);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 1024 × 1024 × 8 = 8,388,608 bytes, an 8 MiB starting limit for the app cache;
        // onReachedMaxAppCacheSize can raise it later.
        final long MAX_SIZE = 1024L * 1024 * 8;
        webSettings.setAppCacheMaxSize(MAX_SIZE);
        // File access for the WebView is set to false here.
        webSettings.setAllowFileAccess(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        // Third-party cookies and mixed-content settings exist only from API 21 on, so they are
        // set only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    private void setupWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                AdLog.debug("AdWebActivity", "onReceivedTitle=title:" + title);
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                AdLog.debug("AdWebActivity", "onProgressChanged:newProgress=" + newProgress);

                // The WebView reports progress from 0 to 100, and that is also the ProgressBar's
                // default max, so the value is passed straight through. Once it reaches 100 the
                // bar is hidden until the next loadUrl shows it.
                progressBar.setProgress(newProgress);
                if (newProgress >= 100) {
                    hideProgressBar();
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                AdLog.debug("AdWebActivity", "consoleMessage:line="
                        + consoleMessage.lineNumber()
                        + "sourseId=" + consoleMessage.sourceId()
                        + "message=" + consoleMessage.message());
                // Returning true marks the console message as handled after it is logged.
                return true;
            }

            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
                                                long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                AdLog.debug("AdWebActivity", "onExceededDatabaseQuota=url:" + url);
                // Grants twice the estimated size. For example, an estimated 5 MB gives a 10 MB
                // quota.
                quotaUpdater.updateQuota(estimatedSize * 2);
            }

            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                AdLog.debug("AdWebActivity", "onReachedMaxAppCacheSize");
                // Likewise doubles the required storage, so a 9 MB requirement is granted 18 MB.
                quotaUpdater.updateQuota(requiredStorage * 2);
            }
        });
    }

    private void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AdLog.debug("AdWebActivity", "shouldOverrideUrlLoading:url=" + url);
                // URLs beginning with "http" (so "https" too) stay in the WebView. Any other
                // scheme, such as "tel:123", is offered to an external app first. If no app takes
                // it, the WebView's default handling applies.
                if (!url.startsWith("http") && openExternalUrl(url)) {
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                AdLog.debug("AdWebActivity", "onReceivedError errorCode=" + errorCode + ",description=" + description);
                // Sets the error flag before the page finishes, so onPageFinished will not replace
                // the error panel with the web content.
                pageError = true;
                // Reports the failing URL and error code to RequestStatisticManager, with the code
                // "605", zero times and "1".
                RequestStatisticInfo requestStatisticInfo = new RequestStatisticInfo.Builder("605", failingUrl, errorCode, 0L, 0L, "1").build();
                RequestStatisticManager.getInstance().report(requestStatisticInfo);
                showErrorView();
            }

            @Override
            public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
                super.onUnhandledKeyEvent(view, event);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler sslHandler, SslError error) {
                AdLog.debug("AdWebActivity", "onReceivedSslError");
                AlertDialog.Builder builder = new AlertDialog.Builder(AdWebActivity.this);
                if (isChinese) {
                    builder.setMessage("SSL证书验证错误，是否继续？");

                    // This button cancels the handler, sets the error flag and shows the error
                    // panel, from which refresh can retry.
                    builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sslHandler.cancel();
                            pageError = true;
                            showErrorView();
                        }
                    });

                    // This button cancels the handler and closes the activity.
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            sslHandler.cancel();
                            destroyAndFinish();
                        }
                    });
                } else {
                    builder.setMessage("SSL cetificate verify failed, continue or not ?");

                    builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sslHandler.cancel();
                            pageError = true;
                            showErrorView();
                        }
                    });

                    builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            sslHandler.cancel();
                            destroyAndFinish();
                        }
                    });
                }
                AlertDialog dialog = builder.create();
                // The dialog cannot be dismissed by back or an outside tap, so one of the two
                // buttons must decide what happens.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                AdLog.debug("AdWebActivity", "onPageStarted:url=" + url);
                // Each new navigation clears the error flag, so a retry that succeeds can show the
                // page again.
                pageError = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                AdLog.debug("AdWebActivity", "onPageFinished:url=" + url);
                // showWebView runs only when no error was recorded after onPageStarted.
                if (!pageError) {
                    showWebView();
                }
            }
        });
    }

    private void setLightStatusBar(boolean isLightStatusBar) {
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int visibility = window.getDecorView().getSystemUiVisibility();
            // From API 23 the light-status-bar flag is set or cleared. On API 22 the raw 0x10 bit
            // is toggled the same way; older versions keep their visibility bits unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (isLightStatusBar) {
                    visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (isLightStatusBar) {
                    visibility |= 0x10;
                } else {
                    visibility &= ~0x10;
                }
            }
            // The flags are read back from the decor view, so only the light-status bit changes
            // and the flags set in setupWindowFlags are kept.
            window.getDecorView().setSystemUiVisibility(visibility);
        } catch (Exception e) {
            AdLog.error("AdWebActivity", "", e);
        }
    }

    private void loadUrl(String url) {
        // currentUrl is stored before loading, so refresh reuses it even if this load fails.
        currentUrl = url;
        webView.loadUrl(url);
        try {
            // An exception from STManager is logged and ignored, so it never stops the load or the
            // progress bar.
            STManager.getInstance().onEvent(getApplicationContext(), transparentParam, eventMap);
        } catch (Exception e) {
            AdLog.debug("AdWebActivity", "", e);
        }
        // The bar is shown after loadUrl; onProgressChanged then fills it and hides it at 100.
        showProgressBar();
    }

    /**
     * Reads the extras "H5_LOAD_URL", "TRANSPARENT" and "EVENT_MAP". A null intent, or a null or
     * empty URL, closes the activity without loading anything.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            String url = intent.getStringExtra("H5_LOAD_URL");
            transparentParam = intent.getStringExtra("TRANSPARENT");
            Object eventMapHolder = intent.getSerializableExtra("EVENT_MAP");
            // A non-null "EVENT_MAP" extra is cast to EventMapHolder, so callers must put that
            // type there. A missing extra leaves eventMap null.
            eventMap = eventMapHolder == null ? null : ((EventMapHolder) eventMapHolder).getEventMap();
            AdLog.debug("AdWebActivity", "transparent:" + transparentParam);
            AdLog.debug("AdWebActivity", "eventMap:" + eventMap);
            if (!AdUtil.isNullOrEmpty(url)) {
                loadUrl(url);
            } else {
                destroyAndFinish();
            }
        } else {
            destroyAndFinish();
        }
    }


    /**
     * Returns true only when an external activity was actually started. A parse error, no matching
     * app, or a failed startActivity returns false.
     */
    public boolean openExternalUrl(String url) {
        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } catch (Exception e) {
            AdLog.error("AdWebActivity", "Bad URI " + url + ": " + e.getMessage());
            return false;
        }

        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Clearing the component makes the system pick the target from the action, data and
        // BROWSABLE category alone. NEW_TASK starts it in its own task.
        intent.setComponent(null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Without a resolving activity, startActivity would throw, so this case returns false
        // early.
        if (intent.resolveActivity(getPackageManager()) == null) {
            AdLog.info("AdWebActivity", "cannot find activity!");
            return false;
        }

        try {
            AdLog.info("AdWebActivity", "intent: " + intent);
            startActivity(intent);
            AdLog.info("AdWebActivity", "startActivityIfNeeded success for url: " + url);
            return true;
        } catch (Exception ex) {
            AdLog.info("AdWebActivity", "startActivityIfNeeded exception for url: " + ex);
            return false;
        }
    }

    /**
     * Wraps the event map in a Serializable so it can be sent as the "EVENT_MAP" intent extra and
     * read back in handleIntent. The map may be null.
     */
    public static class EventMapHolder implements Serializable {
        public Map<String, String> eventMap;

        public Map<String, String> getEventMap() {
            return eventMap;
        }

        public void setEventMap(Map<String, String> eventMap) {
            this.eventMap = eventMap;
        }
    }

}
