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
         * isPastList is sent as the isMore flag, which asks for the past list at url.
         */
        void getLotteryData(String url, boolean isPastList, ResultCallback<StoreResponseEntity> callback);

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
         * tabPosition picks which lottery list to load; its values are set by the implementation.
         */
        public abstract void getLotteryData(int tabPosition);

        public abstract void getRecommends();
    }
}
