/*
 * Routes WebView chrome events to a FenneVexFragment: progress, icon and title go straight to the
 * fragment, and console messages go to a shared messager and are scanned for CORS-block errors.
 * Fullscreen video requests go to a VideoController that is created lazily and then reused. A
 * new-window request gets a bare child WebView whose client intercepts its navigations: network
 * URLs are loaded in the parent view, and other schemes are offered to an ACTION_VIEW intent.
 * Subclasses can replace the controller or the new-window handling by overriding the protected
 * hooks.
 */
package com.heytap.webpro.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.basic.utils.log.LogUtils;
import com.heytap.webpro.FenneVex;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class FenneVexChromeClient extends BaseWebChromeClient {
    private static final String TAG = "FenneVexChromeClient";
    @Nullable
    protected VideoController mVideo;
    private final FenneVexFragment mFragment;
    // 具有固定格式
    private final Pattern mPattern = Pattern
            .compile("^Access to (.+) at (.+) from origin (.+) has been blocked by CORS policy: (.+)");

    public FenneVexChromeClient(@NotNull FenneVexFragment fragment) {
        super(fragment);
        mFragment = fragment;
    }

    /**
     * Factory hook, called once from onShowCustomView when no controller exists yet.
     */
    protected VideoController createWebVideoController(@NonNull FenneVexFragment fragment,
                                                       @NonNull WebView webView) {
        return new WebVideoControllerImpl(fragment, webView);
    }

    /**
     * Returns true only when parent is non-null and startActivity does not throw; a failure such
     * as no matching activity is logged and gives false.
     */
    protected boolean onBlankStartActivity(WebView source, String url, WebView parent) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (parent != null) {
            try {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // The browsable category limits the match to activities that accept links opened
                // from a browser.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing component and selector leaves only action, data and category to resolve
                // the target activity.
                intent.setComponent(null);
                intent.setSelector(null);
                parent.getContext().startActivity(intent);
                return true;
            } catch (Exception e) {
                LogUtils.error(TAG, "onBlankStartActivity failed!", e);
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onConsoleMessage(@NonNull ConsoleMessage consoleMessage) {
        // Every message is forwarded first, including empty ones and those that are not CORS
        // errors.
        FenneVex.getConsoleMessager().onConsoleMessage(consoleMessage);
        final String consoleLog = consoleMessage.message();
        if (!TextUtils.isEmpty(consoleLog)) {
            try {
                Matcher matcher = mPattern.matcher(consoleLog);
                if (matcher.find()) {
                    mFragment.onFindCrossDomainIssue(matcher.group(3), matcher.group(2),
                            matcher.group(4), consoleLog);
                }
            } catch (Exception e) {
                LogUtils.error(TAG, e);
            }
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onCreateWindow(final WebView parent, boolean isDialog, boolean isUserGesture,
                                  Message resultMsg) {
        // The child view gets default settings, with content and file access switched off.
        WebView childView = new WebView(parent.getContext());
        childView.getSettings().setAllowContentAccess(false);
        childView.getSettings().setAllowFileAccess(false);
        childView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                // Only http and https URLs pass isNetworkUrl, so they load in the parent instead
                // of opening a separate window.
                if (URLUtil.isNetworkUrl(url)) {
                    onOpenNewWebView(parent, url);
                    return true;
                }
                // A false result lets the child view load the URL itself.
                return onBlankStartActivity(view, url, parent);
            }
        });
        // Handing the child to the transport and sending the message gives it to the WebView, and
        // returning true confirms that a window was created.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(childView);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onHideCustomView() {
        if (mVideo != null) {
            mVideo.hideCustomView();
        }
    }

    /**
     * By default the new-window URL replaces the parent's current page.
     */
    protected void onOpenNewWebView(WebView parent, String url) {
        parent.loadUrl(url);
    }

    @Override
    public void onProgressChanged(@NonNull WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        mFragment.onProgressChanged(newProgress); // 更新进度
    }

    @Override
    public void onReceivedIcon(@NonNull WebView view, @Nullable Bitmap icon) {
        mFragment.onReceivedIcon(icon); // 更新图标
    }

    @Override
    public void onReceivedTitle(@NonNull WebView view, @Nullable String title) {
        mFragment.onReceivedTitle(title);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // If there is no WebView, the request is dropped and the callback is never invoked.
        final WebView webView = getFragment().getWebView(WebView.class);
        if (webView == null) {
            return;
        }

        if (mVideo == null) {
            mVideo = createWebVideoController(getFragment(), webView);
        }
        mVideo.showCustomView(view, callback);
    }
}
