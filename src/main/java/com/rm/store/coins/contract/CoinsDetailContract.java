/*
 * MVP contract for the coins detail header: the data source fetches the user's available coin info
 * through a callback, the presenter declares one load operation, and the view is refreshed with an
 * RmUserCoinsInfoEntity.
 */
package com.rm.store.coins.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.coins.model.entity.RmUserCoinsInfoEntity;

import app.api.ResultCallback;

public interface CoinsDetailContract {

    /**
     * CoinsDetailDataSource implements this with the same available-coins endpoint as
     * CoinDataSource.getUserCoinInfo.
     */
    interface DataSource extends BaseDataSource {
        /**
         * 获取用户可用积分数量
         */
        void getUserCoinInfo(ResultCallback<StoreResponseEntity> callback);
    }

    interface View extends BaseView {
        /**
         * 刷新用户积分信息
         */
        void refreshUserCoins(RmUserCoinsInfoEntity registerEntity);
    }

    abstract class Present extends BasePresenter<View, DataSource> {
        public Present(View view) {
            super(view);
        }

        public abstract void getUserCoinInfo();
    }
}
