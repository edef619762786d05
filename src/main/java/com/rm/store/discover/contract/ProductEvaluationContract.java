/*
 * Declares the MVP contract for the evaluation list. The presenter loads by refresh flag and
 * spuId, the view is a refresh/load-more view of ProductEvaluationEntity items, and the data
 * source takes a parameter map.
 */
package com.rm.store.discover.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.store.discover.model.entity.ProductEvaluationEntity;

import java.util.HashMap;

import app.api.ResultCallback;

/**
 * 精彩评测
 *
 */
public interface ProductEvaluationContract {

    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View mView) {
            super(mView);
        }

        /**
         * isRefresh tells a refresh apart from a load-more call; spuId filters the list.
         */
        public abstract void getList(boolean isRefresh, String spuId);
    }

    interface View extends BaseRefreshLoadView<ProductEvaluationEntity> {
    }

    interface DataSource extends BaseDataSource {
        /**
         * The result type is a plain String, so turning it into entities falls to the caller.
         */
        void getList(HashMap<String, String> param, ResultCallback<String> callBack);
    }
}
