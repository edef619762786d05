/*
 * MVP contract for the paged coin history list: the data source posts a string parameter map and
 * answers through a list callback of CoinsDetailListEntity, and the view supports refresh and
 * load-more.
 */
package com.rm.store.coins.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.store.coins.model.entity.CoinsDetailListEntity;

import java.util.HashMap;

import app.api.StoreListCallback;

public interface CoinsDetailListContract {

    /**
     * CoinsDetailListDataSource returns without any callback when params is null or empty, so a
     * caller gets a response only with at least one parameter.
     */
    interface DataSource extends BaseDataSource {
        /**
         * 获取积分明细列表数据
         */
        void getCoinsList(HashMap<String, String> params, StoreListCallback<CoinsDetailListEntity> callback);
    }

    interface View extends BaseRefreshLoadView<CoinsDetailListEntity> {

    }

    abstract class Present extends BasePresenter<View, DataSource> {
        public Present(View view) {
            super(view);
        }

        /**
         * changeType filters the records; isRefresh reloads from the first page instead of
         * appending the next one.
         */
        public abstract void getList(boolean isRefresh, int changeType);
    }
}
