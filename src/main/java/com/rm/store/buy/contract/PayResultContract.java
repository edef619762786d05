/*
 * Declares the MVP parts of the payment result screen. The presenter loads a questionnaire, paged
 * recommendations and an order lottery. It converts recommendation entities into result rows for
 * the refresh view. The questionnaire and the lottery each have their own view callback.
 */
package com.rm.store.buy.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.PayResultEntity;
import com.rm.store.buy.model.entity.PayResultLotteryEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionQuestionnaireEntity;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;

import java.util.List;

import app.api.ResultCallback;

/**
 * 支付结果 contract
 */
public interface PayResultContract {

    interface DataSource extends BaseDataSource {
        /**
         * Unlike the other two calls, the questionnaire arrives already typed rather than as a raw
         * response.
         */
        void getQuestionnaire(ResultCallback<ProductDetailSectionQuestionnaireEntity> callback);

        /**
         * Recommendations are paged by pageNo, while the presenter's getRecommends takes none, so
         * the presenter tracks the page.
         */
        void getRecommends(int pageNo, ResultCallback<StoreResponseEntity> callback);

        void getOrderLottery(String orderNo, ResultCallback<StoreResponseEntity> callback);
    }

    interface View extends BaseRefreshView<List<PayResultEntity>> {
        void refreshQuestionnaire(ProductDetailSectionQuestionnaireEntity data);

        /**
         * Receives the lottery data for the paid order.
         */
        void refreshLottery(PayResultLotteryEntity data);
    }

    abstract class Present extends BasePresenter<PayResultContract.View, PayResultContract.DataSource> {
        public Present(View view) {
            super(view);
        }

        /**
         * Turns recommendation entities into the PayResultEntity rows the view refreshes with.
         */
        public abstract List<PayResultEntity> dealRecommends(List<RecommendEntity> data);

        public abstract void getQuestionnaire();

        public abstract void getRecommends();

        /**
         * Keyed by order number and passed to the data source's getOrderLottery.
         */
        public abstract void getOrderLottery(String orderNo);
    }
}
