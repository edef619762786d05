/*
 * Declares the store module's surface for a host app: fragment factories for the main tabs, setup
 * and network SDK initialisation, listener injection, screen launchers, refresh and message-state
 * calls, and RxJava subscriptions. The host injects the activity-start, share, statistics and
 * region-constant collaborators through setters, and the tab fragment getters report back through
 * CommonSingleListener callbacks. Each register method returns a Disposable that the caller keeps
 * and disposes to stop receiving events.
 */
package com.lanmenix.rule.store.common;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanmenix.rule.common.entity.TupleTwo;
import com.lanmenix.rule.common.other.CommonFragmentCreateAnimationListener;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.lanmenix.rule.common.share.IShareListener;
import com.lanmenix.rule.common.statistics.OnStatisticsEventListener;
import com.lanmenix.rule.store.start.OnActivityStartListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public interface IRmStoreCommonHelper {
    /**
     * Besides returning the fragment, the home getter reports a tab title back through the String
     * callback.
     */
    Fragment getHomeFragment(FragmentManager fm, CommonSingleListener<String> appHomeTabTitleCb);
    Fragment getCategoryFragment(FragmentManager fm);
    Fragment getDiscoverFragment(FragmentManager fm);
    /**
     * Two separate Integer callbacks carry cart status and cart count, so the host receives each
     * value on its own channel.
     */
    Fragment getCartFragment(FragmentManager fm, CommonSingleListener<Integer> cartStatusCb, CommonSingleListener<Integer> cartCountCb);
    Fragment getServiceFragment(FragmentManager fm);

    void init();
    void setStatisticCustomClientId(String clientId);

    /**
     * Takes the OnActivityStartListener from the store.start package, which is a different type
     * from the community class with the same simple name.
     */
    void setOnActivityStartListener(OnActivityStartListener onActivityStartListener);
    void setOnShareListener(IShareListener shareListener);
    void refreshByLoginStateChange();
    void setOnStatisticsEventListener(OnStatisticsEventListener onStatisticsEventListener);
    void startProductDetailActivity(Activity context, String productId, String skuId, String channel);
    void startProductDetailActivityFromBrowseTask(Activity context, String productId, String skuId, String channel);
    void startToyBrickActivity(Activity context, String brickId);
    void setRegionCommonConstants(IRegionCommonConstants regionCommonConstants);

    void refreshCart();

    void sendMainTabBtnClickAgainMsg(int position);

    void startMyOrderActivity(Activity context);
    /**
     * Overload that also takes a starting position; the one-argument form leaves the position to
     * the implementation.
     */
    void startMyOrderActivity(Activity activity, int currentPosition);
    void startCouponCenterActivity(Activity context);
    void startMyReviewsActivity(Activity context);
    void startMyCouponsActivity(Activity context);
    /**
     * Pushes a whole user profile in one call, with birthday as a long and gender as an int.
     */
    void refreshUserInfo(String key, String userName, int gender, String userIcon, String phone, String email, String country, long birthday);
    void logout();
    /**
     * There are three network SDK initialisers: two take no arguments and the third takes a key
     * and a sign string.
     */
    void initDelayNetworkSdk();
    void initAdditionalFunctionDelayNetworkSdk();
    void initNetworkSdk(String key, String sign);
    CommonFragmentCreateAnimationListener getMainFragmentCreateAnimationListener();
    void setOnMainFragmentCreateAnimationListener(CommonFragmentCreateAnimationListener listener);

    void updatePushMessageStatus(String msgId, String name);

    void startBenefitPackageActivity(Activity activity, String packageId);

    void startProtectionPurchaseImeiCheckActivity(Activity activity);

    /**
     * Takes registrant credentials, channel and region strings together with the activity to start
     * from.
     */
    void start(Activity activity, String registrantAppKey, String registrantAppSecret, String channel, String region);

    void startOrderDetailActivity(Activity activity, String orderId, int orderCategory);

    void startCoinsActivity(Activity activity);
    void startCoinsStoreActivity(Activity activity);
    void startCoinsDetailListActivity(Activity activity);

    void startDepositPlaceOrderActivity(Activity activity, String depositOrderId);

    void startPostDetailsActivity(Activity activity, String postId);
    void startTopicsActivity(Activity activity, String ssid);

    void startLiveDetailActivity(Activity activity, String id);

    void startLiveListActivity(Activity activity);

    void startFlashDealsActivity(Activity activity);

    /**
     * isBreakPoint is a boxed Boolean and so may be null, unlike the primitive int quantity.
     */
    void startPlaceOrderActivity(Activity activity, String pdtId, int num, Boolean isBreakPoint, String skuid);
    void startMessagesListActivity(Activity activity);

    void startTaskCenterActivity(Activity context);
    void refreshMessageListData();

    void refreshMsgUnread(boolean isUnread);

    void refreshMsgReceiveState(boolean isReceive);

    /**
     * Builds an Intent for the given module name.
     */
    Intent getPushIntent(String module);
    /**
     * Red-dot events arrive as TupleTwo values on mOnNext and failures on mOnError; disposing the
     * returned Disposable ends the subscription.
     */
    Disposable registerMsgRedDotChangeBus(Consumer<TupleTwo> mOnNext, Consumer<Throwable> mOnError);
    /**
     * Uses the same subscription pattern for user count updates, with Boolean events.
     */
    Disposable registerUserCountUpdateRxBus(Consumer<Boolean> mOnNext, Consumer<Throwable> mOnError);

    void startAddressActivity(Activity context);

    void startServiceActivity(Activity context);

    boolean isMsgReceive();

    void refreshMessageState();
    void startMembershipActivity(Activity context);

    /**
     * Subscribes with Boolean events in the same way as the other register methods;
     * sendCheckNotificationEnable below takes a Boolean of the same kind.
     */
    Disposable registerCheckNotificationEnable(Consumer<Boolean> mOnNext, Consumer<Throwable> mOnError);
    void sendCheckNotificationEnable(boolean isEnable);

    void startMyRPassActivity(Activity context);
    void startEchatActivty(Activity context);
    String getLogTag(String userId, String module);
}
