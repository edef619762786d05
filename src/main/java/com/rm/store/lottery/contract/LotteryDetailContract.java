/*
 * Defines the contract for the lottery detail screen. The DataSource makes requests keyed by an
 * activity code and returns each result as a StoreResponseEntity through a ResultCallback. The
 * View shows lists, dialogs and refreshes. Present is the abstract presenter that binds one View
 * to one DataSource and names the user actions it must handle.
 */
package com.rm.store.lottery.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.lottery.model.entity.LotteryEntity;
import com.rm.store.lottery.model.entity.LotteryRankEntity;

import java.util.List;

import app.api.ResultCallback;

public interface LotteryDetailContract {

    /**
     * Each request reports through its callback rather than returning a value, so results arrive
     * asynchronously.
     */
    interface DataSource extends BaseDataSource {
        /**
         * inviteId is passed through to the request alongside the actCode.
         */
        void getLotteryDetail(String actCode, String inviteId, ResultCallback<StoreResponseEntity> callback);

        void getMyLotteryData(String actCode, ResultCallback<StoreResponseEntity> callback);

        void getRecommendList(ResultCallback<StoreResponseEntity> callback);

        /**
         * isReserve chooses between reserving and cancelling the reservation for the actCode.
         */
        void reserveLottery(String actCode, String reserveType, boolean isReserve, ResultCallback<StoreResponseEntity> callback);

        void getAllLotteryData(String actCode, ResultCallback<StoreResponseEntity> callback);

        /**
         * inviteId is forwarded unchanged to the request.
         */
        void obtainLotteryCode(String actCode, String inviteId, ResultCallback<StoreResponseEntity> callback);

        void getLotteryCodeRank(String actCode, ResultCallback<StoreResponseEntity> callback);
    }

    /**
     * The rank and winner dialogs receive ready-made LotteryRankEntity lists. refreshPeriodTime
     * and refreshAllView leave it to the view to re-read its state.
     */
    interface View extends BaseRefreshView<List<LotteryEntity>> {
        void showWinnerListDialog(List<LotteryRankEntity> winners, String title);

        void showLotteryRankDialog(List<LotteryRankEntity> rankEntityList, LotteryRankEntity myRank);

        void showMyLotteryCodeDialog(List<LotteryRankEntity> rank);

        void refreshPeriodTime();

        void refreshAllView();

        void showLotteryGetList(List<String> codeList);
    }

    /**
     * Presenter methods take a lotteryCode, while the DataSource methods take an actCode.
     */
    abstract class Present extends BasePresenter<LotteryDetailContract.View, LotteryDetailContract.DataSource> {

        public Present(LotteryDetailContract.View baseView) {
            super(baseView);
        }

        public abstract void getLotteryDetail(String lotteryCode, String inviteId);

        public abstract void getRecommendList();

        public abstract void getMyLotteryData(String actCode);

        public abstract void reserveLottery(String lotteryCode);

        /**
         * prizeName is passed along with the code, and how it is used is left to the
         * implementation.
         */
        public abstract void getAllLotteryData(String lotteryCode, String prizeName);

        public abstract void obtainLotteryCode(String lotteryCode, String inviteId);

        /**
         * lotteryRankEntity is passed with the rank list so the view can show the user's own
         * entry.
         */
        public abstract void getLotteryCodeRank(String lotteryCode, LotteryRankEntity lotteryRankEntity);

        /**
         * needNotify is the new notify switch state for this lottery.
         */
        public abstract void toggleLotteryNotify(String lotteryCode, boolean needNotify);
    }
}
