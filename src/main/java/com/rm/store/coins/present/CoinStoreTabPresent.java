/*
 * Loads the coin store product list page by page with sort parameters. While any listed product
 * has a future exchange end time, it runs a one-second countdown that posts ticks on RxBus. mPage
 * holds the page, mCountDownEndTime the latest end time seen since the last refresh, and
 * mCountDownTimer the running timer. A refresh resets all three, and onDestroy cancels the timer.
 */
package com.rm.store.coins.present;

import android.os.CountDownTimer;

import androidx.lifecycle.LifecycleOwner;

import app.api.StoreListCallback;

import com.lanmenix.base.bus.RxBus;
import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.coins.contract.CoinStoreTabContract;
import com.rm.store.coins.model.data.CoinStoreTabDataSource;
import com.rm.store.coins.model.entity.CoinStoreEntity;
import com.rm.store.coins.model.entity.SortType;

import java.util.HashMap;
import java.util.List;

public class CoinStoreTabPresent extends CoinStoreTabContract.Present {

    // 页码
    private int mPage;

    // 倒计时的结束时间
    private long mCountDownEndTime;

    // 倒计时
    private CountDownTimer mCountDownTimer;

    public CoinStoreTabPresent(CoinStoreTabContract.View mView) {
        super(mView);
        mDataSource = new CoinStoreTabDataSource();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Cancels the countdown so that no ticks are posted after the owner is destroyed.
        stopCountDownTime();
    }

    /**
     * 开始倒计时
     *
     * @param countDownTime
     */
    private void startCountDownTime(long countDownTime) {
        if (mView == null) {
            return;
        }
        // 开始前确保取消
        stopCountDownTime();

        // The duration passed in is the end time minus now plus 1000 ms, so a non-positive value
        // means the end time passed at least a second ago and no timer is started.
        if (countDownTime <= 0) {
            return;
        }

        // Ticks every 1000 ms over the remaining time. Both the tick and the finish post the same
        // bus key, and they pass no remaining time with it.
        mCountDownTimer = new CountDownTimer(countDownTime, 1000) {
            @Override
            public void onTick(long l) {
                if (mView != null) {
                    RxBus.getInstance().postKey("store_coin_store_list_count_down");
                }
            }

            @Override
            public void onFinish() {
                if (mView != null) {
                    RxBus.getInstance().postKey("store_coin_store_list_count_down");
                }
            }
        };
        mCountDownTimer.start();
    }

    /**
     * 取消倒计时
     */
    private void stopCountDownTime() {
        // Does nothing when no timer exists, so it can be called before each start, on refresh and
        // on destroy.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void getCoinStoreList(boolean isRefresh, String type, SortType sortType) {
        if (mView == null) {
            return;
        }

        // A refresh starts again from page 1 and clears the countdown, so the new list sets its
        // own end time.
        if (isRefresh) {
            mPage = 1;
            // 刷新结束倒计时结束时间
            stopCountDownTime();
            mCountDownEndTime = 0;
        } else {
            mPage++;
        }

        HashMap<String, String> pageParamsMap = new HashMap<>();
        pageParamsMap.put("pageNum", String.valueOf(mPage));
        pageParamsMap.put("pageSize", String.valueOf(20));
        pageParamsMap.put("menuTitle", String.valueOf(type));
        // labelType 1 sorts by price and 2 by coins; sortType 2 is ascending and 1 is descending.
        // DEFAULT matches no case, so neither key is sent.
        switch (sortType) {
            case PriceASC: {
                pageParamsMap.put("labelType", String.valueOf(1));
                pageParamsMap.put("sortType", String.valueOf(2));
            }
            break;
            case PriceDESC: {
                pageParamsMap.put("labelType", String.valueOf(1));
                pageParamsMap.put("sortType", String.valueOf(1));
            }
            break;
            case CoinASC: {
                pageParamsMap.put("labelType", String.valueOf(2));
                pageParamsMap.put("sortType", String.valueOf(2));
            }
            break;
            case CoinDESC: {
                pageParamsMap.put("labelType", String.valueOf(2));
                pageParamsMap.put("sortType", String.valueOf(1));
            }
            break;
        }
        mDataSource.getCoinStoreList(pageParamsMap, new StoreListCallback<CoinStoreEntity>() {
            @Override
            public void onStart() {
                // Shows the empty view when the request starts, before any result arrives.
                super.onStart();
                if (mView != null) {
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView == null) {
                    return;
                }
                // A failed load-more steps the page back, so the next attempt asks for the same
                // page; a failed refresh stays on page 1.
                if (!isRefresh) {
                    mPage--;
                } else {
                    mPage = 1;
                }
                mView.showErrorView(isRefresh, msg);
            }

            @Override
            public void onSuccess(List<CoinStoreEntity> datas, StoreListDataEntity dataEntity) {
                if (mView == null) {
                    return;
                }
                mView.showSuccessView(isRefresh, dataEntity.hasNextPage());
                // The page counter follows the server's pageNum rather than the local increment.
                mPage = dataEntity.pageNum;
                if (isRefresh) {
                    mView.refreshList(datas);
                } else {
                    mView.loadList(datas);
                }

                // 遍历结束时间的最大值
                long maxEndTime = 0;

                for (int i = 0; i < datas.size(); i++) {
                    long endTime = datas.get(i).exchangeTime;
                    if (endTime > 0) {
                        maxEndTime = Math.max(maxEndTime, endTime);
                    }

                    // Inside the loop, the timer restarts each time a later end time appears, so
                    // it targets the latest end time seen since the last refresh. Later pages
                    // restart it only if they bring a later end time. Example: an end time 60000
                    // ms from now starts a 61000 ms timer, since 1000 ms is added.
                    if (mCountDownEndTime < maxEndTime) {
                        stopCountDownTime();
                        mCountDownEndTime = maxEndTime;
                        startCountDownTime(mCountDownEndTime - System.currentTimeMillis() + 1000);
                    }

                }

            }

        });
    }
}
