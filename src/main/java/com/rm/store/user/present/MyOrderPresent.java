/*
 * Presenter for the user's order list screen. It loads orders, appends hot-product
 * recommendations, runs one countdown timer for items in status 11, and handles confirm-receipt,
 * balance-check and return requests. Orders go into mEntities, which each load recreates or
 * resets. Recommendations go into mRecommendEntities. mergeOrderListAndRecommend combines the two
 * and hands the result to the view, whichever path started the load. mPage tracks paging only for
 * order type 0. An RxBus subscription created with the presenter asks the view to reload, and
 * onDestroy cancels the timer and disposes that subscription.
 */
package com.rm.store.user.present;

import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.BalanceCheckEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.user.contract.MyOrderContract;
import com.rm.store.user.model.data.MyOrderDataSource;
import com.rm.store.user.model.entity.MyOrderItemEntity;
import com.rm.store.user.model.entity.MyOrderProductSkuAdditionEntity;
import com.rm.store.user.model.entity.MyOrderProductSkuEntity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;
import app.api.StoreListCallback;

public class MyOrderPresent extends MyOrderContract.Present {
    /**
     * Page of the all-orders list. A refresh sets it to 1 and load-more increments it before the
     * request. A failed load-more rolls it back, and a successful response overwrites it with the
     * server's pageNum.
     */
    private int mPage;

    // 当前订单列表数据，与推荐数据合并后展示
    List<MyOrderItemEntity> mEntities;
    // 热销推荐数据，推荐接口请求失败时沿用上一次的数据
    List<RecommendEntity> mRecommendEntities;
    
    // 倒计时
    private CountDownTimer mCountDownTimer;
    
    // 监听订单需要刷新的事件
    private Disposable mNeedRefreshDisposable = RxBus.getInstance()
        .subscribeKey(
                "store_user_order_need_refresh",
                event -> {
                    // Runs each time the key is posted, including by confirmReceipt in this class,
                    // so a confirmed receipt makes the view reload. It keeps running until
                    // onDestroy disposes it.
                    if (mView != null) {
                        mView.showRefreshData();
                    }
                },
                e -> {});

    public MyOrderPresent(MyOrderContract.View view) {
        super(view);
    }

    /**
     * Posts the order-count refresh key on every load, then routes by type. Type 0 takes the paged
     * path and any other value the single-request path. Both paths end in
     * mergeOrderListAndRecommend, a direct list update or an error view.
     */
    @Override
    public void getData(boolean isRefresh, int orderType) {
        if (mView == null) {
            return;
        }
        // 每次刷新数据时，通知刷新用户订单数量
        RxBus.getInstance().postKey("store_user_count_order_need_refresh");
        // all
        if (orderType == 0) {
            getAllTypeOrderData(isRefresh, orderType);
        } else {
            getOtherTypeOrderData(orderType);
        }
    }

    /**
     * Requests hot products for scene 3. onSuccess, onFailureWithDetail and a stream error all
     * call mergeOrderListAndRecommend, so orders are shown even when recommendations cannot be
     * loaded.
     */
    @Override
    public void getRecommendData(boolean isRefresh) {
        if (mView == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("scene", String.valueOf(3));
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/product/search/hot/products"), params)
                .subscribe(
                        responseEntity ->
                                ResponseDispatcher.dispatch(
                                        responseEntity,
                                        new ResultCallback<StoreResponseEntity>() {
                                            @Override
                                            public void onFailureWithDetail(
                                                    String code, int status, String msg) {
                                                // Default failure handling from ResultCallback still
                                                // runs before the merge.
                                                super.onFailureWithDetail(code, status, msg);
                                                if (mView != null) {
                                                    // 推荐数据请求失败时，仍然合并展示订单列表
                                                    mergeOrderListAndRecommend(isRefresh);
                                                }
                                            }

                                            @Override
                                            public void onSuccess(StoreResponseEntity data) {
                                                if (mView == null) {
                                                    return;
                                                }
                                                // An empty body leaves mRecommendEntities unchanged,
                                                // so the merge reuses recommendations from an
                                                // earlier response.
                                                if (!TextUtils.isEmpty(data.data)) {
                                                    mRecommendEntities =
                                                            JsonUtil2.fromJsonArray(
                                                                    data.data,
                                                                    RecommendEntity.class);
                                                }
                                                mergeOrderListAndRecommend(isRefresh);
                                            }
                                        }),
                        e -> {
                            if (mView != null) {
                                mergeOrderListAndRecommend(isRefresh);
                            }
                        });
    }

    /**
     * An empty order number is reported through postReturnResult without a request. Both onStart
     * and onSuccess mark the view successful and post the refresh key, which this presenter's
     * subscription turns into showRefreshData.
     */
    @Override
    public void confirmReceipt(String orderNo) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(orderNo)) {
            mView.postReturnResult(false, "unknown error");
            return;
        }
        mView.showLoadingView();
        mDataSource
                .confirmReceipt(
                        orderNo,
                        new ResultCallback<StoreResponseEntity>() {
                    
                            @Override
                            public void onStart() {
                                super.onStart();
                                if (mView == null) {
                                    return;
                                }
                                mView.showSuccessView(true, false);
                                RxBus.getInstance().postKey("store_user_order_need_refresh");
                            }
                            
                            @Override
                            public void onFailure(String msg) {
                                if (mView != null) {
                                    mView.showErrorView(true, msg);
                                }
                            }
                    
                            @Override
                            public void onSuccess(StoreResponseEntity data) {
                               if (mView == null) {
                                    return;
                                }
                                mView.showSuccessView(true, false);
                                RxBus.getInstance().postKey("store_user_order_need_refresh");
                            }
                        });
    }

    /**
     * Cancels any running timer first, even when the view is gone or the list is empty, so a timer
     * from an earlier list stops when a new list is checked. Type 1 items are judged by
     * orderStatus and type 2 items by blindOrderStatus. A status-11 item whose countDown is zero
     * or less is switched to 99 in place; positive countdowns are kept as a running maximum.
     * Example: status-11 items with countdowns 30, 0 and 120 turn the second to 99 and start a
     * 121000 ms timer.
     */
    @Override
    public void checkOrdersState(List<MyOrderItemEntity> entities) {
        stopCountDownTime();
        if (mView == null) {
            return;
        }
        if (entities == null || entities.size() == 0) {
            return;
        }
        long orderCancelledCountdown = 0;
        boolean isStartCountDown = false;
        for (MyOrderItemEntity item : entities) {
            int type = item.type;
            if (type == 1) {
                if (item.orderStatus == 11) {
                    if (item.countDown <= 0) {
                        item.orderStatus = 99;
                    } else {
                        isStartCountDown = true;
                        if (item.countDown >= orderCancelledCountdown) {
                            orderCancelledCountdown = item.countDown;
                        }
                    }
                }
            } else if (type == 2) {
                if (item.blindOrderStatus == 11) {
                    if (item.countDown <= 0) {
                        item.blindOrderStatus = 99;
                    } else {
                        isStartCountDown = true;
                        if (item.countDown >= orderCancelledCountdown) {
                            orderCancelledCountdown = item.countDown;
                        }
                    }
                }
            }
        }
        // The flag is needed because 0 is both the initial maximum and a valid "nothing pending"
        // result, so only a positive countdown starts the timer.
        if (isStartCountDown) {
            // 以最长的倒计时（秒）作为截止时间，并额外加1秒
            startCountDownTime(
                    (orderCancelledCountdown * 1000L)
                            + 1000L);
        }
    }

    /**
     * A null or empty order number returns without touching the view. A failure shows the error
     * and asks the view to reload. An empty body, or JSON that parses to null, ends silently
     * without a success view.
     */
    @Override
    public void checkBalance(String orderNo) {
        if (mView == null) {
            return;
        }
        if (orderNo == null || TextUtils.isEmpty(orderNo)) {
            return;
        }
        mDataSource
                .checkBalance(
                        orderNo,
                        new ResultCallback<StoreResponseEntity>() {
                            
                            @Override
                            public void onFailure(String msg) {
                                if (mView != null) {
                                    mView.showErrorView(true, msg);
                                    mView.showRefreshData();
                                }
                            }
                    
                            @Override
                            public void onSuccess(StoreResponseEntity data) {
                                if (mView == null) {
                                    return;
                                }
                                if (data == null
                                        || TextUtils.isEmpty(data.getStringData())) {
                                    return;
                                }
                                BalanceCheckEntity entity =
                                        JsonUtil2.fromJson(
                                                data.getStringData(), BalanceCheckEntity.class);
                                if (entity == null) {
                                    return;
                                }
                                mView.showSuccessView(true, false);
                                // The order number comes from the argument and is set on the
                                // parsed entity before it is handed to toProductDetail.
                                entity.orderNo = orderNo;
                                mView.toProductDetail(entity);
                            }
                        });
    }

    /**
     * afterSaleStatus is passed through unchanged. The shown result comes from data.isSuccess(),
     * so a response that reaches onSuccess can still be shown as a failure with the server's
     * message.
     */
    @Override
    public void postReturn(String orderNo, int afterSaleStatus) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(orderNo)) {
            mView.postReturnResult(false, "unknown error");
            return;
        }
        mView.showLoadingView();
        mDataSource
                .postReturn(
                        orderNo,
                        afterSaleStatus,
                        new ResultCallback<StoreResponseEntity>() {
                    
                            @Override
                            public void onFailure(String msg) {
                                if (mView != null) {
                                    mView.postReturnResult(false, msg);
                                }
                            }
                    
                            @Override
                            public void onSuccess(StoreResponseEntity data) {
                                if (mView == null) {
                                    return;
                                }
                                mView.postReturnResult(data.isSuccess(), data.getMessage());
                            }
                        });
    }

    /**
     * Returns early when the view is gone, without cancelling an existing timer. Otherwise the old
     * timer is cancelled before the duration is checked, so a non-positive value just clears the
     * countdown.
     */
    @Override
    public void startCountDownTime(long millisInFuture) {
        if (mView == null) {
            return;
        }
        // 取消上一个倒计时
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // 倒计时异常时不再继续计时
        if (millisInFuture <= 0) {
            return;
        }
        // Ticks every second with refreshCountDownView(false), then calls
        // refreshCountDownView(true) once at the end.
        mCountDownTimer =
                new CountDownTimer(millisInFuture, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (mView != null) {
                            mView.refreshCountDownView(false);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (mView != null) {
                            // 通知视图倒计时结束
                            mView.refreshCountDownView(true);
                        }
                    }
                }.start();
    }

    /**
     * Calling it twice is harmless, since the second call finds null. Unlike startCountDownTime it
     * does not check mView, so onDestroy and checkOrdersState can always stop the timer.
     */
    @Override
    public void stopCountDownTime() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * 请求全部订单类型数据 [0]
     *
     * @param isRefresh 是否刷新
     * @param orderType 订单类型
     */
    private void getAllTypeOrderData(boolean isRefresh, int orderType) {
        // Example: after page 2 has loaded, load-more requests page 3, and a failure there sets
        // mPage back to 2.
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        stopCountDownTime();
        // 每次请求都重新创建列表数据
        mEntities = new ArrayList<>();
        // mEntities was just recreated, so on load-more it holds only the new page, and loadList
        // receives only those items.
        mDataSource
                .getMyAllOrder(
                        orderType,
                        mPage,
                        new StoreListCallback<MyOrderItemEntity>() {
                    
                            // Recommendations are requested as soon as the order request starts.
                            // For an empty refresh page, onSuccess calls this again, so one load
                            // can merge more than once.
                            @Override
                            public void onStart() {
                                // 直接请求推荐数据，订单列表为空时也会走到这里
                                super.onStart();
                                if (mView == null) {
                                    return;
                                }
                                getRecommendData(isRefresh);
                            }
                    
                            @Override
                            public void onFailure(String msg) {
                                // Only load-more rolls back, because a refresh has already reset
                                // the page to 1.
                                if (!isRefresh) {
                                    mPage--;
                                }
                                if (mView != null) {
                                    mView.showErrorView(true, msg);
                                }
                            }
                    
                            @Override
                            public void onSuccess(List<MyOrderItemEntity> entities , StoreListDataEntity pageDataEntity) {
                                if (mView == null) {
                                    return;
                                }
                                // The view learns whether more pages exist before the list itself
                                // is updated below.
                                mView.showSuccessView(isRefresh, pageDataEntity.hasNextPage());
                                // The server's page number replaces the local counter, so later
                                // increments continue from what the server reports.
                                mPage = pageDataEntity.pageNum;
                                if (isRefresh) {
                                    // 刷新时为空不处理，等待recommend回来之后再填充数据
                                    if (entities.isEmpty()) {
                                        // Re-requesting recommendations here lets an empty first
                                        // page show only recommendations, or the empty view when
                                        // there are none.
                                        onStart();
                                        return;
                                    } else {
                                        mEntities.addAll(entities);
                                    }
                                } else {
                                    mEntities.addAll(entities);
                                }
                        
                                // Totals are filled before checkOrdersState, which may also
                                // rewrite statuses in the same objects the view will get.
                                setTotalSkuCount(mEntities);
                                checkOrdersState(mEntities);
                                // 列表没有下一页时，接下来拉取推荐数据
                                if (!pageDataEntity.hasNextPage()) {
                                    // Only the last page gets recommendations, and
                                    // mergeOrderListAndRecommend appends them after these orders
                                    // and pushes the list.
                                    getRecommendData(isRefresh);
                                } else {
                                    // 检测到有下一页，直接刷新即可
                                    if (isRefresh) {
                                        // With more pages pending, the orders go straight to the
                                        // view and no recommendations are added yet.
                                        mView.refreshList(mEntities);
                                    } else {
                                        mView.loadList(mEntities);
                                    }
                                }
                            }
                        });
    }

    /**
     * Not paged: everything goes to the view as a refresh, because getRecommendData is always
     * called with true.
     */
    private void getOtherTypeOrderData(int orderType) {
        if (mView == null) {
            return;
        }
        stopCountDownTime();
        // 这里一定要置空，不能保留上次的数据
        // 因为如果这次数据为空，保留数据的话，还是上次的数据
        mEntities = null;
        mDataSource
                .getMyOrder(
                        orderType,
                        new ResultCallback<StoreResponseEntity>() {
                    
                            @Override
                            public void onStart() {
                                // 直接请求推荐数据，订单列表为空时也会走到这里
                                super.onStart();
                                if (mView == null) {
                                    return;
                                }
                                // Starts loading recommendations together with the orders;
                                // onSuccess may request them again.
                                getRecommendData(true);
                            }
                    
                            @Override
                            public void onFailure(String msg) {
                                if (mView != null) {
                                    mView.showErrorView(true, msg);
                                }
                            }
                    
                            @Override
                            public void onSuccess(StoreResponseEntity data) {
                                if (mView == null) {
                                    return;
                                }
                                // A null or empty body counts as no orders, and the request falls
                                // back to recommendations only.
                                if (data == null || TextUtils.isEmpty(data.getStringData())) {
                                    onStart();
                                    return;
                                }
                                mEntities =
                                        JsonUtil2.fromJsonArray(
                                                data.getStringData(), MyOrderItemEntity.class);
                                // mEntities may now be null or empty. mergeOrderListAndRecommend
                                // treats both as no orders.
                                if (mEntities == null || mEntities.size() == 0) {
                                    onStart();
                                    return;
                                }
                                
                                setTotalSkuCount(mEntities);
                                // Status checks and the timer run only for types 0 and 11. For
                                // other types statuses stay as received, and the timer stopped
                                // above stays stopped.
                                if (orderType == 0 || orderType == 11) {
                                    checkOrdersState(mEntities);
                                }
                                getRecommendData(true);
                            }
                        });
    }
    
    /**
     * Builds the final list in place on mEntities and pushes it to the view. Example: no orders
     * and four recommendations, one with an empty spuId, give a placeholder, a title and three
     * recommendation rows with rowIndex 0 to 2.
     */
    private void mergeOrderListAndRecommend(boolean isRefresh) {
        if (mView == null) {
            return;
        }
        // Only when both lists are missing or empty does the screen show the empty view instead of
        // a list.
        if ((mEntities == null || mEntities.isEmpty())
                && (mRecommendEntities == null || mRecommendEntities.isEmpty())) {
            mView.showEmptyView();
            return;
        }
        // 推荐数据使用之后不进行重置，请求失败时沿用上一次的数据
        if (mEntities == null) {
            mEntities = new ArrayList<>();
        }
        // 订单为空时添加占位项
        if (mEntities.size() == 0) {
            // adapterType 1 marks the row standing in for an empty order section, so the
            // recommendation title still follows something.
            MyOrderItemEntity placeholder = new MyOrderItemEntity();
            placeholder.adapterType = 1;
            mEntities.add(0, placeholder);
        }
        if (mRecommendEntities != null && mRecommendEntities.size() > 0) {
            // 添加推荐数据标题
            MyOrderItemEntity entity = new MyOrderItemEntity();
            entity.adapterType = RecommendEntity.TYPE_RECOMMEND_TITLE;
            mEntities.add(entity);
            // 添加推荐数据
            int rowIndex = 0;
            for (RecommendEntity recommend : mRecommendEntities) {
                // Skipped entries do not advance rowIndex, so the indices passed to
                // copyFromRecommend stay consecutive.
                if (recommend == null || TextUtils.isEmpty(recommend.spuId)) {
                    continue;
                }
                MyOrderItemEntity item =
                        RecommendEntity.copyFromRecommend(
                                new MyOrderItemEntity(), recommend, rowIndex);
                rowIndex++;
                item.adapterType = RecommendEntity.TYPE_RECOMMEND;
                mEntities.add(item);
            }
        }
        // Always reported as a refresh with no next page, because recommendations end the list.
        mView.showSuccessView(true, false);
        if (isRefresh) {
            mView.refreshList(mEntities);
        } else {
            mView.loadList(mEntities);
        }
    }
    
    /**
     * 对SKU数量进行求和
     *
     * @param entitys 原始列表数据
     */
    private void setTotalSkuCount(List<MyOrderItemEntity> entitys) {
        // Adds each SKU's count and the counts of its addition items into totalSkuCount. Example:
        // SKUs with counts 2 and 1, the first carrying one addition of 1, give 4. Missing
        // additionItems are skipped; items is read without a null check.
        for (MyOrderItemEntity entity : entitys) {
            int sum = 0;
            for (MyOrderProductSkuEntity productItem : entity.items) {
                sum += productItem.skuCount;
                if (productItem.additionItems == null) {
                    continue;
                }
                for (MyOrderProductSkuAdditionEntity addition : productItem.additionItems) {
                    sum += addition.skuCount;
                }
            }
            entity.totalSkuCount = sum;
        }
    }

    /**
     * Creates the data source that confirmReceipt, checkBalance, postReturn and both order loads
     * use.
     */
    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new MyOrderDataSource();
    }
    
    /**
     * After this, ticks and RxBus events no longer reach the presenter, because the timer is
     * cancelled and the subscription disposed.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        stopCountDownTime();
    
        RxBus.getInstance().disposeAll(mNeedRefreshDisposable);
        mNeedRefreshDisposable = null;
    }
}
