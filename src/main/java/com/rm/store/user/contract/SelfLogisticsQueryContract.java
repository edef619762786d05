/*
 * Ties the self-run logistics query screen together. The presenter takes a waybill number and an
 * order number and forwards them to the data source. It must then turn the raw StoreResponseEntity
 * that comes back into the list of SelfLogisticsQueryEntity that the view's refreshData takes.
 */
package com.rm.store.user.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.user.model.entity.SelfLogisticsQueryEntity;

import java.util.List;

import app.api.ResultCallback;

public interface SelfLogisticsQueryContract {

    interface View extends BaseRefreshView<Void> {
        /**
         * 刷新数据
         *
         * @param entities 查询到的物流信息
         */
        void refreshData(List<SelfLogisticsQueryEntity> entities);
    }

    interface DataSource extends BaseDataSource {
        /**
         * 查询物流信息
         *
         * @param waybillNo 运单编号
         * @param orderNo   订单编号
         * @param callback  回调
         */
        void getLogistics(String waybillNo, String orderNo, ResultCallback<StoreResponseEntity> callback);
    }

    abstract class Present extends BasePresenter<SelfLogisticsQueryContract.View, SelfLogisticsQueryContract.DataSource> {

        /**
         * Only the view is passed up; the data source type is fixed by the generic parameters, not
         * supplied here.
         */
        public Present(SelfLogisticsQueryContract.View view) {
            super(view);
        }

        /**
         * 查询物流信息
         *
         * @param waybillNo 运单编号
         * @param orderNo   订单编号
         */
        public abstract void getLogistics(String waybillNo, String orderNo);
    }
}
