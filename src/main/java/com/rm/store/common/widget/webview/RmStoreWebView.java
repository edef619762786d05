/*
 * Extends the base web view with a JS bridge that parses each page message into an
 * H5JsBridgeEntity and routes it by its numeric type to a native screen, a share action, or a JSON
 * reply through the bridge callback. After routing, the registered WebViewCallback is told whether
 * a native action was taken. The same callback also receives share configuration and the type-42
 * byte value sent by the page. The immersive flag set by the host is stored so the page can read
 * it back. Cookies go to the given URL and, in the China region, also to the store cookie domain.
 * The update and share dialogs are created lazily, reused, and cancelled in release().
 */
package com.rm.store.common.widget.webview;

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
import com.lanmenix.base.jsbridge.BridgeCallback;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.ClipboardUtil;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.RmDialog;
import com.lanmenix.base.widget.webview.VideoEnabledWebView;
import com.rm.community.common.other.RmCommunityManager;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.view.BenefitPackageActivity;
import com.rm.store.buy.view.DepositPlaceOrderActivity;
import com.rm.store.buy.view.FlashDealsActivity;
import com.rm.store.buy.view.PlaceOrderActivity;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.coins.view.CoinsActivity;
import com.rm.store.coins.view.CoinsDetailListActivity;
import com.rm.store.coins.view.CoinsStoreActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.common.widget.webview.entity.H5JsBridgeEntity;
import com.rm.store.common.widget.webview.entity.H5ShareConfigInfoEntity;
import com.rm.store.coupons.view.CouponsCenterActivity;
import com.rm.store.discover.view.PostDetailActivity;
import com.rm.store.discover.view.TopicActivity;
import com.rm.store.live.view.LiveActivity;
import com.rm.store.live.view.LiveListActivity;
import com.rm.store.taskcenter.view.TaskCenterActivity;
import com.rm.store.toybrick.view.ToyBrickActivity;
import com.rm.store.user.view.AddressActivity;
import com.rm.store.user.view.MyCouponsActivity;
import com.rm.store.user.view.MyOrderActivity;
import com.rm.store.user.view.MyRPassActivity;
import com.rm.store.user.view.MyReviewsActivity;
import com.rm.store.user.view.OrderDetailActivity;
import com.rm.store.web.EchatActivty;
import com.rm.store.web.H5Activity;

import share.ShareDialogHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import deviceid.DeviceIdInfo;
import deviceid.ConnectivityHelper;

/**
 * @Description realme商城WebView
 */
public class RmStoreWebView extends BaseWebView {

    /**
     * Handler name that initWebView registers with the bridge; pages must call exactly this name
     * for any message to reach handleJsBridgeCall.
     */
    private static final String NATIVE_BRIDGE_NAME = "startNative";

    /**
     * 分享链接Key
     */
    public static final String SHARE_URL_KEY = "shareUrl";

    // 是否设置了沉浸式状态栏
    private boolean immersive;

    /**
     * Cached user-agent suffix; it stays empty until getUserAgentLogo first builds it, and is
     * reused unchanged afterwards.
     */
    private String userAgent = "";

    /**
     * Host callback; while it is null, share configuration, type-42 values and the post-dispatch
     * notification are all dropped without error.
     */
    private WebViewCallback startNativeListener;

    /**
     * Created on the first update request that has no targetUrl, then reused; release() cancels it
     * and clears it.
     */
    private RmDialog updateDialog;

    public RmStoreWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RmStoreWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RmStoreWebView(Context context) {
        super(context);
    }

    /**
     * Built from the title, content, URL and image of the first share request that falls to the
     * generic dialog, then reused as is for later requests.
     */
    private Dialog shareDialog;

    /**
     * The url argument is not used. The call resolves to the two-argument override below with
     * domain in its url position, so the China-region domain check is applied to the domain
     * string.
     */
    public void syncCookies(String domain, String cookieStr, String url) {
        syncCookies(domain, cookieStr);
    }

    @Override
    public String getUserAgentLogo() {
        // Built on the first call from the app version, Build.BRAND and Build.MODEL, joined with
        // single spaces, and cached for every later call.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "realmeStore" + " " + "appVersion/" + FormatUtil.getAppVersion() + " " + "brand/" + Build.BRAND +
                    " " + "model/" + Build.MODEL;
        }
        return userAgent;
    }

    /**
     * Only read when the page sends type 39, which returns it as isImmersive.
     */
    public void setImmersiveState(boolean immersive) {
        this.immersive = immersive;
    }

    /**
     * 设置开启Native回调
     */
    public void setOnStartNativeListener(WebViewCallback startNativeListener) {
        this.startNativeListener = startNativeListener;
    }

    @Override
    public void setShareConfigInfoFromH5(String shareConfigInfo) {
        // Nothing happens without a listener, with an empty string, when parsing returns null, or
        // when shareContent is empty; only a complete config reaches onShareConfig.
        if (startNativeListener == null) {
            return;
        }
        if (TextUtils.isEmpty(shareConfigInfo)) {
            return;
        }
        H5ShareConfigInfoEntity h5ShareConfigInfo =
                JsonUtil2.fromJson(shareConfigInfo, H5ShareConfigInfoEntity.class);
        if (h5ShareConfigInfo != null && !TextUtils.isEmpty(h5ShareConfigInfo.shareContent)) {
            startNativeListener.onShareConfig(h5ShareConfigInfo);
        }
    }

    @Override
    public void initWebView(VideoEnabledWebView videoEnabledWebView) {
        if (videoEnabledWebView == null) {
            return;
        }
        // The lambda forwards each page call together with its optional reply callback; a null web
        // view leaves the bridge unregistered.
        videoEnabledWebView.registerHandler(NATIVE_BRIDGE_NAME, (data, function) -> handleJsBridgeCall(data, function));
    }

    private void handleJsBridgeCall(String data, BridgeCallback function) {
        // Single entry from the bridge; all parsing and routing happen in showAlert.
        showAlert(data, function);
    }

    @Override
    public void syncCookies(String url, String cookie) {
        // The given URL always gets the cookie first. In the China region, a non-null URL that
        // does not contain the configured cookie domain also causes the same cookie to be written
        // for that domain, so a page on another host ends up with two writes.
        super.syncCookies(url, cookie);
        if (RegionHelper.get().isChina() && url != null) {
            if (!url.contains(StoreUrlConfig.getInstance().getCookieDomain())) {
                super.syncCookies(StoreUrlConfig.getInstance().getCookieDomain(), cookie);
            }
        }
    }

    @Override
    public void showAlert(String data, BridgeCallback function) {
        // Empty data, a null parse result and a type of zero or below all return before the
        // listener is notified.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        H5JsBridgeEntity jsData = JsonUtil2.fromJson(data, H5JsBridgeEntity.class);
        if (jsData == null || jsData.type <= 0) {
            return;
        }
        // The update check runs before the type switch. With a targetUrl the page is opened in
        // H5Activity, otherwise the update dialog is shown; either way the method returns without
        // notifying the listener.
        if (jsData.needUpdate()) {
            if (!TextUtils.isEmpty(jsData.targetUrl)) {
                H5Activity.start((Activity) getContext(), jsData.targetUrl);
            } else {
                showUpdateDialog();
            }
            return;
        }
        // Cleared by branches whose required JSON value is missing and by types with no case (for
        // example 12 or 41), then passed to the listener after the switch.
        boolean isOpenNative = true;
        switch (jsData.type) {
            case 1: // 在线客服
                // Only records a statistics event with the value as "name"; nothing opens, but
                // isOpenNative stays true.
                HashMap<String, String> map = new HashMap<>();
                map.put("name", jsData.value);
                RmStoreStatisticsHelper.getInstance().onEvent("serviceH5V2", "service", map);
                break;
            case 2: // 商品详情
                // A value containing '{' is read as JSON with spuId and defaultSkuId. A non-empty
                // browseTaskActCode selects the browse-task launcher, which takes no SKU. Any
                // other value is passed straight through as the product id.
                if (jsData.value != null && jsData.value.contains("{")) {
                    JSONObject jsonObject = JSON.parseObject(jsData.value);
                    String spuId = jsonObject.getString("spuId");
                    String checkSkuId = jsonObject.getString("defaultSkuId");
                    String browseTaskActCode = jsonObject.getString("browseTaskActCode");
                    if (TextUtils.isEmpty(browseTaskActCode)) {
                        ProductDetailActivity.start((Activity) getContext(), spuId, checkSkuId, "other");
                    } else {
                        ProductDetailActivity.startFromBrowseTask((Activity) getContext(), spuId, "other", browseTaskActCode);
                    }
                } else {
                    ProductDetailActivity.start((Activity) getContext(), jsData.value, "other");
                }
                break;
            case 3: // 订单页面
                // Requires a JSON value. purchaseType reads as 0 when absent, and
                // isShowCouponChoice may be null. Without JSON nothing opens and the listener
                // receives false.
                if (!TextUtils.isEmpty(jsData.value) && jsData.value.contains("{")) {
                    JSONObject jsonObject = JSON.parseObject(jsData.value);
                    String skuId = jsonObject.getString("mainSkuId");
                    int placeOrderType = jsonObject.getIntValue("purchaseType");
                    Boolean commitImmediate = jsonObject.getBoolean("isShowCouponChoice");
                    PlaceOrderActivity.start((Activity) getContext(), skuId, placeOrderType, commitImmediate, "other");
                } else {
                    isOpenNative = false;
                }
                break;
            case 4:
                DepositPlaceOrderActivity.start((Activity) getContext(), "other");
                break;
            case 5: // 启动登录
                RmStoreActivityStartHelper.get().startLogin((Activity) getContext());
                break;
            case 6: // 全部订单
                MyOrderActivity.start((Activity) getContext());
                break;
            case 7: // 订单详情
                // Same JSON-or-nothing rule as type 3; orderType reads as 0 when it is missing.
                if (!TextUtils.isEmpty(jsData.value) && jsData.value.contains("{")) {
                    JSONObject jsonObject = JSON.parseObject(jsData.value);
                    String orderId = jsonObject.getString("orderId");
                    int orderType = jsonObject.getIntValue("orderType");
                    OrderDetailActivity.start((Activity) getContext(), orderId, orderType);
                } else {
                    isOpenNative = false;
                }
                break;
            case 8: // 优惠券页面
                MyCouponsActivity.start((Activity) getContext());
                break;
            case 9: // 分享
                // shareType selects the channel. Values 1 to 3 send description, URL and the tag
                // image. Value 4 copies the URL to the clipboard under SHARE_URL_KEY and shows a
                // toast. Values 5 to 7 send title and description without an image. Anything else,
                // including a missing shareType (0), uses the generic dialog.
                if (!TextUtils.isEmpty(jsData.value) && jsData.value.contains("{")) {
                    JSONObject jsonObject = JSON.parseObject(jsData.value);
                    int channelType = jsonObject.getIntValue("shareType");
                    String title = jsonObject.getString("title");
                    String content = jsonObject.getString("description");
                    String url = jsonObject.getString("url");
                    String imageUrl = jsonObject.getString("tag");

                    switch (channelType) {
                        case 1:
                            ShareDialogHelper.getInstance().shareLink((Activity) getContext(), content, url, imageUrl);
                            break;
                        case 2:
                            ShareDialogHelper.getInstance().shareToWeChat((Activity) getContext(), content, url, imageUrl);
                            break;
                        case 3:
                            ShareDialogHelper.getInstance().shareToMoments((Activity) getContext(), content, url, imageUrl);
                            break;
                        case 4: //复制
                            ClipboardUtil.copyText(getContext(), SHARE_URL_KEY, url);
                            ToastUtil.show(R.string.rmbase_copyed);
                            break;
                        case 5:
                            ShareDialogHelper.getInstance().shareToQQ((Activity) getContext(), title, content, url, null);
                            break;
                        case 6:
                            ShareDialogHelper.getInstance().shareToLocal((Activity) getContext(), title, content, url, null);
                            break;
                        case 7:
                            ShareDialogHelper.getInstance().shareToFacebook((Activity) getContext(), title, content, url, null);
                            break;
                        default:
                            // The dialog is created only once, so a later request with a different
                            // title or URL still shows the first content; a null result from the
                            // helper shows nothing.
                            if (shareDialog == null) {
                                shareDialog = ShareDialogHelper.getInstance().createShareDialog(getContext(), title, content, url, imageUrl);
                            }
                            if (shareDialog != null) {
                                shareDialog.show();
                            }
                            break;
                    }
                } else {
                    isOpenNative = false;
                }
                break;
            case 10: // 启动主页
                // Without a JSON value the main screen opens with its default tab, and this counts
                // as a native open. Missing tab fields read as 0.
                if (!TextUtils.isEmpty(jsData.value) && jsData.value.contains("{")) {
                    JSONObject jsonObject = JSON.parseObject(jsData.value);
                    int position = jsonObject.getIntValue("tabPosition");
                    int innerChoice = jsonObject.getIntValue("tabPositionInnerChoice");
                    RmStoreActivityStartHelper.get().startMainActivity((Activity) getContext(), position, innerChoice);
                } else {
                    RmStoreActivityStartHelper.get().startMainActivity((Activity) getContext());
                }
                break;
            case 11: // 社区
                if (!TextUtils.isEmpty(jsData.value) && jsData.value.contains("{")) {
                    JSONObject jsonObject = JSON.parseObject(jsData.value);
                    String type = jsonObject.getString("type");
                    String redirectType = jsonObject.getString("redirect_type");
                    String resource = jsonObject.getString("resource");
                    String url = jsonObject.getString("webUrl");
                    // When no native intent can be built from type, redirect_type and resource,
                    // webUrl is loaded in this same web view instead.
                    Intent intent = RmStoreActivityStartHelper.get().getCommunityIntent(getContext(), type, redirectType, resource);
                    if (intent == null) {
                        loadUrl(url);
                    } else {
                        ((Activity) getContext()).startActivity(intent);
                    }
                } else {
                    isOpenNative = false;
                }
                break;

            case 13: // 电商客服 echat
                EchatActivty.start((Activity) getContext(), 1, StoreUrlConfig.getInstance().getEmptyUrl());
                break;
            case 14: // 我的评价
                MyReviewsActivity.start((Activity) getContext());
                break;
            case 15: // rpass
                MyRPassActivity.start((Activity) getContext());
                break;
            case 16: // 账户信息
                RmStoreActivityStartHelper.get().startAccountInfoActivity((Activity) getContext());
                break;
            case 17: // 收货地址
                AddressActivity.startAddress((Activity) getContext());
                break;
            case 18: // 客服中心
                H5Activity.start((Activity) getContext(), StoreUrlConfig.getInstance().getSupportUrl());
                break;
            case 19: // 系统设置
                RmStoreActivityStartHelper.get().startSettingActivity((Activity) getContext());
                break;
            case 20: // 跳转H5
                // The raw value is used as the URL, with no JSON parsing.
                H5Activity.start((Activity) getContext(), jsData.value);
                break;
            case 21: // 真我币
                CoinsActivity.start((Activity) getContext());
                break;
            case 22: // 兑换商城
                CoinsStoreActivity.start((Activity) getContext());
                break;
            case 23: // 真我币记录
                CoinsDetailListActivity.start((Activity) getContext());
                break;
            case 24: // 优惠券中心
                CouponsCenterActivity.start((Activity) getContext());
                break;
            case 25:
                ToyBrickActivity.start((Activity) getContext(), jsData.value);
                break;
            case 26: // 限时抢购
                FlashDealsActivity.start((Activity) getContext());
                break;
            case 27: // 直播列表
                LiveListActivity.start((Activity) getContext());
                break;
            case 28: // 直播详情
                LiveActivity.start((Activity) getContext(), jsData.value);
                break;
            case 29: // 任务中心
                TaskCenterActivity.start((Activity) getContext());
                break;
            case 30: // 唤起openHeytap支付
                RmStoreActivityStartHelper.get().openHeytapPayPage(getContext(), jsData.value);
                break;
            case 31: // 会员中心
                RmStoreCommonHelper.get().startMembershipActivity((Activity) getContext());
                break;
            case 32: // IMEI 购买验证
                RmStoreCommonHelper.get().startProtectionPurchaseImeiCheckActivity((Activity) getContext());
                break;
            case 33: // 话题页面
                if (!TextUtils.isEmpty(jsData.value) && jsData.value.contains("{")) {
                    JSONObject jsonObject = JSON.parseObject(jsData.value);
                    String targetUrl = jsonObject.getString("targetUrl");
                    TopicActivity.start((Activity) getContext(), targetUrl);
                } else {
                    isOpenNative = false;
                }
                break;
            case 34: // 帖子详情页
                if (!TextUtils.isEmpty(jsData.value) && jsData.value.contains("{")) {
                    JSONObject jsonObject = JSON.parseObject(jsData.value);
                    String targetUrl = jsonObject.getString("targetUrl");
                    PostDetailActivity.start((Activity) getContext(), targetUrl);
                } else {
                    isOpenNative = false;
                }
                break;
            case 35: // 短视频流页面
                if (!TextUtils.isEmpty(jsData.value) && jsData.value.contains("{")) {
                    JSONObject jsonObject = JSON.parseObject(jsData.value);
                    String threadId = jsonObject.getString("threadId");
                    // streamType is read as a byte and is 0 when absent.
                    byte streamType = jsonObject.getByteValue("streamType");
                    RmCommunityManager.get().startToVideoStreamActivity((Activity) getContext(), threadId, streamType);
                } else {
                    isOpenNative = false;
                }
                break;
            case 36: // 礼包页面
                BenefitPackageActivity.start((Activity) getContext(), jsData.value);
                break;
            case 37: // 获取DUID
                // A reply callback is required; without one the request is skipped, yet the
                // listener is still told true.
                if (function == null) {
                    break;
                }
                // The id is read on an IO thread and answered on the main thread. Every path
                // replies: an unsupported device, an empty id and an error all send duid as an
                // empty string.
                if (ConnectivityHelper.isSupported()) {
                    Observable.create((ObservableOnSubscribe<DeviceIdInfo>) emitter -> {
                        DeviceIdInfo duidEntity = ConnectivityHelper.getDeviceIdInfo(AppContextHolder.getContext(), DeviceIdInfo.TYPE_DUID);
                        emitter.onNext(duidEntity);
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    duidEntity -> {
                                        if (duidEntity != null && !TextUtils.isEmpty(duidEntity.getDuid())) {
                                            function.onCallBack(buildDuidJson(duidEntity.getDuid()));
                                        } else {
                                            function.onCallBack(buildDuidJson(""));
                                        }
                                    },
                                    throwable -> function.onCallBack(buildDuidJson(""))
                            );
                } else {
                    function.onCallBack(buildDuidJson(""));
                }
                break;
            case 38: // 跳应用商店
                // When no store intent is available nothing happens, but the listener is still
                // told true.
                Intent intent = RmStoreActivityStartHelper.get().getAppStoreIntent(getContext());
                if (intent != null) {
                    ((Activity) getContext()).startActivity(intent);
                }
                break;
            case 39: // 获取是否沉浸式状态栏
                if (function == null) {
                    break;
                }
                // Replies with the value last passed to setImmersiveState, or false if it was
                // never set.
                function.onCallBack(buildImmersiveJson(immersive));
                break;
            case 40: // 设置分享配置数据
                // Goes through the same method as the overridden hook, so its listener and
                // shareContent checks apply here too.
                setShareConfigInfoFromH5(jsData.value);
                break;
            case 42:
                if (startNativeListener != null) {
                    // An empty value maps to 0; otherwise the value goes through Byte.parseByte,
                    // so it must be a decimal string from -128 to 127.
                    byte skinType = 0;
                    if (!TextUtils.isEmpty(jsData.value)) {
                        skinType = Byte.parseByte(jsData.value);
                    }
                    startNativeListener.onShareTypeChanged(skinType);
                }
                break;
            default:
                isOpenNative = false;
                break;
        }
        // Runs after every type that reaches the switch, including ones that did nothing, so the
        // host sees each call and whether it opened something.
        if (startNativeListener != null) {
            startNativeListener.onJsBridgeCall(jsData, isOpenNative);
        }
    }

    private void showUpdateDialog() {
        // Built at most once per view and only when the context is an Activity; later update
        // requests show the same instance.
        if (updateDialog == null && getContext() instanceof Activity) {
            updateDialog = new RmDialog(getContext());
            updateDialog.refreshView(getContext().getResources().getString(R.string
                    .store_h5_need_update_hint), getContext().getResources().getString(R.string.store_no), getContext
                    ().getResources().getString(R.string.store_yes));
            // Cancel only closes the dialog; confirm tries the store intent first.
            updateDialog.setOnCancelClickListener(this::onUpdateCanceled);
            updateDialog.setOnConfirmClickListener(this::onUpdateConfirmed);
        }
        updateDialog.show();
    }

    private void onUpdateCanceled(View v) {
        updateDialog.cancel();
    }

    private void onUpdateConfirmed(View v) {
        Intent intent = RmStoreActivityStartHelper.get().getAppStoreIntent(getContext());
        // The dialog stays open when no store intent is available, so the user can still cancel
        // it.
        if (intent != null) {
            getContext().startActivity(intent);
            updateDialog.cancel();
        }
    }

    private String buildDuidJson(String duid) {
        // Null becomes an empty string, so buildDuidJson(null) gives {"duid":""} and the page
        // always receives a string field.
        if (duid == null) {
            duid = "";
        }
        JSONObject data = new JSONObject();
        data.put("duid", duid);
        return data.toJSONString();
    }

    private String buildImmersiveJson(boolean immersive) {
        JSONObject data = new JSONObject();
        data.put("isImmersive", immersive);
        return data.toJSONString();
    }

    @Override
    public void release() {
        // Base cleanup runs first. Both lazily created dialogs are then cancelled and nulled, so a
        // later request builds new ones.
        super.release();
        if (updateDialog != null) {
            updateDialog.cancel();
            updateDialog = null;
        }
        if (shareDialog != null) {
            shareDialog.cancel();
            shareDialog = null;
        }
    }
}
