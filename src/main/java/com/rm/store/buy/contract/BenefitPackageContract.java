/*
 * Declares the MVP parts of the benefit package screen. The presenter asks the data source for one
 * product version's benefits and passes the result to the view, along with the cart count and
 * navigation to login or order placement. The view also receives the footer benefit list alongside
 * the main entity.
 */
package com.rm.store.buy.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.buy.model.entity.BenefitEntity;
import com.rm.store.buy.model.entity.BenefitTypeEntity;

import java.util.List;

import app.api.ResultCallback;

/**
 * 权益包 contract
 */
public interface BenefitPackageContract {
    interface DataSource extends BaseDataSource {
        /**
         * The result arrives through the callback rather than as a return value.
         */
        void refreshData(String productVersion, ResultCallback<BenefitEntity> resultCallback);
    }

    interface View extends BaseRefreshView<Void> {
        /**
         * Target for the count the presenter fetches in getCartListTotalCount.
         */
        void refreshCartTotalCountView(int totalCount);

        /**
         * 刷新 View
         */
        void refreshViewData(BenefitEntity result, List<BenefitTypeEntity> footBenefitList);

        /**
         * Shows a one-button dialog carrying the given text.
         */
        void showRmSingleDialog(String text);

        /**
         * 跳转到登录页
         */
        void toLoginActivity();

        /**
         * 跳转到确认订单页
         */
        void toPlaceOrderActivity(String productVersion, int buySource);
    }

    /**
     * Concrete presenters supply the three actions; the base class holds the view and the data
     * source.
     */
    abstract class Present extends BasePresenter<View, DataSource> {
        public Present(View view) {
            super(view);
        }

        public abstract void getCartListTotalCount();

        /**
         * 刷新数据
         */
        public abstract void refreshData(String productVersion);

        /**
         * Takes the whole benefit entity; the view exits are toLoginActivity and
         * toPlaceOrderActivity.
         */
        public abstract void buy(BenefitEntity benefitEntity);
    }
}
