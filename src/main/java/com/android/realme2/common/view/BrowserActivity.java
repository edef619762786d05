/*
 * Hosts a web page inside an activity and connects it to native login cookies, sharing, image
 * saving and file upload. Callers start it with an intent that carries the URL and options. init
 * hands these to a presenter, which calls back through the BrowserContract.View methods such as
 * refreshCMID, refreshSession and loadUrl. When the user is logged in, a cookie is written with
 * CookieManager before or instead of a direct load; otherwise the URL loads at once. The web view
 * reports page events, share, open and save-image requests and file-chooser requests to this
 * activity, which answers each chooser through a stored ValueCallback with a Uri array or null.
 */
package com.android.realme2.common.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.annotation.Nullable;

import com.android.realme.annotation.RmPage;
import com.android.realme.repository.base.UserRepository;
import com.android.realme.utils.ClipBoardUtils;
import com.android.realme.utils.CommunityShareHelper;
import com.android.realme.utils.ImageUtils;
import com.android.realme.utils.LinkUtils;
import com.android.realme.utils.PermissionUtils;
import com.android.realme.utils.ResHelper;
import com.android.realme.utils.helper.LanguageHelper;
import com.android.realme.utils.helper.NetworkHelper;
import com.android.realme.utils.helper.rmPath.RmPathManager;
import com.android.realme2.app.base.BaseActivity;
import com.android.realme2.app.mvp.BasePresent;
import com.android.realme2.common.contract.BrowserContract;
import com.android.realme2.common.entity.CmidEntity;
import com.android.realme2.common.entity.OpenEntity;
import com.android.realme2.common.entity.ShareEntity;
import com.android.realme2.common.present.BrowserPresent;
import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.common.util.CommunityEnvHelper;
import com.android.realme2.common.util.LoadingHelper;
import com.android.realme2.common.util.OppoAnalyticsUtil;
import com.android.realme2.common.widget.CommonWebView;
import com.android.realme2.common.widget.MultifunctionDialog;
import com.android.realme2.mine.view.widget.PickImageDialog;
import com.android.realme2.post.view.PostDetailActivity;
import com.android.realme2.utils.AppInstalls;
import com.android.realme2.utils.URIs;
import com.android.realme2.utils.task.Tasks;
import com.android.realme2.widget.share.ShareDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lanmenix.community.R;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.ClipboardUtil;
import com.lanmenix.base.util.FileUtils;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.util.VersionUtils;
import com.lanmenix.community.databinding.ActivityBrowserBinding;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

/**
 * Serves three roles: the presenter's View, the web view's event listener and the share dialog's
 * listener, so all three drive the same mShareData and mPresent state.
 */
@RmPage(pid = "Embedded H5 page")
public class BrowserActivity extends BaseActivity<ActivityBrowserBinding>
        implements BrowserContract.View, CommonWebView.WebViewListener, ShareDialog.OnShareListener {

    /**
     * Assigned only in setPresent, and read by almost every other method, so it must be set before
     * init's later lines run.
     */
    private BrowserPresent mPresent;
    /**
     * Created on first use and reused, so the dialog is built once per activity.
     */
    private MultifunctionDialog mCopyDialog;
    /**
     * Created on first use, like mCopyDialog.
     */
    private PickImageDialog mImageDialog;

    /**
     * The pending answer for the web page's file chooser; every picker path ends in onSubmitFile
     * or onCancelImageSubmit, which report through it.
     */
    private ValueCallback<Uri[]> mUploadValueCallback;
    /**
     * Filled by jsShareCallback before any share dialog opens or platform share runs; the share
     * handlers read description and url from it.
     */
    private ShareEntity mShareData;

    /**
     * The "data" extra is the URL that init passes to the presenter.
     */
    public static void start(Context context, String data) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    /**
     * The "flag" extra turns on statement mode, which skips the forced white background in
     * initContentView.
     */
    public static void startForStatement(Context context, String data) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("flag", true);
        context.startActivity(intent);
    }

    /**
     * Returns the intent without starting it and uses an empty message ID.
     */
    public static Intent intentFor(Context context, String data) {
        return intentFor(context, data, "");
    }

    public static Intent intentFor(Context context, String data, String messageId) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("message_id", messageId);
        return intent;
    }

    /**
     * Like the two-argument variant, but also passes a title that initTitleView shows in the bar.
     */
    public static void startForStatement(Context context, String data, String title) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("flag", true);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public boolean isDealIme() {
        return true;
    }

    @Override
    protected ActivityBrowserBinding getViewBinding(LayoutInflater inflater) {
        return ActivityBrowserBinding.inflate(inflater);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // After this call, the next lines use mPresent at once, and the only assignment to it is
        // in setPresent.
        getLifecycle().addObserver(new BrowserPresent(this));
        mPresent.setIsStatement(getIntent().getBooleanExtra("flag", false));
        mPresent.setUrl(getIntent().getStringExtra("data"));
        mPresent.setMessageId(getIntent().getStringExtra("message_id"));
        mPresent.setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        // A logged-in user on a remote URL first gets the CMID cookie through the presenter and
        // refreshCMID; local URLs and guests skip the cookie and go to loadUrl.
        if (UserRepository.get().isLogined() && !mPresent.isUrlFromLocal()) {
            mPresent.getCMID();
        } else {
            loadUrl();
        }

        // 更新浏览信息
        mPresent.readMessage();
    }

    @Override
    public void initViews() {
        initTitleView();
        initContentView();

        // Uses the URL set in init, so initViews has to run after init.
        RmPathManager.get().addH5Node(this, mPresent.getUrl(), true);
    }

    @Override
    public void onBackPressed() {
        String url = mBinding.wvContent.getCurrentUrl();
        // Store pages skip the WebView history and close the activity at once, even if the page
        // has history to go back to.
        if (isStoreRealmeUrl(url)) {
            super.onBackPressed();
            return;
        }
        // goBack returns true when it moved back a page; only then is the back press consumed.
        if (mBinding.wvContent.goBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void setPresent(BasePresent present) {
        mPresent = (BrowserPresent) present;
    }

    @Override
    public void loadUrl() {
        // Community pages for a logged-in user wait for a session from the presenter;
        // refreshSession then sets the cookie and performs the load, so the page never opens
        // without it.
        boolean isCommunityH5Url = NetworkHelper.isCommunityH5Url(mPresent.getUrl());
        if (UserRepository.get().isLogined() && isCommunityH5Url) {
            mPresent.getSession();
        } else {
            mBinding.wvContent.loadUrl(mPresent.getUrl());
        }
    }

    @Override
    public void refreshCMID(CmidEntity data) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Built by formatCMIDCookie, which puts the user token ahead of the server's name/value
        // pair.
        String cmid = formatCMIDCookie(data);
        cookieManager.setCookie(data.domain, cmid);
        // Persists the cookie store at once instead of waiting for the periodic sync.
        cookieManager.flush();
    }

    @Override
    public void refreshSession(String sessionCookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The cookie is set on the community host before loadUrl, so the first request already
        // carries the session.
        cookieManager.setCookie(CommunityEnvHelper.get().getCommunityHost(), sessionCookie);
        mBinding.wvContent.loadUrl(mPresent.getUrl());
    }

    @Override
    public void onShareWechat() {
        // WeChat, Weibo and Twitter shares do nothing when the page gave no description.
        if (TextUtils.isEmpty(mShareData.description)) {
            return;
        }

        CommunityShareHelper.get().shareByWechatSession(this, mShareData.description, "", mShareData.url,
                null);
    }

    @Override
    public void onShareWechatMoments() {
        if (TextUtils.isEmpty(mShareData.description)) {
            return;
        }

        CommunityShareHelper.get().shareByWechatTimeLine(this, mShareData.description, "", mShareData.url,
                null);
    }

    @Override
    public void onShareSinaWeibo() {

        if (TextUtils.isEmpty(mShareData.description)) {
            return;
        }

        CommunityShareHelper.get().shareBySinaWeibo(this, mShareData.description, "", mShareData.url, null);
    }

    @Override
    public void onShareFacebook() {
        logSharePlatformEvent("Facebook");
        CommunityShareHelper.get().shareByFacebook(this, mShareData.description, mShareData.url);
    }

    @Override
    public void onShareWhatsApp() {
        logSharePlatformEvent("Whatsapp");
        // Shows a toast and stops when the app is not installed, instead of starting a share that
        // cannot complete.
        if (!AppInstalls.isWhatAppInstalled(this)) {
            ToastUtil.show(getString(com.lanmenix.community.R.string.str_whatsapp_not_installed));
            return;
        }
        CommunityShareHelper.get().shareByWhatsApp(this, mShareData.description, mShareData.url);
    }

    @Override
    public void onShareTwitter() {
        logSharePlatformEvent("Twitter");
        if (TextUtils.isEmpty(mShareData.description)) {
            return;
        }
        CommunityShareHelper.get().shareByTwitter(this, mShareData.description, mShareData.url);
    }

    @Override
    public void onShareTelegram() {
        logSharePlatformEvent("Facebook");
        if (!AppInstalls.isTelegramInstalled(this)) {
            ToastUtil.show(getString(com.lanmenix.community.R.string.str_telegram_not_installed));
            return;
        }

        CommunityShareHelper.get().shareByTelegram(this, mShareData.description, mShareData.url);
    }

    @Override
    public void onCopyLink() {
        ClipBoardUtils.copyToClipBoard(mShareData.url);
    }

    @Override
    public boolean onOverrideUrlLoading(String newUrl) {
        // Returning true stops the web view from loading the URL; a home-page redirect instead
        // posts an event on the bus, opens the main activity and closes this one.
        if (LinkUtils.isHomepageRedirectUrl(newUrl)) {
            RxBus.getInstance().postKeyValue("rx_event_show_home_page", 0);
            CommunityCoreManager.get().getActivityStartListener().startMainActivity(BrowserActivity.this);
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(String newUrl) {
        // Keeps the presenter's URL on the page being loaded, so the copy dialog and later
        // presenter calls use the current address, not the first one.
        updateBarStatus(newUrl);
        mPresent.setUrl(newUrl);
    }

    @Override
    public void onPageFinished() {
        // Hides the dark-mode loading cover 250 ms after the page finishes rather than at once.
        Tasks.handler().postDelayed(() -> mBinding.flLoading.setVisibility(View.GONE), 250);
        String url = mBinding.wvContent.getCurrentUrl();
        updateBarStatus(url);
        // Ends any pull-to-refresh started by the refresh listener in initContentView.
        mBinding.xrvContent.stopRefresh();
    }

    @Override
    public void onProgressChanged(int progress) {
        // At 100 the network image block on the WebView is lifted and the bar is hidden; below
        // that the bar is shown with the current value, for example 40.
        if (progress >= 100) {
            mBinding.wvContent.getWebView().getSettings().setBlockNetworkImage(false);
            mBinding.includeProgress.getRoot().setProgress(100);
            mBinding.includeProgress.getRoot().setVisibility(View.GONE);
        } else {
            mBinding.includeProgress.getRoot().setProgress(progress);
            mBinding.includeProgress.getRoot().setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CommunityShareHelper.get().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCompleteTask(String taskId) {
        // Empty IDs are ignored, so the page script runs only with a real task ID.
        if (!TextUtils.isEmpty(taskId)) {
            // quote() escapes the value into a safe JS string literal
            mBinding.wvContent.getWebView()
                    .evaluateJavascript("javascript:reCheckinApp(" + JSONObject.quote(taskId) + ")", null);
        }
    }

    @Override
    public void onCheckUp(String taskId) {
        // Same guard and quoting as onCompleteTask, but it calls the web-only check-in function.
        if (!TextUtils.isEmpty(taskId)) {
            mBinding.wvContent.getWebView().evaluateJavascript(
                    "javascript:reCheckinAppForWeb(" + JSONObject.quote(taskId) + ")", null);
        }
    }

    @Override
    public void toastErrorMsg(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void toPostDetailActivity(long postId) {
        startActivity(PostDetailActivity.intentFor(this, postId));
    }

    @Override
    public void toMissionActivity() {
        CommunityCoreManager.get().getActivityStartListener().startLevelBenefitActivity(this, true);
    }

    @Override
    public void toBoardDetailActivity(String boardId) {
        CommunityCoreManager.get().getActivityStartListener().startBoardDetailActivity(this, boardId);
    }

    @Override
    public void toBrowserActivity(String url) {
        // When the link can be handled inside the app, isLocalRedirect returns true and no new
        // browser page opens.
        if (LinkUtils.isLocalRedirect(this, url)) {
            return;
        }
        BrowserActivity.start(this, url);
    }

    @Override
    public void longClickPhoto(String src) {
        // If the user-agreement dialog is shown instead, saving stops here.
        if (CommunityCoreManager.get().getCommonFunctionListener()
                .showUserAgreementAdditionalFunctionDialog(this)) {
            return;
        }

        // The hint stays on screen during the permission request and is hidden whether the request
        // is granted or denied.
        mBinding.permissionHint.showExternalHint();

        PermissionUtils.checkSavePicturePermission(this, () -> {
            LoadingHelper.showMaterLoading(this, ResHelper.getString(com.lanmenix.community.R.string.str_editing));
            ImageUtils.saveToGallery(src);
            mBinding.permissionHint.hide();
        }, () -> {
            mBinding.permissionHint.hide();
        });
    }

    @Override
    public void onSubmitFile(Uri filePath) {
        if (mUploadValueCallback != null) {
            // A null file becomes a null array, which the WebView takes as a cancelled selection;
            // otherwise the single Uri goes in a one-element array.
            mUploadValueCallback.onReceiveValue(filePath == null ? null : new Uri[]{filePath});
        }
    }

    @Override
    public void onCancelImageSubmit() {
        if (mUploadValueCallback != null) {
            mUploadValueCallback.onReceiveValue(null);
        }
    }

    private void initTitleView() {
        mBinding.viewBar.setOnBackListener(v -> finish());
        // Local pages get no "more" button, so their URL cannot be copied or opened in a browser.
        if (mPresent.isUrlFromLocal()) {
            mBinding.ivMore.setVisibility(View.GONE);
        }
        mBinding.viewBar.setTitleText(mPresent.getTitle());
        mBinding.ivMore.setOnClickListener(v -> showCopyDialog());
    }

    private void initContentView() {
        // In dark mode the loading cover turns black to hide the white flash before the first
        // paint; in light mode it is hidden at once.
        if (ScreenUtils.isDarkMode(this)) {
            mBinding.flLoading.setBackgroundColor(Color.BLACK);
        } else {
            mBinding.flLoading.setVisibility(View.GONE);
        }
        // Non-statement pages always show on a white background, and on Android 10 and later
        // force-dark is switched off so the system does not recolour them.
        if (!mPresent.getIsStatement()) {
            // 安卓 10 适配黑暗模式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mBinding.xrvContent.setForceDarkAllowed(false);
            }
            mBinding.xrvContent.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        }

        mBinding.xrvContent.setXRefreshViewListener(() -> mBinding.wvContent.reloadCurrentUrl());
        // Pull-to-refresh starts only when the web view allows it, for example when scrolled to
        // the top; load-more is always off.
        mBinding.xrvContent.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View view) {
                return mBinding.wvContent.isWebViewEnableRefresh();
            }

            @Override
            public boolean canLoadMore(View view) {
                return false;
            }
        });

        // Registering the web view as a lifecycle observer lets it follow the activity's pause,
        // resume and destroy.
        getLifecycle().addObserver(mBinding.wvContent);
        mBinding.wvContent.setVideoContainer(mBinding.flVideo);
        mBinding.wvContent.setIsLocatActivity(true);
        mBinding.wvContent.setWebViewListener(this);
        mBinding.wvContent.setJSShareCallback(jsShareCallback);
        mBinding.wvContent.setJSOpenCallback(jsOpenCallback);
        mBinding.wvContent.setSubmitImageCallback(submitImageCallback);
        mBinding.wvContent.setSaveImageCallback(jsSaveImageCallback);
    }

    private void showCopyDialog() {
        if (mCopyDialog == null) {
            mCopyDialog = createCopyDialog();
        }

        // The content is reset on each open, so the dialog shows the URL of the page in view, not
        // the one it was built with.
        mCopyDialog.setContent(mPresent.getUrl());
        mCopyDialog.show();
    }

    private MultifunctionDialog createCopyDialog() {
        return new MultifunctionDialog.Builder().setEnableCopy(true).setIsCopyLink(true).setEnableOpenBrowser(true)
                .build(this);
    }

    /**
     * For example, a token "abc", an empty expires, a path "/" and secure set give
     * "token=abc;Path=/;Secure;"; without a token, the server's name=value pair comes first
     * instead.
     */
    private String formatCMIDCookie(CmidEntity data) {
        StringBuilder sb = new StringBuilder();
        String cToken = UserRepository.get().getToken();
        if (!TextUtils.isEmpty(cToken)) {
            sb.append("token=").append(cToken).append(";");
        } else {
            sb.append(data.name).append("=").append(data.value).append(";");
        }

        if (!TextUtils.isEmpty(data.expires)) {
            sb.append("Expires=").append(data.expires).append(";");
        }

        if (!TextUtils.isEmpty(data.path)) {
            sb.append("Path=").append(data.path).append(";");
        }

        if (data.secure) {
            sb.append("Secure;");
        }

        if (data.httpOnly) {
            sb.append("HttpOnly;");
        }
        return sb.toString();
    }

    private void updateBarStatus(String newUrl) {
        // The bar is hidden on store pages except the store home; for example, a buy URL ending in
        // "/channel-aiot" keeps it, while other buy URLs hide it.
        if (isStoreRealmeUrl(newUrl) && !isStoreHomeUrl(newUrl)) {
            // 如果是Buy realme商城的链接，去除顶部bar
            mBinding.viewBar.setVisibility(View.GONE);
        } else {
            mBinding.viewBar.setVisibility(View.VISIBLE);
        }
    }

    private boolean isStoreRealmeUrl(String url) {
        // An empty URL counts as no store page.
        if (ClipboardUtil.isEmpty(url)) {
            return false;
        }

        // Buy realme商城的部分链接
        return NetworkHelper.isStoreBuyUrl(url) || NetworkHelper.isStoreRealmeUrl(url);
    }

    private boolean isStoreHomeUrl(String url) {
        if (ClipboardUtil.isEmpty(url)) {
            return false;
        }
        // Matches "/channel-aiot" only at the end or just before a query, so "/channel-aiot?x=1"
        // matches but "/channel-aiot-x" does not.
        return NetworkHelper.isStoreBuyUrl(url) && (url.endsWith("/channel-aiot") || url.contains("/channel-aiot?"));
    }

    private void pickFile() {
        Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        getContentIntent.setType("*/*");
        String[] documentTypes = {  "audio/mpeg",       //.mp3
                "video/mp4",        //.mp4
                "application/zip",    //.zip
                "application/zip",
                "application/x-gzip", //.gz
                "application/x-tar"    //.tar
        };
        getContentIntent.putExtra(Intent.EXTRA_MIME_TYPES, documentTypes);
        Intent chooser = Intent.createChooser(getContentIntent, "");
        mResultLauncher.launch(chooser, result -> {
            Intent data = new Intent();
            Intent intent = result.getData();
            // A failed pick or an empty result answers the chooser with null through
            // onCancelImageSubmit.
            if (result.getResultCode() == RESULT_OK && intent != null) {
                data.setData(intent.getData());
                // With scoped storage, the content Uri is passed as it is; otherwise it becomes a
                // file Uri for the resolved path, and a path with no existing file counts as a
                // cancel.
                if (VersionUtils.isScopedStorage()) {
                    onSubmitFile(data.getData());
                } else {
                    String filePath = URIs.toAbsolutePath(AppContextHolder.getContext(), data.getData());
                    if (!FileUtils.isFileExists(filePath)) {
                        onCancelImageSubmit();
                        return;
                    }
                    Uri newUri = Uri.fromFile(new File(filePath));
                    onSubmitFile(newUri);
                }
            } else {
                onCancelImageSubmit();
            }
        });
    }

    private void requestPickFilePermission() {
        // Android 13 and later ask for the media read permissions; older versions ask for the
        // storage read and write permissions. A denial answers the chooser with null.
        if (VersionUtils.isAndroid13OrLater()) {
            PermissionUtils.checkPermission(this, com.lanmenix.community.R.string.str_write_permission, "", () -> {
                pickFile();
            }, () -> {
                mUploadValueCallback.onReceiveValue(null);
            }, Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            PermissionUtils.checkPermission(this, com.lanmenix.community.R.string.str_write_permission, "", () -> {
                pickFile();
            }, () -> {
                mUploadValueCallback.onReceiveValue(null);
            }, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private void showImagePickerDialog() {
        if (mImageDialog == null) {
            mImageDialog = createImageDialog();
        }
        mImageDialog.show();
    }

    /**
     * Every path through the dialog ends in an answer to the chooser: a picked or taken image goes
     * to the presenter, and a cancel, a denied permission or a closed dialog goes to
     * onCancelImageSubmit.
     */
    private PickImageDialog createImageDialog() {
        return new PickImageDialog(this, new PickImageDialog.PickImageListener() {
            @Override
            public void onPickImageFromAlbum() {
                mBinding.permissionHint.showExternalHint();
                PermissionUtils.checkPickPicturePermission(BrowserActivity.this, () -> {
                    dismissPermissionHint(BrowserActivity.this);
                    // Asks for at most one file from the album.
                    ImageUtils.selectMultipleFiles(1, new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    mPresent.handleFilePickCallback(result);
                                }

                                @Override
                                public void onCancel() {
                                    onCancelImageSubmit();
                                }
                            }
                    );
                }, () -> {
                    dismissPermissionHint(BrowserActivity.this);
                    onCancelImageSubmit();
                });
            }

            @Override
            public void onPickImageFromCamera() {
                mBinding.permissionHint.showCameraHint();
                PermissionUtils.checkCameraPermission(BrowserActivity.this, () -> {
                    dismissPermissionHint(BrowserActivity.this);
                    ImageUtils.takePhoto(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            mPresent.handleFilePickCallback(result);
                        }

                        @Override
                        public void onCancel() {
                            onCancelImageSubmit();
                        }
                    });
                }, () -> {
                    dismissPermissionHint(BrowserActivity.this);
                    onCancelImageSubmit();
                });
            }

            @Override
            public void onCancel() {
                onCancelImageSubmit();
            }
        });
    }

    /**
     * Lets the permission lambdas hide the hint through the activity instance.
     */
    private static void dismissPermissionHint(BrowserActivity activity) {
        activity.hidePermissionHint();
    }

    private void hidePermissionHint() {
        // Does nothing when the binding is null.
        if (mBinding != null) {
            mBinding.permissionHint.hide();
        }
    }

    private final Consumer<ShareEntity> jsShareCallback = entity -> {
        // Stored first, so every share handler below reads this request's data.
        mShareData = entity;
        // shareType 0 opens the share dialog, 1 to 4 share straight to Facebook, Twitter, WhatsApp
        // or Telegram, 5 copies the URL, and any other value is ignored.
        switch (entity.shareType) {
            case 0:
                // The region flag comes from LanguageHelper and is passed to the dialog's
                // constructor.
                ShareDialog dialog = new ShareDialog(this, false, LanguageHelper.get().isRussiaRegion(), this);
                dialog.show();
                break;
            case 1:
                onShareFacebook();
                break;
            case 2:
                onShareTwitter();
                break;
            case 3:
                onShareWhatsApp();
                break;
            case 4:
                onShareTelegram();
                break;
            case 5:
                ClipBoardUtils.copyToClipBoard(entity.url);
                break;
            default:
        }
    };

    /**
     * Open requests from the page go straight to the presenter, with this activity passed in.
     */
    private final Consumer<OpenEntity> jsOpenCallback = entity -> mPresent.handleJsOpenPage(this, entity);

    /**
     * Save requests from the page take the same path as a long press on a photo, with the
     * agreement check and permission prompt.
     */
    private final Consumer<String> jsSaveImageCallback = url -> longClickPhoto(url);

    private final BiConsumer<ValueCallback<Uri[]>, WebChromeClient.FileChooserParams> submitImageCallback = (callback, fileChooserParams) -> {
        // Without accept types the chooser gets null at once and no callback is stored. Note that
        // an array holding only an empty string has length 1, so it goes down the file-picker
        // path.
        if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length != 0) {
            mUploadValueCallback = callback;
            if (fileChooserParams.getAcceptTypes()[0].contains("image")) {
                showImagePickerDialog();
            } else {
                requestPickFilePermission();
            }
        } else {
            callback.onReceiveValue(null);
        }
    };

    /**
     * Records the same detail-page share event for every platform.
     */
    private void logSharePlatformEvent(String platform) {
        OppoAnalyticsUtil.onDetailPageEvent("share_board_platform");
    }
}
