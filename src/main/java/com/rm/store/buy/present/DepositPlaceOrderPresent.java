/*
 * Drives the deposit place-order screen. It loads the order details and the default address,
 * requests payment-method config built from the products in the loaded order, tells the view
 * whether paying is possible, and submits the order. Every request goes through mDataSource, which
 * initModel creates. Each callback checks mView again because it can be null by the time a
 * response arrives. Outside China a delivery service must be chosen before an order is accepted,
 * and getOrderDetails passes the delivery options to the view. Addresses that are added or picked
 * on other screens come back through dealOnActivityResult.
 */
package com.rm.store.buy.present;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.PreferenceHelper;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.DepositPlaceOrderContract;
import com.rm.store.buy.model.data.DepositPlaceOrderDataSource;
import com.rm.store.buy.model.entity.DepositPlaceOrderDetailEntity;
import com.rm.store.buy.model.entity.DepositPlaceOrderDetailSkuEntity;
import com.rm.store.buy.model.entity.PlaceOrderAddPostEntity;
import com.rm.store.buy.model.entity.PlaceOrderDeliveryServiceEntity;
import com.rm.store.common.entity.UtmEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.pay.model.entity.PaymentCodNotSupportTipEntity;
import com.rm.store.user.model.entity.AddressEntity;
import com.rm.store.user.view.AddAddressActivity;

import java.util.List;

import app.api.ResultCallback;

public class DepositPlaceOrderPresent extends DepositPlaceOrderContract.Present {

    public DepositPlaceOrderPresent(DepositPlaceOrderContract.View view) {
        super(view);
    }

    @Override
    public void refreshPincode(String pincode, String area) {
        // The pair is saved only when both values are non-empty, so an address with a missing
        // pincode or area never overwrites the last saved pair with a partial one.
        if (!TextUtils.isEmpty(pincode) && !TextUtils.isEmpty(area)) {
            PreferenceHelper.getInstance().putString("pincode_last_v2", pincode);
            PreferenceHelper.getInstance().putString("area_last_v2", area);
        }
    }

    /**
     * Checks the address and, outside China, the delivery service, then saves the pincode and
     * area. It builds a PREPAID post entity and submits it. On success the view gets orderNo,
     * payUrl and resultUrl, parsed from the response data string.
     */
    @Override
    public void addOrder(AddressEntity addressEntity, PlaceOrderDeliveryServiceEntity
            deliveryServiceEntity) {
        if (mView == null) {
            return;
        }
        if (addressEntity == null || TextUtils.isEmpty(addressEntity.id)) {
            mView.showErrorView("unknown error");
            return;
        }
        // The delivery service id becomes wmsId, so outside China a null service is rejected here.
        // In China it may be null and wmsId is left unset.
        if (!RegionHelper.get().isChina() && deliveryServiceEntity == null) {
            mView.showErrorView("unknown error");
            return;
        }

        // The pincode is saved before the request is sent, so it is remembered even when the order
        // then fails.
        this.refreshPincode(addressEntity.pinCode, addressEntity.getArea());

        PlaceOrderAddPostEntity postEntity = new PlaceOrderAddPostEntity();
        postEntity.appVersion = FormatUtil.getAppVersion();
        // UTM fields are copied only when a cached UTM exists; otherwise they keep the post
        // entity's defaults.
        UtmEntity utmEntity = FormatUtil.getCachedUtm();
        if (utmEntity != null) {
            postEntity.utmCode = utmEntity.utmCode;
            postEntity.utmSource = utmEntity.utmSource;
            postEntity.utmPid = utmEntity.utmPid;
        }
        postEntity.addressId = addressEntity.id;
        postEntity.payMode = "PREPAID";
        if (deliveryServiceEntity != null) {
            postEntity.wmsId = deliveryServiceEntity.id;
        }

        mView.showLoadingView();
        mDataSource.addOrder(postEntity, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                if (null != mView) {
                    mView.showErrorView(msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity result) {
                if (null == mView) {
                    return;
                }

                if (result == null) {
                    mView.showErrorView("unknown error");
                    return;
                }

                // An empty data string is treated as an error even before isSuccess is checked,
                // because the order number and both URLs are read from it.
                if (TextUtils.isEmpty(result.getStringData())) {
                    mView.showErrorView("unknown error");
                    return;
                }
                if (result.isSuccess()) {
                    // The view leaves its loading state before purchaseSuccess is given the parsed
                    // order number and URLs.
                    mView.showSuccessView();

                    JSONObject dataObj = JSON.parseObject(result.getStringData());
                    mView.purchaseSuccess(dataObj.getString("orderNo"),
                            dataObj.getString("payUrl"),
                            dataObj.getString("resultUrl"));
                } else {
                    // When the server reports failure, the message from the response is shown
                    // instead of the fixed text.
                    mView.showErrorView(result.msg);
                }
            }
        });
    }

    /**
     * Enables paying under the same rules addOrder checks, so the pay control matches what
     * addOrder would accept. For example, outside China with a valid address but no delivery
     * service, it reports false.
     */
    @Override
    public void refreshPayState(AddressEntity addressEntity, PlaceOrderDeliveryServiceEntity
            deliveryServiceEntity) {
        if (mView == null) {
            return;
        }

        if (addressEntity == null || TextUtils.isEmpty(addressEntity.id)) {
            mView.refreshPayView(false);
            return;
        }
        if (!RegionHelper.get().isChina() && deliveryServiceEntity == null) {
            mView.refreshPayView(false);
        } else {
            mView.refreshPayView(true);
        }
    }

    /**
     * The request methods use mDataSource without a null check, so they depend on this assignment
     * having run.
     */
    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new DepositPlaceOrderDataSource();
    }

    /**
     * On failure, or when no address is found, the view gets its no-address state. Otherwise only
     * the first address in the returned list is shown as the default.
     */
    @Override
    public void getDefaultAddress() {
        if (null == mView) {
            return;
        }
        mDataSource.getDefaultAddress(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                if (null != mView) {
                    mView.refreshAddressView(true);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity result) {
                if (null == mView) {
                    return;
                }

                List<AddressEntity> addressEntityList;
                if (result != null && !TextUtils.isEmpty(result.getStringData())) {

                    // The response shape depends on the region. For Indonesia and China the array
                    // sits as a string in the paged object's records field; elsewhere the data
                    // string is the array itself.
                    if (RegionHelper.get().isIndonesian() || RegionHelper.get().isChina()) {
                        StoreListDataEntity listEntity = JsonUtil2.fromJson(result.getStringData(),
                                StoreListDataEntity.class);

                        String records = listEntity.records;
                        addressEntityList = JsonUtil2.fromJsonArray(records, AddressEntity.class);
                    } else {
                        addressEntityList = JsonUtil2.fromJsonArray(result.getStringData(),
                                AddressEntity.class);
                    }
                } else {
                    addressEntityList = null;
                }
                // A null result, an empty data string and an empty list all end here in the
                // no-address state.
                if (addressEntityList == null || addressEntityList.size() == 0) {
                    mView.refreshAddressView(true);
                } else {
                    mView.refreshAddressView(false);
                    mView.refreshDefaultAddressView(addressEntityList.get(0));
                }
            }
        });
    }

    /**
     * Parses the same data string twice: once as a JSONObject to read wmsConfigs, and once as the
     * whole detail entity.
     */
    @Override
    public void getOrderDetails() {
        if (null == mView) {
            return;
        }
        mDataSource.getOrderDetails(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                if (null != mView) {
                    mView.showErrorView(msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity result) {
                if (null == mView) {
                    return;
                }
                if (result != null && !TextUtils.isEmpty(result.getStringData())) {
                    DepositPlaceOrderDetailEntity orderDetailEntity;

                    JSONObject dataObj = JSON.parseObject(result.getStringData());
                    // Delivery options are read and sent to the view only outside China, where
                    // addOrder requires one to be chosen.
                    if (!RegionHelper.get().isChina()) {
                        List<PlaceOrderDeliveryServiceEntity> serviceEntityList = JsonUtil2.fromJsonArray(dataObj.getString("wmsConfigs"), PlaceOrderDeliveryServiceEntity.class);
                        mView.refreshDeliveryServiceData(serviceEntityList);
                    }

                    orderDetailEntity = JsonUtil2.fromJson(result.getStringData(), DepositPlaceOrderDetailEntity.class);
                    mView.refreshOrderView(orderDetailEntity);
                    mView.showSuccessView();
                    // Payment-method config is requested after every successful load, using the
                    // product ids of the entity just shown.
                    getPaymentMethodConfig(orderDetailEntity);
                } else {
                    mView.showErrorView("unknown error");
                }
            }
        });
    }

    /**
     * Saves a changed email on the address. The trimmed email is set on the caller's entity before
     * the copy is made, so both the shown address and the submitted copy carry it.
     */
    @Override
    public void updateAddress(AddressEntity updateAddressEntity, String email) {
        if (null == mView) {
            return;
        }
        if (updateAddressEntity == null) {
            return;
        }
        mView.showLoadingView();
        // email must not be null, since trim is called on it.
        updateAddressEntity.email = email.trim();

        //提交副本，不带姓名和手机号码
        AddressEntity tempAddressEntity = JsonUtil2.fromJson(JsonUtil2.toJson(updateAddressEntity), AddressEntity.class);
        tempAddressEntity.fullName = null;
        tempAddressEntity.phoneNumber = null;
        // The result is reported only through showUpdateEmailResult: failure passes the message,
        // and success passes an empty string without reading the response.
        mDataSource.updateAddress(tempAddressEntity, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                if (null != mView) {
                    mView.showUpdateEmailResult(false, msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity result) {
                if (null != mView) {
                    mView.showUpdateEmailResult(true, "");
                }
            }
        });
    }

    /**
     * Applies an address returned from another screen. Other request codes, results that are not
     * OK, and a null Intent leave the view unchanged.
     */
    @Override
    public void dealOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mView == null) {
            return;
        }

        // A null Intent is ignored before any request code is checked, since both branches read
        // extras from it.
        if (data == null) {
            return;
        }

        // An added address only replaces the current one when the
        // address_change_success flag is set; 1106 returns a picked address with no flag.
        if (requestCode == AddAddressActivity.REQUEST_CODE_ADD_ADDRESS && resultCode == Activity.RESULT_OK) {
            boolean change = data.getBooleanExtra("address_change_success", false);
            if (change) {
                AddressEntity addressEntity = data.getParcelableExtra("address");
                // A change that is flagged but carries no address puts the view in its no-address
                // state.
                if (addressEntity == null) {
                    mView.refreshAddressView(true);
                } else {
                    mView.refreshAddressView(false);
                    mView.refreshDefaultAddressView(addressEntity);
                }
            }
        } else if (requestCode == 1106 && resultCode == Activity
                .RESULT_OK) {
            // For request code 1106 the returned address is applied directly, with no flag
            // checked.
            AddressEntity addressEntity = data.getParcelableExtra("address");
            if (addressEntity == null) {
                mView.refreshAddressView(true);
            } else {
                mView.refreshAddressView(false);
                mView.refreshDefaultAddressView(addressEntity);
            }
        }
    }

    /**
     * Requests the payment methods allowed for the order's products and updates the payment
     * section of the view.
     */
    @Override
    public void getPaymentMethodConfig(DepositPlaceOrderDetailEntity depositPlaceOrderDetailEntity) {
        if (this.mView == null) {
            return;
        }
        if (depositPlaceOrderDetailEntity == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Joins the product ids into a comma-separated string and skips null items. For example,
        // items with ids 11, null and 12 give "11,12".
        for (DepositPlaceOrderDetailSkuEntity entity : depositPlaceOrderDetailEntity.confirmItemList) {
            if (entity == null) {
                continue;
            }
            // A comma is added only once the builder already holds text, so the string never
            // starts with a comma.
            if (!TextUtils.isEmpty(sb)) {
                sb.append(",");
            }
            sb.append(entity.productId);
        }
        // onStart and onFailure both reset the view to no methods, no native support and no tip,
        // so old config is cleared while loading and after an error.
        this.mDataSource.getPaymentMethodConfig(sb.toString(), new ResultCallback<String>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    mView.refreshPaymentMethodConfigView(null, false, null);
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.refreshPaymentMethodConfigView(null, false, null);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (mView == null) {
                    return;
                }
                // An empty result leaves the reset state that onStart set.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                // payMethod is read as a list of strings, isSupportNative as a boolean, and
                // codDisableExplainDto as the tip shown when cash on delivery is not supported.
                JSONObject dataJson = JSON.parseObject(result);
                PaymentCodNotSupportTipEntity tipEntity = dataJson.getObject("codDisableExplainDto", PaymentCodNotSupportTipEntity.class);
                mView.refreshPaymentMethodConfigView(JsonUtil2.fromJsonArray(dataJson.getString("payMethod"), String.class),
                        dataJson.getBoolean("isSupportNative"),
                        tipEntity);
            }
        });
    }
}
