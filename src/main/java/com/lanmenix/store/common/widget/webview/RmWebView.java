/*
 * Acts as the native side of a web-page bridge. Pages call the "startNative" handler with a JSON
 * payload, which is parsed into an entity whose numeric type picks one action: opening a native
 * screen, sharing, replying to the page with a device id or the immersive flag, or passing events
 * to a listener. The view also builds and caches its user-agent string, copies cookies onto a
 * configured domain in the China region, and owns a share dialog and an update dialog that are
 * created lazily and cancelled in destroy. registerJsBridgeHandler must run before pages can reach
 * startNative; setOnStartNativeListener and setImmersiveState supply the state that later bridge
 * calls read.
 */
package com.lanmenix.store.common.widget.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanmenix.store.R;
import com.lanmenix.store.common.other.CookieDomainHelper;
import com.lanmenix.store.common.other.IntentRouter;
import com.lanmenix.store.common.other.AppVersionHelper;
import com.lanmenix.store.common.share.ShareHelper;
import com.lanmenix.store.common.statistics.helper.RmStatisticsHelper;
import com.lanmenix.store.common.widget.webview.entity.H5JsBridgeEntity;
import com.lanmenix.store.common.widget.webview.entity.H5ShareConfigInfoEntity;
import com.lanmenix.store.home.view.MainActivity;
import com.lanmenix.store.setting.view.SettingActivity;
import com.lanmenix.store.user.view.AccountInfoActivity;
import com.lanmenix.store.user.view.LoginActivity;
import com.lanmenix.store.web.H5Activity;
import com.rm.base.app.helper.RegionHelper;
import com.lanmenix.base.jsbridge.BridgeCallback;
import com.lanmenix.base.network.JsonUtil2;
import com.rm.base.util.ClipboardHelper;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.util.AppContextHolder;
import com.rm.base.widget.RmDialog;
import com.rm.base.widget.webview.BaseWebView;
import com.lanmenix.base.widget.webview.VideoEnabledWebView;
import com.rm.community.common.other.CommunityRouter;
import com.rm.store.common.other.ActivityRouter;
import com.rm.third.pay.PayHelper;

import apiresult.ApiResponse;

import session.SessionHelper;

import h5bridge.H5NativeListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * <p> 一般webview
 */
public class RmWebView extends BaseWebView {

    /**
     * Name of the bridge handler that pages invoke; registerJsBridgeHandler binds it to
     * startNative.
     */
    private static final String startNativeKey = "startNative";
    /**
     * Clipboard label used when a page asks to copy a share link (type 9, shareType 4).
     */
    public static final String shareUrlKey = "shareUrl";
    /**
     * Built on the first type 9 call whose shareType matches no channel, then reused. Later calls
     * show the dialog with the first call's title, content, URL and image. It is cancelled and
     * cleared in destroy.
     */
    private Dialog shareDialog;
    /**
     * Created lazily by showUpdateDialog and reused on later calls; cancelled and set to null in
     * destroy.
     */
    private RmDialog updateDialog;
    /**
     * Optional. While it is null, types 40 to 42 do nothing and no onStartNative report is sent
     * after routing.
     */
    private H5NativeListener nativeListener;

    /**
     * 沉浸式标识持久化
     */
    private boolean immersive;
    /**
     * Empty means not built yet; getUserAgentLogo fills it on its first call.
     */
    private String userAgent = "";

    public RmWebView(Context context) {
        super(context);
    }

    public RmWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RmWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void destroy() {
        // After the base teardown, both dialogs are cancelled and their fields cleared, so a later
        // update or share request builds fresh ones.
        super.destroy();
        if (updateDialog != null) {
            updateDialog.cancel();
            updateDialog = null;
        }
        if (shareDialog != null) {
            shareDialog.cancel();
            shareDialog = null;
        }
    }

    /**
     * 设置UA
     */
    @Override
    public String getUserAgentLogo() {
        // Built once per instance and then cached. App version, Build.BRAND and Build.MODEL are
        // read only on the first call, giving a fixed tag followed by " appVersion/<name>
        // brand/<brand> model/<model>".
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "realmeStore"
                    + " appVersion/" + AppVersionHelper.getVersionName()
                    + " brand/" + Build.BRAND
                    + " model/" + Build.MODEL;
        }
        return userAgent;
    }

    /**
     * Passes domain and cookie to setCookie, so the China-region domain copy below applies here as
     * well.
     */
    public void setCookieSimple(String domain, String cookie, String url) {
        setCookie(domain, cookie);
    }

    /**
     * 注册与js交互Native方法
     */
    @Override
    public void registerJsBridgeHandler(VideoEnabledWebView videoEnabledWebView) {
        // With a null view no handler is registered, and pages cannot reach startNative through
        // it.
        if (videoEnabledWebView == null) {
            return;
        }
        // The bridge's callback is handed on so that request/reply types (37 and 39) can answer
        // the page.
        videoEnabledWebView.registerHandler(startNativeKey, (json, callback) -> {
            forwardStartNative(json, callback);
        });
    }

    /**
     * WebView设置cookie
     */
    @Override
    public void setCookie(String url, String cookie) {
        // The cookie is always set for the given url first.
        super.setCookie(url, cookie);
        // In the China region, if the url does not contain the configured cookie domain, the same
        // cookie is also set on that domain, so a page served from another host shares it. A null
        // url gets only the first set.
        if (RegionHelper.get().isChina() && url != null && !url.contains(CookieDomainHelper.getInstance().getCookieDomain())) {
            super.setCookie(CookieDomainHelper.getInstance().getCookieDomain(), cookie);
        }
    }

    /**
     * 当前页面是否是沉浸式界面
     */
    public void setImmersiveState(boolean immersive) {
        // Read only by bridge type 39, which replies {"isImmersive": value}. It stays false until
        // this is called.
        this.immersive = immersive;
    }

    public void setOnStartNativeListener(H5NativeListener h5NativeListener) {
        // The listener receives share config (type 40), back-gesture (41) and HTTP status (42)
        // events, plus the onStartNative report that follows each routed call.
        this.nativeListener = h5NativeListener;
    }

    @Override
    public void setShareConfigInfoFromH5(String shareConfigInfo) {
        // The listener is checked before parsing, so no work is done when nobody would receive the
        // result.
        if (nativeListener == null) {
            return;
        }
        if (TextUtils.isEmpty(shareConfigInfo)) {
            return;
        }
        // Also reached from bridge type 40 with the entity's value. A parse that yields null, or a
        // config with empty shareContent, is dropped silently.
        H5ShareConfigInfoEntity shareConfigInfoEntity = JsonUtil2.fromJson(shareConfigInfo, H5ShareConfigInfoEntity.class);
        if (shareConfigInfoEntity == null || TextUtils.isEmpty(shareConfigInfoEntity.shareContent)) {
            return;
        }
        nativeListener.onShareConfigInfo(shareConfigInfoEntity);
    }

    /**
     * 页面内跳转到其他页面
     */
    @Override
    public void startNative(String json, BridgeCallback callback) {
        // An empty payload returns with no callback reply and no onStartNative report.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        H5JsBridgeEntity h5JsBridgeEntity = JsonUtil2.fromJson(json, H5JsBridgeEntity.class);
        // A payload that parses to null, or has type 0 or below, is ignored entirely and nothing
        // is reported.
        if (h5JsBridgeEntity != null && h5JsBridgeEntity.type > 0) {
            // Checked before any routing. The page's targetUrl opens in H5Activity if it is given;
            // otherwise the update dialog is shown. Either way the method returns early and sends
            // no onStartNative report.
            if (h5JsBridgeEntity.needUpdate()) {
                if (!TextUtils.isEmpty(h5JsBridgeEntity.targetUrl)) {
                    H5Activity.start((Activity) getContext(), h5JsBridgeEntity.targetUrl);
                } else {
                    showUpdateDialog();
                }
                return;
            }
            // Starts true. It turns false for unknown types and for types that need a JSON object
            // value but did not get one. A branch that silently does nothing, such as type 30
            // without pay support, still reports true.
            boolean isRouteSuccess = true;
            // Most branches cast getContext() to Activity, so this view must be built with an
            // Activity context for routing to work.
            switch (h5JsBridgeEntity.type) {
                case 1:
                    // Type 1 only logs a statistics event, with the value as the "name" attribute;
                    // nothing opens.
                    HashMap<String, String> attributes = new HashMap<>();
                    attributes.put("name", h5JsBridgeEntity.value);
                    RmStatisticsHelper.getInstance().onEvent("serviceH5V2", "service", attributes);
                    break;
                case 2:
                    // A value containing "{" is read as an object with spuId, defaultSkuId and
                    // browseTaskActCode. A non-empty browseTaskActCode selects the browse-task
                    // detail screen, which takes no sku. Any other value is used as the spu id
                    // itself: "123" opens startProductDetail(activity, "123", "", "other").
                    if (h5JsBridgeEntity.value != null && h5JsBridgeEntity.value.contains("{")) {
                        JSONObject productBean = JSON.parseObject(h5JsBridgeEntity.value);
                        String productLinkSpuId = productBean.getString("spuId");
                        String skuId = productBean.getString("defaultSkuId");
                        String activityCode = productBean.getString("browseTaskActCode");
                        if (TextUtils.isEmpty(activityCode)) {
                            ActivityRouter.getInstance().startProductDetail((Activity) getContext(), productLinkSpuId, skuId, "other");
                        } else {
                            ActivityRouter.getInstance().startBrowseTaskProductDetail((Activity) getContext(), productLinkSpuId,
                                    "other", activityCode);
                        }
                    } else {
                        ActivityRouter.getInstance().startProductDetail((Activity) getContext(), h5JsBridgeEntity.value, "", "other");
                    }
                    break;
                case 3:
                    // The "{" test gates JSON parsing here and in types 7, 9, 11, 33, 34 and 35. A
                    // value without a brace marks the route as failed and opens nothing.
                    if (!TextUtils.isEmpty(h5JsBridgeEntity.value) &&
                            h5JsBridgeEntity.value.contains("{")) {
                        JSONObject jsonObject = JSON.parseObject(h5JsBridgeEntity.value);
                        String mainSkuId = jsonObject.getString("mainSkuId");
                        // fastjson's getIntValue gives 0 for a missing key, while getBoolean gives
                        // null, so isShowCoupon may be null.
                        int purchaseType = jsonObject.getIntValue("purchaseType");
                        Boolean isShowCoupon = jsonObject.getBoolean("isShowCouponChoice");
                        ActivityRouter.getInstance().startProductVerify((Activity) getContext(),
                                mainSkuId, purchaseType, isShowCoupon, "other");
                    } else {
                        isRouteSuccess = false;
                    }
                    break;
                case 4:
                    ActivityRouter.getInstance().startTrading((Activity) getContext(), "other");
                    break;
                case 5:
                    LoginActivity.start((Activity) getContext());
                    break;
                case 6:
                    ActivityRouter.getInstance().startMessageCenter((Activity) getContext());
                    break;
                case 7:
                    if (!TextUtils.isEmpty(h5JsBridgeEntity.value) &&
                            h5JsBridgeEntity.value.contains("{")) {
                        JSONObject jsonObject = JSON.parseObject(h5JsBridgeEntity.value);
                        String orderId = jsonObject.getString("orderId");
                        // orderType falls back to 0 when the key is absent.
                        int orderType = jsonObject.getIntValue("orderType");
                        ActivityRouter.getInstance().startAfterSale((Activity) getContext(), orderId, orderType);
                    } else {
                        isRouteSuccess = false;
                    }
                    break;
                case 8:
                    ActivityRouter.getInstance().backToHome((Activity) getContext());
                    break;
                case 9:
                    if (!TextUtils.isEmpty(h5JsBridgeEntity.value) &&
                            h5JsBridgeEntity.value.contains("{")) {
                        JSONObject jsonObject = JSON.parseObject(h5JsBridgeEntity.value);
                        // shareType selects the channel. Types 1 to 3 send content, URL and image;
                        // 5 to 7 send title, content and URL with no image; 4 copies the URL. Any
                        // other number, including 0 from a missing key, falls to the dialog.
                        int shareChannel = jsonObject.getIntValue("shareType");
                        String shareTitle = jsonObject.getString("title");
                        String shareContent = jsonObject.getString("description");
                        String shareUrl = jsonObject.getString("url");
                        // The image for sharing comes from the "tag" key.
                        String image = jsonObject.getString("tag");
                        switch (shareChannel) {
                            case 1:
                                ShareHelper.getInstance().shareToWechat(
                                        (Activity) getContext(),
                                        shareContent, shareUrl, image);
                                break;
                            case 2:
                                ShareHelper.getInstance().shareToMoments(
                                        (Activity) getContext(),
                                        shareContent, shareUrl, image);
                                break;
                            case 3:
                                ShareHelper.getInstance().shareToWeibo(
                                        (Activity) getContext(),
                                        shareContent, shareUrl, image);
                                break;
                            case 4://复制链接
                                // Copies the share URL under the shareUrlKey label, then confirms
                                // with a toast.
                                ClipboardHelper.copyText(getContext(), shareUrlKey, shareUrl);
                                ToastUtil.show(R.string.rmbase_copyed);
                                break;
                            case 5:
                                ShareHelper.getInstance().shareToTwitter(
                                        (Activity) getContext(),
                                        shareTitle, shareContent, shareUrl, null);
                                break;
                            case 6:
                                ShareHelper.getInstance().shareToInstagram(
                                        (Activity) getContext(),
                                        shareTitle, shareContent, shareUrl, null);
                                break;
                            case 7:
                                ShareHelper.getInstance().shareToFacebook(
                                        (Activity) getContext(),
                                        shareTitle, shareContent, shareUrl, null);
                                break;
                            default:
                                // The dialog is built only once. If creation returns null, nothing
                                // is shown and the route still counts as successful.
                                if (shareDialog == null) {
                                    shareDialog = ShareHelper.getInstance().createShareDialog(
                                            getContext(),
                                            shareTitle, shareContent,
                                            shareUrl, image);
                                }
                                if (shareDialog != null) {
                                    shareDialog.show();
                                }
                                break;
                        }
                    } else {
                        isRouteSuccess = false;
                    }
                    break;
                case 10:
                    if (!TextUtils.isEmpty(h5JsBridgeEntity.value) &&
                            h5JsBridgeEntity.value.contains("{")) {
                        JSONObject jsonObject = JSON.parseObject(h5JsBridgeEntity.value);
                        // Missing keys default to 0. A value without "{" opens MainActivity
                        // without choosing a tab.
                        int tabPosition = jsonObject.getIntValue("tabPosition");
                        int tabPositionInnerChoice = jsonObject.getIntValue("tabPositionInnerChoice");
                        MainActivity.startWithTab((Activity) getContext(), tabPosition, tabPositionInnerChoice, false);
                    } else {
                        MainActivity.start((Activity) getContext());
                    }
                    break;
                case 11:
                    if (!TextUtils.isEmpty(h5JsBridgeEntity.value) &&
                            h5JsBridgeEntity.value.contains("{")) {
                        JSONObject jsonObject = JSON.parseObject(h5JsBridgeEntity.value);
                        String pushType = jsonObject.getString("type");
                        String pushRedirectType = jsonObject.getString("redirect_type");
                        String pushResource = jsonObject.getString("resource");
                        String webUrl = jsonObject.getString("webUrl");
                        // An intent is resolved from type, redirect_type and resource. When none
                        // resolves, webUrl is loaded in this same view instead of launching a
                        // screen.
                        Intent intent = IntentRouter.getInstance().getRedirectIntent(getContext(),
                                pushType, pushRedirectType, pushResource);
                        if (intent == null) {
                            loadUrl(webUrl);
                        } else {
                            ((Activity) getContext()).startActivity(intent);
                        }
                    } else {
                        isRouteSuccess = false;
                    }
                    break;
                // There is no case 12, so type 12 reaches the default branch and reports failure.
                case 13:
                    ActivityRouter.getInstance().backToHomeAndRefresh((Activity) getContext());
                    break;
                case 14:
                    ActivityRouter.getInstance().startForumHome((Activity) getContext());
                    break;
                case 15:
                    ActivityRouter.getInstance().startRecycle((Activity) getContext());
                    break;
                case 16:
                    AccountInfoActivity.start((Activity) getContext());
                    break;
                case 17:
                    ActivityRouter.getInstance().startCash((Activity) getContext());
                    break;
                case 18:
                    ActivityRouter.getInstance().startLiveCenter((Activity) getContext());
                    break;
                case 19:
                    SettingActivity.start((Activity) getContext());
                    break;
                case 20:
                    // For type 20 the raw value is the URL; it is not parsed as JSON.
                    H5Activity.start((Activity) getContext(), h5JsBridgeEntity.value);
                    break;
                case 21:
                    ActivityRouter.getInstance().startCoupon((Activity) getContext());
                    break;
                case 22:
                    ActivityRouter.getInstance().startOnlinePayment((Activity) getContext());
                    break;
                case 23:
                    ActivityRouter.getInstance().startFacialRecognition((Activity) getContext());
                    break;
                case 24:
                    ActivityRouter.getInstance().startRealNameAuthentication((Activity) getContext());
                    break;
                case 25:
                    ActivityRouter.getInstance().startServiceOrderDetail((Activity) getContext(), h5JsBridgeEntity.value);
                    break;
                case 26:
                    ActivityRouter.getInstance().startMyInvoice((Activity) getContext());
                    break;
                case 27:
                    ActivityRouter.getInstance().startRealmeLink((Activity) getContext());
                    break;
                case 28:
                    ActivityRouter.getInstance().startExchangeOrder((Activity) getContext(), h5JsBridgeEntity.value);
                    break;
                case 29:
                    ActivityRouter.getInstance().startLogistics((Activity) getContext());
                    break;
                case 30:
                    // Payment starts only when supported. When it is not, nothing happens and the
                    // route still reports success.
                    if (PayHelper.getInstance().isSupported(getContext())) {
                        PayHelper.getInstance().pay(getContext(), h5JsBridgeEntity.value);
                    }
                    break;
                case 31:
                    ActivityRouter.getInstance().startCommunityDetail((Activity) getContext());
                    break;
                case 32:
                    ActivityRouter.getInstance().startCommunityIndex((Activity) getContext());
                    break;
                case 33:
                    if (!TextUtils.isEmpty(h5JsBridgeEntity.value) &&
                            h5JsBridgeEntity.value.contains("{")) {
                        JSONObject jsonObject = JSON.parseObject(h5JsBridgeEntity.value);
                        String vipCenterUrl = jsonObject.getString("targetUrl");
                        ActivityRouter.getInstance().startVipCenter((Activity) getContext(), vipCenterUrl);
                    } else {
                        isRouteSuccess = false;
                    }
                    break;
                case 34:
                    if (!TextUtils.isEmpty(h5JsBridgeEntity.value) &&
                            h5JsBridgeEntity.value.contains("{")) {
                        JSONObject jsonObject = JSON.parseObject(h5JsBridgeEntity.value);
                        String vipRegisterUrl = jsonObject.getString("targetUrl");
                        ActivityRouter.getInstance().startVipRegister((Activity) getContext(), vipRegisterUrl);
                    } else {
                        isRouteSuccess = false;
                    }
                    break;
                case 35:
                    if (!TextUtils.isEmpty(h5JsBridgeEntity.value) &&
                            h5JsBridgeEntity.value.contains("{")) {

                        JSONObject jsonObject = JSON.parseObject(h5JsBridgeEntity.value);
                        String threadId = jsonObject.getString("threadId");
                        // streamType is read as a byte and becomes 0 when the key is missing.
                        byte type = jsonObject.getByteValue("streamType");

                        CommunityRouter.getInstance().startThreadDetail((Activity)getContext(), threadId, type);
                    } else {
                        isRouteSuccess = false;
                    }
                    break;
                case 36:
                    ActivityRouter.getInstance().startExposureWatchPoints((Activity)getContext(), h5JsBridgeEntity.value);
                    break;
                case 37:
                    // Types 37 and 39 answer through the callback. Without one there is nothing to
                    // answer, and the break leaves the route marked successful.
                    if (callback == null) {
                        break;
                    }
                    if (SessionHelper.isDuidSupported()) {
                        // The id is fetched on an io thread and delivered on the main thread. A
                        // null or empty response, an error, or lack of support all reply
                        // {"duid":""}, so each outcome answers the page.
                        Observable.create((ObservableEmitter<ApiResponse> emit) -> {
                            emit.onNext(SessionHelper.getDuid(AppContextHolder.getContext(), ApiResponse.DUID));
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe((ApiResponse duidApiResponse) -> {
                                    if (duidApiResponse == null || TextUtils.isEmpty(duidApiResponse.getData())) {
                                        callback.onCallBack(buildDuidJson(""));
                                    } else {
                                        callback.onCallBack(buildDuidJson(duidApiResponse.getData()));
                                    }
                                }, (Throwable throwable) -> {
                                    callback.onCallBack(buildDuidJson(""));
                                });
                    } else {
                        callback.onCallBack(buildDuidJson(""));
                    }
                    break;
                case 38:
                    // Type 38 launches the update intent directly, with no dialog, and does
                    // nothing if none resolves.
                    Intent intent = IntentRouter.getInstance().getUpdateIntent(getContext());
                    if (intent != null) {
                        ((Activity) getContext()).startActivity(intent);
                    }
                    break;
                case 39:
                    if (callback == null) {
                        break;
                    }
                    callback.onCallBack(buildImmersiveJson(immersive));
                    break;
                case 40:
                    setShareConfigInfoFromH5(h5JsBridgeEntity.value);
                    break;
                case 41:
                    if (nativeListener != null) {
                        // Only the exact string "1" disables the back gesture; any other value,
                        // including null, passes false.
                        nativeListener.onBackGestureDisabled(TextUtils.equals("1", h5JsBridgeEntity.value));
                    }
                    break;
                case 42:
                    if (nativeListener != null) {
                        // An empty value reports 0; anything else is parsed as an int, so "404"
                        // becomes 404.
                        nativeListener.onHttpStatusCode(TextUtils.isEmpty(h5JsBridgeEntity.value)
                                ? 0 : Integer.parseInt(h5JsBridgeEntity.value));
                    }
                    break;
                // Types with no case, such as 12 or 43, land here and report failure.
                default:
                    isRouteSuccess = false;
                    break;
            }
            // Sent after every switched route, failed ones included, but not after the early
            // returns for an empty payload, a type of 0 or below, or needUpdate.
            if (nativeListener != null) {
                nativeListener.onStartNative(h5JsBridgeEntity, isRouteSuccess);
            }
        }
    }

    /**
     * null becomes an empty string, so the page always gets a string field: {"duid":""} rather
     * than a missing key.
     */
    private String buildDuidJson(String duid) {
        if (duid == null) {
            duid = "";
        }
        JSONObject duidJsonObject = new JSONObject();
        duidJsonObject.put("duid", duid);
        return duidJsonObject.toJSONString();
    }

    /**
     * For example, true yields {"isImmersive":true}.
     */
    private String buildImmersiveJson(boolean immersive) {
        JSONObject immersiveJsonObject = new JSONObject();
        immersiveJsonObject.put("isImmersive", immersive);
        return immersiveJsonObject.toJSONString();
    }

    /**
     * Calls the public startNative, so an override in a subclass also receives bridge calls.
     */
    private void forwardStartNative(String json, BridgeCallback callback) {
        startNative(json, callback);
    }

    /**
     * 显示H5需要升级的提示弹窗
     */
    private void showUpdateDialog() {
        // Built only once, and only when the context is an Activity. With no dialog and a
        // non-Activity context, the call shows nothing.
        if (updateDialog == null && getContext() instanceof Activity) {
            updateDialog = new RmDialog(getContext());
            updateDialog.refreshView(
                    getContext().getResources().getString(R.string.h5_need_update_hint),
                    getContext().getResources().getString(R.string.no),
                    getContext().getResources().getString(R.string.yes));
            updateDialog.setOnCancelClickListener((View view) -> {
                updateDialog.cancel();
            });
            // Confirm launches the update intent and closes the dialog only if an intent resolved;
            // otherwise the dialog stays open.
            updateDialog.setOnConfirmClickListener((View view) -> {
                Intent intent = IntentRouter.getInstance().getUpdateIntent(getContext());
                if (intent != null) {
                    getContext().startActivity(intent);
                    updateDialog.cancel();
                }
            });
        }
        // The cached dialog is shown again on every call, including after the user has cancelled
        // it.
        if (updateDialog != null) {
            updateDialog.show();
        }
    }
}
