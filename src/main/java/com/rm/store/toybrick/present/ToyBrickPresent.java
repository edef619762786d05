/*
 * Drives the toy-brick activity page: it loads page data for an activity id, pushes it into the
 * view, and runs two timers taken from the response. A browse delay, when present, schedules a
 * one-shot browse-complete request. A positive countdown end time starts a one-second
 * CountDownTimer that posts a tick key on RxBus and reloads the list once server time reaches the
 * end. An RxBus subscription set up in initModel forwards floor-click positions to the view.
 * onResume reloads when the login state differs from the cached one, and onDestroy cancels the
 * timer, the pending browse callback and the subscription.
 */
package com.rm.store.toybrick.present;

import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.HandlerUtil;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.other.ServerTimeSync;
import com.rm.store.toybrick.contract.ToyBrickContract;
import com.rm.store.toybrick.model.data.ToyBrickDataSource;
import com.rm.store.toybrick.model.entity.ToyBrickBrowseEntity;
import com.rm.store.toybrick.model.entity.ToyBrickCommonCouponEntity;
import com.rm.store.toybrick.model.entity.ToyBrickResponseEntity;

import io.reactivex.disposables.Disposable;

import app.api.ResultCallback;

/**
 * @Desc 潮玩积木
 */
public class ToyBrickPresent extends ToyBrickContract.Present {

    /**
     * Login state cached in initModel and again at the end of every onResume; a mismatch on resume
     * triggers a reload.
     */
    private boolean mIsLogin;

    /**
     * At most one timer is kept: startCountDownTime and each reload's onStart and onSuccess cancel
     * and clear it first.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Last id given to getList, even an empty one; the browse runnable, onResume and the
     * countdown's finish all reload or report with it.
     */
    private String mActivityId;

    /**
     * Created once so the same instance can be removed from the handler in onDestroy.
     */
    private Runnable mBrowseEndRunnable;

    private Disposable mFloorChangePositionDisposable;

    public ToyBrickPresent(ToyBrickContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new ToyBrickDataSource();
        // Reads mActivityId when it runs rather than when it is scheduled, so a reload with
        // another id before the delay ends reports the newer id.
        mBrowseEndRunnable = new Runnable() {
            @Override
            public void run() {
                if (mView == null || TextUtils.isEmpty(mActivityId)) {
                    return;
                }
                postBrowseComplete(mActivityId);
            }
        };
        mIsLogin = StoreUserSession.getInstance().isLoggedIn();
        // 监听楼层被点击显示对应滚动位置的
        mFloorChangePositionDisposable = RxBus.getInstance().subscribeKeyType("store_toy_brick_floor_change_position", Integer.class, positon -> {
            // Null payloads and a detached view are skipped; the error handler below drops
            // failures silently.
            if (mView != null &&  positon != null) {
                mView.changeShowPositionByFloor(positon);
            }
        }, throwable -> {

        });
    }


    /**
     * 获取列表数据
     */
    @Override
    public void getList(String activityId) {
        // Stored before the view and empty checks, so later reloads reuse this id even when this
        // call returns early.
        mActivityId = activityId;
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(activityId)) {
            mView.showErrorView("unknown error");
            return;
        }
        mDataSource.getList(activityId, new ResultCallback<ToyBrickResponseEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    stopCountDownTime();
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
                if (mView == null) {
                    return;
                }
                // Code 82002 is handled like a restart: onStart stops the timer and shows the
                // empty view instead of the error message.
                if (code == 82002) {
                    onStart();
                } else {
                    mView.showErrorView(msg);
                }
            }

            @Override
            public void onSuccess(ToyBrickResponseEntity data) {
                if (mView == null) {
                    return;
                }
                stopCountDownTime();
                // A null response, a null entity list or an empty one all fall back to the empty
                // view through onStart.
                if (data == null || data.entities == null || data.entities.size() == 0) {
                    onStart();
                } else {

                    if (data.browseEntity != null) {
                        if (((ToyBrickBrowseEntity) data.browseEntity).second == 0) {
                            /**
                             * 等于0，让用户进入就立即执行，
                             * post-browse_complete
                             */
                            postBrowseComplete(mActivityId);
                        } else {
                            // The delay is given in seconds; for example 15 becomes 15 * 1000L =
                            // 15000 ms, and the long literal keeps the product in long arithmetic.
                            HandlerUtil.postDelayed(mBrowseEndRunnable, ((ToyBrickBrowseEntity) data.browseEntity).second * 1000L);
                        }
                    }

                    mView.showSuccessView();
                    mView.refreshData(data);
                    mView.refreshFloorView(data.floorData);
                    mView.refreshBottomFloatView(data.bottomFlotImageEntity);
                    // The timer starts only for a positive end time; startCountDownTime also
                    // ignores end times already more than a second past.
                    if (data.countdownEndTime > 0) {
                        startCountDownTime(data.countdownEndTime);
                    }

                }
            }

        });
    }

    /**
     * 领取奖品
     */
    @Override
    public void gainPrize(ToyBrickCommonCouponEntity couponEntity, int itemPosition) {
        if (mView == null) {
            return;
        }
        // Without a configCode no request is sent and the view receives no result.
        if (couponEntity == null || TextUtils.isEmpty(couponEntity.configCode)) {
            return;
        }
        mDataSource.gainPrize(couponEntity.configCode, new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
                if (mView == null) {
                    return;
                }
                // Code 70020 reports failure with the third flag false and asks the view to
                // refresh the whole page. Every other code reports with that flag true, after
                // 70022 sets prizeButton to 3 and 70021 sets it to 4; any other code leaves
                // prizeButton unchanged.
                if (code == 70020) {
                    mView.showGainPrizeResult(false, msg, false, itemPosition);
                    mView.needRefreshPage();
                } else {
                    if (code == 70022) {
                        couponEntity.prizeButton = 3;
                    } else if (code == 70021) {
                        couponEntity.prizeButton = 4;
                    }
                    mView.showGainPrizeResult(false, msg, true, itemPosition);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (data == null) {
                    return;
                }

                // Empty string data reports success with the third flag false and leaves the
                // entity untouched. Otherwise the JSON decides: in stock gives prizeButton 2 when
                // canRedeem is true and 3 when it is false; out of stock gives 4 whatever
                // canRedeem says.
                if (TextUtils.isEmpty(data.getStringData())) {
                    mView.showGainPrizeResult(true, data.getMessage(), false, itemPosition);
                } else {
                    JSONObject jsonObject = JSON.parseObject(data.getStringData());
                    boolean canRedeem = jsonObject.getBoolean("canRedeem"); // 领取后是否需要兑换
                    boolean stockStatus = jsonObject.getBoolean("stockStatus"); // 库存状态
                    if (stockStatus) {
                        couponEntity.prizeButton = canRedeem ? 2 : 3;
                    } else {
                        couponEntity.prizeButton = 4;
                    }
                    mView.showGainPrizeResult(true, data.getMessage(), true, itemPosition);
                }
            }
        });

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // All three are released so no timer, delayed runnable or bus event calls back after
        // destruction.
        stopCountDownTime();
        if (mBrowseEndRunnable != null) {
            HandlerUtil.removeCallbacks(mBrowseEndRunnable); // 释放定时器
        }
        RxBus.getInstance().disposeAll(mFloorChangePositionDisposable);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);
        // For example, the user logs in on another screen while this one is paused: cached false
        // against current true shows the loading view and reloads with mActivityId, and the cache
        // is refreshed in either case.
        if (mIsLogin != StoreUserSession.getInstance().isLoggedIn()) {
            if (mView != null) {
                mView.showLoadingView();
                getList(mActivityId);
            }
        }
        mIsLogin = StoreUserSession.getInstance().isLoggedIn();
    }

    /**
     * 触发浏览任务完成通知
     */
    @Override
    public void postBrowseComplete(String activityId) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(activityId)) {
            return;
        }
        // The page does not change on success either, so the report has no visible effect.
        mDataSource.postBrowseComplete(activityId, new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onSuccess(StoreResponseEntity data) {

            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // 设置任务完成服务器错误，不做提示，直接忽略
            }
        });

    }


    /**
     * 开启倒计时
     *
     * @param countdownEndTime 倒计时结束时间
     */
    @Override
    public void startCountDownTime(long countdownEndTime) {
        stopCountDownTime();
        // Example: end time 100000 and server time 40000 give 61000 ms. The extra second keeps the
        // timer running one interval past the end time, so a tick can see currentTime reach
        // countdownEndTime. An end more than one second before server time returns without
        // starting anything.
        long millisInFuture = countdownEndTime - ServerTimeSync.getInstance().getServerTime() + 1000L;
        if (millisInFuture <= 0) {
            return;
        }
        // One tick key is posted before the timer starts, so listeners update right away.
        RxBus.getInstance().postKeyValue("store_toy_brick_count_down", true);
        mCountDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mView == null) {
                    return;
                }
                long currentTime = ServerTimeSync.getInstance().getServerTime();
                // The end is judged by synced server time rather than the timer's remaining
                // milliseconds, so the list reloads as soon as server time reaches the end.
                if (currentTime >= countdownEndTime) {
                    // The timer is stopped before calling onFinish, so later ticks and the timer's
                    // own end do not reload the list again.
                    cancel();
                    onFinish();
                } else {
                    // 倒计时触发
                    RxBus.getInstance().postKeyValue("store_toy_brick_count_down", true);
                }
            }

            @Override
            public void onFinish() {
                // 倒计时结束，重新请求接口
                RxBus.getInstance().postKeyValue("store_toy_brick_count_down", true);
                if (mView != null) {
                    mView.showLoadingView();
                    getList(mActivityId);
                }
            }
        };
        mCountDownTimer.start();

    }

    /**
     * 取消倒计时
     */
    @Override
    public void stopCountDownTime() {
        // Clearing the field makes a repeated call a no-op.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

}
