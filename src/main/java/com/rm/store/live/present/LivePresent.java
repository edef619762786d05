/*
 * Drives the live-stream screen: it loads the live detail, history barrage, product, coupon and
 * seckill lists, handles reserving, prize and coupon claims and seckill buying, and relays the
 * results to the view. A successful getLiveDetail stores the IM group id in mGroupId, then asks
 * for the history barrage, whose callbacks call initImListener to join that group, fetch its info
 * and register the group and message listeners. The IM listeners act only on events for mGroupId.
 * initModel creates the data sources before trying an IM login. A bus event marks the cart count
 * stale, onResume refetches it, and onDestroy disposes the subscription and removes both IM
 * listeners.
 */
package com.rm.store.live.present;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.player.im.IMManagerHelper;
import com.lanmenix.rule.store.im.IMCallback;
import com.lanmenix.rule.store.im.IMGroupListener;
import com.lanmenix.rule.store.im.IMSimpleMsgListener;
import com.lanmenix.rule.store.im.IMValueCallback;
import com.lanmenix.rule.store.im.entity.IMGroupInfo;
import com.lanmenix.rule.store.im.entity.IMGroupMemberInfo;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.data.ProductDetailsDataSource;
import com.rm.store.buy.model.entity.DetailsOrderPostEntity;
import com.rm.store.buy.model.entity.DetailsOrderPostSkuEntity;
import com.rm.store.cart.model.data.CartDataSource;
import com.rm.store.common.entity.ImMessageEntity;
import com.rm.store.common.entity.ImUserAccount;
import com.rm.store.common.other.ImMessageHelper;
import com.rm.store.live.contract.LiveContract;
import com.rm.store.live.model.data.LiveListDataSource;
import com.rm.store.live.model.entity.LiveBarrageEntity;
import com.rm.store.live.model.entity.LiveCouponEntity;
import com.rm.store.live.model.entity.LiveCouponListEntity;
import com.rm.store.live.model.entity.LiveDetailEntity;
import com.rm.store.live.model.entity.LiveEntity;
import com.rm.store.live.model.entity.LiveHistoryBarrageEntity;
import com.rm.store.live.model.entity.LiveListEntity;
import com.rm.store.live.model.entity.LiveProductDeliveryEntity;
import com.rm.store.live.model.entity.LiveProductListEntity;
import com.rm.store.live.model.entity.LiveSecKillListEntity;

import app.api.ResultCallback;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LivePresent extends LiveContract.Present {

    /**
     * Set to true by the cart-refresh bus event and read and cleared in onResume, so several
     * events between resumes still lead to one cart-count request.
     */
    private boolean mCartNumIsNeedRefresh;

    /**
     * Used only by getCartListTotalCount; created in initModel.
     */
    private CartDataSource mCartDataSource;

    /**
     * Used only by buy to place the seckill order; created in initModel.
     */
    private ProductDetailsDataSource mBuyDataSource;

    /**
     * Assigned only in a successful getLiveDetail, so until then it is null and the IM listeners,
     * joinImGroup and initImListener all return early. An IM login that finishes before the detail
     * loads therefore joins no group.
     */
    private String mGroupId;

    public LivePresent(LiveContract.View view) {
        super(view);
    }

    // 购物车数量需要刷新的通知
    private final Disposable mNeedCartCountRefreshDisposable = RxBus.getInstance()
            .subscribeKey("store_user_cart_need_refresh", key -> mCartNumIsNeedRefresh = true, throwable -> {
            });

    /**
     * Passes changed group attributes to the view, but only for the group of the live currently
     * shown; events for other groups are dropped.
     */
    private final IMGroupListener mImGroupListener = new IMGroupListener() {

        @Override
        public void onGroupAttributeChanged(String groupID, Map<String, String> groupAttributeMap) {
            if (mView == null) {
                return;
            }
            if (TextUtils.isEmpty(mGroupId)) {
                return;
            }
            if (mGroupId.equals(groupID)) {
                mView.refreshGroupInfoByIMGroupInfo(groupAttributeMap);
            }
        }
    };

    /**
     * Turns custom IM group messages for the current live's group into view updates, chosen by the
     * message type.
     */
    private final IMSimpleMsgListener mImSimpleMsgListener = new IMSimpleMsgListener() {

        @Override
        public void onReceiveGroupCustomMessage(String msgID, String groupID, IMGroupMemberInfo sender,
                byte[] customData) {
            super.onReceiveGroupCustomMessage(msgID, groupID, sender, customData);
            if (mView == null) {
                return;
            }
            if (TextUtils.isEmpty(mGroupId)) {
                return;
            }
            if (!mGroupId.equals(groupID)) {
                return;
            }
            // Cases 2 and 3 deserialize the raw content string straight into entities. The other
            // cases read single fields from the parsed JSON object. A type outside 1 to 10 matches
            // no case and is ignored.
            ImMessageEntity imMessageEntity = ImMessageHelper.parseImMessageFromBytes(customData);
            JSONObject content = JSON.parseObject(imMessageEntity.content);
            switch (imMessageEntity.type) {
                case 1: // 直播状态更新 (通知刷新)
                    mView.refreshLiveSateByIm(content.getIntValue("liveStatus"));
                    break;
                case 2: // 商品讲解更新
                    mView.showLunchProductByIm(JsonUtil2.fromJson(imMessageEntity.content, LiveProductDeliveryEntity.class));
                    break;
                case 3: // 奖券更新
                    mView.showLunchCouponByIm(JsonUtil2.fromJson(imMessageEntity.content, LiveCouponEntity.class));
                    break;
                case 4: // 公告
                    mView.refreshNoticeByIm(content.getString("content"), content.getIntValue("showSecond"));
                    break;
                case 5: // 禁言
                    // A forBiddenType of 1 mutes the user; any other value, including a missing
                    // field read as 0, unmutes.
                    int forBiddenType = content.getIntValue("forBiddenType");
                    String userId = content.getString("userId");
                    // With no cached account, a placeholder with an empty userId is used, so the
                    // emptiness check below fails and the mute message is ignored.
                    ImUserAccount accountEntity = ImMessageHelper.getCachedImAccount();
                    if (accountEntity == null) {
                        accountEntity = new ImUserAccount();
                        accountEntity.userId = "";
                    }
                    // The mute state changes only when the message targets this device's own IM
                    // user and the store user is logged in. Mutes aimed at other viewers are
                    // skipped.
                    if (StoreUserSession.getInstance().isLoggedIn()
                            && !TextUtils.isEmpty(userId)
                            && !TextUtils.isEmpty(accountEntity.userId)
                            && userId.equals(accountEntity.userId)) {
                        mView.refreshForbiddenWordsState(forBiddenType == 1);
                    }
                    break;
                case 6: // 点赞
                    // Each like message adds exactly one to the shown count.
                    mView.refreshLikeNumByIm(1);
                    break;
                case 7: // 观看人数变化
                    // A join adds one viewer and a leave (case 8) subtracts one; the nickname goes
                    // with it so the view can name who arrived or left.
                    mView.refreshLookNumByIm(1, content.getString("nickname"));
                    break;
                case 8: // 观看人数变化
                    mView.refreshLookNumByIm(-1, content.getString("nickname"));
                    break;
                case 9: // 购买动画
                    mView.showBuyingByIm(content.getString("nickname"));
                    break;
                case 10: // 是否支持秒杀
                    mView.refreshIsSupportSecKillState(content.getBooleanValue("isSupportSecKill"));
                    break;
            }
        }
    };

    /**
     * Places a one-item seckill order. The login check runs before the null checks, so a guest is
     * sent to login even when the entities are missing.
     */
    @Override
    public void buy(LiveSecKillListEntity secKillEntity, LiveDetailEntity liveDetailEntity) {
        if (mView == null) {
            return;
        }
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            mView.toLoginActivity();
            return;
        }
        if (secKillEntity == null || liveDetailEntity == null) {
            return;
        }
        // The order holds a single SKU with count 1 at the seckill entry's originPrice, and the
        // entry's actCode is the event code.
        DetailsOrderPostEntity orderPostEntity = new DetailsOrderPostEntity();
        orderPostEntity.purchaseType = 7; // 秒杀
        orderPostEntity.eventCode = secKillEntity.actCode;
        orderPostEntity.skuList = new ArrayList<>();
        DetailsOrderPostSkuEntity detailsOrderPostSkuEntity = new DetailsOrderPostSkuEntity();
        detailsOrderPostSkuEntity.skuId = secKillEntity.skuId;
        detailsOrderPostSkuEntity.price = secKillEntity.originPrice;
        detailsOrderPostSkuEntity.count = 1;
        orderPostEntity.skuList.add(detailsOrderPostSkuEntity);
        // The live is recorded as the order source, with orderFrom 1 and its liveBaseId, only when
        // that id is non-empty. Otherwise the order carries no source.
        if (!TextUtils.isEmpty(liveDetailEntity.liveBaseId)) {
            orderPostEntity.orderFrom = 1;
            orderPostEntity.orderFromCode = liveDetailEntity.liveBaseId;
        }
        // The loading view is hidden in both callbacks, after the error is shown on failure and
        // before navigating on success.
        mView.showSecKillDialogLoadingView();
        mBuyDataSource.buy(orderPostEntity, new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onFailureWithDetail(String msg, int code, String detail) {
                super.onFailureWithDetail(msg, code, detail);
                if (mView == null) {
                    return;
                }
                mView.showErrorView(msg);
                mView.hideSecKillDialogLoadingView();
                // For failure code 50007 the entry's status becomes 3 in place, and only that row,
                // found by notificationPosition, is redrawn.
                if (code == 50007) {
                    secKillEntity.status = 3;
                    mView.notifySecKillWithPosition(secKillEntity.notificationPosition);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                mView.hideSecKillDialogLoadingView();
                // Navigates with the SKU id and the purchase type 7 set above, so the order page
                // knows it is a seckill purchase.
                mView.toPlaceOrderActivity(secKillEntity.skuId, orderPostEntity.purchaseType);
            }
        });
    }

    /**
     * Claims a prize by config code. The type is only passed back to the view so it can tell which
     * prize the result belongs to.
     */
    @Override
    public void gainPrize(String configCode, int type) {
        if (mView == null) {
            return;
        }
        // An empty config code is reported as a failure with an empty message, and no request is
        // made.
        if (TextUtils.isEmpty(configCode)) {
            mView.gainPrizeResult(false, "", type);
            return;
        }
        mDataSource.gainPrize(configCode, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView == null) {
                    return;
                }
                mView.gainPrizeResult(false, msg, type);
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                mView.gainPrizeResult(true, data.msg, type);
            }
        });
    }

    /**
     * Fetches the cart item count. Failures are ignored and the badge keeps its last value.
     */
    @Override
    public void getCartListTotalCount() {
        if (mView == null) {
            return;
        }
        mCartDataSource.getCartCount(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                // The count arrives as a string in the data, so "3" becomes 3. With empty data the
                // view is left as it was.
                if (data != null && !TextUtils.isEmpty(data.getStringData())) {
                    int totalCount = Integer.valueOf(data.getStringData());
                    mView.refreshCartTotalCountView(totalCount);
                }
            }
        });
    }

    /**
     * Loads the live's coupons. A failure still goes through refreshCouponList, but a success with
     * no data shows a generic error instead.
     */
    @Override
    public void getCouponList() {
        if (mView == null) {
            return;
        }
        mDataSource.getCouponList(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView == null) {
                    return;
                }
                mView.refreshCouponList(false, msg, null);
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (data != null && !TextUtils.isEmpty(data.getStringData())) {
                    List<LiveCouponListEntity> couponList = JsonUtil2.
                            fromJsonArray(data.getStringData(), LiveCouponListEntity.class);
                    mView.refreshCouponList(true, data.msg, couponList);
                } else {
                    mView.showErrorView("unknown error");
                }
            }
        });
    }

    /**
     * Fetches IM credentials from the server and logs in with them. A login already done or in
     * progress skips the request.
     */
    @Override
    public void getImAccount() {
        if (mView == null) {
            return;
        }
        if (IMManagerHelper.getInstance().isLoginOrLogging()) {
            return;
        }
        mDataSource.getImAccount(new ResultCallback<ImUserAccount>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }

            @Override
            public void onSuccess(ImUserAccount data) {
                if (mView == null) {
                    return;
                }
                // The login state is checked again after the network round trip, because another
                // login may have begun while the request was pending.
                if (IMManagerHelper.getInstance().isLoginOrLogging()) {
                    return;
                }
                // Both userId and userSig are needed to log in; if either is missing the response
                // is dropped.
                if (data == null || TextUtils.isEmpty(data.userId) || TextUtils.isEmpty(data.userSig)) {
                    return;
                }
                // Caching the account lets later loginImAccount calls log in without this request.
                ImMessageHelper.saveImUserAccount(data);
                IMManagerHelper.getInstance()
                        .login(data.userId, data.userSig, StoreUserSession.getInstance().getNickname(),
                                new IMCallback() {
                                    @Override
                                    public void onSuccess() {
                                        // Joins the current group once logged in, which does
                                        // nothing if the live detail has not set mGroupId yet.
                                        joinImGroup(mGroupId);
                                    }

                                    // A login error here is ignored, so the fallback from
                                    // loginImAccount to this method cannot loop: each
                                    // loginImAccount call leads to at most one fetch.
                                    @Override
                                    public void onError(int code, String desc) {

                                    }
                                });
            }
        });
    }

    /**
     * Asks the IM service for the group's info and passes it to the view. Errors are dropped.
     */
    @Override
    public void getImGroupInfo(String groupID) {
        if (mView == null) {
            return;
        }
        IMManagerHelper.getInstance().getGroupInfo(groupID, new IMValueCallback<IMGroupInfo>() {
            @Override
            public void onSuccess(IMGroupInfo result) {
                if (mView == null) {
                    return;
                }
                mView.refreshGroupInfoByIMGroupInfo(result);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * Loads the live detail, which also starts the IM setup through the history barrage request.
     */
    @Override
    public void getLiveDetail(String liveId) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(liveId)) {
            mView.showErrorView("unknown error");
            return;
        }
        mDataSource.getLiveDetail(liveId, new ResultCallback<LiveEntity>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView == null) {
                    return;
                }
                mView.showErrorView(msg);
            }

            @Override
            public void onSuccess(LiveEntity data) {
                if (mView == null) {
                    return;
                }
                // The response counts as valid only with a liveStreamBase that has a non-empty
                // liveBaseId; anything else shows a generic error.
                if (data.liveStreamBase != null && !TextUtils.isEmpty(data.liveStreamBase.liveBaseId)) {
                    // mGroupId is set before getLiveHistoryBarrage runs, because its callbacks
                    // call initImListener, which returns early on an empty group id.
                    mGroupId = data.liveStreamBase.groupId;
                    mView.showSuccessView();
                    mView.refreshData(data);
                    // Passes the same liveId the detail was loaded with.
                    getLiveHistoryBarrage(liveId);
                } else {
                    mView.showErrorView("unknown error");
                }
            }
        });
    }

    /**
     * Loads earlier barrage messages and, through every callback, runs the IM setup for the
     * current group. A request therefore calls initImListener at least twice: once in onStart,
     * then again on failure or success.
     */
    @Override
    public void getLiveHistoryBarrage(String liveBaseId) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(liveBaseId)) {
            return;
        }
        mDataSource.getLiveHistoryBarrage(liveBaseId, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView == null) {
                    return;
                }
                initImListener(mGroupId);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView == null) {
                    return;
                }
                initImListener(mGroupId);
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                // Empty data reuses onStart so the IM setup still runs even with no history to
                // show.
                if (data == null || TextUtils.isEmpty(data.getStringData())) {
                    onStart();
                    return;
                }

                List<LiveHistoryBarrageEntity> historyBarrage = JsonUtil2.
                        fromJsonArray(data.getStringData(), LiveHistoryBarrageEntity.class);
                int size = historyBarrage == null ? 0 : historyBarrage.size();

                if (size == 0) {
                    onStart();
                    return;
                }
                ArrayList<LiveBarrageEntity> barrageList = new ArrayList<>();
                // The server list is read from last to first, so [a, b, c] is shown as c, b, a.
                for (int i = size - 1; i >= 0; i--) {
                    LiveHistoryBarrageEntity entity = historyBarrage.get(i);
                    barrageList.add(new LiveBarrageEntity(entity.msgContent, entity.nickName));
                }
                mView.refreshHistoryBarrage(barrageList);
                initImListener(mGroupId);
            }
        });
    }

    /**
     * Loads other lives for the list area; the list is cleared with null when the request starts,
     * when it fails and when the response is empty.
     */
    @Override
    public void getLiveList() {
        if (mView == null) {
            return;
        }
        mDataSource.getList(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView == null) {
                    return;
                }
                mView.refreshLiveListData(null);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView == null) {
                    return;
                }
                mView.refreshLiveListData(null);
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (data == null || TextUtils.isEmpty(data.getStringData())) {
                    mView.refreshLiveListData(null);
                    return;
                }

                List<LiveListEntity> list = JsonUtil2.fromJsonArray(data.getStringData(), LiveListEntity.class);

                // An empty parsed list reuses onStart, which clears the list again.
                if (list == null || list.size() == 0) {
                    onStart();
                    return;
                }
                List<LiveListEntity> showList = null;
                // At most the first two lives are shown, so five entries show the first two.
                // subList returns a view of the parsed list, not a copy.
                if (list.size() > 2) {
                    showList = list.subList(0, 2);
                } else {
                    showList = list;
                }
                mView.showSuccessView();
                mView.refreshLiveListData(showList);
            }
        });
    }

    /**
     * Loads the live's products. An empty id shows an error without a request, and a success
     * without data shows an error instead of refreshing the list.
     */
    @Override
    public void getProductList(String liveBaseId) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(liveBaseId)) {
            mView.showErrorView("unknown error");
            return;
        }
        mDataSource.getProductList(liveBaseId, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView == null) {
                    return;
                }
                mView.refreshProductList(false, msg, null);
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (data != null && !TextUtils.isEmpty(data.getStringData())) {
                    List<LiveProductListEntity> productList = JsonUtil2
                            .fromJsonArray(data.getStringData(), LiveProductListEntity.class);
                    mView.refreshProductList(true, data.getMessage(), productList);
                } else {
                    mView.showErrorView("unknown error");
                }
            }
        });
    }

    /**
     * Loads the live's seckill entries using the same rules as getProductList: an empty id or a
     * success without data shows an error, and a failure refreshes the list with the message.
     */
    @Override
    public void getSecKillList(String liveBaseId) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(liveBaseId)) {
            mView.showErrorView("unknown error");
            return;
        }
        mDataSource.getSecKillList(liveBaseId, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView == null) {
                    return;
                }
                mView.refreshSecKillList(false, msg, null);
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (data != null && !TextUtils.isEmpty(data.getStringData())) {
                    List<LiveSecKillListEntity> secKillList = JsonUtil2
                            .fromJsonArray(data.getStringData(), LiveSecKillListEntity.class);
                    mView.refreshSecKillList(true, data.getMessage(), secKillList);
                } else {
                    mView.showErrorView("unknown error");
                }
            }
        });
    }

    /**
     * Joins the group, requests its info and registers both listeners. The emptiness check is on
     * the argument, while the calls use mGroupId; every caller in this class passes mGroupId, so
     * the two agree. A successful join requests the group info a second time.
     */
    @Override
    public void initImListener(String groupID) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(groupID)) {
            return;
        }
        joinImGroup(mGroupId);
        getImGroupInfo(mGroupId);
        IMManagerHelper.getInstance().addGroupListener(mImGroupListener);
        IMManagerHelper.getInstance().addSimpleMsgListener(mImSimpleMsgListener);
    }

    /**
     * The three data sources are created before loginImAccount, because it can call getImAccount,
     * which needs mDataSource.
     */
    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new LiveListDataSource();
        mCartDataSource = new CartDataSource();
        mBuyDataSource = new ProductDetailsDataSource();
        loginImAccount();
    }

    /**
     * The parameter hides the field of the same name, so the join and the info request in its
     * callback use the value passed in. An empty password is sent.
     */
    @Override
    public void joinImGroup(String mGroupId) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(mGroupId)) {
            return;
        }
        IMManagerHelper.getInstance().joinGroup(mGroupId, "", new IMCallback() {
            @Override
            public void onSuccess() {
                getImGroupInfo(mGroupId);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * Logs in with the cached IM account, or fetches one from the server when none is cached or
     * the login with it fails. A cached account does not skip the logged-in check; a fetched one
     * is checked inside getImAccount.
     */
    @Override
    public void loginImAccount() {
        if (mView == null) {
            return;
        }
        ImUserAccount imUserAccount = ImMessageHelper.getCachedImAccount();
        if (imUserAccount == null) {
            getImAccount();
            return;
        }
        // This check comes only after the cached account is found; when nothing is cached,
        // getImAccount makes the same check itself.
        if (IMManagerHelper.getInstance().isLoginOrLogging()) {
            return;
        }
        IMManagerHelper.getInstance()
                .login(imUserAccount.userId, imUserAccount.userSig, StoreUserSession.getInstance().getNickname(),
                        new IMCallback() {
                            @Override
                            public void onSuccess() {
                                joinImGroup(mGroupId);
                            }

                            @Override
                            public void onError(int code, String desc) {
                                // A failed login with the cached credentials fetches fresh ones
                                // from the server.
                                getImAccount();
                            }
                        });
    }

    /**
     * Disposes the cart-refresh subscription and removes both IM listeners, so bus and IM events
     * no longer reach this presenter.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        RxBus.getInstance().disposeAll(mNeedCartCountRefreshDisposable);
        IMManagerHelper.getInstance().removeGroupListener(mImGroupListener);
        IMManagerHelper.getInstance().removeSimpleMsgListener(mImSimpleMsgListener);
    }

    /**
     * The flag is cleared even when there is no view, so an old event does not trigger a count
     * request on a later resume.
     */
    @Override
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);
        if (mView != null && mCartNumIsNeedRefresh) {
            getCartListTotalCount();
        }
        mCartNumIsNeedRefresh = false;
    }

    /**
     * Retries the IM login each time the screen starts unless a login is already done or in
     * progress.
     */
    @Override
    public void onStart(LifecycleOwner owner) {
        super.onStart(owner);
        if (!IMManagerHelper.getInstance().isLoginOrLogging()) {
            loginImAccount();
        }
    }

    /**
     * Claims a coupon batch. An empty batch number shows an error without making a request.
     */
    @Override
    public void receiveCoupons(String prizeBatchNo) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(prizeBatchNo)) {
            mView.showErrorView("unknown error");
            return;
        }
        mDataSource.receiveCoupons(prizeBatchNo, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView == null) {
                    return;
                }
                mView.receiveCouponsResult(false, msg);
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                // A non-null response that is not a success produces no view update at all; only a
                // null response shows the error.
                if (data == null) {
                    mView.showErrorView("unknown error");
                } else if (data.isSuccess()) {
                    mView.receiveCouponsResult(true, "");
                }
            }
        });
    }

    /**
     * Reserves a live. Both callbacks call showSuccessView to dismiss the loading view, and return
     * the position so the view can redraw that row.
     */
    @Override
    public void reserveLive(LiveListEntity entity, int position) {
        if (mView == null) {
            return;
        }
        if (entity == null || TextUtils.isEmpty(entity.liveBaseId)) {
            mView.showErrorView("unknown error");
            return;
        }
        mView.showLoadingView();
        mDataSource.reserveLive(entity.liveBaseId, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                // The entity is flagged in place so its row shows the new state; on failure the
                // flag stays as it was.
                entity.isReserve = true;
                mView.showSuccessView();
                mView.reserveResult(true, data.msg, position);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView == null) {
                    return;
                }
                mView.showSuccessView();
                mView.reserveResult(false, msg, position);
            }
        });
    }

    /**
     * The reverse of reserveLive: on success it clears isReserve in place and reports the
     * position, and on failure it leaves the flag unchanged.
     */
    @Override
    public void unreserveLive(LiveListEntity entity, int position) {
        if (mView == null) {
            return;
        }
        if (entity == null || TextUtils.isEmpty(entity.liveBaseId)) {
            mView.showErrorView("unknown error");
            return;
        }
        mView.showLoadingView();
        mDataSource.unreserveLive(entity.liveBaseId, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                entity.isReserve = false;
                mView.showSuccessView();
                mView.unreserveResult(true, data.msg, position);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView == null) {
                    return;
                }
                mView.showSuccessView();
                mView.unreserveResult(false, msg, position);
            }
        });
    }
}
