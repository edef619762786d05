/*
 * Fragment that hosts the pages. onCreate stamps the start time, reads arguments and starts a
 * monitor observer. WebExtFragment's view creation is routed through a WebViewHolder into a
 * vertical app bar plus a content frame containing a UwsCheckWebView. The web view is then given
 * the page clients and settings from the overridable factory methods. Its public fields let the
 * observers, clients and executors reach the views, and the lifecycle observer keeps the web view
 * paused or resumed with the fragment. Subclasses change behaviour by overriding the hook methods,
 * which by default do nothing, return empty values or decline page requests.
 */
package com.platform.usercenter.uws.view;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;

import com.google.android.material.appbar.AppBarLayout;
import com.heytap.webpro.core.WebViewHolder;
import com.heytap.webview.extension.fragment.ViewReceiver;
import com.heytap.webview.extension.fragment.WebExtFragment;
import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.R;
import com.platform.usercenter.uws.core.IUwsFragmentInterface;
import com.platform.usercenter.uws.view.observer.UwsBaseObserver;
import com.platform.usercenter.uws.view.observer.UwsMonitorObserver;
import com.platform.usercenter.uws.view.observer.UwsWebExtObserver;
import com.platform.usercenter.uws.view.web_client.UwsWebViewChromeClient;
import com.platform.usercenter.uws.view.web_client.UwsWebViewClient;

/**
 * Web page fragment of the uws pages: an app bar over a UwsCheckWebView, the page clients the
 * subclass makes, its settings, and the JS API calls that WebExtFragment routes to the uws
 * executors (which act on this fragment as an IUwsFragmentInterface).
 */
public class UwsWebExtFragment extends WebExtFragment implements IUwsFragmentInterface {

    /**
     * These fields are set while the view is built and stay null until then.
     */
    public View mRootView;
    public View mColorAppBarLayout;
    public UwsCheckWebView mWebView;
    public UwsWebViewClient mWebViewClient;
    /** The frame the page's content view sits in. */
    public ViewGroup mContentLayout;
    /** The view shown instead of the page when it fails to load; null when the layout has none. */
    public View mErrorView;
    public String mLayoutType;
    /** Keeps the web view in step with the fragment's lifecycle. */
    public UwsBaseObserver mCoreObserver;
    /**
     * Wall-clock milliseconds, unlike the nanoTime page start kept by UwsWebViewClient.
     */
    private long mStartTime;
    private UwsMonitorObserver mMonitorObserver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The time is taken before dealParam, so argument parsing counts toward it.
        mStartTime = System.currentTimeMillis();
        dealParam();
        // Created after dealParam, so the monitor already sees the parsed arguments.
        mMonitorObserver = new UwsMonitorObserver(this);
    }

    /** Reads the fragment's arguments; called once in onCreate. */
    public void dealParam() {
    }

    public String getProductId() {
        // UwsServiceManager maps this empty id to UwsConstant.PRODUCT_VIP.
        return "";
    }

    /** The style of page layout the fragment wants; null for the plain one. */
    @Nullable
    public String getLayoutType() {
        return null;
    }

    /** Wall-clock time at which the fragment was created, for the page's getStartTime call. */
    public long getStartTime() {
        return mStartTime;
    }

    public void addLifecycleObserver(LifecycleObserver observer) {
        // A LifecycleRegistry brings an observer added late up to the current state, so adding
        // after onResume still delivers its onResume.
        getLifecycle().addObserver(observer);
    }

    @Override
    public void onCreateView(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState,
                                   @NonNull ViewReceiver receiver) {
        WebViewHolder holder = new WebViewHolder();
        // The holder form is overridable, so subclasses supply their own views through it.
        onCreateView(container, savedInstanceState, holder);
        // The root and web view are forwarded only after the holder form has filled the holder.
        receiver.receiveRoot(holder.getView()).receiveWebView(holder.getWebView());
    }

    /** Builds the page's views into the holder: root, container and web view. */
    public void onCreateView(@Nullable ViewGroup parent, @Nullable Bundle savedInstanceState,
                             @NonNull WebViewHolder holder) {
        // Stored for subclasses; the layout built below is the same whatever the value.
        mLayoutType = getLayoutType();
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        AppBarLayout appBar = new AppBarLayout(requireContext());
        root.addView(appBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(requireContext());
        // A height of 0 with weight 1 gives the frame all the height below the app bar.
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        View content = getContentView();
        container.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A content view that is neither the web view nor contains wv_web leaves mWebView null.
        // The later client and settings setup then does nothing.
        mWebView = content instanceof UwsCheckWebView ? (UwsCheckWebView) content
                : content.findViewById(R.id.wv_web);
        mRootView = root;
        mColorAppBarLayout = appBar;
        mContentLayout = container;
        // The observer registers itself on this fragment's lifecycle in its constructor.
        mCoreObserver = new UwsWebExtObserver(this);
        holder.setView(root).setContainer(container).setWebView(mWebView);
    }

    /** The page's content: the web view itself, or a view holding it under the id wv_web. */
    public View getContentView() {
        UwsCheckWebView webView = new UwsCheckWebView(requireContext());
        webView.setId(R.id.wv_web);
        return webView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Clients and settings are applied after super returns, and only when a web view was
        // found.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (mWebView != null) {
            // Kept in a field so other code can read the page client, for example its page start
            // time.
            mWebViewClient = onCreateUcWebViewClient();
            mWebView.setWebViewClient(mWebViewClient);
            mWebView.setWebChromeClient(onCreateUcWebChromeClient());
            setWebViewSettings();
        }
        return view;
    }

    public UwsWebViewClient onCreateUcWebViewClient() {
        return new UwsWebViewClient(this);
    }

    public UwsWebViewChromeClient onCreateUcWebChromeClient() {
        return new UwsWebViewChromeClient(this);
    }

    /** Applies the page settings; the default hands the web view's settings to the other form. */
    public void setWebViewSettings() {
        if (mWebView != null) {
            setWebViewSettings(mWebView.getSettings());
        }
    }

    public void setWebViewSettings(@Nullable WebSettings settings) {
        if (settings != null) {
            // JavaScript is switched on for every page by default.
            settings.setJavaScriptEnabled(true);
        }
    }

    /** Forces the page's dark rendering on or off (Android 10 and later). */
    @SuppressWarnings("deprecation")
    public void setForkDark(boolean dark) {
        // setForceDark exists only from Android 10 (API 29), so earlier devices skip the call.
        if (mWebView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mWebView.getSettings().setForceDark(dark ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF);
        }
    }

    /** Loads the fragment's page again. */
    public void startLoad() {
        // Nothing loads while the fragment has no uri or no web view.
        if (mWebView != null && getUri() != null) {
            mWebView.loadUrl(getUri().toString());
        }
    }

    /** The page asks to open another page; true when the fragment handled it. */
    public boolean onOpenWebView(@Nullable JsApiObject apiObject, @Nullable IJsApiCallback callback) {
        // Returning false means the fragment did not handle the request.
        return false;
    }

    /** The page asks to finish; true when the fragment handled it. */
    public boolean onJsFinish(@Nullable JsApiObject apiObject, @Nullable IJsApiCallback callback) {
        // Returning false means the fragment did not handle the request.
        return false;
    }

    /** Called by the page client when a page finished loading. */
    public void onPageFinished(String url) {
        // A null url is not passed to the monitor.
        if (mMonitorObserver != null && url != null) {
            mMonitorObserver.onPageFinish(url);
        }
    }

    @Override
    public void onDestroy() {
        // The monitor is told before super.onDestroy runs.
        if (mMonitorObserver != null) {
            mMonitorObserver.onPreDestroy();
        }
        super.onDestroy();
    }
}
