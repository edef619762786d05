/*
 * Declares the MVP contract for cancelling an order with a reason. The presenter fetches the
 * reasons, which the View receives as a List of CancelEntity through its BaseRefreshView type, and
 * then submits an order id, the reason text and the reason id. cancelOrder and cancelOrderForBlind
 * take identical parameters, and each has a matching data-source call that answers with a
 * StoreResponseEntity. The outcome reaches the view through cancelResult.
 */
package com.rm.store.user.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.user.model.entity.CancelEntity;

import java.util.List;

import app.api.ResultCallback;

/**
 * 取消订单契约类
 */
public interface CancellationContract {

    interface View extends BaseRefreshView<List<CancelEntity>> {

        void cancelResult(boolean isSuccess, String msg);

        /**
         * The flag tells the caller whether anything needs updating.
         */
        void finshForResult(boolean isUpdate);
    }

    abstract class Presenter extends BasePresenter<View, DataSource> {

        public Presenter(View view) {
            super(view);
        }

        /**
         * 获取取消原因数据
         */
        public abstract void getReasonData();

        /**
         * 提交取消原因，取消订单
         *
         * @param id
         * @param reason
         * @param reasonId
         */
        public abstract void cancelOrder(String id, String reason, int reasonId);

        /**
         * 提交取消原因，取消订单
         *
         * @param id
         * @param reason
         * @param reasonId
         */
        public abstract void cancelOrderForBlind(String id, String reason, int reasonId);
    }

    interface DataSource extends BaseDataSource {

        void getReasonData(ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * The reason text and its numeric id travel together, so a caller supplies both.
         */
        void cancelOrder(String id, String reason, int reasonId, ResultCallback<StoreResponseEntity> resultCallback);

        void cancelOrderForBlind(String id, String reason, int reasonId, ResultCallback<StoreResponseEntity> resultCallback);
    }
}
