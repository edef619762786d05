/*
 * Declares the MVP parts of deposit order placement. The presenter loads order details and the
 * default address and checks delivery service. It fetches payment options for a pincode, updates
 * the address or phone, and submits the order. The view switches between loading, error and
 * success and shows the address, delivery, payment and purchase result. Data source results come
 * back through callbacks as raw StoreResponseEntity objects, except the payment config, which is a
 * plain string.
 */
package com.rm.store.buy.contract;

import android.content.Intent;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.DepositPlaceOrderDetailEntity;
import com.rm.store.buy.model.entity.PlaceOrderAddPostEntity;
import com.rm.store.buy.model.entity.PlaceOrderDeliveryServiceEntity;
import com.rm.store.pay.model.entity.PaymentCodNotSupportTipEntity;
import com.rm.store.user.model.entity.AddressEntity;

import java.util.List;

import app.api.ResultCallback;

/**
 * 定金预约下单 contract
 */
public interface DepositPlaceOrderContract {

    interface DataSource extends BaseDataSource {

        void getOrderDetails(ResultCallback<StoreResponseEntity> resultCallback);

        void getDefaultAddress(ResultCallback<StoreResponseEntity> resultCallback);

        void updateAddress(AddressEntity addressEntity, ResultCallback<StoreResponseEntity> resultCallback);

        void addOrder(PlaceOrderAddPostEntity postEntity, ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * The payment method config is keyed by the pincode and returned as a plain string rather
         * than a response entity.
         */
        void getPaymentMethodConfig(String pincode, ResultCallback<String> callback);
    }

    interface View extends BaseView {

        void showLoadingView();

        void showErrorView(String errorCode);

        void showSuccessView();

        void refreshOrderView(DepositPlaceOrderDetailEntity detail);

        void refreshDefaultAddressView(AddressEntity defaultAddress);

        void refreshDeliveryServiceView(PlaceOrderDeliveryServiceEntity deliveryService);

        /**
         * Toggles the address section on whether an address is needed.
         */
        void refreshAddressView(boolean isNeedAddress);

        void refreshDeliveryServiceData(List<PlaceOrderDeliveryServiceEntity> deliveryServiceList);

        /**
         * Supplies the enabled payment codes, whether cash on delivery is supported, and the tip
         * to show when it is not.
         */
        void refreshPaymentMethodConfigView(List<String> code, boolean codSupport, PaymentCodNotSupportTipEntity notSupport);

        /**
         * Enables or disables the pay action.
         */
        void refreshPayView(boolean canBuy);

        /**
         * Gives the view the price, order id and order number once the order is placed.
         */
        void purchaseSuccess(String price, String orderId, String orderNo);

        /**
         * Reports an email update result together with the address.
         */
        void showUpdateEmailResult(boolean isSuccess, String emailAddress);
    }

    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View view) {
            super(view);
        }

        public abstract void getOrderDetails();

        public abstract void getDefaultAddress();

        /**
         * Takes the current address and delivery check, which decide the canBuy value sent to
         * refreshPayView.
         */
        public abstract void refreshPayState(AddressEntity defaultAddress, PlaceOrderDeliveryServiceEntity deliveryCheckEntity);

        /**
         * Takes a separate phone number alongside the address entity.
         */
        public abstract void updateAddress(AddressEntity addressEntity, String phoneNo);

        public abstract void addOrder(AddressEntity addressEntity, PlaceOrderDeliveryServiceEntity deliveryServiceEntity);

        /**
         * Receives the screen's activity results, so the presenter can react to pages opened from
         * here.
         */
        public abstract void dealOnActivityResult(int requestCode, int resultCode, Intent data);

        public abstract void getPaymentMethodConfig(DepositPlaceOrderDetailEntity detailEntity);

        /**
         * Pairs a new pincode with an order id.
         */
        public abstract void refreshPincode(String pincode, String orderId);
    }
}
