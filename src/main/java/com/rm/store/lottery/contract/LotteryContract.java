package com.rm.store.lottery.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.lottery.model.entity.LotteryEntity;

import java.util.List;

import app.api.ResultCallback;

public interface LotteryContract {
    interface DataSource extends BaseDataSource {
        /**
         * isUpcoming selects the upcoming list rather than the current one for the same key.
         */
        void getLotteryData(String key, boolean isUpcoming, ResultCallback<StoreResponseEntity> callback);

        void getRecommendList(ResultCallback<StoreResponseEntity> callback);
    }

    interface View extends BaseRefreshView<List<LotteryEntity>> {
        /**
         * Lets the presenter refresh part of the list without rebinding it all.
         */
        void notifyItemRangeChanged(int start, int count);
    }

    abstract class Present extends BasePresenter<LotteryContract.View, LotteryContract.DataSource> {

        public Present(LotteryContract.View baseView) {
            super(baseView);
        }

        /**
         * dataType picks which lottery list to load; its values are set by the implementation.
         */
        public abstract void getLotteryData(int dataType);

        public abstract void getRecommends();
    }
}
