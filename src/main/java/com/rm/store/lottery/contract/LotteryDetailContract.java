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

    interface DataSource extends BaseDataSource {
        /**
         * source is passed through to the request alongside the id.
         */
        void getLotteryDetail(String source, String id, ResultCallback<StoreResponseEntity> callback);

        void getMyLotteryData(String id, ResultCallback<StoreResponseEntity> callback);

        void getRecommendList(ResultCallback<StoreResponseEntity> callback);

        /**
         * isReserve chooses between reserving and cancelling the reservation for the lottery id.
         */
        void reserveLottery(String id, String type, boolean isReserve, ResultCallback<StoreResponseEntity> callback);

        void getAllLotteryData(String id, ResultCallback<StoreResponseEntity> callback);

        /**
         * type is forwarded unchanged to the request.
         */
        void obtainLotteryCode(String id, String type, ResultCallback<StoreResponseEntity> callback);

        void getLotteryCodeRank(String type, ResultCallback<StoreResponseEntity> callback);
    }

    interface View extends BaseRefreshView<List<LotteryEntity>> {
        void showWinnerListDialog(List<LotteryRankEntity> rankEntityList, String periodId);

        void showLotteryRankDialog(List<LotteryRankEntity> rankEntityList, LotteryRankEntity myRank);

        void showMyLotteryCodeDialog(List<LotteryRankEntity> rank);

        void refreshPeriodTime();

        void refreshAllView();

        /**
         * Receives the codes obtained by the user.
         */
        void showLotteryGetList(List<String> codeList);
    }

    abstract class Present extends BasePresenter<LotteryDetailContract.View, LotteryDetailContract.DataSource> {

        public Present(LotteryDetailContract.View baseView) {
            super(baseView);
        }

        public abstract void getLotteryDetail(String id, String source);

        public abstract void getRecommendList();

        public abstract void getMyLotteryData(String id);

        public abstract void reserveLottery(String periodId);

        public abstract void getAllLotteryData(String id, String periodId);

        public abstract void obtainLotteryCode(String id, String periodId);

        /**
         * myRank is passed with the rank list so the view can show the user's own entry.
         */
        public abstract void getLotteryCodeRank(String periodId, LotteryRankEntity myRank);

        /**
         * checked is the new notify switch state for this period.
         */
        public abstract void toggleLotteryNotify(String periodId, boolean checked);
    }
}
