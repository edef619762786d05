/*
 * Presenter for the "mine" screen. It fills an entrance list for its view from a config request,
 * then appends recommended products, and separately loads user, member, check-in, unpaid-order,
 * pending-review and trade-in data. The shared list mEntities is created by getEntranceEntities
 * and must exist before initMeConfig runs, because the config overwrites its slots 1 to 3.
 * initMeConfig always leads to getRecommends, which rebuilds the list through
 * addRecommendToListAndRefreshView. RxBus subscriptions opened in the constructor and the
 * unpaid-order countdown timer both stay alive until onDestroy releases them.
 */
package com.lanmenix.store.home.present;

import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.rule.common.entity.TupleTwo;
import com.lanmenix.rule.common.mvp.BaseView;
import com.lanmenix.store.R;
import com.lanmenix.store.app.base.UserSessionManager;
import com.lanmenix.store.app.entity.ResponseEntity;
import com.lanmenix.store.common.other.AppVersionHelper;
import com.lanmenix.store.home.constract.MineContract;
import com.lanmenix.store.home.model.data.MineDataSource;
import com.lanmenix.store.home.model.entity.MineCommonEntranceCommonEntity;
import com.lanmenix.store.home.model.entity.MineCommonEntranceEntity;
import com.lanmenix.store.home.model.entity.MineCommonEntranceItemEntity;
import com.lanmenix.store.home.model.entity.MineConfigEntity;
import com.lanmenix.store.home.model.entity.MineMemberInfoEntity;
import com.lanmenix.store.home.model.entity.MineTradeInsEntity;
import com.lanmenix.store.user.model.data.UserDataSource;
import com.lanmenix.store.user.model.entity.UserEntity;
import com.rm.community.common.entity.CommunityCheckInResultEntity;
import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.InternalPurchaseSwitchEntity;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.user.model.data.MyOrderDataSource;
import com.rm.store.user.model.data.MyReviewsDataSource;
import com.rm.store.user.model.entity.MyOrderItemEntity;
import com.rm.store.user.model.entity.MyReviewsEntity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.api.ResultCallback;
import app.api.StoreListCallback;

/**
 * Most entry points and callbacks return early when mView is null, so responses that arrive after
 * the view is gone do nothing.
 */
public class MinePresent extends MineContract.Present {

    /**
     * Bus subscription handles; each one is assigned in initRxBus and released together in
     * onDestroy.
     */
    private Disposable mNewMsgDisposable;

    private Disposable mAppNewVersionDisposable;

    private Disposable mCartNumChangeDisposable;

    private Disposable mCartEntranceShowStateChangeDisposable;

    /**
     * Data sources are created in initModel and must exist before any request method runs.
     */
    private UserDataSource mUserDataSource;

    private MyOrderDataSource mMyOrderDataSource;

    private MyReviewsDataSource mMyReviewsDataSource;

    /**
     * The same list object is returned by getEntranceEntities and later passed to the view, so
     * in-place edits here change what the view holds.
     */
    private List<MineCommonEntranceEntity> mEntities;

    /**
     * Null until a recommendation request succeeds, and reset to null at the start of each
     * getRecommends call.
     */
    private List<RecommendEntity> mRecommendEntities;

    private Disposable mCheckedNotificationEnableDisposable;

    /**
     * Starts true so the first onResume checks the notification prompt. It is then set to false
     * until the notification bus sets it again.
     */
    private boolean mIsNeedCheckedNotificationEnable = true;

    private Disposable mNeedCheckInDisposable;

    /**
     * At most one timer exists, because startUnpaidCountDownTime cancels any previous one first.
     */
    private CountDownTimer mUnpaidOrderCountDownTimer;

    /**
     * Copied from the config response; fragmentVisiblyToUser only requests trade-ins when this is
     * true.
     */
    private boolean mIsTradeInsNeedShow;

    /**
     * Makes the trade-in request happen at most once for this presenter.
     */
    private boolean mIsTradeInsRequested;

    public MinePresent(MineContract.View view) {
        super(view);
        // Subscriptions start at construction, before any view callback, and last until onDestroy.
        initRxBus();
    }

    /**
     * 初始化相关配置
     */
    @Override
    public void initMeConfig() {
        if (mView == null) {
            return;
        }
        // Every outcome except a missing view ends in getRecommends, so the list is rendered
        // whether or not the config loads.
        mUserDataSource.meConfig(new store.network.ResultCallback<MineConfigEntity>() {
            @Override
            public void onSuccess(MineConfigEntity configEntity) {
                if (mView == null) {
                    return;
                }
                if (configEntity == null) {
                    getRecommends();
                    return;
                }
                // Slots 1 to 3 are the placeholders added by getEntranceEntities (game, service,
                // tools). With fewer than four entries these set calls throw.
                mEntities.set(1, configEntity.gameEntranceEntity);
                mEntities.set(2, configEntity.serviceEntranceEntity);
                mEntities.set(3, configEntity.toolsEntranceEntity);
                mIsTradeInsNeedShow = configEntity.isTradeInsNeedShow;
                mView.refreshConfig(configEntity, mEntities);
                getRecommends();
            }

            @Override
            public void onEmpty() {
                super.onEmpty();
                getRecommends();
            }

            @Override
            public void onError(String err) {
                super.onError(err);
                getRecommends();
            }
        });
    }

    @Override
    public void getMemberInfo() {
        if (mView == null) {
            return;
        }
        // The response arrives as a raw string and is parsed in two stages. Any empty or failed
        // result renders the member view with both arguments null.
        mUserDataSource.getMemberInfo(new store.network.ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (mView == null) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    mView.refreshMemberInfoView(null, null);
                    return;
                }
                ResponseEntity result = JsonUtil2.fromJson(data, ResponseEntity.class);
                if (result.isFail() || TextUtils.isEmpty(result.getStringData())) {
                    mView.refreshMemberInfoView(null, null);
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(result.getStringData());
                // Each key is optional. For example, a payload holding only "userMemberCard" gives
                // a parsed card and a null broadcast list.
                MineMemberInfoEntity infoEntity = jsonObject.containsKey("userMemberCard")? JsonUtil2.fromJson(jsonObject.getString("userMemberCard"),
                        MineMemberInfoEntity.class) : null;

                List<String> villageActiveList = jsonObject.containsKey("memberBroadcastList")?JsonUtil2.fromJsonArray(jsonObject.getString("memberBroadcastList"),
                        String.class) : null;
                mView.refreshMemberInfoView(infoEntity, villageActiveList);
            }

            @Override
            public void onError(String err) {
                super.onError(err);
                if (mView != null) {
                    mView.refreshMemberInfoView(null, null);
                }
            }
        });
    }

    /**
     * 设置相关入口数据
     */
    @Override
    public List<MineCommonEntranceEntity> getEntranceEntities() {
        // 第二，我的游戏
        mEntities = new ArrayList<>();
        // Builds six entries on a fresh list: index 0 typed 1, indices 1 to 3 blank placeholders
        // for the config, then entries typed 4 and 3. The last two match the ones
        // addRecommendToListAndRefreshView appends around the recommendations.
        mEntities.add(new MineCommonEntranceEntity(1));
        mEntities.add(new MineCommonEntranceEntity());
        // 第三，我的服务
        mEntities.add(new MineCommonEntranceEntity());
        // 第四，我的工具
        mEntities.add(new MineCommonEntranceEntity());
        mEntities.add(new MineCommonEntranceEntity(4));
        mEntities.add(new MineCommonEntranceEntity(3));
        return mEntities;
    }

    /**
     * 获取我的订单入口
     */
    @Override
    public MineCommonEntranceEntity getOrderEntranceEntity() {
        // Static entrance for the order shortcuts, built from four parallel arrays read by the
        // same index.
        MineCommonEntranceEntity entranceEntity = new MineCommonEntranceEntity();
        entranceEntity.type = 1;
        entranceEntity.common = new MineCommonEntranceCommonEntity();
        int[] iconRes = new int[]{R.drawable.ic_myorder_allorders, R.drawable.ic_myorder_unpaid,
                R.drawable.ic_myorder_shipping,R.drawable.ic_myorder_toreview};
        String[] titles = new String[]{AppContextHolder.getContext().getResources().getString(R.string.all),
                AppContextHolder.getContext().getResources().getString(R.string.unpaid),
                AppContextHolder.getContext().getResources().getString(com.rm.store.R.string.store_shipped),
                AppContextHolder.getContext().getResources().getString(R.string.my_reviews)};
        // The loop runs over iconRes.length, so each array needs at least four elements. For i = 1
        // the item gets the unpaid icon and title, resource "1" and extra {"startType":"1"}. The
        // first three share resource "1" and differ only in startType.
        String[] resources = new String[]{"1","1","1","8"};
        String[] staticExtras = new String[]{"{\"startType\":\"0\"}","{\"startType\":\"1\"}","{\"startType\":\"2\"}",""};

        entranceEntity.content = new ArrayList<>();
        for (int i = 0; i < iconRes.length; i++) {
            MineCommonEntranceItemEntity itemEntity = new MineCommonEntranceItemEntity();
            itemEntity.iconResId = iconRes[i];
            itemEntity.title = titles[i];
            itemEntity.redirectType = "2";
            itemEntity.resource = resources[i];
            itemEntity.staticExtra = staticExtras[i];
            entranceEntity.content.add(itemEntity);
        }
        return entranceEntity;
    }

    @Override
    public void getUserInfo() {
        if (mView == null) {
            return;
        }
        // Logged in: fetch the user and, without waiting for it, check-in status and unpaid
        // orders. Logged out: reset the user and check-in views. Member info is requested in both
        // branches.
        if (UserSessionManager.getInstance().isLoggedIn()) {
            mUserDataSource.getUserInfo(new ResultCallback<TupleTwo<UserEntity, InternalPurchaseSwitchEntity>>() {
                @Override
                public void onFailure(String message) {
                    if (mView == null) {
                        return;
                    }
                    mView.showErrorView(message);
                    // On failure the view falls back to the user cached in the session, with no
                    // purchase-switch data.
                    mView.refreshUserData(UserSessionManager.getInstance().getUserInfo(), null);
                }

                @Override
                public void onSuccess(TupleTwo<UserEntity, InternalPurchaseSwitchEntity> data) {
                    if (mView == null) {
                        return;
                    }
                    UserEntity entity = data.getFirst();
                    InternalPurchaseSwitchEntity purchaseEntity = data.getSecond();
                    // A success with no user leaves the view unchanged: neither the success view
                    // nor the error view is shown.
                    if (entity == null) {
                        return;
                    }
                    // Stores the fresh user in the session before refreshing, so the failure
                    // fallback above later shows this newer copy.
                    UserSessionManager.getInstance().setUserInfo(entity);
                    mView.showSuccessView();
                    mView.refreshUserData(entity, purchaseEntity);
                }
            });
            getCheckInStatus();
            getUnpaidOrderList();
        } else {
            mView.showErrorView("");
            mView.refreshUserData(null, null);
            mView.refreshCheckInStatusView(false);
        }
        getMemberInfo();
    }

    @Override
    public void getRecommends() {
        if (mView == null) {
            return;
        }
        // 获取推荐商品代码清空推荐列表缓存，需要重新请求推荐商品数据
        mRecommendEntities = null;
        // Requests 10 items. onStart, onFailure and an empty success all rebuild the list while
        // mRecommendEntities is null, so the list shows without recommendations. A full success
        // rebuilds it again with them.
        mDataSource.getRecommends(10, new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    addRecommendToListAndRefreshView();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (mView != null) {
                    addRecommendToListAndRefreshView();
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (data == null || TextUtils.isEmpty(data.getStringData())) {
                    // Reuses the onStart path to render the list without recommendations.
                    onStart();
                    return;
                }
                mRecommendEntities = JsonUtil2.fromJsonArray(data.getStringData(), RecommendEntity.class);
                addRecommendToListAndRefreshView();
            }
        });
    }

    @Override
    public void getUnpaidOrderList() {
        if (mView == null) {
            return;
        }
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            mView.refreshUnPayOrderView(null);
            return;
        }
        // The value 11 is both the request argument and, below, the orderStatus filter. onStart
        // and onFailure clear the unpaid card and timer and load the pending-review card instead.
        mMyOrderDataSource.getMyOrder(11, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    stopUnpaidCountDownTime();
                    mView.refreshUnPayOrderView(null);
                    getNotCommentedList();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (mView != null) {
                    stopUnpaidCountDownTime();
                    mView.refreshUnPayOrderView(null);
                    getNotCommentedList();
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (data == null || TextUtils.isEmpty(data.getStringData())) {
                    onStart();
                    return;
                }
                stopUnpaidCountDownTime();
                List<MyOrderItemEntity> orderEntities = JsonUtil2.fromJsonArray(data.getStringData(),
                        MyOrderItemEntity.class);
                int size = orderEntities == null ? 0 : orderEntities.size();
                if (size == 0) {
                    onStart();
                    return;
                }

                // 最多三个，大于3只取前面的3条
                List<MyOrderItemEntity> dataOrderEntities =
                        size > 3 ? orderEntities.subList(0, 3) : orderEntities;
                List<MyOrderItemEntity> resultEntities = new ArrayList<>();
                // 未支付订单中最短的倒计时
                long minCountDownTimerTime = 0;
                for (MyOrderItemEntity entity : dataOrderEntities) {
                    // Keeps status-11 orders with a nonzero countDown. Negative values are kept
                    // for display but never drive the timer. Example: countdowns 120, 45 and -1
                    // keep all three, and the minimum positive value becomes 45.
                    if (entity.orderStatus == 11 && entity.countDown != 0) {
                        resultEntities.add(entity);
                        if (entity.countDown > 0) {
                            if (minCountDownTimerTime == 0 || entity.countDown < minCountDownTimerTime) {
                                minCountDownTimerTime = entity.countDown;
                            }
                        }
                    }
                }
                // Exactly one of the two cards is shown: unpaid orders when any remain, otherwise
                // the pending-review card.
                mView.refreshUnPayOrderView(resultEntities);
                // 如果无未支付订单就需要请求待评价订单数据刷新
                if (resultEntities.isEmpty()) {
                    // 刷新待评价数据
                    getNotCommentedList();
                } else {
                    // 非空的时候就隐藏待评价的UI
                    mView.refreshNotCommentedView(null);
                }
                // 秒数转为毫秒数
                if (minCountDownTimerTime > 0) {
                    // Example: a minimum of 45 seconds starts a 46000 ms timer, so onFinish fires
                    // one second after the shortest countdown reaches zero.
                    startUnpaidCountDownTime(minCountDownTimerTime * 1000 + 1000);
                }
            }
        });
    }

    @Override
    public void getNotCommentedList() {
        if (mView == null) {
            return;
        }
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            mView.refreshNotCommentedView(null);
            return;
        }
        // Only the first returned review is used. An empty success leaves the card as onStart
        // cleared it.
        mMyReviewsDataSource.getReviewsList(1, 1, new StoreListCallback<MyReviewsEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    mView.refreshNotCommentedView(null);
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (mView != null) {
                    mView.refreshNotCommentedView(null);
                }
            }

            @Override
            public void onSuccess(List<MyReviewsEntity> data, StoreListDataEntity listDataEntity) {
                if (mView == null) {
                    return;
                }
                if (data == null || data.isEmpty()) {
                    return;
                }
                mView.refreshNotCommentedView(data.get(0));
            }
        });
    }

    @Override
    public void getTradeIns() {
        if (mView == null) {
            return;
        }
        // The card is cleared at start and on failure. A success passes data straight through,
        // even if it is null.
        mDataSource.getTradeIns(new ResultCallback<MineTradeInsEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    mView.refreshTradeIns(null);
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (mView != null) {
                    mView.refreshTradeIns(null);
                }
            }

            @Override
            public void onSuccess(MineTradeInsEntity data) {
                if (mView != null) {
                    mView.refreshTradeIns(data);
                }
            }
        });
    }

    @Override
    public void getCheckInStatus() {
        if (mView == null) {
            return;
        }
        // Returns silently when logged out; getUserInfo resets the check-in view itself in that
        // case.
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            return;
        }
        mDataSource.getCheckInStatus(new ResultCallback<Boolean>() {
            @Override
            public void onFailure(String message) {
                // Failure leaves the check-in view as it was.
                super.onFailure(message);
            }

            @Override
            public void onSuccess(Boolean isChecked) {
                if (mView == null) {
                    return;
                }
                mView.refreshCheckInStatusView(isChecked);
            }
        });
    }

    /**
     * 顶部用户信息点击
     */
    @Override
    public void onUserInfoClick() {
        if (mView == null) {
            return;
        }
        // A logged-out user is sent to login only. The version page opens for a logged-in user.
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            mView.toLoginActivity();
            return;
        }
        // Casts mView to Fragment, so the view must be a Fragment here or the cast throws.
        AppVersionHelper.openVersionPage(((Fragment) mView).getActivity());

    }

    /**
     * 设置检查是否需要显示手机通知状态提示
     */
    @Override
    public void checkNotificationsEnabled() {
        BaseView baseView = mView;
        if (baseView == null) {
            return;
        }
        // No request is made; the flag comes straight from the session.
        mView.refreshNotificationPrompt(UserSessionManager.getInstance().shouldShowNotificationReminder());
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);
        // The check runs once, and again only after the notification bus sets the flag back to
        // true.
        if (mIsNeedCheckedNotificationEnable) {
            mIsNeedCheckedNotificationEnable = false;
            // 检查是否需要显示打开手机通知设置提示条
            checkNotificationsEnabled();
        }
        // User data is refreshed on resume only while this tab is visible.
        if (mView != null && !mView.isTabHidden()) {
            getUserInfo();
        }
    }

    /**
     * 开始Fragment可见区域
     */
    @Override
    public void fragmentVisiblyToUser() {
        // 请求用户信息接口
        getUserInfo();
        // If the config arrives after the first visibility, the request is made on a later
        // visibility call once mIsTradeInsNeedShow is true.
        if (mIsTradeInsNeedShow && !mIsTradeInsRequested) {
            mIsTradeInsRequested = true;
            // 配置显示状态才请求交易信息
            getTradeIns();
        }
    }

    @Override
    public void checkIn() {
        if (mView == null) {
            return;
        }
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            return;
        }
        // Success shows the result and then re-reads the status, so the check-in view follows the
        // server state. Failure shows the message with a null result.
        mDataSource.checkIn(new ResultCallback<CommunityCheckInResultEntity>() {
            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (mView == null) {
                    return;
                }
                mView.showCheckInResultView(null, message);
            }

            @Override
            public void onSuccess(CommunityCheckInResultEntity data) {
                if (mView == null) {
                    return;
                }
                mView.showCheckInResultView(data, "");
                // 刷新签到状态
                getCheckInStatus();
            }
        });
    }

    @Override
    protected void initModel() {
        super.initModel();
        // mDataSource is inherited; it serves recommendations, trade-ins and check-in.
        mDataSource = new MineDataSource();
        mUserDataSource = new UserDataSource();
        mMyOrderDataSource = new MyOrderDataSource();
        mMyReviewsDataSource = new MyReviewsDataSource();
    }

    /**
     * 添加推荐商品数据到列表中
     */
    private void addRecommendToListAndRefreshView() {
        if (mView == null) {
            return;
        }
        // The empty view is shown only when there are no entrances and no recommendations.
        if ((mEntities == null || mEntities.size() == 0) &&
                (mRecommendEntities == null || mRecommendEntities.size() == 0)) {
            mView.showEmptyView();
            return;
        }

        if (mEntities != null) {
            // 只保留类型为1和2的入口数据
            Iterator<MineCommonEntranceEntity> iterator = mEntities.iterator();
            // Pruning to adapterType 1 or 2 drops entries appended by an earlier run, so this
            // method can run several times on the same list (onStart, then onSuccess) without
            // duplicating them.
            while (iterator.hasNext()) {
                MineCommonEntranceEntity commonEntranceEntity = iterator.next();
                if (commonEntranceEntity.adapterType != 1 &&
                        commonEntranceEntity.adapterType != 2) {
                    iterator.remove();
                }
            }
        }

        if (mEntities != null) {
            // Resulting order: kept entries, an entry typed 4, an optional title with the
            // products, then an entry typed 3.
            mEntities.add(new MineCommonEntranceEntity(4));
        }

        if (mRecommendEntities != null && mRecommendEntities.size() > 0) {
            // 商品头部
            MineCommonEntranceEntity recommendTitle = new MineCommonEntranceEntity();
            recommendTitle.adapterType = RecommendEntity.TYPE_RECOMMEND_TITLE;
            mEntities.add(recommendTitle);
            int i = 0;
            // i counts only valid items, so positions stay consecutive. For items [A, null, B], A
            // gets 0 and B gets 1.
            for (RecommendEntity entity : mRecommendEntities) {
                if (entity == null || TextUtils.isEmpty(entity.spuId)) {
                    continue;
                }
                MineCommonEntranceEntity target = new MineCommonEntranceEntity();
                target = (MineCommonEntranceEntity) RecommendEntity.copyFromRecommend(target, entity, i++);
                target.adapterType = RecommendEntity.TYPE_RECOMMEND;
                mEntities.add(target);
            }
        }
        if (mEntities != null) {
            mEntities.add(new MineCommonEntranceEntity(3));
        }
        mView.refreshConfigWithRecommends(mEntities);
    }

    @Override
    public void initRxBus() {
        // 监听检查新版本
        mAppNewVersionDisposable = RxBus.getInstance().subscribeKeyType("has_new_version",
                Boolean.class, aBoolean -> {
                    if (mView != null) {
                        mView.refreshSettingDotView(UserSessionManager.getInstance().hasNewVersion());
                    }
                }, e -> {
                });

        // 监听消息红点更新
        mNewMsgDisposable = RmStoreCommonHelper.get().registerMsgRedDotChangeBus(stateTupleTwo -> {
            if (mView != null) {
                mView.refreshMsgDotView(stateTupleTwo);
            }
        }, throwable -> {

        });

        // 监听购物车数量变化
        mCartNumChangeDisposable = RxBus.getInstance().subscribeKeyType("store_cart_num_change",
                Integer.class, cartNum -> {
                    // A null cart count is ignored rather than shown as zero.
                    if (cartNum == null || mView == null) {
                        return;
                    }
                    mView.refreshCartNum(cartNum);
                }, throwable -> {
                });

        // 监听购物车入口显示状态变化
        mCartEntranceShowStateChangeDisposable = RxBus.getInstance().
                subscribeKeyType("store_main_tab_cart_entrance_show_sate_change", Boolean.class,
                        isShow -> {
                            if (mView != null) {
                                // A null payload counts as hidden.
                                mView.refreshCartEntranceView(isShow != null && isShow);
                            }
                        }, throwable -> {
                        });

        // 监听通知状态变更
        mCheckedNotificationEnableDisposable = RmStoreCommonHelper.get().registerCheckNotificationEnable(relatedChange -> {
            // Only stores the flag; the check itself waits for the next onResume.
            mIsNeedCheckedNotificationEnable = relatedChange;
        }, throwable -> {

        });
        mNeedCheckInDisposable = RxBus.getInstance().subscribeKeyType("mine_need_check_in", Boolean.class, (isNeed) -> {
            if (mView == null) {
                return;
            }
            // A logged-out user is sent to login whatever the payload says. Only true triggers
            // checkIn.
            if (!UserSessionManager.getInstance().isLoggedIn()) {
                mView.toLoginActivity();
                return;
            }
            if (isNeed) {
                checkIn();
            }

        }, throwable -> {

        });
    }

    /**
     * 启动未支付订单倒计时
     */
    @Override
    public void startUnpaidCountDownTime(long countDownTimerTime) {
        if (mView == null) {
            return;
        }
        // Any running timer is cancelled first, so a non-positive time just stops the countdown.
        if (mUnpaidOrderCountDownTimer != null) {
            mUnpaidOrderCountDownTimer.cancel();
            mUnpaidOrderCountDownTimer = null;
        }
        if (countDownTimerTime <= 0) {
            return;
        }
        // Ticks every 1000 ms and posts false on each tick. onFinish posts true and reloads the
        // unpaid list, which starts a new timer if an unpaid order still has a positive countdown.
        mUnpaidOrderCountDownTimer = new CountDownTimer(countDownTimerTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (null != mView) {
                    //通知UI刷新倒计时
                    RxBus.getInstance().postKeyValue("mine_unpaid_order_countdown_refresh", false);
                }
            }

            @Override
            public void onFinish() {
                if (mView != null) {
                    //通知UI刷新倒计时
                    RxBus.getInstance().postKeyValue("mine_unpaid_order_countdown_refresh", true);
                    // 刷新未支付订单
                    getUnpaidOrderList();
                }
            }
        }.start();
    }

    @Override
    public void stopUnpaidCountDownTime() {
        // Safe to call repeatedly; the timer reference is cleared after cancel.
        if (mUnpaidOrderCountDownTimer != null) {
            mUnpaidOrderCountDownTimer.cancel();
            mUnpaidOrderCountDownTimer = null;
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Releases all six bus subscriptions and then the timer, so neither can reach the view
        // after destruction.
        RxBus.getInstance().disposeAll(mAppNewVersionDisposable, mNewMsgDisposable,
                mCartNumChangeDisposable, mCartEntranceShowStateChangeDisposable, mCheckedNotificationEnableDisposable,
                mNeedCheckInDisposable);
        stopUnpaidCountDownTime();
    }
}
