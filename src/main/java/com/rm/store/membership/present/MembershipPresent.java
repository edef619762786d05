/*
 * Drives the membership page by loading data through mDataSource and pushing it to mView. getData
 * empties the shared entity list and requests the main entity. On success it checks for an upgrade
 * dialog and requests recommendations, whose callbacks append rows, start the exchange countdown
 * and refresh the view. Header, task and coupon data go straight to their own view methods, and
 * the task, notification and integral actions reload the task list when they succeed. Bus
 * subscriptions made in the constructor start some of those actions, and onDestroy disposes them
 * and stops the timer.
 */
package com.rm.store.membership.present;

import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.coins.model.entity.CoinStoreEntity;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.coupons.model.entity.CouponsCenterEntity;
import com.rm.store.membership.contract.MembershipContract;
import com.rm.store.membership.model.data.MembershipDataSource;
import com.rm.store.membership.model.entity.MembershipEntity;
import com.rm.store.membership.model.entity.MembershipHeaderEntity;
import com.rm.store.membership.model.entity.MembershipTaskMessageEntity;
import com.rm.store.membership.model.entity.MembershipUpgradeEntity;

import app.api.ResultCallback;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员主页 控制器
 */
public class MembershipPresent extends MembershipContract.Present {

    // 接收积分
    private Disposable mReceiveIntegral;
    // 用户开启通知权限事件
    private Disposable mEnableNotification;
    // 用户完成 realme Glance 主开关任务
    private Disposable mRealmeGlanceMainSwitchCompleteDisposable;
    /**
     * Row 0 is always the main entity added by getData, and title and recommendation rows follow
     * it; addRecommendToListAndRefreshView reads index 0 for the countdown.
     */
    private List<MembershipEntity> mEntities;// 列表数据
    private CountDownTimer mCountDownTimer;// 活动倒计时计时器
    private List<RecommendEntity> mRecommendEntities;// 存放推荐商品数据，用来和主列表拼接使用
    /**
     * Example: two quick getData calls set it to 1 and then 2; a late success of the first request
     * sees 1 != 2 and is ignored, and getRecommends callbacks check it the same way.
     */
    private int mDataRequestId;// 列表请求序号，较早请求的返回不再写入列表


    public MembershipPresent(MembershipContract.View view) {
        super(view);
        // Subscribing here ties the bus listeners to the presenter's lifetime; they stay active
        // until onDestroy disposes them.
        initNewMsgRxBus();
    }

    @Override
    protected void initModel() {
        super.initModel();
        // Every request method goes through this data source.
        mDataSource = new MembershipDataSource();
    }

    /**
     * 开始倒计时
     */
    private void startCountDownTime(long remainderTime) {
        // Without a view no timer is created, and an existing one is left running.
        if (mView == null) return;
        // The old timer is cancelled before the remainder is checked, so a past or zero deadline
        // still stops a timer left from an earlier load.
        stopCountDownTime();
        if (remainderTime <= 0) return;

        // Fires once per second until the deadline and once more at the end; each fire posts only
        // a key with no payload, so listeners must work out the remaining time themselves.
        mCountDownTimer = new CountDownTimer(remainderTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (mView != null) {
                    RxBus.getInstance().postKey("membership_main_list_count_down");
                }
            }

            @Override
            public void onFinish() {
                if (mView != null) {
                    RxBus.getInstance().postKey("membership_main_list_count_down");
                }
            }
        };
        mCountDownTimer.start();
    }

    /**
     * 结束倒计时
     */
    private void stopCountDownTime() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            // Clearing the reference makes a repeated stop do nothing.
            mCountDownTimer = null;
        }
    }

    /**
     * 向数据集添加推荐商品，发送数据刷新事件
     */
    @Override
    public void addRecommendToListAndRefreshView() {
        if (mView == null) return;

        // Shows the empty view when the main entity has not arrived, for example when
        // recommendations return after a failed load or before a new getData has added its row.
        if (mEntities == null || mEntities.size() == 0) {
            mView.showEmptyView();
            return;
        }

        // 获取兑换商品的最大兑换时间
        List<CoinStoreEntity> couponList = mEntities.get(0).storeList;
        // Only the first row's store list is scanned, and non-positive exchange times are skipped.
        // Example: times 5000, 3000 and 0 with a current time of 2000 give a maximum of 5000 and a
        // 3000 ms timer; when all are 0 the remainder is negative, so startCountDownTime only
        // stops the old timer.
        if (couponList != null && mEntities.get(0).storeList.size() > 0) {
            long maxExchangeTime = 0;
            for (int i = 0; i < couponList.size(); i++) {
                long exchangeTime = couponList.get(i).exchangeTime;
                if (exchangeTime > 0) {
                    maxExchangeTime = Math.max(maxExchangeTime, exchangeTime);
                }
            }
            long currentTimeMillis = System.currentTimeMillis();
            startCountDownTime(maxExchangeTime - currentTimeMillis);
        }

        // One title row comes first, then one grid row for each recommendation with a non-empty
        // spuId; index advances only for kept items, so positions passed to copyFromRecommend stay
        // continuous when null or id-less entries are skipped.
        if (mRecommendEntities != null && mRecommendEntities.size() > 0) {
            // 拼接推荐商品的标题
            MembershipEntity entity = new MembershipEntity();
            entity.adapterType = RecommendEntity.TYPE_RECOMMEND_TITLE;
            mEntities.add(entity);
            int index = 0;
            for (RecommendEntity recommend : mRecommendEntities) {
                if (recommend == null || TextUtils.isEmpty(recommend.spuId)) {
                    continue;
                }
                MembershipEntity gridEntity = RecommendEntity.copyFromRecommend(new MembershipEntity(), recommend, index++);
                gridEntity.adapterType = RecommendEntity.TYPE_RECOMMEND;
                mEntities.add(gridEntity);
            }
        }
        // The whole list is handed over each time, including the main entity row.
        mView.showSuccessView();
        mView.refreshData(mEntities);
    }

    /**
     * 检查会员升级弹窗
     */
    @Override
    public void checkMembershipUpgrade() {
        if (mView == null) return;
        // Logged-out users never trigger the upgrade request.
        if (!StoreUserSession.getInstance().isLoggedIn()){
            return;
        }
        mDataSource.checkMembershipUpgrade(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) return;
                // An empty body or empty string means no dialog is shown.
                if (data == null || TextUtils.isEmpty(data.getStringData())) {
                    return;
                }
                List<MembershipUpgradeEntity> entities = JsonUtil2.fromJsonArray(data.getStringData(), MembershipUpgradeEntity.class);
                int count = entities == null ? 0 : entities.size();
                if (count == 0) return;
                // 链式数据处理
                for (int i = 0; i < count; i++) {
                    int next = i + 1;
                    if (next <= count - 1) {
                        entities.get(i).next = entities.get(next);
                    }
                }
                mView.showMembershipUpgradeDialog(entities.get(0));

            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }
        });
    }

    /**
     * 用户积分可兑换的优惠
     *
     * @param promoCode 优惠券码
     */
    @Override
    public void coinExchangeCoupons(String promoCode) {
        // A null or empty code returns before any request is made.
        if (mView == null || TextUtils.isEmpty(promoCode)) return;
        mDataSource.coinExchangeCoupons(promoCode, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) return;
                // Success is reported with an empty message. Both outcomes reload the coupon list
                // so it matches the server after an exchange attempt.
                mView.gainCoinExchangeCoupon(true, "");
                // 刷新兑换券数据
                getCouponsData();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (mView == null) return;
                mView.gainCoinExchangeCoupon(false, message);
                // 刷新兑换券数据
                getCouponsData();
            }
        });
    }

    /**
     * 完成realmeGlance主开关任务事件
     */
    @Override
    public void completeRealmeGlanceMainSwitch() {
        // Unlike most loaders this sends the request without checking mView first; only the result
        // handling needs the view.
        mDataSource.completeRealmeGlanceMainSwitch(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) return;
                // The task list is reloaded so the completed task shows its new state.
                getTaskData();// 通知任务列表更新
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (mView != null) {
                    mView.showToast(message);
                }
            }
        });
    }

    /**
     * 开启通知权限事件
     */
    @Override
    public void enableNotificationPermissions() {
        mDataSource.enableNotificationPermissions(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) return;
                // Success only reloads the task list; failure shows the server message as a toast.
                getTaskData();// 通知任务列表更新
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (mView != null) {
                    mView.showToast(message);
                }
            }
        });
    }

    /**
     * 获得兑换券信息
     */
    @Override
    public void getCouponsData() {
        if (mView == null) return;
        mDataSource.getCouponsData(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) return;
                // An unparsable or empty array falls through to the callback's own onStart hook
                // instead of updating the view.
                List<CouponsCenterEntity> couponsList = JsonUtil2.fromJsonArray(data.getStringData(), CouponsCenterEntity.class);
                if (couponsList != null && couponsList.size() != 0) {
                    mView.showSuccessView();
                    mView.refreshCouponsData(couponsList);
                } else {
                    onStart();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (mView != null) {
                    // Load failures are reported through the same method as a failed exchange,
                    // with the flag false.
                    mView.gainCoinExchangeCoupon(false, message);
                }
            }
        });
    }

    /**
     * 获取列表数据
     */
    @Override
    public void getData() {
        if (mView == null) return;
        // 停止倒计时
        stopCountDownTime();
        // The list is reset before the request, and a result of an older request is dropped.
        // This list is the same object that was handed to refreshData.
        if (mEntities == null) {
            mEntities = new ArrayList<>();
        } else {
            mEntities.clear();
        }
        // Incremented before the request, so any callbacks still pending from earlier loads become
        // stale at once.
        final int requestId = ++mDataRequestId;
        mDataSource.getData(new ResultCallback<MembershipEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    // The empty view is shown while the request starts; a later refresh replaces
                    // it.
                    mView.showEmptyView();
                }
            }

            @Override
            public void onSuccess(MembershipEntity data) {
                // Null data and stale responses leave the list as it is, so the view keeps its
                // empty state until a newer load succeeds.
                if (mView == null || data == null || requestId != mDataRequestId) {
                    return;
                }
                // Type 1 marks the main entity row; it must be added before getRecommends runs,
                // because the refresh reads index 0.
                data.adapterType = 1;
                mEntities.add(data);

                // 检查会员升级弹窗
                checkMembershipUpgrade();

                // 请求推荐商品
                getRecommends();

            }

            @Override
            public void onFailure(String message) {
                // On failure the list stays empty and the error view replaces the empty view.
                super.onFailure(message);
                if (mView != null) {
                    mView.showErrorView(message);
                }
            }
        });


    }

    /**
     * 获取头部数据
     */
    @Override
    public void getHeaderData() {
        mDataSource.getHeaderData(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) return;
                // An unparsable header body falls through to the callback's own onStart hook,
                // leaving the shown header unchanged.
                MembershipHeaderEntity entity = JsonUtil2.fromJson(data.getStringData(), MembershipHeaderEntity.class);
                if (entity == null) {
                    onStart();
                } else {
                    mView.showSuccessView();
                    mView.refreshHeaderData(entity);
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (mView != null) {
                    mView.showToast(message);
                }
            }
        });
    }

    /**
     * 获取列表中会员商品推荐数据
     */
    @Override
    public void getRecommends() {
        if (mView == null) return;
        // The current id is read, not incremented, so these results belong to the getData load
        // that triggered them.
        final int requestId = mDataRequestId;
        mDataSource.getRecommends(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null || requestId != mDataRequestId) return;
                if (data == null || TextUtils.isEmpty(data.getStringData())) {
                    // An empty body goes through onStart, which refreshes the list without new
                    // recommendations.
                    onStart();
                } else {
                    // The parsed list replaces the previous one and is kept across loads; it is
                    // only overwritten by a later non-empty response.
                    mRecommendEntities = JsonUtil2.fromJsonArray(data.getStringData(), RecommendEntity.class);
                    addRecommendToListAndRefreshView();
                }
            }

            @Override
            public void onStart() {
                // This hook refreshes with whatever the list holds, and it has no request-id
                // check.
                super.onStart();
                if (mView != null) {
                    // 刷新数据
                    addRecommendToListAndRefreshView();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // On failure the main entity is still shown, together with any recommendations
                // kept from an earlier load.
                if (mView != null && requestId == mDataRequestId) {
                    // 刷新数据
                    addRecommendToListAndRefreshView();
                }
            }
        });
    }

    /**
     * 获取任务列表数据
     */
    @Override
    public void getTaskData() {
        mDataSource.getTaskData(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) return;
                // A null entity goes to the callback's own onStart hook instead of refreshing the
                // tasks.
                MembershipTaskMessageEntity entity = JsonUtil2.fromJson(data.getStringData(), MembershipTaskMessageEntity.class);
                if (entity == null) {
                    onStart();
                } else {
                    mView.showSuccessView();
                    mView.refreshTaskData(entity);
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (mView != null) {
                    mView.showToast(message);
                }
            }
        });
    }

    /**
     * 初始化消息总线接收通知
     */
    @Override
    public void initNewMsgRxBus() {
        // The payload arrives as a raw List and is passed on as the flow id list; the empty error
        // handlers silently drop any error from the bus stream.
        mReceiveIntegral = RxBus.getInstance().subscribeKeyType("store_membership_receive_integral",
                List.class,
                itemIdList -> {// 处理任务事件按钮点击情况
                    receiveOneIntegral(itemIdList);
                }, throwable -> {
                });
        // 开启通知权限
        mEnableNotification = RxBus.getInstance().subscribeKey("store_membership_notification_permission_turned_on", content -> {
                    // The event content is ignored; the key alone triggers the report.
                    enableNotificationPermissions();
                }, throwable -> {
                }
        );
        // 用户打开 realmeGlance 主开关
        mRealmeGlanceMainSwitchCompleteDisposable = RxBus.getInstance().subscribeKey("store_membership_realme_glance_main_switch_open", content -> {
                    // The event content is ignored, and a success reloads the task list.
                    completeRealmeGlanceMainSwitch();
                }, throwable -> {
                }
        );
    }

    /**
     * 生命周期，页面销毁，需要移除消息总线
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Disposing and clearing the references means later bus events no longer reach this
        // presenter.
        RxBus.getInstance().disposeAll(mReceiveIntegral, mEnableNotification, mRealmeGlanceMainSwitchCompleteDisposable);
        mReceiveIntegral = null;
        mEnableNotification = null;
        mRealmeGlanceMainSwitchCompleteDisposable = null;
        // Stopped last so no countdown keys are posted after the page is gone.
        stopCountDownTime();
    }

    /**
     * 接收积分
     */
    @Override
    public void receiveOneIntegral(List<Long> flowList) {
        // The id list is passed as received from the bus, and a success reloads the task list so
        // claimed items update.
        mDataSource.receiveOneIntegral(flowList, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) return;
                getTaskData();// 通知任务列表更新
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (mView == null) return;
                mView.showToast(message);
            }
        });
    }
}
