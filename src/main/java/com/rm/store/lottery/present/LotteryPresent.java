/*
 * Presenter for a tabbed lottery list: getLotteryData clears the countdown state, fetches the list
 * for the tab and then calls getRecommends, whose callbacks run mergeResultAndRecommend to append
 * recommendation rows and hand the list to the view. The merge also finds the live rows and the
 * latest live end time. It then runs a one-second timer that redraws just that range of items.
 * onDestroy stops the timer.
 */
package com.rm.store.lottery.present;

import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.lottery.contract.LotteryContract;
import com.rm.store.lottery.model.data.LotteryDataSource;
import com.rm.store.lottery.model.entity.LotteryEntity;
import com.rm.store.lottery.view.LotteryFragment;

import java.util.ArrayList;
import java.util.List;

import app.api.ResultCallback;

/**
 * 抽奖列表
 */
public class LotteryPresent extends LotteryContract.Present {

    private List<LotteryEntity> mLotteryEntities;

    private List<RecommendEntity> mRecommendEntities;

    private CountDownTimer mCountDownTimer;

    /**
     * The latest endTime among live rows; reset to 0 for each tab load, so with no live rows the
     * countdown never starts.
     */
    private long mCountDownEndTime;

    /**
     * With mCountDownPositionStart, the item range redrawn on each tick; -1 means no live row has
     * been seen yet.
     */
    private int mCountDownItemCount;
    private int mCountDownPositionStart = -1;

    public LotteryPresent(LotteryContract.View view) {
        super(view);
        mDataSource = new LotteryDataSource();
    }

    /**
     * Called from both the start and the result of the recommendation request, so the same list
     * can be merged more than once.
     */
    private void mergeResultAndRecommend() {
        if (mView == null) {
            return;
        }
        // 没有数据时显示空页面
        if ((mLotteryEntities == null || mLotteryEntities.isEmpty()) && (mRecommendEntities == null || mRecommendEntities.isEmpty())) {
            mView.showEmptyView();
            return;
        }

        if (mLotteryEntities == null) {
            mLotteryEntities = new ArrayList<>();
        }

        if (mLotteryEntities.isEmpty()) {
            LotteryEntity blankHeightEntity = new LotteryEntity();
            blankHeightEntity.adapterType = 1;
            mLotteryEntities.add(blankHeightEntity);
        }

        // The first live row sets the start and every live row adds to the count: live rows at
        // indexes 2 and 3 give start 2 and count 2.
        for (int i = 0; i < mLotteryEntities.size(); i++) {
            LotteryEntity lotteryEntity = mLotteryEntities.get(i);
            if (lotteryEntity.actStatus == LotteryEntity.ACT_START_LIVE) {
                mCountDownPositionStart = mCountDownPositionStart < 0 ? i : mCountDownPositionStart;
                mCountDownItemCount++;
                mCountDownEndTime = Math.max(mCountDownEndTime, lotteryEntity.endTime);
            }
        }

        // Walks backward so removals do not skip items; this drops recommendation rows left by an
        // earlier merge before new ones are added.
        for (int i = mLotteryEntities.size() - 1; i >= 0; i--) {
            int adapterType = mLotteryEntities.get(i).adapterType;
            if (adapterType == RecommendEntity.TYPE_RECOMMEND_TITLE || adapterType == RecommendEntity.TYPE_RECOMMEND) {
                mLotteryEntities.remove(i);
            }
        }

        int recommendPosition = 0;
        if (mRecommendEntities != null && mRecommendEntities.size() > 0) {
            LotteryEntity recommendTitleEntity = new LotteryEntity();
            recommendTitleEntity.adapterType = RecommendEntity.TYPE_RECOMMEND_TITLE;
            mLotteryEntities.add(recommendTitleEntity);

            for (RecommendEntity recommendEntity : mRecommendEntities) {
                if (recommendEntity == null || TextUtils.isEmpty(recommendEntity.spuId)) {
                    continue;
                }
                LotteryEntity productEntity = RecommendEntity.copyFromRecommend(new LotteryEntity(), recommendEntity, recommendPosition++);
                productEntity.adapterType = RecommendEntity.TYPE_RECOMMEND;
                mLotteryEntities.add(productEntity);
            }
        }

        mView.showSuccessView();
        mView.refreshData(mLotteryEntities);

        // With live end times at now+60,000 and now+90,000 ms, the maximum wins and the timer runs
        // 90 seconds.
        long countDownTime = mCountDownEndTime - System.currentTimeMillis();
        startCountDownTime(countDownTime);
    }

    /**
     * Any old timer is cancelled first, and a remaining time of zero or less starts none.
     */
    private void startCountDownTime(long time) {
        if (mView == null) {
            return;
        }
        stopCountDownTime();
        if (time <= 0) {
            return;
        }
        // Each tick and the finish redraw only the live range instead of the whole list.
        mCountDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mView != null) {
                    mView.notifyItemRangeChanged(mCountDownPositionStart, mCountDownItemCount);
                }
            }

            @Override
            public void onFinish() {
                if (mView != null) {
                    mView.notifyItemRangeChanged(mCountDownPositionStart, mCountDownItemCount);
                }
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

    /**
     * Tabs 0 and 2 use the same list path, and only tab 2 asks for the past list. Any other tab
     * sends an empty url.
     */
    @Override
    public void getLotteryData(int tabPosition) {
        // Timer and live-row bookkeeping are reset before the request, so values from the previous
        // tab do not leak into the new list.
        if (mView == null) {
            return;
        }
        stopCountDownTime();
        mCountDownEndTime = 0;
        mCountDownItemCount = 0;
        mCountDownPositionStart = -1;
        mLotteryEntities = null;

        boolean isPastList = false;
        String url = "";
        switch (tabPosition) {
            case LotteryFragment.PAGE_ALL:
                url = "v2/zero/draw/list";
                break;
            case LotteryFragment.PAGE_MINE:
                url = "v2/zero/my/list";
                break;
            case LotteryFragment.PAGE_PAST_LIST:
                isPastList = true;
                url = "v2/zero/draw/list";
                break;
            default:
                break;
        }

        // Recommendations are requested when the list request starts and again after it succeeds,
        // so the view can fill before the list arrives.
        mDataSource.getLotteryData(url, isPastList, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView == null) {
                    return;
                }
                getRecommends();
            }

            @Override
            public void onFailure(String failureMsg) {
                super.onFailure(failureMsg);
                if (mView != null) {
                    mView.showErrorView(failureMsg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity response) {
                if (mView == null) {
                    return;
                }
                // May be null after a failed parse; the merge then treats the list as empty.
                mLotteryEntities = JsonUtil2.fromJsonArray(response.getStringData(), LotteryEntity.class);
                getRecommends();
            }
        });
    }

    /**
     * mRecommendEntities is reset before the request, so the start and failure merges show only
     * the lottery rows.
     */
    @Override
    public void getRecommends() {
        if (mView == null) {
            return;
        }
        mRecommendEntities = null;
        mDataSource.getRecommendList(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    mergeResultAndRecommend();
                }
            }

            @Override
            public void onFailure(String failureMsg) {
                super.onFailure(failureMsg);
                if (mView != null) {
                    mergeResultAndRecommend();
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                // Empty data takes the same path as the start and merges with no recommendations.
                if (data == null || TextUtils.isEmpty(data.getStringData())) {
                    onStart();
                    return;
                }
                mRecommendEntities = JsonUtil2.fromJsonArray(data.getStringData(), RecommendEntity.class);
                mergeResultAndRecommend();
            }
        });
    }

    /**
     * Stops the timer so no ticks reach the view after destruction.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        stopCountDownTime();
    }
}
