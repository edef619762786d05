/*
 * Presenter for the coins page: it asks CoinDataSource for the coin tabs, the user's coin total
 * and the coupon list, parses each JSON payload with JsonUtil2 and hands the result to the view.
 * Each request and each callback first checks mView, so results that arrive after the view is gone
 * are dropped. getData also scans the supermarket tab for the latest product exchange time and
 * runs one CountDownTimer until then, posting a bus key each second; the timer is replaced on each
 * getData and cancelled in onDestroy. A coupon exchange, whether it succeeds or fails, is followed
 * by a fresh coupon fetch.
 */
package com.rm.store.coins.present;

import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import app.api.ResultCallback;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.coins.contract.CoinsContract;
import com.rm.store.coins.model.data.CoinDataSource;
import com.rm.store.coins.model.entity.CoinStoreEntity;
import com.rm.store.coins.model.entity.RmCoinsEntity;
import com.rm.store.coins.model.entity.RmUserCoinsInfoEntity;
import com.rm.store.coupons.model.entity.CouponsCenterEntity;

import java.util.List;

public class CoinsPresent extends CoinsContract.Present {

    /**
     * The single running timer; stopCountDownTime cancels and nulls it before any new one starts.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Latest exchangeTime found in the supermarket tab, in epoch milliseconds; 0 means none was
     * found, which leaves no timer running.
     */
    private long mCountDownEndTime;

    public CoinsPresent(CoinsContract.View view) {
        super(view);
        // The data source is set here so every request method below can use it, while the view
        // reference is handed to the superclass.
        mDataSource = new CoinDataSource();
    }

    @Override
    public void coinExchangeCoupons(String activityCode) {
        if (mView == null || TextUtils.isEmpty(activityCode)) {
            return;
        }
        // Both outcomes report to the view and then reload the coupon list, so the list reflects
        // the exchange attempt.
        mDataSource.coinExchangeCoupons(activityCode, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView == null) {
                    return;
                }
                mView.gainCoinExchangeCoupon(false, msg);
                getCouponsData();
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                mView.gainCoinExchangeCoupon(true, "");
                getCouponsData();
            }
        });
    }

    @Override
    public void getCoinCount() {
        if (mView == null) {
            return;
        }
        mDataSource.getUserCoinInfo(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                // An empty payload leaves the view untouched, and no failure handler is
                // overridden, so errors are not reported from this request.
                if (data == null || TextUtils.isEmpty(data.getStringData())) {
                    return;
                }
                RmUserCoinsInfoEntity rmCoinTotalEntity = JsonUtil2.fromJson(data.getStringData(), RmUserCoinsInfoEntity.class);
                mView.refreshUserCoins(rmCoinTotalEntity);
            }
        });
    }

    @Override
    public void getCouponsData() {
        if (mView == null) {
            return;
        }
        mDataSource.getCouponsData(new ResultCallback<StoreResponseEntity>() {
                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        if (mView == null) {
                            return;
                        }
                        // A failed coupon fetch is reported through the same exchange callback as
                        // a failed exchange, carrying the server message.
                        mView.gainCoinExchangeCoupon(false, msg);
                    }

                    @Override
                    public void onSuccess(StoreResponseEntity data) {
                        if (mView == null) {
                            return;
                        }
                        List<CouponsCenterEntity> couponEntityList = JsonUtil2.fromJsonArray(data.getStringData(), CouponsCenterEntity.class);
                        // An unparsed or empty list calls this callback's own onStart and returns
                        // without showing the success view or the list.
                        if (couponEntityList == null || couponEntityList.size() == 0) {
                            onStart();
                            return;
                        }
                        mView.showSuccessView();
                        mView.refreshCouponsData(couponEntityList);

                    }

                }

        );
    }

    @Override
    public void getData() {
        if (mView == null) {
            return;
        }
        // Cancelling the old timer and zeroing the end time first makes the max scan below start
        // fresh; otherwise an end time from an earlier load could outlive a reload.
        stopCountDownTime();
        mCountDownEndTime = 0;
        mDataSource.getCoinData(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    // The view shows its empty state while the request is in flight.
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.showErrorView(msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                // A null or empty payload returns before the timer step, so no countdown starts
                // for that load.
                if (data == null || TextUtils.isEmpty(data.getStringData())) {
                    return;
                } else {
                    List<RmCoinsEntity> coinEntityList = JsonUtil2.fromJsonArray(data.getStringData(), RmCoinsEntity.class);
                    // Only the first tab whose tabCode is supermarket and whose content is not
                    // empty is scanned, and the break ends the loop there; products with
                    // exchangeTime 0 or below are ignored.
                    for (RmCoinsEntity coinsEntity : coinEntityList) {
                        //取商品中最晚的兑换时间作为倒计时结束的时间
                        if (coinsEntity.tabCode.equals("supermarket") && !TextUtils.isEmpty(coinsEntity.content)) {
                            List<CoinStoreEntity> entityList = JsonUtil2.fromJsonArray(coinsEntity.content, CoinStoreEntity.class);
                            if (entityList != null && entityList.size() > 0) {
                                for (int i = 0; i < entityList.size(); i++) {
                                    CoinStoreEntity coinStoreEntity = entityList.get(i);
                                    if (coinStoreEntity.exchangeTime > 0) {
                                        mCountDownEndTime = Math.max(mCountDownEndTime, coinStoreEntity.exchangeTime);
                                    }
                                }

                            }
                            break;
                        }

                    }
                    // An empty tab list is passed to the view as null rather than as an empty
                    // list.
                    if (coinEntityList.size() == 0) {
                        mView.showSuccessView();
                        mView.refreshData(null);

                    } else {
                        mView.showSuccessView();
                        mView.refreshData(coinEntityList);

                    }
                }
                // Example: an end time 5,000 ms ahead gives 6,000 ms, so the timer runs with
                // one-second ticks until then; with no end time found the value is negative and
                // startCountDownTime starts nothing.
                long currentTime = System.currentTimeMillis();
                //开始倒计时，直至最晚的兑换时间
                startCountDownTime(mCountDownEndTime - currentTime + 1000);
            }
        });
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Cancelling here stops bus posts once the lifecycle owner is destroyed.
        stopCountDownTime();
    }

    private void startCountDownTime(long countDownTime) {
        if (mView == null) {
            return;
        }
        // Stopping first keeps at most one timer; a non-positive duration then ends with no timer
        // at all.
        stopCountDownTime();
        if (countDownTime <= 0) {
            return;
        }
        mCountDownTimer = new CountDownTimer(countDownTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mView == null) {
                    return;
                }
                // Each tick and the finish post the same key, so listeners redraw once a second
                // and once more at the end; the remaining time itself is not sent.
                RxBus.getInstance().postKey("store_coin_store_home_count_down");
            }

            @Override
            public void onFinish() {
                if (mView == null) {
                    return;
                }
                RxBus.getInstance().postKey("store_coin_store_home_count_down");
            }
        };
        mCountDownTimer.start();
    }

    private void stopCountDownTime() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
