/*
 * Implements the store module's entry interface for the host app as a lazily created singleton.
 * The host gets the tab fragments through it, reusing instances already in its FragmentManager,
 * and passes login, network, statistics, region and listener setup on to the store's own
 * singletons. Pages are opened either by calling the target activity's static start method or by
 * going through RmStoreActivityStartHelper with a resource code and JSON extras. Notifications
 * between modules are RxBus posts under fixed keys, and the register methods subscribe to those
 * keys and return the Disposable. The share and fragment-animation listeners are the only state
 * the instance holds.
 */
package com.rm.store.common.other;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.rule.common.entity.TupleTwo;
import com.lanmenix.rule.common.other.CommonFragmentCreateAnimationListener;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.lanmenix.rule.common.share.IShareListener;
import com.lanmenix.rule.common.statistics.OnStatisticsEventListener;
import com.lanmenix.rule.store.common.IRegionCommonConstants;
import com.lanmenix.rule.store.common.IRmStoreCommonHelper;
import com.lanmenix.rule.store.start.OnActivityStartListener;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.BenefitPackageActivity;
import com.rm.store.buy.view.DepositPlaceOrderActivity;
import com.rm.store.buy.view.PlaceOrderActivity;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.cart.view.CartFragment;
import com.rm.store.category.view.CategoryFragment;
import com.rm.store.coins.view.CoinsActivity;
import com.rm.store.coins.view.CoinsDetailListActivity;
import com.rm.store.coins.view.CoinsStoreActivity;
import com.rm.store.common.entity.StoreGraySettingEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.discover.view.DiscoverFragment;
import com.rm.store.discover.view.PostDetailActivity;
import com.rm.store.discover.view.TopicActivity;
import com.rm.store.home.view.HomeFragment;
import com.rm.store.live.view.LiveListActivity;
import com.rm.store.membership.view.MembershipActivity;
import com.rm.store.message.MessageManager;
import com.rm.store.message.view.MessagesListActivity;
import com.rm.store.protection.view.ProtectionPurchaseImeiCheckActivity;
import com.rm.store.service.view.ServiceFragment;
import com.rm.store.taskcenter.view.TaskCenterActivity;
import com.rm.store.toybrick.view.ToyBrickActivity;
import com.rm.store.user.view.AddressActivity;
import com.rm.store.user.view.MyCouponsActivity;
import com.rm.store.user.view.MyRPassActivity;
import com.rm.store.user.view.MyReviewsActivity;
import com.rm.store.web.EchatActivty;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 商城模块对宿主App的入口：首页各tab的Fragment、页面跳转、登录态与消息等的同步
 */
public class RmStoreCommonHelper implements IRmStoreCommonHelper {

    /**
     * RxBus key shared by registerCheckNotificationEnable and sendCheckNotificationEnable, so a
     * value posted by one reaches the subscribers of the other.
     */
    private static final String KEY_CHECK_NOTIFICATION_ENABLE = "store_check_notification_enable";

    /**
     * volatile so that the double-checked locking in get() never hands out a reference to a partly
     * built object.
     */
    private static volatile RmStoreCommonHelper instance;

    /**
     * Held only so the host can read it back through getMainFragmentCreateAnimationListener; null
     * until set.
     */
    private CommonFragmentCreateAnimationListener mainFragmentCreateAnimationListener;

    /**
     * Null until setOnShareListener is called; getOnShareListener returns whatever was set last,
     * including null.
     */
    private IShareListener shareListener;

    private RmStoreCommonHelper() {
    }

    public static RmStoreCommonHelper get() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (RmStoreCommonHelper.class) {
                if (instance == null) {
                    instance = new RmStoreCommonHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 首页保存的置灰配置，没有时为null
     */
    public static StoreGraySettingEntity getGraySetting() {
        // Reads the JSON saved under store_gray_setting; an empty or missing value returns null
        // without any parsing.
        String json = PreferenceHelper.getInstance().getString("store_gray_setting", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtil2.fromJson(json, StoreGraySettingEntity.class);
    }

    /**
     * 页面重建时取回FragmentManager中已有的同类Fragment（以类名为tag添加）
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        // Returns null when there is no manager, no fragment under the class-name tag, or a
        // fragment of another type, and the callers then build a new instance. Only fragments the
        // host added with type.getName() as their tag are ever reused.
        if (fm == null) {
            return null;
        }
        Fragment fragment = fm.findFragmentByTag(type.getName());
        return type.isInstance(fragment) ? type.cast(fragment) : null;
    }

    @Override
    public Fragment getHomeFragment(FragmentManager fm, CommonSingleListener<String> appHomeTabTitleCb) {
        // Reused or new, the fragment is given the current callback on every call, so the host
        // must pass it each time.
        HomeFragment fragment = find(fm, HomeFragment.class);
        if (fragment == null) {
            fragment = new HomeFragment();
        }
        fragment.setMainSettingCallback(appHomeTabTitleCb);
        return fragment;
    }

    @Override
    public Fragment getCategoryFragment(FragmentManager fm) {
        CategoryFragment fragment = find(fm, CategoryFragment.class);
        return fragment == null ? new CategoryFragment() : fragment;
    }

    @Override
    public Fragment getDiscoverFragment(FragmentManager fm) {
        DiscoverFragment fragment = find(fm, DiscoverFragment.class);
        return fragment == null ? new DiscoverFragment() : fragment;
    }

    /**
     * @param cartStatusCb 购物车商品数变化
     * @param cartCountCb  需要切换到的tab
     */
    @Override
    public Fragment getCartFragment(FragmentManager fm, CommonSingleListener<Integer> cartStatusCb,
            CommonSingleListener<Integer> cartCountCb) {
        // cartStatusCb goes to the cart-count listener and cartCountCb to the change-tab listener;
        // both are set again when the fragment is reused, as in getHomeFragment.
        CartFragment fragment = find(fm, CartFragment.class);
        if (fragment == null) {
            fragment = new CartFragment();
        }
        fragment.setCartCountChangeListener(cartStatusCb);
        fragment.setChangeTabListener(cartCountCb);
        return fragment;
    }

    @Override
    public Fragment getServiceFragment(FragmentManager fm) {
        ServiceFragment fragment = find(fm, ServiceFragment.class);
        return fragment == null ? new ServiceFragment() : fragment;
    }

    @Override
    public void init() {
        // Only the region configuration is set up here; network and statistics setup happen in
        // initNetworkSdk.
        RegionConfig.getInstance().init();
    }

    @Override
    public void setStatisticCustomClientId(String clientId) {
        RmStoreStatisticsHelper.getInstance().setCustomClientId(clientId);
    }

    @Override
    public void setOnActivityStartListener(OnActivityStartListener onActivityStartListener) {
        RmStoreActivityStartHelper.get().setOnActivityStartListener(onActivityStartListener);
    }

    @Override
    public void setOnShareListener(IShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Not an interface method, so only code that holds this class can read the listener.
     */
    public IShareListener getOnShareListener() {
        return shareListener;
    }

    @Override
    public void refreshByLoginStateChange() {
        // Posts the key with no value; what follows depends on the key's subscribers.
        RxBus.getInstance().postKey("store_user_login_state_change");
    }

    @Override
    public void setOnStatisticsEventListener(OnStatisticsEventListener onStatisticsEventListener) {
        RmStoreStatisticsHelper.getInstance().setListener(onStatisticsEventListener);
    }

    @Override
    public void startProductDetailActivity(Activity context, String productId, String skuId, String channel) {
        ProductDetailActivity.start(context, productId, skuId, channel);
    }

    @Override
    public void startProductDetailActivityFromBrowseTask(Activity context, String productId, String skuId,
            String channel) {
        ProductDetailActivity.startFromBrowseTask(context, productId, skuId, channel);
    }

    @Override
    public void startToyBrickActivity(Activity context, String brickId) {
        ToyBrickActivity.start(context, brickId);
    }

    @Override
    public void setRegionCommonConstants(IRegionCommonConstants regionCommonConstants) {
        // Stored in RmStoreRegionCommonConstants, whose getters return empty strings until this is
        // called.
        RmStoreRegionCommonConstants.get().setRegionCommonConstants(regionCommonConstants);
    }

    @Override
    public void refreshCart() {
        RxBus.getInstance().postKey("store_user_cart_need_refresh");
    }

    @Override
    public void sendMainTabBtnClickAgainMsg(int position) {
        // The tapped position is sent as the value, so subscribers can tell which tab was tapped
        // again.
        RxBus.getInstance().postKeyValue("store_main_tab_btn_click_again", position);
    }

    /**
     * 以下未在本类直接引用目标页面的跳转，都交给RmStoreActivityStartHelper按跳转类型路由
     */
    private void startByRoute(Activity activity, String resource, JSONObject extra) {
        // Always passes "2" first and the extras serialized with toJSONString, or an empty string
        // when there are none; the resource code is passed on as given, so
        // RmStoreActivityStartHelper alone decides the target page.
        RmStoreActivityStartHelper.get().start(activity, "2", resource,
                extra == null ? "" : extra.toJSONString(), "");
    }

    @Override
    public void startMyOrderActivity(Activity context) {
        // Resource "1" with no extras, so no startType is sent.
        startByRoute(context, "1", null);
    }

    @Override
    public void startMyOrderActivity(Activity activity, int currentPosition) {
        // Example: currentPosition 2 produces the extras {"startType":2}, while the one-argument
        // overload sends no extras at all.
        JSONObject extra = new JSONObject();
        extra.put("startType", currentPosition);
        startByRoute(activity, "1", extra);
    }

    @Override
    public void startCouponCenterActivity(Activity context) {
        startByRoute(context, "15", null);
    }

    @Override
    public void startMyReviewsActivity(Activity context) {
        MyReviewsActivity.start(context);
    }

    @Override
    public void startMyCouponsActivity(Activity context) {
        MyCouponsActivity.start(context);
    }

    /**
     * 同步宿主App的登录信息：cookie、cookie域、可用积分、用户id、昵称及加密的用户信息
     */
    @Override
    public void refreshUserInfo(String key, String userName, int gender, String userIcon, String phone,
            String email, String country, long birthday) {
        // All eight values are passed unchanged to the session in one call.
        StoreUserSession.getInstance()
                .refreshUserInfo(key, userName, gender, userIcon, phone, email, country, birthday);
    }

    @Override
    public void logout() {
        // Only clears the session; no RxBus event is posted, unlike refreshByLoginStateChange.
        StoreUserSession.getInstance().clear();
    }

    @Override
    public void initDelayNetworkSdk() {
        ServerTimeSync.getInstance().syncServerTime();
    }

    @Override
    public void initAdditionalFunctionDelayNetworkSdk() {
        // Makes the same call as refreshMessageListData.
        MessageManager.getInstance().refreshReadState();
    }

    @Override
    public void initNetworkSdk(String key, String sign) {
        // The network config receives the key and sign before statistics is initialized, in that
        // order.
        NetworkConfig.getInstance().init(key, sign);
        RmStoreStatisticsHelper.getInstance().init();
    }

    @Override
    public CommonFragmentCreateAnimationListener getMainFragmentCreateAnimationListener() {
        return mainFragmentCreateAnimationListener;
    }

    @Override
    public void setOnMainFragmentCreateAnimationListener(CommonFragmentCreateAnimationListener listener) {
        this.mainFragmentCreateAnimationListener = listener;
    }

    @Override
    public void updatePushMessageStatus(String msgId, String name) {
        // Marks the pushed message as read through MessageManager, using its id and name.
        MessageManager.getInstance().readMessage(msgId, name);
    }

    @Override
    public void startBenefitPackageActivity(Activity activity, String packageId) {
        BenefitPackageActivity.start(activity, packageId);
    }

    @Override
    public void startProtectionPurchaseImeiCheckActivity(Activity activity) {
        ProtectionPurchaseImeiCheckActivity.start(activity);
    }

    /**
     * 按跳转类型打开页面：redirectType、resource、extra、来源
     */
    @Override
    public void start(Activity activity, String registrantAppKey, String registrantAppSecret, String channel,
            String region) {
        // The arguments go in the same order to RmStoreActivityStartHelper.start, which
        // startByRoute also uses.
        RmStoreActivityStartHelper.get().start(activity, registrantAppKey, registrantAppSecret, channel, region);
    }

    @Override
    public void startOrderDetailActivity(Activity activity, String orderId, int orderCategory) {
        // Example: orderId "A1" with orderCategory 3 becomes extras with orderNo "A1" and type 3,
        // sent under resource code "21".
        JSONObject extra = new JSONObject();
        extra.put("orderNo", orderId);
        extra.put("type", orderCategory);
        startByRoute(activity, "21", extra);
    }

    @Override
    public void startCoinsActivity(Activity activity) {
        CoinsActivity.start(activity);
    }

    @Override
    public void startCoinsStoreActivity(Activity activity) {
        CoinsStoreActivity.start(activity);
    }

    @Override
    public void startCoinsDetailListActivity(Activity activity) {
        CoinsDetailListActivity.start(activity);
    }

    @Override
    public void startDepositPlaceOrderActivity(Activity activity, String depositOrderId) {
        DepositPlaceOrderActivity.start(activity, depositOrderId);
    }

    @Override
    public void startPostDetailsActivity(Activity activity, String postId) {
        PostDetailActivity.start(activity, postId);
    }

    @Override
    public void startTopicsActivity(Activity activity, String ssid) {
        TopicActivity.start(activity, ssid);
    }

    @Override
    public void startLiveDetailActivity(Activity activity, String id) {
        // The live id is sent under liveBaseId; the detail page is opened by route, not by a
        // direct class reference.
        JSONObject extra = new JSONObject();
        extra.put("liveBaseId", id);
        startByRoute(activity, "24", extra);
    }

    @Override
    public void startLiveListActivity(Activity activity) {
        LiveListActivity.start(activity);
    }

    @Override
    public void startFlashDealsActivity(Activity activity) {
        startByRoute(activity, "9", null);
    }

    @Override
    public void startPlaceOrderActivity(Activity activity, String pdtId, int num, Boolean isBreakPoint,
            String skuid) {
        // isBreakPoint is a boxed Boolean and is passed on as is, null included.
        PlaceOrderActivity.start(activity, pdtId, num, isBreakPoint, skuid);
    }

    @Override
    public void startMessagesListActivity(Activity activity) {
        MessagesListActivity.start(activity);
    }

    @Override
    public void startTaskCenterActivity(Activity context) {
        TaskCenterActivity.start(context);
    }

    @Override
    public void refreshMessageListData() {
        MessageManager.getInstance().refreshReadState();
    }

    @Override
    public void refreshMsgUnread(boolean isUnread) {
        MessageManager.getInstance().updateUnreadFlag(isUnread);
    }

    @Override
    public void refreshMsgReceiveState(boolean isReceive) {
        // Stored in MessageManager; isMsgReceive reads the same setting back.
        MessageManager.getInstance().setReceiveEnabled(isReceive);
    }

    @Override
    public Intent getPushIntent(String module) {
        // No Intent is built here; RmStoreActivityStartHelper resolves the module string.
        return RmStoreActivityStartHelper.get().getPushIntent(module);
    }

    @Override
    public Disposable registerMsgRedDotChangeBus(Consumer<TupleTwo> mOnNext, Consumer<Throwable> mOnError) {
        // Subscribes to the key that refreshMessageState posts to; each event carries a TupleTwo,
        // and the returned Disposable is the only way to end the subscription.
        return RxBus.getInstance()
                .subscribeKeyType("store_push_msg_red_dot_change", TupleTwo.class, mOnNext, mOnError);
    }

    @Override
    public Disposable registerUserCountUpdateRxBus(Consumer<Boolean> mOnNext, Consumer<Throwable> mOnError) {
        // Listens under store_me_user_count_update for Boolean values; nothing in this class posts
        // that key.
        return RxBus.getInstance()
                .subscribeKeyType("store_me_user_count_update", Boolean.class, mOnNext, mOnError);
    }

    @Override
    public void startAddressActivity(Activity context) {
        AddressActivity.startAddress(context);
    }

    /**
     * 客服在首页的tab中
     */
    @Override
    public void startServiceActivity(Activity context) {
        // Opens the main activity rather than a separate page, passing 4 and 0 through to
        // RmStoreActivityStartHelper.startMainActivity.
        RmStoreActivityStartHelper.get().startMainActivity(context, 4, 0);
    }

    @Override
    public boolean isMsgReceive() {
        return MessageManager.getInstance().isReceiveEnabled();
    }

    @Override
    public void refreshMessageState() {
        // Reads the current read state and posts it as the value, which reaches every
        // registerMsgRedDotChangeBus subscriber.
        RxBus.getInstance().postKeyValue("store_push_msg_red_dot_change",
                MessageManager.getInstance().getReadState());
    }

    @Override
    public void startMembershipActivity(Activity context) {
        MembershipActivity.start(context);
    }

    @Override
    public Disposable registerCheckNotificationEnable(Consumer<Boolean> mOnNext, Consumer<Throwable> mOnError) {
        // Pairs with sendCheckNotificationEnable; each posted boolean reaches every subscriber
        // until its Disposable is disposed.
        return RxBus.getInstance()
                .subscribeKeyType(KEY_CHECK_NOTIFICATION_ENABLE, Boolean.class, mOnNext, mOnError);
    }

    @Override
    public void sendCheckNotificationEnable(boolean isEnable) {
        RxBus.getInstance().postKeyValue(KEY_CHECK_NOTIFICATION_ENABLE, isEnable);
    }

    @Override
    public void startMyRPassActivity(Activity context) {
        MyRPassActivity.start(context);
    }

    @Override
    public void startEchatActivty(Activity context) {
        // The extra arguments 1 and an empty string are fixed here, so every caller opens the chat
        // page the same way.
        EchatActivty.start(context, 1, "");
    }

    @Override
    public String getLogTag(String userId, String module) {
        // RmStoreActivityStartHelper builds the tag from the user id and module.
        return RmStoreActivityStartHelper.get().getLogTag(userId, module);
    }
}
