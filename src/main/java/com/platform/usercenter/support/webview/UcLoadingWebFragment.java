/*
 * Hosts the user-center web page in a fragment, sets the host activity's toolbar and status bar
 * from its settings, and routes each navigation either into the current WebView or to a new page.
 * Page-produced events (title, prompt, file chooser, scroll, page finished) come back through the
 * chrome client and overrides, and most of them update the host UcLoadingWebActivity held in
 * mActivity. Leaving the page goes through a NewPageTask posted on mHandler after a short delay.
 * The task opens http and https links in a new UcLoadingWebActivity and resolves any other scheme
 * as an intent, asking the user first unless the target is a system app or on a fixed package
 * list.
 */
package com.platform.usercenter.support.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.calrario.usercenter.webview.R;
import com.platform.usercenter.jsbridge.JsBridgeWebChromeClient;
import com.platform.usercenter.jsbridge.JsCallJava;
import com.platform.usercenter.jsbridge.NativeMethodInjectHelper;
import com.platform.usercenter.support.js.Data2JSMethod;
import com.platform.usercenter.support.js.JSCommondMethod;
import com.platform.usercenter.support.js.RechargeNativeMethod;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.support.TranslucentBarUtil;
import com.platform.usercenter.webview.WebViewConstants;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

public class UcLoadingWebFragment extends FragmentWebLoadingBase {

  private static final String TAG = "UcLoadingWebFragment";

  /**
   * The one pending navigation; each openNewPage call cancels it and replaces it, and onDestroy
   * removes it from mHandler.
   */
  private NewPageTask mNewPageTask;
  /**
   * Set in onAttach by casting the host, so the host must be a UcLoadingWebActivity; almost every
   * method below reads toolbar state and flags from it.
   */
  protected UcLoadingWebActivity mActivity;

  /**
   * Added by startActivityByDeepLink so that, for system apps outside the deep-link whitelist,
   * only activities declaring this category can be resolved.
   */
  private static final String START_ACTIVITY_CATEGORY =
      "com.usercenter.category.startactivity";

  /**
   * With a notch, the error view is pushed below the status bar plus the action bar height.
   * Toolbar types are checked in order: 1 hides the app bar, 2 shows it and paints bar and status
   * bar with the toolbar colour (even if isShowToolbar hid it just before), 3 makes it
   * transparent, and any other value paints only when there is no notch.
   */
  private void initToolbar() {
    boolean hasNotch = mActivity.isNeedRedrawTranslucentBar();
    if (hasNotch) {
      int statusBarHeight = TranslucentBarUtil.getStatusBarHeight(getActivity());
      mNetStatusErrorView.setPaddingTop(
          statusBarHeight + getResources()
              .getDimensionPixelOffset(R.dimen.ht_action_bar_default_height));
    }

    if (!mActivity.isShowToolbar()) {
      mActivity.mColorAppBarLayout.setVisibility(View.GONE);
    }
    if (mActivity.getToolBarType() == 1) {
      mActivity.mColorAppBarLayout.setVisibility(View.GONE);
    } else if (mActivity.getToolBarType() == 2) {
      mActivity.mColorAppBarLayout.setVisibility(View.VISIBLE);
      mActivity.getWindow().setStatusBarColor(ContextCompat.getColor(mActivity,
          R.color.webview_toolbar_back));
      mActivity.mColorAppBarLayout.setBackgroundColor(
          ContextCompat.getColor(mActivity, R.color.webview_toolbar_back));
    } else if (mActivity.getToolBarType() == 3) {
      mActivity.mColorAppBarLayout.setBackgroundColor(
          ContextCompat.getColor(mActivity, R.color.webview_transparent));
    } else {
      if (!hasNotch) {
        mActivity.mColorAppBarLayout.setBackgroundColor(
            ContextCompat.getColor(mActivity, R.color.webview_toolbar_back));
        mActivity.getWindow().setStatusBarColor(ContextCompat.getColor(mActivity,
            R.color.webview_toolbar_back));
      }
    }

    // An empty activity title leaves the toolbar title unchanged, and receivedTitle may fill it in
    // later.
    if (!"".equals(mActivity.getHTTitle())) {
      mActivity.mToolbar.setTitle(mActivity.getHTTitle());
    }
  }


  /**
   * 静态的构造器，获取Fragment实例
   */
  public static UcLoadingWebFragment newInstance(String url) {
    // The URL is stored in the arguments under the base class key, so it survives fragment
    // recreation.
    Bundle bundle = new Bundle();
    bundle.putString(WEB_VIEW_INIT_URL, url);//put参数
    UcLoadingWebFragment webFragment = new UcLoadingWebFragment();
    webFragment.setArguments(bundle);//set进去
    return webFragment;
  }

  private void receivedTitle(WebView view, String title) {
    if ("".equals(mActivity.getHTTitle())) {
      if (!StringUtil.isEmptyOrNull(title)) {
        try {
          URL url = new URL(view.getUrl());
          if (title.contains(url.getHost()) && title.contains(url.getPath())) {
            return;
          }
        } catch (MalformedURLException e) {
          UCLogUtil.e(e);
        }
        mActivity.setHTTitle(title);
      }
    }
  }

  @Override
  public void customPageFinished(WebView view, String url) {
    super.customPageFinished(view, url);
    // The activity may already be gone when a page finishes; without this check the cached title
    // colours would be applied to a detached host.
    if (!isAdded()) {
      return;
    }
    Window window = mActivity.getWindow();
    ActionBar actionBar = mActivity.getSupportActionBar();
    if (mActivity.isNeedRedrawTranslucentBar() && mActivity.isShowToolbar()) {
      if (mActivity.mCacheTitleEvent != null) {
        mActivity.updateActionbarSimple(actionBar,
            mActivity.mCacheTitleEvent.titleColor,
            mActivity.mCacheTitleEvent.statusbarTint,
            mActivity.mCacheTitleEvent.homeAsUpIndicator);
      }
    }
  }

  @Override
  protected void customShouldOverrideUrlLoading(WebView view, String url) {
    //内部url需要进行检测是否为外链接
    if (this.isLoadInCurPage(url)) {
      // For a URL kept in this page, the back-intercept flag is recomputed for it before loading.
      // Any other URL goes to openNewPage and is not loaded here.
      mActivity.mIntercept = mActivity.isInterceptBack(url);
      super.customShouldOverrideUrlLoading(view, url);
    } else {
      openNewPage(view.getContext(), url);
    }

  }

  @Override
  protected WebChromeClient getWebChromeClient() {
    return new JsBridgeWebChromeClient() {
      @Override
      public final boolean onJsPrompt(WebView view, String url,
          String message, String defaultValue, JsPromptResult result) {
        // The prompt is always confirmed and handled, so no prompt dialog is shown. The message
        // reaches JsCallJava only when the WebView's current URL passes the domain check.
        result.confirm();
        UCLogUtil.e(message);
        if (mWebView != null
            && JSSecurityChecker.getInstance().isAvailableDomain(mWebView.getUrl())) {
          JsCallJava.newInstance().call(view, mActivity.getHandler(), message);
        }
        return true;
      }

      @Override
      public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        receivedTitle(view, title);
      }


      /**
       * 选择图片的功能
       */
      @Override
      public boolean onShowFileChooser(WebView webView,
          ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The callback is stored on the activity, and the image picker result comes back to that
        // same activity under request code 10000.
        mActivity.setUploadMessageAboveL(filePathCallback);
        openImageChooserActivity();
        return true;
      }

      public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        mActivity.setUploadMessage(uploadMsg);
        openImageChooserActivity();
      }

      public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        mActivity.setUploadMessage(uploadMsg);
        openImageChooserActivity();
      }

      @Override
      public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
          String capture) {
        mActivity.setUploadMessage(uploadMsg);
        openImageChooserActivity();
      }

      private void openImageChooserActivity() {
        // Starts a chooser for openable images from the host activity, not the fragment, so the
        // result arrives in the activity's onActivityResult.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        getActivity().startActivityForResult(Intent.createChooser(i, "Image Chooser"),
            10000);
      }

    };
  }

  @Override
  protected void initData() {
    super.initData();
  }

  @Override
  protected void initView(View view) {
    super.initView(view);
    if (mWebSettings != null) {
      // Uses the normal HTTP cache rules for this page, whatever the base class set before.
      mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
    if (null != mWebView) {
      // Each vertical scroll offset is passed to the activity so it can restyle the action bar
      // while the page scrolls.
      mWebView.setOnScrollListener(new TimeoutCheckWebView.OnScrollListener() {
        @Override
        public void onScroll(int oldScrollX, int scrollX, int oldScrollY, int scrollY) {
          mActivity.updateActionBarOnScroll(scrollY);
        }
      });
    }


    //当页面栈超过1的情况下，不再注入JsBridge，
    if (mActivity.getActivityStackSize() == 1) {
      // Native methods are registered only for the first page in the stack. Classes are looked up
      // by name so a missing one only skips that entry.
      NativeMethodInjectHelper.getInstance().clazz(JSCommondMethod.class);
      String [] classNames = new String[] {
        "com.platform.usercenter.support.js.LoanMarketNativeMethod",
        "com.platform.usercenter.support.js.RechargeNativeMethod",
        Data2JSMethod.class.getName()
      };
      for (String className : classNames) {
        try {
          Class clazz = Class.forName(className);
          NativeMethodInjectHelper.getInstance().clazz(clazz);
        } catch (ClassNotFoundException e) {
          UCLogUtil.e(e);
          UCLogUtil.e(TAG, "error: " + e.getMessage() );
          // If the lookup by name fails for the recharge class, the class referenced directly by
          // this file is registered instead.
          if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("com.platform.usercenter.support.js.RechargeNativeMethod")) {
            NativeMethodInjectHelper.getInstance().clazz(RechargeNativeMethod.class);
          }
        }
      }
      // Called only after every class has been registered, so all collected methods are injected
      // together.
      NativeMethodInjectHelper.getInstance().inject();
    }
    // Runs after super.initView, which creates the error view that initToolbar pads.
    initToolbar();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    mActivity = (UcLoadingWebActivity) activity;
  }


  @Override
  public void onDestroy() {
    // Stops a delayed navigation from starting after the fragment is destroyed.
    if (mHandler != null && mNewPageTask != null) {
      mHandler.removeCallbacks(mNewPageTask);
    }
    super.onDestroy();
  }

  public void openNewPage(Context context, String url) {
    // Repeated calls within 200 ms replace one another, so only the last URL opens. Code 1103
    // (activity asks for refresh on return) makes openHttpLink use startActivityForResult. Code
    // 1101 starts the page without a result.
    if (mNewPageTask != null) {
      mHandler.removeCallbacks(mNewPageTask);
    }
    if (mActivity.mNeedBackRefresh) {
      mNewPageTask = new NewPageTask(context, url, 1103);
    } else {
      mNewPageTask = new NewPageTask(context, url,
          1101);
    }
    mHandler.postDelayed(mNewPageTask, 200);
  }

  /**
   * Same as the two-argument form, but it also passes a keyword that openHttpLink forwards as the
   * back_to_keyword extra when it is not empty.
   */
  public void openNewPage(Context context, String url, String backToKeyword) {
    if (mNewPageTask != null) {
      mHandler.removeCallbacks(mNewPageTask);
    }
    if (mActivity.mNeedBackRefresh) {
      mNewPageTask = new NewPageTask(context, url, 1103, backToKeyword);
    } else {
      mNewPageTask = new NewPageTask(context, url,
          1101, backToKeyword);
    }
    mHandler.postDelayed(mNewPageTask, 200);
  }

  /**
   * Runnable for one navigation. It is static and holds only the Context, URL, request code and
   * optional back keyword, so it keeps no reference to the fragment.
   */
  private static class NewPageTask implements Runnable {

    private final String mUrl;
    private final Context mContext;
    private int mRequestCode;

    /**
     * Targets in these packages, or in the two packages taken from WebViewConstants, open without
     * a confirmation dialog.
     */
    private static final List<String> FILTER_PKG_NAMES = Arrays.asList(
        "com.nearme.atlas",
        WebViewConstants.getWalletPackage(),
        "com.finshell.wallet",
        WebViewConstants.getUcWebGlipayRepair(),
        "com.tencent.mm");

    private String mBackKeyword;

    public NewPageTask(Context context, String url, int requestCode) {
      this.mUrl = url;
      this.mContext = context;
      this.mRequestCode = requestCode;
    }

    public NewPageTask(Context context, String url, int requestCode, String backKeyword) {
      this.mUrl = url;
      this.mContext = context;
      this.mRequestCode = requestCode;
      this.mBackKeyword = backKeyword;
    }


    /**
     * FLAG_SYSTEM is bit 0, so comparing the masked value to 1 tests that bit.
     */
    private static boolean isSystemApp(ApplicationInfo pApplicationInfo) {
      return ((pApplicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1);
    }

    private void openDplink() {
      try {
        // The URL is parsed as an intent: URI. Component and selector are cleared so the system
        // resolves the target, and the URI grant flags are removed from the parsed intent.
        Intent intent = Intent.parseUri(mUrl, Intent.URI_INTENT_SCHEME);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        PackageManager packageManager = mContext.getPackageManager();
        ActivityInfo resolveInfo = intent.resolveActivityInfo(packageManager, PackageManager.MATCH_DEFAULT_ONLY);
        // If no activity matches, nothing opens and no dialog is shown.
        if (resolveInfo == null) {
          return;
        }
        //系统应用或者是批准的白名单，不用提示，直接启动
        if ((resolveInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1
            || FILTER_PKG_NAMES.contains(resolveInfo.applicationInfo.packageName)) {
          // System apps and listed packages start at once; any other target first needs the user
          // to agree in a dialog.
          startActivityByDeepLink(intent, resolveInfo.applicationInfo);
        } else {
          showDplinkDialog(intent, resolveInfo);
        }
      } catch (Exception e) {
        // Any failure, including a URL that cannot be parsed as an intent, falls back to a plain
        // ACTION_VIEW of the same URL.
        UCLogUtil.e(e);
        openDplinkWhenException();
      }
    }

    private void openDplinkWhenException() {
      // Applies the same system or list check as openDplink, but to a plain view intent. It starts
      // the intent directly, without the whitelist category.
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
      ActivityInfo activityInfo = intent
          .resolveActivityInfo(mContext.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
      if (activityInfo != null) {
        if ((activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1
            || FILTER_PKG_NAMES.contains(activityInfo.applicationInfo.packageName)) {
          mContext.startActivity(intent);
        } else {
          AlertDialog.BaseBuilder builder = new AlertDialog.BaseBuilder(mContext);
          builder.setTitle(mContext.getString(R.string.web_page_open, mContext
                  .getPackageManager().getApplicationLabel(activityInfo.applicationInfo)))
              .setPositiveButton(
                  mContext.getString(R.string.need_perssion_dialog_allow),
                  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();
                      mContext.startActivity(intent);
                    }
                  }).setNegativeButton(
              mContext.getString(R.string.dialog_tips_cancel),
              (dialog, which) -> dialog.dismiss());
          // The cast means the context must be an Activity. A finishing activity gets no dialog,
          // so the link is silently not opened.
          if (!((Activity) mContext).isFinishing()) {
            builder.create().show();
          }
        }
      }
    }

    private void openHttpLink() {
      // Always opens a new UcLoadingWebActivity with the URL in extra_url, never an outside
      // browser.
      Intent intent = new Intent(mContext, UcLoadingWebActivity.class);
      intent.putExtra("extra_url", mUrl);
      if (!TextUtils.isEmpty(mBackKeyword)) {
        intent.putExtra("back_to_keyword", mBackKeyword);
      }
      // A result is requested only for code 1103 and only when the context can receive one.
      // Otherwise the page is started without a result.
      if (1103 == mRequestCode
          && mContext instanceof Activity) {
        ((Activity) mContext).startActivityForResult(intent,
            1103);
      } else {
        mContext.startActivity(intent);
      }
    }


    private void showDplinkDialog(Intent intent, ActivityInfo activityInfo) {
      // Asks the user before opening a non-system, unlisted app. The title names that app's label,
      // and only the allow button starts the intent.
      AlertDialog.BaseBuilder builder = new AlertDialog.BaseBuilder(mContext);
      builder.setTitle(mContext.getString(R.string.web_page_open, mContext
              .getPackageManager().getApplicationLabel(activityInfo.applicationInfo)))
          .setPositiveButton(
              mContext.getString(R.string.need_perssion_dialog_allow),
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                  if (activityInfo.applicationInfo != null) {
                    startActivityByDeepLink(intent, activityInfo.applicationInfo);
                  }
                }
              }).setNegativeButton(
          mContext.getString(R.string.dialog_tips_cancel),
          (dialog, which) -> dialog.dismiss());
      if (!((Activity) mContext).isFinishing()) {
        builder.create().show();
      }
    }

    private void startActivityByDeepLink(Intent intent, ApplicationInfo applicationInfo) {
      UCLogUtil.i("startActivityByDeepLink#reqPkgName:" + applicationInfo.packageName);
      // A system app missing from the deep-link whitelist gets the extra category, so its activity
      // must declare it to be reached. Component and selector are cleared again because the intent
      // may have come from the dialog path.
      if (isSystemApp(applicationInfo) && !JSSecurityChecker.getInstance()
          .isDeepLinkWhiteList(applicationInfo.packageName)) {
        intent.addCategory(START_ACTIVITY_CATEGORY);
      }
      intent.setComponent(null);
      intent.setSelector(null);
      try {
        // Request code -1 asks for no result, and startActivityIfNeeded leaves the link unopened
        // if this activity would handle the intent itself.
        if (mContext instanceof Activity) {
          ((Activity) mContext).startActivityIfNeeded(intent, -1);
        } else {
          mContext.startActivity(intent);
        }
      } catch (ActivityNotFoundException e) {
        // A restricted link with no activity declaring the category is not opened by other means.
        if (!intent.hasCategory(START_ACTIVITY_CATEGORY)) {
          // Without the category, a missing activity is not expected here, so the exception is
          // passed to the caller.
          throw e;
        }
        UCLogUtil.e(e);
      }
    }

    @Override
    public void run() {
      // An empty or null URL does nothing.
      if (TextUtils.isEmpty(mUrl)) {
        return;
      }
      Uri uri = Uri.parse(mUrl);
      String scheme = uri.getScheme();
      if ("http".equals(scheme) || "https".equals(scheme)) {
        // http or https
        openHttpLink();
      } else {
        // other scheme
        openDplink();
      }
    }

  }


}
