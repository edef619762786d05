/*
 * Presenter for one lottery's detail page: getLotteryDetail turns the detail response into an
 * ordered list of typed rows, then getRecommendList appends recommended products through
 * mergeResultAndRecommend and hands the list to the view. That merge also restarts a one-second
 * countdown toward the lottery's end time, kept in mCountDownEndTime. The rank, winner and my-code
 * requests only open dialogs. Obtaining a code, reserving and toggling notify either reload the
 * detail or patch rows of the shared mLotteryEntities list in place. Every callback checks mView
 * first, so responses that arrive after the view is gone are dropped.
 */
package com.rm.store.lottery.present;

import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.lottery.contract.LotteryDetailContract;
import com.rm.store.lottery.model.data.LotteryDetailDataSource;
import com.rm.store.lottery.model.entity.LotteryEntity;
import com.rm.store.lottery.model.entity.LotteryRankEntity;
import com.rm.store.lottery.view.adapter.LotteryDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import app.api.ResultCallback;

/**
 * 开奖详情页
 */
public class LotteryDetailPresent extends LotteryDetailContract.Present {

    /**
     * Rows given to the view, in display order. getLotteryDetail rebuilds them, the merge appends
     * recommendation rows, and reserveLottery and toggleLotteryNotify change them in place.
     */
    private List<LotteryEntity> mLotteryEntities;
    /**
     * Parsed recommendations; reset to null by each getRecommendList call, so a merge that runs
     * before the response shows no recommendation rows.
     */
    private List<RecommendEntity> mRecommendEntities;

    /**
     * At most one timer is kept: startCountDownTime cancels the old one before making a new one,
     * and onDestroy cancels it.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * 倒计时结束时间
     */
    private long mCountDownEndTime;
    /**
     * 分享拉新id
     */
    private String mInviteId = "";

    /**
     * Every request in this presenter goes through the data source created here.
     */
    public LotteryDetailPresent(LotteryDetailContract.View view) {
        super(view);
        this.mDataSource = new LotteryDetailDataSource();
    }

    /**
     * Runs on every recommendation callback, so it must work when called again on a list that
     * already holds recommendation rows.
     */
    private void mergeResultAndRecommend() {
        if (mView == null) {
            return;
        }
        // The page is empty only when there are neither lottery rows nor recommendations.
        if ((mLotteryEntities == null || mLotteryEntities.isEmpty())
                && (mRecommendEntities == null || mRecommendEntities.isEmpty())) {
            mView.showEmptyView();
            return;
        }

        if (mLotteryEntities == null) {
            mLotteryEntities = new ArrayList<>();
        }

        // With only recommendations, a single row of adapterType 1 goes in front of them so the
        // lottery part still has a row.
        if (mLotteryEntities.isEmpty()) {
            LotteryEntity blankHeightEntity = new LotteryEntity();
            blankHeightEntity.adapterType = 1;
            mLotteryEntities.add(blankHeightEntity);
        }

        // Walks backward so that removing an item does not shift the indexes still to be visited;
        // this drops rows added by an earlier merge, which would otherwise appear twice.
        for (int i = mLotteryEntities.size() - 1; i >= 0; i--) {
            int adapterType = mLotteryEntities.get(i).adapterType;
            if (adapterType == RecommendEntity.TYPE_RECOMMEND_TITLE || adapterType == RecommendEntity.TYPE_RECOMMEND) {
                mLotteryEntities.remove(i);
            }
        }

        // Counts only the recommendations kept: with three items where the second has no spuId,
        // the kept ones get positions 0 and 1.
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
        // A negative or zero remainder, for an end time already past or never set, starts no
        // timer; an end 90,000 ms away gives 90 ticks.
        long countDownTime = mCountDownEndTime - System.currentTimeMillis();
        startCountDownTime(countDownTime);
    }

    /**
     * The old timer is always stopped first, even when no new one starts, so a finished lottery
     * leaves no ticking timer.
     */
    private void startCountDownTime(long time) {
        if (mView == null) {
            return;
        }
        stopCountDownTime();
        if (time <= 0) {
            return;
        }
        // Ticks every 1000 ms so the view can redraw the remaining time; onFinish asks for a full
        // redraw once the end time is reached.
        mCountDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mView != null) {
                    mView.refreshPeriodTime();
                }
            }

            @Override
            public void onFinish() {
                if (mView != null) {
                    mView.refreshAllView();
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
     * Loads the full winner list for a lottery and shows it in a dialog titled with prizeName; an
     * empty or unparsable list only clears the loading state.
     */
    @Override
    public void getAllLotteryData(String lotteryCode, String prizeName) {
        if (mView == null || TextUtils.isEmpty(lotteryCode)) {
            return;
        }
        mDataSource.getAllLotteryData(lotteryCode, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String failureMsg) {
                super.onFailure(failureMsg);
                if (mView != null) {
                    mView.showErrorView(failureMsg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }

                // An empty result closes the loading state without opening a dialog.
                List<LotteryRankEntity> lotteryRankEntities = JsonUtil2.fromJsonArray(data.getStringData(), LotteryRankEntity.class);
                if (lotteryRankEntities == null || lotteryRankEntities.isEmpty()) {
                    mView.showSuccessView();
                    return;
                }

                mView.showSuccessView();
                mView.showWinnerListDialog(lotteryRankEntities, prizeName);
            }
        });
    }

    /**
     * Loads the code ranking and shows it in a dialog together with the caller's own rank entry;
     * empty results open no dialog.
     */
    @Override
    public void getLotteryCodeRank(String lotteryCode, LotteryRankEntity lotteryRankEntity) {
        if (mView == null || TextUtils.isEmpty(lotteryCode)) {
            return;
        }
        mDataSource.getLotteryCodeRank(lotteryCode, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String failureMsg) {
                super.onFailure(failureMsg);
                if (mView != null) {
                    mView.showErrorView(failureMsg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }

                List<LotteryRankEntity> lotteryRankEntities = JsonUtil2.fromJsonArray(data.getStringData(), LotteryRankEntity.class);
                if (lotteryRankEntities == null || lotteryRankEntities.isEmpty()) {
                    mView.showSuccessView();
                    return;
                }

                mView.showSuccessView();
                mView.showLotteryRankDialog(lotteryRankEntities, lotteryRankEntity);
            }
        });
    }

    /**
     * Rebuilds the detail rows: album header, product description, the status row, a task row for
     * a live lottery and a community row if a link exists, and then requests recommendations.
     */
    @Override
    public void getLotteryDetail(String lotteryCode, String inviteId) {
        if (mView == null || TextUtils.isEmpty(lotteryCode)) {
            return;
        }
        // The list object is reused rather than replaced, so the list the view already holds sees
        // the same items.
        if (mLotteryEntities == null) {
            mLotteryEntities = new ArrayList<>();
        } else {
            mLotteryEntities.clear();
        }

        // Kept so that reserveLottery and toggleLotteryNotify can reload the detail with the same
        // invite id.
        mInviteId = inviteId;
        mDataSource.getLotteryDetail(lotteryCode, inviteId, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String failureMsg) {
                super.onFailure(failureMsg);
                if (mView != null) {
                    mView.showErrorView(failureMsg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                LotteryEntity lotteryEntity = JsonUtil2.fromJson(data.getStringData(), LotteryEntity.class);
                // A response without actCode is handled like the start of the request, which shows
                // the empty view.
                if (lotteryEntity == null || TextUtils.isEmpty(lotteryEntity.actCode)) {
                    onStart();
                    return;
                }

                // Cleared again because obtainLotteryCode can start two detail requests whose
                // responses overlap; without this, the second response would add its rows after
                // the first one's rows.
                mLotteryEntities.clear();
                LotteryEntity headerEntity = new LotteryEntity();
                headerEntity.adapterType = LotteryDetailAdapter.TYPE_ALBUM;
                headerEntity.actStatus = lotteryEntity.actStatus;
                headerEntity.prizeNums = lotteryEntity.prizeNums;
                headerEntity.phase = lotteryEntity.phase;
                headerEntity.productBigImage = lotteryEntity.productBigImage;
                headerEntity.spuId = lotteryEntity.spuId;
                headerEntity.skuId = lotteryEntity.skuId;
                headerEntity.beginTime = lotteryEntity.beginTime;
                headerEntity.endTime = lotteryEntity.endTime;
                // Feeds the countdown that the merge starts after recommendations arrive.
                mCountDownEndTime = lotteryEntity.endTime;
                mLotteryEntities.add(headerEntity);

                LotteryEntity productInfoEntity = new LotteryEntity();
                productInfoEntity.adapterType = LotteryDetailAdapter.TYPE_PRODUCT_DESC;
                productInfoEntity.actStatus = lotteryEntity.actStatus;
                productInfoEntity.spuName = lotteryEntity.spuName;
                productInfoEntity.skuName = lotteryEntity.skuName;
                productInfoEntity.shortDesc = lotteryEntity.shortDesc;
                productInfoEntity.skuPrize = lotteryEntity.skuPrize;
                mLotteryEntities.add(productInfoEntity);

                // The parsed response object itself becomes the status row, and its adapterType is
                // chosen from actStatus; other statuses keep the type the JSON gave.
                switch (lotteryEntity.actStatus) {
                    case LotteryEntity.ACT_START_NEXT:
                        lotteryEntity.adapterType = LotteryDetailAdapter.TYPE_NEXT_ACTIVE;
                        break;
                    case LotteryEntity.ACT_START_LIVE:
                        lotteryEntity.adapterType = LotteryDetailAdapter.TYPE_LIVE;
                        // Ranks above 99 are shown as "99+": rank 150 shows "99+", rank 42 shows
                        // "42".
                        if (lotteryEntity.rank > 99) {
                            lotteryEntity.rankShow = "99+";
                        } else {
                            lotteryEntity.rankShow = String.valueOf(lotteryEntity.rank);
                        }
                        break;
                    case LotteryEntity.ACT_START_PAST:
                        lotteryEntity.adapterType = LotteryDetailAdapter.TYPE_PAST;
                        break;
                    default:
                        break;
                }
                mLotteryEntities.add(lotteryEntity);

                // The share and invite task row exists only for a live lottery, so
                // toggleLotteryNotify finds its TYPE_LIVE row only in this state.
                if (lotteryEntity.actStatus == LotteryEntity.ACT_START_LIVE) {
                    LotteryEntity shareEntity = new LotteryEntity();
                    shareEntity.adapterType = LotteryDetailAdapter.TYPE_TASK;
                    shareEntity.actStatus = lotteryEntity.actStatus;
                    shareEntity.actCode = lotteryEntity.actCode;
                    shareEntity.shareNums = lotteryEntity.shareNums;
                    shareEntity.shareLimit = lotteryEntity.shareLimit;
                    shareEntity.inviteNums = lotteryEntity.inviteNums;
                    shareEntity.inviteLimit = lotteryEntity.inviteLimit;
                    shareEntity.userName = lotteryEntity.userName;
                    shareEntity.userAvatar = lotteryEntity.userAvatar;
                    mLotteryEntities.add(shareEntity);
                }

                if (!TextUtils.isEmpty(lotteryEntity.communityLink)) {
                    LotteryEntity clubLinkEntity = new LotteryEntity();
                    clubLinkEntity.adapterType = LotteryDetailAdapter.TYPE_COMMUNITY;
                    clubLinkEntity.communityLink = lotteryEntity.communityLink;
                    mLotteryEntities.add(clubLinkEntity);
                }

                // The view is refreshed by the merge that this call triggers, not here.
                getRecommendList();
            }
        });
    }

    /**
     * Loads the user's own codes for actCode and shows them in a dialog when the list is not
     * empty.
     */
    @Override
    public void getMyLotteryData(String actCode) {
        if (mView == null || TextUtils.isEmpty(actCode)) {
            return;
        }
        mDataSource.getMyLotteryData(actCode, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String failureMsg) {
                super.onFailure(failureMsg);
                if (mView != null) {
                    mView.showErrorView(failureMsg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                List<LotteryRankEntity> lotteryRankEntities = JsonUtil2.fromJsonArray(data.getStringData(), LotteryRankEntity.class);
                if (lotteryRankEntities == null || lotteryRankEntities.isEmpty()) {
                    mView.showSuccessView();
                    return;
                }

                mView.showSuccessView();
                mView.showMyLotteryCodeDialog(lotteryRankEntities);
            }
        });
    }

    /**
     * The merge runs when the request starts, so the detail rows show at once; it runs again on
     * failure or success, and the success merge replaces the rows added by the start merge.
     */
    @Override
    public void getRecommendList() {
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
                // Empty data is handled like the start: the rows are merged with no
                // recommendations.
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
     * The detail is reloaded when the request starts, on failure and on success; on success the
     * codes just obtained are also shown when the list is not empty.
     */
    @Override
    public void obtainLotteryCode(String lotteryCode, String inviteId) {
        if (mView == null || TextUtils.isEmpty(lotteryCode)) {
            return;
        }
        mDataSource.obtainLotteryCode(lotteryCode, inviteId, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                getLotteryDetail(lotteryCode, inviteId);
            }

            @Override
            public void onFailure(String failureMsg) {
                super.onFailure(failureMsg);
                getLotteryDetail(lotteryCode, inviteId);
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                getLotteryDetail(lotteryCode, inviteId);
                List<String> lotteryCodeList = JsonUtil2.fromJsonArray(data.getStringData(), String.class);
                if (lotteryCodeList == null || lotteryCodeList.size() == 0) {
                    return;
                }
                mView.showLotteryGetList(lotteryCodeList);
            }
        });
    }

    /**
     * Cancels the timer so that it stops calling the view after the owner is destroyed.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        stopCountDownTime();
    }

    /**
     * Sends the type flag "1" with true. On success every TYPE_NEXT_ACTIVE row is marked reserved
     * locally and its reserveNums grows by one, say 10 to 11, without a reload; on failure the
     * whole detail is reloaded.
     */
    @Override
    public void reserveLottery(String lotteryCode) {
        if (mView == null || TextUtils.isEmpty(lotteryCode)) {
            return;
        }
        mDataSource.reserveLottery(lotteryCode, "1", true, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String failureMsg) {
                super.onFailure(failureMsg);
                if (mView != null) {
                    getLotteryDetail(lotteryCode, mInviteId);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity responseEntity) {
                if (mView == null) {
                    return;
                }
                for (LotteryEntity lotteryEntity : mLotteryEntities) {
                    if (lotteryEntity.adapterType == LotteryDetailAdapter.TYPE_NEXT_ACTIVE) {
                        lotteryEntity.isReserve = true;
                        lotteryEntity.reserveNums++;
                    }
                }
                mView.showSuccessView();
                mView.refreshData(mLotteryEntities);
            }
        });
    }

    /**
     * Uses the same endpoint with type flag "2" and needNotify; on success every TYPE_LIVE row
     * takes needNotify as isReserve, and on failure the detail is reloaded.
     */
    @Override
    public void toggleLotteryNotify(String lotteryCode, boolean needNotify) {
        if (mView == null || TextUtils.isEmpty(lotteryCode)) {
            return;
        }
        mDataSource.reserveLottery(lotteryCode, "2", needNotify, new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onSuccess(StoreResponseEntity responseEntity) {
                if (mView == null) {
                    return;
                }
                for (LotteryEntity lotteryEntity : mLotteryEntities) {
                    if (lotteryEntity.adapterType == LotteryDetailAdapter.TYPE_LIVE) {
                        lotteryEntity.isReserve = needNotify;
                    }
                }
                mView.showSuccessView();
                mView.refreshData(mLotteryEntities);
            }

            @Override
            public void onFailure(String failureMsg) {
                super.onFailure(failureMsg);
                if (mView != null) {
                    getLotteryDetail(lotteryCode, mInviteId);
                }
            }
        });
    }
}
