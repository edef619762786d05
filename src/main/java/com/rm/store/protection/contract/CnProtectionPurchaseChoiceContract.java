/*
 * Defines the MVP contract for choosing protection plans and submitting their purchase. The
 * Present is bound to a View through BasePresenter and receives the product plus the selected
 * protections. It uses the DataSource to post an order, then drives the View's loading, success,
 * error and dialog states, or navigation to login or to the order form.
 */
package com.rm.store.protection.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.DetailsOrderPostEntity;
import com.rm.store.buy.model.entity.SkuProtectionEntity;
import com.rm.store.protection.model.entity.ProtectionPurchaseProductEntity;

import java.util.List;

import app.api.ResultCallback;

public interface CnProtectionPurchaseChoiceContract {

    /**
     * The screen manages its own loading, success and error states through explicit methods rather
     * than a refresh base view.
     */
    interface View extends BaseView {

        /**
         * 显示加载页面
         */
        void showLoadingView();

        /**
         * 显示成功页面
         */
        void showSuccessView();

        /**
         * 显示错误页面
         *
         * @param error 错误描述
         */
        void showErrorView(String error);

        /**
         * 显示弹框
         *
         * @param msg 弹框描述
         */
        void showRmDialog(String msg);

        /**
         * 跳转登录
         */
        void toLoginActivity();

        /**
         * 跳转到订单填写页面
         *
         * @param skuId        商品id
         * @param purchaseType 购买类型
         */
        void toPlaceOrderActivity(String skuId, int purchaseType);
    }

    /**
     * Model side: turns a prepared order entity into a request and reports the StoreResponseEntity
     * through the callback.
     */
    interface DataSource extends BaseDataSource {
        /**
         * 提交保障购买订单
         *
         * @param detailsOrderPostModel 订单提交Model
         * @param callback              结果回调
         */
        void buy(DetailsOrderPostEntity detailsOrderPostModel, ResultCallback<StoreResponseEntity> callback);
    }

    /**
     * Subclasses supply buy. The constructor hands the view to BasePresenter, which the presenter
     * later uses to reach it.
     */
    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View view) {
            super(view);
        }

        /**
         * 选中的保障提交购买
         *
         * @param skuProtectionModel 待购买保障的商品信息
         * @param skuList            选中的保障
         */
        public abstract void buy(ProtectionPurchaseProductEntity skuProtectionModel, List<SkuProtectionEntity> skuList);
    }
}
