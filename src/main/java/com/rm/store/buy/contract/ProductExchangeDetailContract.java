/*
 * Declares the contract for the trade-in product purchase step: a View, a DataSource and an
 * abstract Present that BasePresenter binds to both. The presenter's buy takes the chosen SKU, a
 * prepared DetailsOrderPostEntity and the exchange item. The DataSource's buy submits the post
 * entity and answers through a ResultCallback of StoreResponseEntity. The View offers the possible
 * next steps: open the place-order screen with an order id and pay type, go to login, or show a
 * dialog carrying an OrderCheckErrorEntity.
 */
package com.rm.store.buy.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.DetailsOrderPostEntity;
import com.rm.store.buy.model.entity.OrderCheckErrorEntity;
import com.rm.store.buy.model.entity.ProductExchangeDetailItemEntity;
import com.rm.store.buy.model.entity.SkuEntity;

import app.api.ResultCallback;

public interface ProductExchangeDetailContract {

    /**
     * Typed with Void, so this refresh view has no data type of its own for refreshes.
     */
    interface View extends BaseRefreshView<Void> {


        /**
         * 跳转到登录
         */
        void toLoginActivity();

        /**
         * 显示rmDialog
         *
         * @param content
         * @param orderCheckErrorEntity
         */
        void showRmDialog(String content, final OrderCheckErrorEntity orderCheckErrorEntity);


        /**
         * 显示rmDialog
         *
         * @param content
         */
        void showRmSingleDialog(String content, final OrderCheckErrorEntity orderCheckErrorEntity);


        /**
         * 是否为支付窗口【跳转支付窗口】
         *
         * @param orderId
         * @param payType
         */
        void toPlaceOrderActivity(String orderId, int payType);
    }

    /**
     * buy is this source's only call, so it is the only network request in the contract.
     */
    interface DataSource extends BaseDataSource {

        /**
         * 提交购物车信息
         *
         * @param orderPostEntity
         * @param resultCallback
         */
        void buy(DetailsOrderPostEntity orderPostEntity, ResultCallback<StoreResponseEntity> resultCallback);
    }

    /**
     * The generic arguments fix the presenter to this contract's View and DataSource. Its two buy
     * overloads differ only by the trailing OrderCheckErrorEntity, which is the error a dialog
     * showed after a submit.
     */
    abstract class Present extends BasePresenter<ProductExchangeDetailContract.View, ProductExchangeDetailContract.DataSource> {

        /**
         * A concrete presenter must be built with its View, which is handed on to BasePresenter.
         */
        public Present(ProductExchangeDetailContract.View baseView) {
            super(baseView);
        }

        /**
         * buy&add card
         *
         * @param skuEntity
         * @param detailsOrderPostEntity
         * @param productExchangeDetailItemEntity
         */
        public abstract void buy(SkuEntity skuEntity, DetailsOrderPostEntity detailsOrderPostEntity, ProductExchangeDetailItemEntity productExchangeDetailItemEntity);

        /**
         * 添加提交后错误告警之后的后续处理
         *
         * @param skuEntity
         * @param detailsOrderPostEntity
         * @param productExchangeDetailItemEntity
         * @param orderCheckErrorEntity
         */
        public abstract void buy(SkuEntity skuEntity, DetailsOrderPostEntity detailsOrderPostEntity, ProductExchangeDetailItemEntity productExchangeDetailItemEntity, OrderCheckErrorEntity orderCheckErrorEntity);
    }
}
