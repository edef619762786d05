/*
 * Routes the store's navigation requests to the right screen. Each request is a redirect type, a
 * resource string and an optional JSON extra; the router either starts the screen at once or, for
 * push notifications, builds an Intent. One process-wide instance holds a single host-supplied
 * OnActivityStartListener, and every host-owned screen or service (main page, login, settings,
 * account info, payment, location, app store) goes through it, so setOnActivityStartListener must
 * run before those paths do anything. Type "2" picks a native screen by numeric resource code, "1"
 * treats the resource as a web URL but upgrades recognised URLs to native screens by re-entering
 * the router, "3" opens product detail, "4" hands the URL to a browser and "6" (start only) fires
 * a deep link. getLogTag maps the same pairs to short analytics labels.
 */
package com.rm.store.common.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.AppUtil;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.lanmenix.rule.store.location.CommonLocationListener;
import com.lanmenix.rule.store.pay.CommonPayHelper;
import com.lanmenix.rule.store.start.IActivityStartHelper;
import com.lanmenix.rule.store.start.OnActivityStartListener;
import com.rm.community.common.other.RmCommunityManager;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.view.BenefitPackageActivity;
import com.rm.store.buy.view.DepositPlaceOrderActivity;
import com.rm.store.buy.view.FlashDealsActivity;
import com.rm.store.buy.view.InternalPurchaseActivity;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.buy.view.ReviewsDetailActivity;
import com.rm.store.coins.view.CoinsActivity;
import com.rm.store.coins.view.CoinsDetailListActivity;
import com.rm.store.coins.view.CoinsStoreActivity;
import com.rm.store.coupons.view.CouponsCenterActivity;
import com.rm.store.crowdfunding.view.CrowdfundingListActivity;
import com.rm.store.discover.view.PostDetailActivity;
import com.rm.store.discover.view.TopicActivity;
import com.rm.store.live.view.LiveActivity;
import com.rm.store.live.view.LiveListActivity;
import com.rm.store.lottery.view.LotteryActivity;
import com.rm.store.lottery.view.LotteryDetailActivity;
import com.rm.store.membership.view.MembershipActivity;
import com.rm.store.message.model.entity.MessageInteractionCustomerServiceExtraEntity;
import com.rm.store.protection.view.CnProtectionPurchaseImeiCheckActivity;
import com.rm.store.protection.view.ProtectionPurchaseImeiCheckActivity;
import com.rm.store.push.entity.PushEntity;
import com.rm.store.qa.view.QADetailActivity;
import com.rm.store.qa.view.QAListActivity;
import com.rm.store.qa.view.QAMyActivity;
import com.rm.store.ranking.view.RankingActivity;
import com.rm.store.taskcenter.view.TaskCenterActivity;
import com.rm.store.toybrick.view.ToyBrickActivity;
import com.rm.store.user.view.AddressActivity;
import com.rm.store.user.view.EditProductReviewActivity;
import com.rm.store.user.view.MyCouponsActivity;
import com.rm.store.user.view.MyOrderActivity;
import com.rm.store.user.view.MyRPassActivity;
import com.rm.store.user.view.MyReviewsActivity;
import com.rm.store.user.view.OrderDetailActivity;
import com.rm.store.user.view.SdkLoginActivity;
import com.rm.store.web.EchatActivty;
import com.rm.store.web.H5Activity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The same resource codes appear in start, getPushIntent and getLogTag, so a new code needs an
 * entry in each of the three to be launchable, buildable from a push and labelled in logs.
 */
public class RmStoreActivityStartHelper implements IActivityStartHelper {

    /**
     * Volatile so that the double-checked initialisation in get() hands other threads a fully
     * constructed instance rather than a partly written reference.
     */
    private static volatile RmStoreActivityStartHelper mHelper;

    /**
     * Host callback, null until setOnActivityStartListener is called. Most delegating methods
     * check it and fall back to null, false or doing nothing, so with no listener, host-owned
     * screens silently do not open.
     */
    private OnActivityStartListener mStartListener;

    /**
     * Private so that get() is the only way to obtain the router and all callers share the one
     * listener.
     */
    private RmStoreActivityStartHelper() {

    }

    public static RmStoreActivityStartHelper get() {
        // The unlocked check skips synchronisation once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each creating an instance.
        if (mHelper == null) {
            synchronized (RmStoreActivityStartHelper.class) {
                if (mHelper == null) {
                    mHelper = new RmStoreActivityStartHelper();
                }
            }
        }
        return mHelper;
    }

    /**
     * 从URL中提取benefitPackageActivityId (适用于/offer/路径)
     */
    private String parseBenefitPackageActivityId(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // 匹配 /offer/ 后面的ID，并捕获它
        Pattern pattern = Pattern.compile("/offer/([^/?#]+)");
        // The pattern is compiled on every call. find() takes the first "/offer/" segment and
        // captures everything up to the next slash, '?' or '#'; for a resource ending in
        // "/offer/A7X9?src=push", group 1 is "A7X9". With no such segment, or "/offer/" at the
        // very end, the result stays empty, and callers treat that as no id.
        Matcher matcher = pattern.matcher(url);
        String result = "";
        if (matcher.find()) {
            // group(1) 对应的是正则表达式中第一个括号 (...) 捕获到的内容
            result = matcher.group(1);
        }
        return result;
    }

    @Override
    public Intent getAppStoreIntent(Context context) {
        // Delegates entirely to the host; returns null when there is no context or no listener, so
        // callers must handle null.
        if (context == null || mStartListener == null) {
            return null;
        } else {
            return mStartListener.getAppStoreIntent(context);
        }
    }

    public Intent getBrowserIntent(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        // FLAG_ACTIVITY_NEW_TASK lets this Intent be started from a non-Activity context, which
        // the push path relies on because it passes the application context. The resolveActivity
        // check returns null when no installed app handles the URL, so callers can skip the launch
        // instead of hitting ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        return intent;
    }

    public Intent getCommunityIntent(Context context, String type, String redirectType, String resource) {
        if (context == null) {
            return null;
        }

        // Builds an explicit action-plus-package Intent for the package configured in
        // StoreUrlConfig. It carries type, redirect_type, resource and this app's application id
        // as extras so the receiving app can route the request and know who sent it.
        Intent intent = new Intent();
        intent.setAction("com.realmecomm.app.MAIN_START");
        intent.setPackage(StoreUrlConfig.getInstance().getAppPackage());
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", type);
        intent.putExtra("redirect_type", redirectType);
        intent.putExtra("resource", resource);
        intent.putExtra("application_id", AppUtil.getApplicationId());
        // Resolution is checked against the application context, not the context passed in; the
        // result is null when that package is not installed or does not handle the action.
        if (intent.resolveActivity(AppContextHolder.getContext().getPackageManager()) == null) {
            return null;
        }
        return intent;
    }

    @Override
    public String getLogTag(String redirectType, String resource) {

        // Either input empty gives the label "empty"; this also happens at the end for any
        // redirect type without a case.
        if (TextUtils.isEmpty(redirectType) || TextUtils.isEmpty(resource)) {
            return "empty";
        }

        // Type "2" maps a resource code to a screen label; for example ("2", "9") gives
        // "flash_deals". A code with no case here, such as "18", leaves the inner switch and ends
        // as "empty".
        switch (redirectType) {
            case "2":
                switch (resource) {
                    case "0":
                        return "main";
                    case "1":
                        return "my_order";
                    case "2":
                        return "my_rpass";
                    case "3":
                        return "account_info";
                    case "4":
                        return "address";
                    case "5":
                        return "h5";
                    case "6":
                        return "setting";
                    case "7":
                        return "my_coupons";
                    case "8":
                        return "my_reviews";
                    case "9":
                        return "flash_deals";
                    case "10":
                        return "echat";
                    case "11":
                        return "deposit_place_order";
                    case "12":
                        return "coins";
                    case "13":
                        return "coins_store";
                    case "14":
                        return "coins_detail_list";
                    case "15":
                        return "coupons_center";
                    case "16":
                        return "crowdfunding_list";
                    case "17":
                        return "lottery";
                    case "19":
                        return "lottery_detail";
                    case "20":
                        return "toy_brick";
                    case "21":
                        return "order_detail";
                    case "22":
                        return "edit_product_review";
                    case "23":
                        return "live_list";
                    case "24":
                        return "live_detail";
                    case "25":
                        return "task_center";
                    case "26":
                        return "membership";
                    case "27":
                        return "protection_purchase_imei_check";
                    case "28":
                        return "topic";
                    case "29":
                        return "post_detail";
                    case "30":
                        // The video-stream label comes from the community manager at call time
                        // rather than a fixed string.
                        return RmCommunityManager.get().getVideoStreamPid();
                    case "31":
                        return "benefit_package";
                    case "32":
                        return "reviews_detail";
                    case "33":
                        return "qa_list";
                    case "34":
                        return "qa_detail";
                    case "35":
                        return "my_qa";
                    case "36":
                        return "ranking";
                    case "37":
                        // Code "37" shares its label with "27", so the two IMEI-check entries
                        // cannot be told apart in logs.
                        return "protection_purchase_imei_check";
                    case "38":
                        return "internal_purchase";
                }
                break;
            case "1":
                // For web URLs only three patterns get their own label, checked in this order with
                // the first substring match winning; every other URL is labelled "h5".
                if (resource.contains(StoreUrlConfig.getInstance().getCrowdfundingEntryUrl())) {
                    return "crowdfunding_list";
                } else if (resource.contains(StoreUrlConfig.getInstance().getFreeLotteryUrl())) {
                    return "lottery";
                } else if (resource.contains("pageId")) {
                    // The pageId query parameter is used to build the deco URL for that page. A
                    // resource that merely contains the text "pageId" but not that URL still ends
                    // as "h5".
                    String pageId = Uri.parse(resource).getQueryParameter("pageId");
                    if (resource.contains(StoreUrlConfig.getInstance().getDecoUrl(pageId))) {
                        return "toy_brick";
                    }
                }
                return "h5";
            case "3":
                // Product detail and browser jumps get fixed labels; redirect types such as "6"
                // reach the final "empty".
                return "product_detail";
            case "4":
                return "jump_out";
        }
        return "empty";
    }

    public Intent getLoginActivityIntent(Activity activity) {
        // Calls the listener without a null check, so setOnActivityStartListener must have been
        // called first.
        return mStartListener.getLoginIntent(activity);
    }

    public Intent getMainIntent() {
        if (mStartListener == null) {
            return null;
        }
        // An empty content string marks a plain launch; the push path instead passes the
        // serialised PushEntity through getMainIntentWithContent.
        return mStartListener.getMainIntentWithContent("");
    }

    public OnActivityStartListener getOnActivityStartListener() {
        return mStartListener;
    }

    public CommonPayHelper getPayHelper(String payChannel) {
        if (mStartListener != null) {
            return mStartListener.getPayHelper(payChannel);
        }
        return null;
    }

    @Override
    public Intent getPushIntent(String pushData) {
        if (TextUtils.isEmpty(pushData)) {
            return null;
        }
        // Parses the push payload into a PushEntity. If parsing yields null, the overload's null
        // check returns null, so an unusable payload gives no Intent.
        return getPushIntent(JsonUtil2.fromJson(pushData, PushEntity.class));
    }

    public String getWC_AI() {
        if (mStartListener != null) {
            return mStartListener.getWC_AI();
        }
        // Empty string rather than null when no host is registered, so callers can use the result
        // without a null check.
        return "";
    }

    public boolean isNeedShowUserAgreementAdditionalFunctionDialog() {
        if (mStartListener != null) {
            return mStartListener.isNeedShowUserAgreementAdditionalFunctionDialog();
        }
        // With no host registered the dialog is reported as not needed, so callers skip it.
        return false;
    }

    public boolean isSupportHeyTapPay(Context context) {
        if (context == null || mStartListener == null) {
            return false;
        }
        return mStartListener.isSupportHeyTapPay(context);
    }

    public void openHeytapPayPage(Context context, String jsonParams) {
        if (context == null || mStartListener == null) {
            return;
        }
        mStartListener.openHeytapPayPage(context, jsonParams);
    }

    @Override
    public void openOppoAppStore(Context context) {
        if (mStartListener != null) {
            mStartListener.openOppoAppStore(context);
        }
    }

    public void setOnActivityStartListener(OnActivityStartListener activityStartListener) {
        this.mStartListener = activityStartListener;
    }

    public boolean showUserAgreementAdditionalFunctionDialog(Activity activity) {
        if (mStartListener != null) {
            // Passes a null callback; the overload taking a CommonSingleListener is for callers
            // that need the dialog's result.
            return mStartListener.showUserAgreementAdditionalFunctionDialog(activity, null);
        }
        return false;
    }

    @Override
    public void start(Activity activity, String redirectType, String resource, String origin) {
        // Passes an empty extra, so no JSON is parsed and every optional value keeps its default:
        // tabPosition -1, showAppBar false, type 1, empty ids.
        start(activity, redirectType, resource, "", origin);
    }

    public void startAccountInfoActivity(Activity activity) {
        if (mStartListener != null) {
            mStartListener.onAccountInfoActivityStart(activity);
        }
    }

    public void startCoinsCnDetailActivity(Activity activity) {
        if (activity == null || mStartListener == null) {
            return;
        }
        mStartListener.onCoinsCnDetailActivityStart(activity);
    }

    public void startLocation(Activity activity, CommonLocationListener commonLocationListener) {
        if (mStartListener != null) {
            mStartListener.startLocation(activity, commonLocationListener);
        }
    }

    public void startLogin(Activity activity) {
        if (activity == null || mStartListener == null) {
            return;
        }
        // When StoreSdkFacade reports the code is not running as the store app, login uses the
        // built-in SdkLoginActivity; otherwise the host's login screen opens.
        if (!StoreSdkFacade.getInstance().isStore()) {
            SdkLoginActivity.start(activity);
        } else {
            mStartListener.onLoginActivityStart(activity);
        }
    }

    public void startMainActivity(Activity activity) {
        if (mStartListener != null) {
            // Always opens the main screen with showAppBar false; use the three-argument overload
            // to pick a tab.
            mStartListener.onMainActivityStart(activity, false);
        }
    }

    public void startSettingActivity(Activity activity) {
        if (mStartListener != null) {
            mStartListener.onSetActivityStart(activity);
        }
    }

    public void startToCommunity(Activity activity) {
        if (activity == null) {
            return;
        }
        // getLaunchIntentForPackage returns null when the community package is not installed. In
        // that case its web page opens in H5Activity instead, with the page chosen by whether
        // RegionHelper reports an Indonesian region.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.realmecomm.app");
        if (intent == null) {
            H5Activity.start(activity, RegionHelper.get().isIndonesian() ? "https://community.example/id/" : "https://community.example/in/");
        } else {
            // setFlags replaces whatever flags the launch Intent had with NEW_TASK alone. The
            // application_id extra tells the community app which app opened it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("application_id", AppUtil.getApplicationId());
            activity.startActivity(intent);
        }
    }

    public void toOpenNotification(Activity activity) {
        if (activity == null) {
            return;
        }

        Intent localIntent = new Intent();
        // From Android O the per-app notification settings screen is addressed by
        // ACTION_APP_NOTIFICATION_SETTINGS plus EXTRA_APP_PACKAGE. The older branch sets only the
        // app_package and app_uid extras and no action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            localIntent.putExtra("android.intent.extra.CHANNEL_ID", activity.getApplicationInfo().uid);
        } else {
            localIntent.putExtra("app_package", activity.getPackageName());
            localIntent.putExtra("app_uid", activity.getApplicationInfo().uid);
        }

        // When nothing resolves the Intent built above, it is replaced by the application-details
        // settings screen for this package, so the user still lands on this app's settings.
        if (localIntent.resolveActivity(AppContextHolder.getContext().getPackageManager()) == null) {
            //获取不到Intent
            localIntent = new Intent();
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(localIntent);
    }

    @Override
    public void start(Activity activity, String redirectType, String resource, String extraOrDefaultSkuId, String origin) {
        // A null activity, or an empty redirect type or resource, makes this a silent no-op;
        // nothing is reported back to the caller.
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(redirectType) || TextUtils.isEmpty(resource)) {
            return;
        }
        // These defaults are used when the extra is absent or is a plain SKU id. type starts at 1
        // and tabPosition at -1, which means "no specific tab".
        String skuId = "";
        String eventCode = "";
        String orderNo = "";
        boolean showAppBar = false;
        String ranking = "";
        int eventType = 0;
        int type = 1;
        String defaultSkuId = "";
        String liveBaseId = "";
        String productIdFromPage = "";
        String targetUrl = "";
        String customerServiceUrl = "";
        String activityId = "";
        int customerType = 0;
        int tabPosition = -1;
        int tabPositionInnerChoice = -1;
        boolean supportDpLinkJump = false;
        boolean isImmersive = false;
        String H5RedirectUrl = "";
        String threadId = "";
        byte streamType = 0;
        String reviewsNo = "";
        String positionCommentId = "";
        String positionCommentReplyId = "";
        String questionId = "";
        String positionAnswerId = "";
        JSONObject json = null;
        String pageId = "";

        // The extra has two roles: if it contains '{' it is parsed as JSON, otherwise it is a bare
        // default SKU id that only type "3" uses. fastjson's getString gives null for a missing
        // key, getIntValue 0 and getBooleanValue false, so a JSON extra without "type" sets type
        // to 0, not the default 1.
        if (!TextUtils.isEmpty(extraOrDefaultSkuId)) {
            if (extraOrDefaultSkuId.contains("{")) {
                json = JSON.parseObject(extraOrDefaultSkuId);
                pageId = json.getString("pageId");
                defaultSkuId = json.getString("defaultSkuId");
                eventCode = json.getString("eventCode");
                eventType = json.getIntValue("eventType");
                liveBaseId = json.getString("liveBaseId");
                targetUrl = json.getString("targetUrl");
                orderNo = json.getString("orderNo");
                type = json.getIntValue("type");
                productIdFromPage = json.getString("productId");
                skuId = json.getString("skuId");
                // containsKey keeps -1 when the key is absent, and that value later chooses the
                // plain main-screen start over the tab-specific one.
                tabPosition = json.containsKey("tabPosition") ? json.getInteger("tabPosition") : -1;
                tabPositionInnerChoice = json.containsKey("tabPositionInnerChoice") ? json.getInteger("tabPositionInnerChoice") : -1;
                isImmersive = json.getBooleanValue("isImmersive");
                showAppBar = json.getBooleanValue("isShowAppStoreBack");
                threadId = json.getString("threadId");
                streamType = json.getByteValue("streamType");
                activityId = json.getString("activityCode");
                reviewsNo = json.getString("reviewsNo");
                positionCommentId = json.getString("positionCommentId");
                positionCommentReplyId = json.getString("positionCommentReplyId");
                questionId = json.getString("questionId");
                positionAnswerId = json.getString("positionAnswerId");
                supportDpLinkJump = json.getBooleanValue("isSupportDpLinkJump");
                // ranking and type read the same "type" key, one as a string and one as an int;
                // {"type":"2"} gives type 2 and ranking "2".
                ranking = json.getString("type");
                customerServiceUrl = json.getString("customerServiceUrl");
                // The customer-service config is a nested JSON string parsed separately. Only its
                // pageType is kept, and customerType stays 0 when the string is empty or parses to
                // null.
                String customerServiceJson = json.getString("customerServiceEntryConfigRspDto");
                if (!TextUtils.isEmpty(customerServiceJson)) {
                    MessageInteractionCustomerServiceExtraEntity customerServiceExtraEntity = JsonUtil2.fromJson(customerServiceJson, MessageInteractionCustomerServiceExtraEntity.class);
                    if (customerServiceExtraEntity != null) {
                        customerType = customerServiceExtraEntity.pageType;
                    }
                }
                // lowVersionJumpUrl is used only as a web fallback when the resource code has no
                // native screen.
                H5RedirectUrl = json.getString("lowVersionJumpUrl");
            }
        }

        switch (redirectType) {
            case "2":
                switch (resource) {
                    case "0":
                        // 跳转主页不同的tab
                        OnActivityStartListener startListener = mStartListener;
                        if (startListener != null) {
                            // A non-negative tabPosition can only come from a JSON extra. Without
                            // one, the main screen opens on its default tab, with showAppBar
                            // passed through in both cases.
                            if (tabPosition >= 0) {
                                startListener.onMainActivityStartWithStoreTab(activity, tabPosition, tabPositionInnerChoice, showAppBar);
                            } else {
                                startListener.onMainActivityStart(activity, showAppBar);
                            }
                        }
                        break;
                    case "1":
                        // json is non-null only when the extra was JSON; a JSON extra without
                        // startType passes 0.
                        if (json != null) {
                            MyOrderActivity.start(activity, json.getIntValue("startType"));
                        } else {
                            MyOrderActivity.start(activity);
                        }
                        break;
                    case "2":
                        MyRPassActivity.start(activity);
                        break;
                    case "3":
                        if (mStartListener != null) {
                            mStartListener.onAccountInfoActivityStart(activity);
                        }
                        break;
                    case "4":
                        AddressActivity.startAddress(activity);
                        break;
                    case "5":
                        // 跳转h5
                        H5Activity.start(activity, StoreUrlConfig.getInstance().getSupportUrl());
                        break;
                    case "6":
                        if (mStartListener != null) {
                            mStartListener.onSetActivityStart(activity);
                        }
                        break;
                    case "7":
                        MyCouponsActivity.start(activity);
                        break;
                    case "8":
                        MyReviewsActivity.start(activity);
                        break;
                    case "9":
                        FlashDealsActivity.start(activity);
                        break;
                    case "10":
                        String url = "";
                        // The customer-service URL is forwarded only when pageType is 0; other
                        // page types receive an empty URL and rely on customerType alone.
                        if (customerType == 0) {
                            url = customerServiceUrl;
                        }
                        EchatActivty.start(activity, customerType, url);
                        break;
                    case "11":
                        DepositPlaceOrderActivity.start(activity, origin);
                        break;
                    case "12":
                        CoinsActivity.start(activity);
                        break;
                    case "13":
                        CoinsStoreActivity.start(activity);
                        break;
                    case "14":
                        CoinsDetailListActivity.start(activity);
                        break;
                    case "15":
                        CouponsCenterActivity.start(activity);
                        break;
                    case "16":
                        // 跳转至预购列表
                        CrowdfundingListActivity.start(activity);
                        break;
                    case "17":
                        // 跳转免费抽奖列表
                        LotteryActivity.start(activity);
                        break;
                    case "19":
                        // When JSON is present it is handed over whole so LotteryDetailActivity
                        // reads its own fields; otherwise eventCode is still its empty default,
                        // because eventCode is only ever read from JSON.
                        if (!TextUtils.isEmpty(extraOrDefaultSkuId) && extraOrDefaultSkuId.contains("{")) {
                            LotteryDetailActivity.startWithJsonExtra(activity, extraOrDefaultSkuId);
                        } else {
                            LotteryDetailActivity.start(activity, eventCode);
                        }
                        break;
                    case "20":
                        // 跳转分到积木
                        ToyBrickActivity.start(activity, pageId);
                        break;
                    case "21":
                        // 跳转订单详情
                        OrderDetailActivity.start(activity, orderNo, type);
                        break;
                    case "22":
                        // 跳转订单评论
                        EditProductReviewActivity.start(activity, orderNo, skuId, productIdFromPage);
                        break;
                    case "23":
                        // 跳转Live列表页
                        LiveListActivity.start(activity, showAppBar);
                        break;
                    case "24":
                        // Live跳转Live
                        LiveActivity.start(activity, liveBaseId, showAppBar);
                        break;
                    case "25":
                        // 任务中心
                        TaskCenterActivity.start(activity);
                        break;
                    case "26":
                        // 会员中心
                        MembershipActivity.start(activity);
                        break;
                    case "27":
                        // IMEI查询
                        ProtectionPurchaseImeiCheckActivity.start(activity);
                        break;
                    case "28":
                        // 话题详情
                        TopicActivity.start(activity, targetUrl);
                        break;
                    case "29":
                        // 帖子详情
                        PostDetailActivity.start(activity, targetUrl);
                        break;
                    case "30":
                        // 视频流
                        RmCommunityManager.get().startToVideoStreamActivity(activity, threadId, streamType);
                        break;
                    case "31":
                        // 赠品详情
                        BenefitPackageActivity.start(activity, activityId);
                        break;
                    case "32":
                        // 评论详情
                        ReviewsDetailActivity.start(activity, reviewsNo, positionCommentId, positionCommentReplyId);
                        break;
                    case "33":
                        // 问答列表
                        QAListActivity.startActivity(activity, productIdFromPage);
                        break;
                    case "34":
                        // 问答详情
                        QADetailActivity.startActivity(activity, productIdFromPage, questionId, positionAnswerId);
                        break;
                    case "35":
                        // 我的问答
                        QAMyActivity.startActivity(activity, 0);
                        break;
                    case "36":
                        // 排行榜
                        RankingActivity.start(activity, ranking);
                        break;
                    case "37":
                        // IMEI查询入口 中国专用
                        CnProtectionPurchaseImeiCheckActivity.start(activity);
                        break;
                    case "38":
                        InternalPurchaseActivity.start(activity);
                        break;
                    default:
                        // Unknown codes fall back to the web route: targetUrl first, then
                        // lowVersionJumpUrl. The four-argument start passes an empty extra, so
                        // that page opens with isImmersive and showAppBar false. If neither URL is
                        // set, nothing happens.
                        if (!TextUtils.isEmpty(targetUrl)) {
                            start(activity, "1", targetUrl, origin);
                        } else if (!TextUtils.isEmpty(H5RedirectUrl)) {
                            start(activity, "1", H5RedirectUrl, origin);
                        }

                        break;
                }
                break;
            case "1":
                // Recognised URLs are checked in order, and the first substring match re-enters
                // start as a native code. The original extra is passed along, so its JSON fields
                // still reach the target screen.
                if (resource.contains(StoreUrlConfig.getInstance().getCrowdfundingEntryUrl())) {
                    start(activity, "2", "16", extraOrDefaultSkuId, origin);
                    return;
                }
                if (resource.contains(StoreUrlConfig.getInstance().getFreeLotteryUrl())) {
                    start(activity, "2", "17", extraOrDefaultSkuId, origin);
                    return;
                }
                if (resource.contains(StoreUrlConfig.getInstance().getOfferUrl())) {
                    // An activityCode from the JSON extra wins over the id parsed from the URL. If
                    // both are empty the offer URL is not treated as special and goes on to the
                    // later checks, ending as a web page.
                    if (TextUtils.isEmpty(activityId)) {
                        activityId = parseBenefitPackageActivityId(resource);
                    }
                    if (!TextUtils.isEmpty(activityId)) {
                        BenefitPackageActivity.start(activity, activityId);
                        return;
                    }
                }
                if (resource.contains(StoreUrlConfig.getInstance().getRankingUrl())) {
                    start(activity, "2", "36", extraOrDefaultSkuId, origin);
                    return;
                }
                if (resource.contains("pageId")) {
                    // Example: for a resource with query "?pageId=123", value is "123"; if the
                    // resource also contains getDecoUrl("123"), the router re-enters with the
                    // extra {"pageId":123}. The value is inserted without quotes, and
                    // getString("pageId") reads it back as "123". With no pageId parameter, value
                    // is null.
                    String value = Uri.parse(resource).getQueryParameter("pageId");
                    if (resource.contains(StoreUrlConfig.getInstance().getDecoUrl(value))) {
                        String requestSkuId = String.format("{\"pageId\":%1$s}", value);
                        start(activity, "2", "20", requestSkuId, origin);
                        return;
                    }
                }
                // Employee-zone URLs open the native screen for code "38".
                if (resource.contains(StoreUrlConfig.getInstance().getEmployeeZoneUrl())) {
                    start(activity, "2", "38", extraOrDefaultSkuId, origin);
                    return;
                }
                String realmeCareUrl = StoreUrlConfig.getInstance().getCareUrl();
                // The care URL opens the native China IMEI check only when RegionHelper reports
                // China; in other regions the same URL stays a web page.
                if (RegionHelper.get().isChina() && resource.contains(realmeCareUrl)) { // realmeCare
                    // 中国地区，realmeCare需要跳原生Activity
                    start(activity, "2", "37", extraOrDefaultSkuId, origin);
                    return;
                }
                // Any URL not matched above opens as a web page, with the isImmersive and
                // isShowAppStoreBack flags taken from the JSON extra.
                H5Activity.startH5PageFromNative(activity, resource, isImmersive, showAppBar);
                break;
            case "3":
                // 众筹活动商品
                if (!TextUtils.isEmpty(eventCode) && eventType == 22) {
                    ProductDetailActivity.startFromCrowdfunding(activity, resource, defaultSkuId, eventCode, origin);
                } else if (!TextUtils.isEmpty(extraOrDefaultSkuId)) {
                    if (extraOrDefaultSkuId.contains("{")) {
                        ProductDetailActivity.startWithJsonExtra(activity, resource, extraOrDefaultSkuId, origin);
                    } else {
                        ProductDetailActivity.start(activity, resource, extraOrDefaultSkuId, origin, showAppBar);
                    }
                } else {
                    ProductDetailActivity.start(activity, resource, origin, showAppBar);
                }
                break;
            case "4":
                // 跳转浏览器
                Intent browserIntent = getBrowserIntent(activity, resource);
                if (browserIntent != null) {
                    activity.startActivity(browserIntent);
                }
                break;
            case "6":
                try {
                    // 跳转DP协议
                    if (!TextUtils.isEmpty(resource) && supportDpLinkJump) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(resource));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                } catch (Exception ignored) {
                }
                break;
        }

    }

    public boolean showUserAgreementAdditionalFunctionDialog(Activity activity, CommonSingleListener<Boolean> listener) {
        if (mStartListener != null) {
            // The listener receives the user's choice; the return value is whatever the host
            // reports, and false when no host is registered.
            return mStartListener.showUserAgreementAdditionalFunctionDialog(activity, listener);
        }
        return false;
    }

    public void startMainActivity(Activity activity, int tabPosition, int tabPositionInnerChoice) {
        if (mStartListener != null) {
            // Opens a specific store tab and inner choice with showAppBar fixed at false.
            mStartListener.onMainActivityStartWithStoreTab(activity, tabPosition, tabPositionInnerChoice, false);
        }
    }

    /**
     * Mirrors start but returns an Intent for a notification instead of launching anything. The
     * result is null for a null entity, an empty type or resource, or any branch that produces no
     * Intent.
     */
    public Intent getPushIntent(PushEntity e) {
        String skuId = "";
        String orderNo = "";
        String ranking = "";
        int type = 1;
        String productId = "";
        String targetUrl = "";
        String activityId = "";
        int customerType = 0;
        String threadId = "";
        byte streamType = 0;
        String reviewsNo = "";
        String positionCommentId = "";
        String positionCommentReplyId = "";
        String questionId = "";
        String positionAnswerId = "";
        JSONObject json = null;
        String H5RedirectUrl = "";
        boolean isImmersive = false;
        if (e == null || TextUtils.isEmpty(e.redirectType) || TextUtils.isEmpty(e.resource)) {
            return null;
        }

        // Reads only the fields the push routes need. Event code, page id, live id and default SKU
        // come from the entity's own getters rather than from this JSON.
        if (!TextUtils.isEmpty(e.getExtra()) && e.getExtra().contains("{")) {
            json = JSON.parseObject(e.getExtra());
            orderNo = json.getString("orderNo");
            type = json.getIntValue("type");
            productId = json.getString("productId");
            skuId = json.getString("skuId");
            isImmersive = json.getBooleanValue("isImmersive");
            targetUrl = json.getString("targetUrl");
            threadId = json.getString("threadId");
            streamType = json.getByteValue("streamType");
            activityId = json.getString("activityCode");
            reviewsNo = json.getString("reviewsNo");
            positionCommentId = json.getString("positionCommentId");
            positionCommentReplyId = json.getString("positionCommentReplyId");
            questionId = json.getString("questionId");
            positionAnswerId = json.getString("positionAnswerId");
            ranking = json.getString("type");
            String customerServiceJson = json.getString("customerServiceEntryConfigRspDto");
            if (!TextUtils.isEmpty(customerServiceJson)) {
                MessageInteractionCustomerServiceExtraEntity customerServiceExtraEntity = JsonUtil2.fromJson(customerServiceJson, MessageInteractionCustomerServiceExtraEntity.class);
                if (customerServiceExtraEntity != null) {
                    customerType = customerServiceExtraEntity.pageType;
                }
            }
            H5RedirectUrl = json.getString("lowVersionJumpUrl");
        }

        switch (e.redirectType) {
            case "2":
                switch (e.resource) {
                    case "0":
                        // 跳转主页不同的tab
                        RxBus.getInstance().postKeyValue("store_push_data_refresh", true);
                        if (mStartListener != null) {
                            return mStartListener.getMainIntentWithContent(JsonUtil2.toJson(e));
                        }
                        break;
                    case "1":
                        return MyOrderActivity.getIntentWithContent();
                    case "2":
                        return MyRPassActivity.getIntentWithContent();
                    case "3":
                        if (mStartListener != null) {
                            return mStartListener.getAccountInfoIntentWithContent();
                        }
                        break;
                    case "4":
                        return AddressActivity.getIntentWithContent();
                    case "5":
                        // 跳转h5
                        return H5Activity.createMainOrH5Intent(StoreUrlConfig.getInstance().getSupportUrl(), false);
                    case "6":
                        if (mStartListener != null) {
                            return mStartListener.getSetIntentWithContent();
                        }
                        break;
                    case "7":
                        return MyCouponsActivity.getIntentWithContent();
                    case "8":
                        return MyReviewsActivity.getIntentWithContent();
                    case "9":
                        return FlashDealsActivity.getIntentWithContent();
                    case "10":
                        // Only customerType is passed here; unlike start, no customer-service URL
                        // is forwarded.
                        return EchatActivty.getIntentWithContent(customerType);
                    case "11":
                        return DepositPlaceOrderActivity.getIntentWithContent();
                    case "12":
                        return CoinsActivity.getIntentWithContent();
                    case "13":
                        return CoinsStoreActivity.getIntentWithContent();
                    case "14":
                        return CoinsDetailListActivity.getIntentWithContent();
                    case "15":
                        return CouponsCenterActivity.getIntentWithContent();
                    case "16":
                        // 跳转至预购列表
                        return CrowdfundingListActivity.getIntentWithContent();
                    case "17":
                        // 跳转免费抽奖列表
                        return LotteryActivity.getIntentWithContent();
                    case "19":
                        // 跳转免费抽奖详情
                        return LotteryDetailActivity.getIntentWithContent(e.getEventCode());
                    case "20":
                        // 跳转分到积木
                        return ToyBrickActivity.getIntentWithContent(e.getPageId());
                    case "21":
                        // 跳转订单详情
                        return OrderDetailActivity.getIntentWithContent(orderNo, type);
                    case "22":
                        // 跳转订单评论
                        return EditProductReviewActivity.getIntentWithContent(orderNo, skuId, productId);
                    case "23":
                        // 跳转Live列表页
                        return LiveListActivity.getIntentWithContent();
                    case "24":
                        // Live跳转Live
                        return LiveActivity.getIntentWithContent(e.getLiveBaseId());
                    case "25":
                        // 任务中心
                        return TaskCenterActivity.getIntentWithContent();
                    case "26":
                        // 会员中心
                        return MembershipActivity.getIntentWithContent();
                    case "27":
                        // IMEI查询
                        return ProtectionPurchaseImeiCheckActivity.getIntentWithContent();
                    case "28":
                        // 话题详情
                        return TopicActivity.getIntentWithContent(targetUrl);
                    case "29":
                        // 帖子详情
                        return PostDetailActivity.getIntentWithContent(targetUrl);
                    case "30":
                        // 视频流
                        return RmCommunityManager.get().getVideoStreamActivityIntent(threadId, streamType);
                    case "31":
                        // 赠品详情
                        return BenefitPackageActivity.getIntentWithContent(activityId);
                    case "32":
                        // 评论详情
                        return ReviewsDetailActivity.getIntentWithContent(reviewsNo, positionCommentId, positionCommentReplyId);
                    case "33":
                        // 问答列表
                        return QAListActivity.getIntentWithContent(productId);
                    case "34":
                        // 问答详情
                        return QADetailActivity.getIntentWithContent(productId, questionId, positionAnswerId);
                    case "35":
                        // 我的问答
                        return QAMyActivity.getIntentWithContent(0);
                    case "36":
                        // 排行榜
                        return RankingActivity.getIntentWithContent(ranking);
                    case "37":
                        // IMEI查询入口 中国专用
                        return CnProtectionPurchaseImeiCheckActivity.getIntentWithContent();
                    case "38":
                        return InternalPurchaseActivity.getIntentWithContent();
                    default:
                        // Same fallback order as start, targetUrl then lowVersionJumpUrl, but here
                        // the isImmersive flag from the JSON is honoured.
                        if (!TextUtils.isEmpty(targetUrl)) {
                            return H5Activity.createMainOrH5Intent(targetUrl, isImmersive);
                        } else if (!TextUtils.isEmpty(H5RedirectUrl)) {
                            return H5Activity.createMainOrH5Intent(H5RedirectUrl, isImmersive);
                        }
                        break;
                }
                break;
            case "1":
                // Recognised URLs are rewritten in place on the entity, which then goes through
                // this method again as a type "2" code. The caller's PushEntity is therefore
                // changed after the call. The recursion ends because type "2" never rewrites.
                if (e.resource.contains(StoreUrlConfig.getInstance().getCrowdfundingEntryUrl())) {
                    e.redirectType = "2";
                    e.resource = "16";
                    return getPushIntent(e);
                }
                if (e.resource.contains(StoreUrlConfig.getInstance().getFreeLotteryUrl())) {
                    e.redirectType = "2";
                    e.resource = "17";
                    return getPushIntent(e);
                }
                if (e.resource.contains(StoreUrlConfig.getInstance().getOfferUrl())) {
                    // Same priority as start: activityCode from the extra, else the id parsed from
                    // the URL; if both are empty the URL continues down the checks.
                    if (TextUtils.isEmpty(activityId)) {
                        activityId = parseBenefitPackageActivityId(e.resource);
                    }
                    if (!TextUtils.isEmpty(activityId)) {
                        return BenefitPackageActivity.getIntentWithContent(activityId);
                    }
                }
                if (e.resource.contains(StoreUrlConfig.getInstance().getRankingUrl())) {
                    e.redirectType = "2";
                    e.resource = "36";
                    return getPushIntent(e);
                }
                if (e.resource.contains("pageId")) {
                    String value = Uri.parse(e.resource).getQueryParameter("pageId");
                    String decoUrl = StoreUrlConfig.getInstance().getDecoUrl(value);
                    if (e.resource.contains(decoUrl)) {
                        e.redirectType = "2";
                        e.resource = "20";
                        // The extra is replaced with {"pageId":value}, so every other field of the
                        // original extra is dropped for this route.
                        e.extra = String.format("{\"pageId\":%1$s}", value);
                        return getPushIntent(e);
                    }
                }
                String realmeCareUrl = StoreUrlConfig.getInstance().getCareUrl();
                // As in start, the care URL becomes the native China IMEI check only when
                // RegionHelper reports China.
                if (RegionHelper.get().isChina() && e.resource.contains(realmeCareUrl)) {
                    // 中国地区，realmeCare需要跳原生Activity
                    e.redirectType = "2";
                    e.resource = "37";
                    return getPushIntent(e);
                }
                // Any other URL becomes a main-or-H5 Intent for that address, carrying the
                // isImmersive flag.
                return H5Activity.createMainOrH5Intent(e.resource, isImmersive);
            case "3":
                // Product pushes take the SKU, event code and event type from the entity getters;
                // the JSON extra is not consulted on this route.
                String defaultSkuPropertyCode = e.getDefaultSkuId();
                String eventCode = e.getEventCode();
                int eventType = e.getEventType();
                // 众筹活动商品
                if (!TextUtils.isEmpty(eventCode) && eventType == 22) {
                    return ProductDetailActivity.getCrowdfundingIntentWithContent(e.resource, defaultSkuPropertyCode, eventCode);
                } else {
                    return ProductDetailActivity.getIntentWithContent(e.resource, defaultSkuPropertyCode);
                }
            case "4":
                // The application context is used because no Activity exists here;
                // getBrowserIntent adds NEW_TASK and returns null when no app handles the URL.
                return getBrowserIntent(AppContextHolder.getContext(), e.resource);
        }
        // Reached for redirect types other than "1" to "4" and for type "2" branches that break
        // out, such as a missing listener or an unknown code with no fallback URL.
        return null;
    }

}
