/*
 * Drives the pre-broadcast live page. It loads live details, products and coupons, handles
 * reserving and prize claims, keeps the cart badge count current, and follows the live room's IM
 * group. IM login starts in initModel and is retried in onStart: a cached account is tried first,
 * and a fresh one is fetched if there is none or its login fails. Each successful login joins the
 * group held in mGroupId. mGroupId is set only when getLiveDetail succeeds, which also registers
 * the IM listeners and may schedule a jump to the live page at the planned start; onDestroy
 * unregisters those listeners and cancels the jump.
 */
package com.rm.store.live.present;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.HandlerUtil;
import com.lanmenix.player.im.IMManagerHelper;
import com.lanmenix.rule.store.im.IMCallback;
import com.lanmenix.rule.store.im.IMGroupListener;
import com.lanmenix.rule.store.im.IMSimpleMsgListener;
import com.lanmenix.rule.store.im.IMValueCallback;
import com.lanmenix.rule.store.im.entity.IMGroupInfo;
import com.lanmenix.rule.store.im.entity.IMGroupMemberInfo;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.cart.model.data.CartDataSource;
import com.rm.store.common.entity.ImMessageEntity;
import com.rm.store.common.entity.ImUserAccount;
import com.rm.store.common.other.ImMessageHelper;
import com.rm.store.common.other.ServerTimeSync;
import com.rm.store.live.contract.LiveNotStartedContract;
import com.rm.store.live.model.data.LiveNotStartedDataSource;
import com.rm.store.live.model.entity.LiveCouponListEntity;
import com.rm.store.live.model.entity.LiveEntity;
import com.rm.store.live.model.entity.LiveProductDeliveryEntity;
import com.rm.store.live.model.entity.LiveProductListEntity;

import app.api.ResultCallback;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

/**
 * @Desc 直播未开始页面逻辑处理
 */
public class LiveNotStartedPresent extends LiveNotStartedContract.Present {
    /**
     * Created in initModel and used only by getCartListTotalCount.
     */
    private CartDataSource mCartDataSource;

    private final Disposable mNeedCartCountRefreshDisposable;// 监听需要刷新购物车数量

    private String mGroupId;// im的groupId

    /**
     * Set by the RxBus handler and read and cleared in onResume, so any number of refresh events
     * before the next resume cause a single count request.
     */
    private boolean mCartNumIsNeedRefresh;

    private final IMGroupListener mImGroupListener;

    private final IMSimpleMsgListener mImSimpleMsgListener;

    /**
     * Posted through HandlerUtil with the delay left until the planned start, and removed in
     * onDestroy so a pending jump does not fire after the page is gone.
     */
    private Runnable mJumpToLiveRunnable;

    public LiveNotStartedPresent(LiveNotStartedContract.View view) {
        // The cart-refresh subscription below only raises mCartNumIsNeedRefresh instead of
        // fetching at once; its error handler ignores failures.
        super(view);
        //监听购物车是否需要刷新数量
        mNeedCartCountRefreshDisposable = RxBus.getInstance()
                .subscribeKey("store_user_cart_need_refresh", key -> mCartNumIsNeedRefresh = true, throwable -> {});

        // Forwards attribute changes of this page's group to the view; changes for other groups
        // are ignored.
        mImGroupListener = new IMGroupListener() {

            @Override
            public void onGroupAttributeChanged(String groupID, Map<String, String> groupAttributeMap) {
                if (null == mView) {
                    return;
                }
                // Events that arrive before getLiveDetail has stored a group id are dropped, not
                // queued.
                if (TextUtils.isEmpty(mGroupId)) {
                    // 没有groupId也拿不到后续的im信息
                    return;
                }
                if (mGroupId.equals(groupID)) {
                    mView.refreshGroupInfoByIMGroupInfo(groupAttributeMap);
                }
            }
        };


        // Decodes custom group messages and dispatches them by type to view updates; messages from
        // other groups are ignored.
        mImSimpleMsgListener = new IMSimpleMsgListener() {


            @Override
            public void onReceiveGroupCustomMessage(String msgID, String groupID, IMGroupMemberInfo sender, byte[] customData) {
                super.onReceiveGroupCustomMessage(msgID, groupID, sender, customData);
                if (null == mView) {
                    return;
                }
                if (TextUtils.isEmpty(mGroupId)) {
                    // 没有groupId也拿不到后续的im信息
                    return;
                }
                if (!mGroupId.equals(groupID)) {
                    return;
                }
                // The payload's content is JSON text, parsed once into jsonObject for the
                // field-based cases; case 2 instead maps the whole content onto
                // LiveProductDeliveryEntity.
                ImMessageEntity imMessageEntity = ImMessageHelper.parseImMessageFromBytes(customData);
                JSONObject jsonObject = JSON.parseObject(imMessageEntity.content);

                switch (imMessageEntity.type) {
                    case 2: // 当前推送产品
                        mView.showLunchProductByIm(JsonUtil2.fromJson(imMessageEntity.content, LiveProductDeliveryEntity.class));
                        return;
                    case 1: // 切换直播状态
                        int liveStatus = jsonObject.getIntValue("liveStatus");
                        mView.refreshLiveSateByIm(liveStatus);
                        break;
                    case 7: // enterRoom
                        // Enter and exit pass a signed delta (+1 or -1) together with the
                        // nickname, so the view can adjust the viewer count and name the person.
                        mView.refreshLookNumByIm(1, jsonObject.getString("nickname"));
                        break;
                    case 8: // exitRoom
                        mView.refreshLookNumByIm(-1, jsonObject.getString("nickname"));
                        break;
                    case 5: // 点对点禁言
                        int forBiddenType = jsonObject.getIntValue("forBiddenType");
                        final String userId = jsonObject.getString("userId");
                        ImUserAccount imUserAccount = ImMessageHelper.getCachedImAccount();
                        // With no cached account myId is empty, the isEmpty check below fails, and
                        // the mute state stays as it is.
                        final String myId = imUserAccount == null ? "" : imUserAccount.userId;
                        // Applied only when the message targets the logged-in user's own IM id;
                        // forBiddenType 1 is passed as true and any other value as false.
                        if (StoreUserSession.getInstance().isLoggedIn()
                                && !TextUtils.isEmpty(userId)
                                && !TextUtils.isEmpty(myId) && userId.equals(myId)) {
                            mView.refreshForbiddenWordsState(forBiddenType == 1);
                        }
                        break;
                    case 9: // 购买产品
                        mView.showBuyingByIm(jsonObject.getString("nickname"));
                        break;
                    case 6: // 直播点赞
                        mView.refreshLikeNumByIm(1);
                        break;
                    case 4: // 直播公告
                        mView.refreshNoticeByIm(jsonObject.getString("content"), jsonObject.getIntValue("showSecond"));
                        break;
                    default:
                        break;
                }
            }
        };
        // Opens the live page only while a view is still attached.
        mJumpToLiveRunnable = new Runnable() {
            @Override
            public void run() {
                if(null != mView) {
                    mView.toStartLiveActivity();
                }
            }
        };
    }

    @Override
    protected void initModel() {
        super.initModel();
        // loginImAccount runs here while mGroupId is still null, so a quick login's joinImGroup
        // returns early; the group is joined later by initImListener once the details arrive.
        mDataSource = new LiveNotStartedDataSource();
        mCartDataSource = new CartDataSource();
        loginImAccount();
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        super.onStart(owner);
        // Retries login on every start, but only when the IM manager is neither logged in nor
        // logging in, which avoids a second concurrent login.
        if (!IMManagerHelper.getInstance().isLoginOrLogging()) {
            loginImAccount();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // The listeners are registered on the shared IMManagerHelper instance, so they must be
        // removed here or they keep pointing at this presenter.
        IMManagerHelper.getInstance().removeGroupListener(mImGroupListener);
        IMManagerHelper.getInstance().removeSimpleMsgListener(mImSimpleMsgListener);
        HandlerUtil.removeCallbacks(mJumpToLiveRunnable);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);
        // The flag is cleared even when mView is null, so a skipped refresh is not carried over to
        // a later resume.
        if (mView != null && mCartNumIsNeedRefresh) {// 需要刷新购物车
            getCartListTotalCount();
        }
        mCartNumIsNeedRefresh = false;
    }

    @Override
    public void getLiveDetail(String liveBaseId) {
        if (null == mView) {
            return;
        }
        if (TextUtils.isEmpty(liveBaseId)) {
            mView.showErrorView("unknown error");
            return;
        }
        // On success this stores the group id, starts IM listening, shows the data and may
        // schedule the jump; a response without liveStreamBase or liveBaseId is shown as an error.
        mDataSource.getLiveDetail(liveBaseId, new ResultCallback<LiveEntity>() {
            @Override
            public void onSuccess(LiveEntity data) {
                if (null == mView) {
                    return;
                }
                if (null != data.liveStreamBase && !TextUtils.isEmpty(data.liveStreamBase.liveBaseId)) {
                    // The group id is stored even if empty; initImListener and joinImGroup then
                    // return without doing anything.
                    mGroupId = data.liveStreamBase.groupId;
                    initImListener(mGroupId);
                    mView.showSuccessView();
                    mView.refreshData(data);
                    // Uses the server-synchronized clock, not the device clock, to measure the
                    // time left before the start.
                    final long currentTime = ServerTimeSync.getInstance().getServerTime();
                    long plantStartTime = data.liveStreamBase.planStartTime;
                    // Example: planStartTime 10:00:00 and server time 09:30:00 give 1,800,000 ms,
                    // which is posted. A start already passed (≤0) or 24 hours or more away
                    // (≥86,400,000 ms) schedules nothing.
                    long delayTime = plantStartTime - currentTime;
                    //开播时间在24小时内则在开播时跳入直播页面
                    if(delayTime > 0 && delayTime < 86400000L) {
                        HandlerUtil.postDelayed(mJumpToLiveRunnable, delayTime);
                    }
                } else {
                    mView.showErrorView("unknown error");
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (null != mView) {
                    mView.showErrorView(message);
                }

            }
        });
    }

    @Override
    public void getProductList(String liveBaseId) {
        if (null == mView) {
            return;
        }
        if (TextUtils.isEmpty(liveBaseId)) {
            mView.showErrorView("unknown error");
            return;
        }
        mDataSource.getProductList(liveBaseId, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (null == mView) {
                    return;
                }
                // The list arrives as a JSON array string in the response data; an empty string is
                // treated as an error page rather than an empty list.
                if (null != data && !TextUtils.isEmpty(data.getStringData())) {
                    List<LiveProductListEntity> productList = JsonUtil2.fromJsonArray(data.getStringData(), LiveProductListEntity.class);
                    mView.refreshProductList(true, data.getMessage(), productList);
                } else {
                    mView.showErrorView("unknown error");
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (null != mView) {
                    mView.refreshProductList(false, message, null);
                }
            }
        });
    }

    @Override
    public void getCouponList() {
        if (null == mView) {
            return;
        }
        mDataSource.getCouponList(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (null == mView) {
                    return;
                }
                // Same shape as the product list: a JSON array string parsed into coupon entities,
                // with an empty payload shown as an error.
                if (null != data && !TextUtils.isEmpty(data.getStringData())) {
                    List<LiveCouponListEntity> couponList = JsonUtil2.fromJsonArray(data.getStringData(), LiveCouponListEntity.class);
                    mView.refreshCouponList(true, data.msg, couponList);
                } else {
                    mView.showErrorView("unknown error");
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (null != mView) {
                    mView.refreshCouponList(true, message, null);
                }
            }
        });
    }

    @Override
    public void gainPrize(String configCode, int index) {
        // With no config code the view is still told of failure, with an empty message, so the
        // prize item at index is reset; with no view nothing happens.
        if (null == mView || TextUtils.isEmpty(configCode)) {
            if (null != mView) {
                mView.gainPrizeResult(false, "", index);
            }
            return;
        }
        mDataSource.gainPrize(configCode, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (null == mView) {
                    return;
                }
                // index is passed back unchanged so the view can match the result to the prize
                // that was tapped.
                mView.gainPrizeResult(true, data.msg, index);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (null == mView) {
                    return;
                }
                mView.gainPrizeResult(false, message, index);
            }
        });
    }

    @Override
    public void getCartListTotalCount() {
        if (mView == null) {
            return;
        }
        mCartDataSource.getCartCount(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (null == mView){
                    return;
                }
                if (null == data || TextUtils.isEmpty(data.getStringData())) {
                    return;
                }
                // The data string must hold a decimal integer such as "3"; Integer.valueOf throws
                // NumberFormatException for anything else. An empty or missing payload leaves the
                // badge unchanged.
                int totalCount = Integer.valueOf(data.getStringData());
                mView.refreshCartTotalCountView(totalCount);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }
        });
    }

    @Override
    public void getImAccount() {
        if (null == mView) {
            return;
        }
        // Skips the account request when a login is already done or in progress.
        if(IMManagerHelper.getInstance().isLoginOrLogging()){
            return;
        }
        mDataSource.getImAccount(new ResultCallback<ImUserAccount>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ImUserAccount data) {
                if(null == mView) {
                    return;
                }
                // Checked again because another login, such as the one from onStart, may have
                // begun while this request was in flight.
                if(IMManagerHelper.getInstance().isLoginOrLogging()){
                    return;
                }
                // Both userId and userSig are required; the account is cached for later
                // loginImAccount calls and for the mute check in the message listener.
                if (null != data && !TextUtils.isEmpty(data.userId) && !TextUtils.isEmpty(data.userSig)) {
                    ImMessageHelper.saveImUserAccount(data);
                    // On success the page's group is joined; it is a no-op if the live details
                    // have not yet supplied mGroupId. Login errors are ignored.
                    IMManagerHelper.getInstance().login(data.userId, data.userSig, StoreUserSession.getInstance().getNickname(), new IMCallback() {
                        @Override
                        public void onSuccess() {
                            joinImGroup(mGroupId);
                        }

                        @Override
                        public void onError(int code, String desc) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }
        });
    }

    @Override
    public void loginImAccount() {
        if (null == mView) {
            return;
        }
        // The cached account is tried first; only when none is cached is a fresh one requested
        // from the server.
        ImUserAccount imUserAccount = ImMessageHelper.getCachedImAccount();
        if (null == imUserAccount) {
            getImAccount();
            return;
        }
        if(IMManagerHelper.getInstance().isLoginOrLogging()){
            return;
        }
        // If the cached credentials are rejected, onError falls back to getImAccount, which
        // fetches and saves a new account unless a login is already running.
        IMManagerHelper.getInstance().login(imUserAccount.userId, imUserAccount.userSig, StoreUserSession.getInstance().getNickname(), new IMCallback() {
            @Override
            public void onSuccess() {
                joinImGroup(mGroupId);
            }

            @Override
            public void onError(int code, String desc) {
                getImAccount();
            }
        });
    }

    @Override
    public void getImGroupInfo(String groupID) {
        if (null == mView) {
            return;
        }
        // Passes the fetched group info to the view; errors are ignored and the view keeps its
        // current state.
        IMManagerHelper.getInstance().getGroupInfo(groupID, new IMValueCallback<IMGroupInfo>() {
            @Override
            public void onSuccess(IMGroupInfo data) {
                if (null != mView) {
                    mView.refreshGroupInfoByIMGroupInfo(data);
                }
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    @Override
    public void joinImGroup(String groupId) {
        if (null == mView) {
            return;
        }
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // After joining, the group info is fetched so the view shows the group's current state
        // straight away.
        IMManagerHelper.getInstance().joinGroup(groupId, "", new IMCallback() {
            @Override
            public void onSuccess() {
                getImGroupInfo(groupId);
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    @Override
    public void reserveLive(final LiveEntity data) {
        if (null == mView) {
            return;
        }
        // Reserving needs the entity and its liveBaseId; otherwise the error page is shown and no
        // request is sent.
        if (null == data || TextUtils.isEmpty(data.liveStreamBase.liveBaseId)) {
            mView.showErrorView("unknown error");
            return;
        }
        // The loading view is replaced by the success view on both outcomes, and reserveResult
        // then reports which outcome it was.
        mView.showLoadingView();
        mDataSource.reserveLive(data.liveStreamBase.liveBaseId, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity response) {
                if (null == mView) {
                    return;
                }
                // The flag is changed on the caller's LiveEntity itself, so the view's copy of the
                // data reflects the new reservation state.
                data.liveStreamBase.isReserve = true;
                mView.showSuccessView();
                mView.reserveResult(true, response.msg);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (null != mView) {
                    mView.showSuccessView();
                    mView.reserveResult(false, message);
                }
            }
        });
    }

    @Override
    public void unReserveLive(final LiveEntity data) {
        if (null == mView) {
            return;
        }
        if (null == data || TextUtils.isEmpty(data.liveStreamBase.liveBaseId)) {
            mView.showErrorView("unknown error");
            return;
        }
        mView.showLoadingView();
        // Mirrors reserveLive, clearing isReserve on the same entity on success.
        mDataSource.unreserveLive(data.liveStreamBase.liveBaseId, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity response) {
                if (null == mView) {
                    return;
                }
                data.liveStreamBase.isReserve = false;
                mView.showSuccessView();
                mView.unReserveResult(true, response.msg);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (null != mView) {
                    mView.showSuccessView();
                    mView.unReserveResult(false, message);
                }
            }
        });
    }

    @Override
    public void initImListener(String groupID) {
        if (null == mView) {
            return;
        }
        if (TextUtils.isEmpty(groupID)) {
            return;
        }
        // Uses mGroupId, which getLiveDetail has just set; the join also requests the group info
        // on success, so the info is fetched both here and after joining.
        joinImGroup(mGroupId);
        getImGroupInfo(mGroupId);
        // The same listener objects are added each time details load; they are removed only in
        // onDestroy.
        IMManagerHelper.getInstance().addGroupListener(mImGroupListener);
        IMManagerHelper.getInstance().addSimpleMsgListener(mImSimpleMsgListener);
    }
}
