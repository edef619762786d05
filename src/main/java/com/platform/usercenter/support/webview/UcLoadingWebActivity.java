/*
 * Runs one loading web fragment for a url and lets the page steer the screen. It reads the url and
 * title from the intent, builds UcLoadingWebFragment with that url, and listens on the EventBus
 * for close requests matched to its web view's hashCode. Back goes first to the fragment, then to
 * the page's history, then closes the screen. A static counter tracks how many of these screens
 * are alive, and the file-chooser callbacks a page hands over are answered once in
 * onActivityResult.
 */
package com.platform.usercenter.support.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.appcompat.app.ActionBar;

import com.platform.usercenter.support.eventbus.JSClientTitleEvent;
import com.platform.usercenter.support.eventbus.JSFinishEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The account's general web page screen: shows the loading web page fragment with the url of EXTRA_URL.
 * Extras: EXTRA_HEAD_VIEW_TITLE (fixed title; empty takes the page's), EXTRA_BACK_TO_KEYWORD (back
 * goes through the page's history while the page's url lacks the keyword), EXTRA_SHOW_TOOLBAR,
 * EXTRA_TOOLBAR_TYPE (1 hidden, 2 tinted, 3 transparent). A file the page asks for comes back
 * through onActivityResult (request 10000).
 */
public class UcLoadingWebActivity extends WebviewLoadingActivity {
    public static final String EXTRA_SHOW_TOOLBAR = "extra_show_toolbar";
    public static final String EXTRA_TOOLBAR_TYPE = "extra_toolbar_type";
    public static final int REQUEST_CODE_FILE_CHOOSER = 10000;

    /**
     * Shared by all instances: raised in onCreate and lowered in onDestroy, so opening a second
     * screen on top of the first makes it 2.
     */
    private static final AtomicInteger sStackSize = new AtomicInteger();

    public JSClientTitleEvent mCacheTitleEvent;
    /**
     * When either mIntercept or mCanGoBack is set, onKeyBack walks the page's history before
     * closing.
     */
    public boolean mIntercept;
    public boolean mNeedBackRefresh;
    /** Back goes through the page's own history first. */
    public boolean mCanGoBack;
    public String mUrl;
    private String mHTTitle = "";
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessageAboveL;

    public static void startCustomPage(Context context, String url) {
        Intent intent = new Intent(context, UcLoadingWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // A screen started from a context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to
        // have a task to open in.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra(EXTRA_HEAD_VIEW_TITLE);
        mHTTitle = title == null ? "" : title;
        // The title and url are read before super.onCreate, so they are already set for any
        // getLoadUrl or initFragment call the base makes while it is created.
        mUrl = getIntent().getStringExtra(EXTRA_URL);
        sStackSize.incrementAndGet();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initFragment() {
        // Builds the fragment from getLoadUrl, so a subclass that overrides getLoadUrl changes the
        // page that is loaded.
        mFragmentWebViewLoading = UcLoadingWebFragment.newInstance(getLoadUrl());
    }

    @Override
    protected String getLoadUrl() {
        return mUrl;
    }

    /** Takes the page's "title" query parameter as the screen title when none was given. */
    public void initUrlParam() {
        if (TextUtils.isEmpty(mUrl) || !TextUtils.isEmpty(mHTTitle)) {
            return;
        }
        try {
            // getQueryParameter throws UnsupportedOperationException on opaque urls such as
            // mailto: ones, which the catch below absorbs.
            String title = Uri.parse(mUrl).getQueryParameter("title");
            if (!TextUtils.isEmpty(title)) {
                setHTTitle(title);
            }
        } catch (UnsupportedOperationException ignored) {
            // not a hierarchical url
        }
    }

    /** A page of this screen asked to close it; other pages' requests are not ours. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinish(JSFinishEvent event) {
        // Ignores the event when the fragment or its web view is missing, or when the hash belongs
        // to another screen's web view.
        if (event == null || mFragmentWebViewLoading == null || mFragmentWebViewLoading.getWebView() == null
                || event.subscribeHash != mFragmentWebViewLoading.getWebView().hashCode()) {
            return;
        }
        finish();
    }

    public String getHTTitle() {
        return mHTTitle;
    }

    public void setHTTitle(String title) {
        // null becomes an empty title, so getHTTitle never returns null.
        mHTTitle = title == null ? "" : title;
        setTitle(mHTTitle);
    }

    public boolean isNeedRedrawTranslucentBar() {
        return mIsNeedRedrawTranslucentBar;
    }

    public boolean isShowToolbar() {
        // The toolbar is shown unless the extra is false.
        return getIntent().getBooleanExtra(EXTRA_SHOW_TOOLBAR, true);
    }

    public int getToolBarType() {
        // Returns 0 when the extra is missing.
        return getIntent().getIntExtra(EXTRA_TOOLBAR_TYPE, 0);
    }

    /** Back stays in the page while a back keyword is set and the url does not contain it. */
    public boolean isInterceptBack(String url) {
        String keyword = getIntent().getStringExtra(EXTRA_BACK_TO_KEYWORD);
        // Example: keyword "done" with url ".../step1" gives true; url ".../done" or an empty
        // keyword gives false.
        return !TextUtils.isEmpty(keyword) && url != null && !url.contains(keyword);
    }

    /** How many of these screens are open; only the first injects the native bridge. */
    public int getActivityStackSize() {
        return sStackSize.get();
    }

    /** Colours the title (titleColor, "#rrggbb") as the page asked; a bad colour is ignored. */
    public void updateActionbarSimple(ActionBar actionBar, String titleColor, String statusbarTint, String homeAsUpIndicator) {
        // The title colour changes only for a non-empty value that Color.parseColor accepts.
        if (mToolbar != null && !TextUtils.isEmpty(titleColor)) {
            try {
                mToolbar.setTitleTextColor(Color.parseColor(titleColor));
            } catch (IllegalArgumentException ignored) {
                // not a colour
            }
        }
        if (actionBar != null) {
            // The up arrow is always enabled whenever there is an action bar.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /** The divider under the bar shows once the page has scrolled. */
    public void updateActionBarOnScroll(int scroll) {
        if (mDivider != null) {
            // A scroll of zero or less hides the divider.
            mDivider.setVisibility(scroll > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
        mUploadMessage = uploadMessage;
    }

    public void setUploadMessageAboveL(ValueCallback<Uri[]> uploadMessage) {
        mUploadMessageAboveL = uploadMessage;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_FILE_CHOOSER) {
            return;
        }
        // A cancelled chooser or missing data answers with null, which still completes the page's
        // request.
        Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
        // The array callback wins when both are set; each is cleared after use, so a request is
        // answered only once.
        if (mUploadMessageAboveL != null) {
            mUploadMessageAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
            mUploadMessageAboveL = null;
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    @Override
    protected void onKeyBack() {
        // The fragment handles back first; true means it consumed the key.
        if (mFragmentWebViewLoading != null && mFragmentWebViewLoading.onBackPressed()) {
            return;
        }
        // Page history is used only when a flag allows it and the web view has history; otherwise
        // the screen closes.
        if ((mIntercept || mCanGoBack) && mFragmentWebViewLoading != null && mFragmentWebViewLoading.mWebView != null
                && mFragmentWebViewLoading.mWebView.canGoBack()) {
            mFragmentWebViewLoading.mWebView.goBack();
            return;
        }
        finish();
    }

    @Override
    public void onDestroy() {
        // Keeps the counter in step with the increment in onCreate.
        sStackSize.decrementAndGet();
        super.onDestroy();
    }
}
