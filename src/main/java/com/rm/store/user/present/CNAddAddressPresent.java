/*
 * Presenter for the cn address form, covering adding an address, editing a saved one, and changing
 * the address on an existing order. The three write paths share field rules: province and detail
 * address are required, and a pin code, when given, needs at least six characters. Name and phone
 * are always required when adding, but only when their check flag is set for the other two paths.
 * Each write path refreshes every field's error state, returns if any failed, then shows loading
 * and calls AddAddressDataSource, with callbacks that recheck mView. check mirrors these rules for
 * the save button, and getProvinceSubData loads the region picker lists.
 */
package com.rm.store.user.present;

import android.text.TextUtils;
import android.util.Log;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.base.util.AppContextHolder;
import com.rm.store.R;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.user.contract.CNAddAddressContract;
import com.rm.store.user.model.data.AddAddressDataSource;
import com.rm.store.user.model.entity.AddressEntity;
import com.rm.store.user.model.entity.ProvinceCityEntity;

import java.util.HashMap;
import java.util.List;

import app.api.ResultCallback;

/**
 * 添加地址present
 *
 */
public class CNAddAddressPresent extends CNAddAddressContract.Present {

    public CNAddAddressPresent(CNAddAddressContract.View iView) {
        super(iView);
        // Each presenter builds its own AddAddressDataSource here, which every write method later
        // uses.
        mDataSource = new AddAddressDataSource();
    }

    /**
     * 保存地址
     *
     * @param consignee 收货人
     * @param phone
     * @param address
     * @param areaEntity
     * @param detail
     * @param pinCode
     * @param defaultBill
     */
    @Override
    public void saveAddress(String consignee, String phone, String address, AddressEntity areaEntity, String detail, String pinCode, boolean defaultBill) {
        if (mView == null) {
            return;
        }
        // No area entity means no region ids to send, so the method returns before any field error
        // state is changed.
        if (null == areaEntity) {
            return;
        }
        boolean check = true;

        // Text that is blank after trimming fails; passing 1 marks the field in error and 0 clears
        // it.
        if (null == consignee || TextUtils.isEmpty(consignee.trim())) {
            check = false;
            mView.refreshFullNameError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_full_name));
        } else {
            mView.refreshFullNameError(0, "");
        }

        if (null == phone || TextUtils.isEmpty(phone.trim())) {
            check = false;
            mView.refreshPhoneNumError(1);
        } else {
            mView.refreshPhoneNumError(0);
        }

        if (null == address || TextUtils.isEmpty(address.trim())) {
            check = false;
            mView.refreshProvinceError(1, "");
        } else {
            mView.refreshProvinceError(0, AppContextHolder.getContext().getResources().getString(R.string.store_error_province));
        }

        if (null == detail || TextUtils.isEmpty(detail.trim())) {
            check = false;
            mView.refreshAddressError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_address) );
        } else {
            mView.refreshAddressError(0, "");
        }

        // Pin code is optional: null or empty passes, and a value fails only with 1 to 5
        // characters, so "12345" is rejected while "123456" or anything longer is accepted; length
        // is measured before trimming.
        if(!TextUtils.isEmpty(pinCode) && pinCode.length()>0 && pinCode.length()<6) {
            check = false;
            mView.refreshPincodeError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_pin_code_unavlid));
        }else{
            mView.refreshPincodeError(0, "");
        }

        if (!check) {
            return;
        }

        mView.showLoadingView();
        HashMap<String, String> param = new HashMap<>();
        // id goes into the map only when the area entity already carries one.
        if(!TextUtils.isEmpty(areaEntity.id)) {
            param.put("id", areaEntity.id);
        }
        param.put("fullName", consignee.trim());
        param.put("phoneNumber", phone.trim());
        param.put("provinceId", areaEntity.provinceId);
        param.put("cityId", areaEntity.cityId);
        param.put("countyId", areaEntity.countyId);
        param.put("townId", areaEntity.townId);
        param.put("address1", detail.trim());
        param.put("postCode", pinCode.trim());
        param.put("isDefault", defaultBill ? "1" : "0");
        param.put("phoneCallingCodes", RegionConfig.getInstance().getPhoneCountryCode()); // 区号
        mDataSource.addAddress(param, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                if (mView == null) {
                    return;
                }
                mView.showErrorView(msg);
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                mView.showSuccessView();
                // Here the response's string data is parsed as a whole AddressEntity JSON object;
                // empty data finishes the view with null.
                AddressEntity result = !TextUtils.isEmpty(data.getStringData()) ? JsonUtil2.fromJson(data.getStringData(), AddressEntity.class) : null;
                mView.finishWithResult(result);
            }
        });
    }

    /**
     * 检查
     *
     * @param consignee 收货人
     * @param isCheckUserName 是否需要校验收货人
     * @param phone
     * @param isCheckPhone 是否需要校验电话
     * @param address
     * @param detail
     * @param pinCode
     */
    @Override
    public void check(String consignee, boolean isCheckUserName, String phone, boolean isCheckPhone, String address, String detail, String pinCode, boolean isFromOrder) {
        if (mView == null) {
            return;
        }
        // A null name or phone disables the button only when that field is being checked, and a
        // null pin code only when isFromOrder is false; address and detail must never be null.
        if ((null == consignee && isCheckUserName) || (null == phone && isCheckPhone) || null == address || null == detail || (null == pinCode && !isFromOrder)) {
            mView.refreshSaveButtonState(false);
            return;
        }
        // An unchecked null name or phone becomes an empty string so the trimming and rules below
        // can run without a null.
        if (null == consignee) {
            consignee = "";
        } else {
            consignee = consignee.trim();
        }
        if (null == phone) {
            phone = "";
        } else {
            phone = phone.trim();
        }
        address = address.trim();
        detail = detail.trim();
        // When isFromOrder is true and pinCode is null, the null guard above does not stop
        // execution, so a null pin code is treated as an empty string.
        pinCode = null == pinCode ? "" : pinCode.trim();
        // && binds tighter than ||, so the name rule (2 to 50 characters after trimming) and the
        // phone rule count only when their flags are set; with isCheckUserName false, an empty
        // name still lets the button enable if the other rules pass.
        if (
                (TextUtils.isEmpty(consignee)
                        || consignee.length() < 2|| consignee.length() > 50) && isCheckUserName
                || (TextUtils.isEmpty(phone) && isCheckPhone)
                || TextUtils.isEmpty(address)
                || TextUtils.isEmpty(detail)
                || !TextUtils.isEmpty(pinCode) && pinCode.length() > 0 && pinCode.length() < 6
        ) {
            mView.refreshSaveButtonState(false);

        } else {
            mView.refreshSaveButtonState(true);
        }
    }

    /**
     * 修改地址
     *
     * @param consignee
     * @param isCheckUserName
     * @param phone
     * @param isCheckPhone
     * @param address
     * @param detail
     * @param pinCode
     * @param defaultBill
     * @param addressEntity
     */
    @Override
    public void updateAddress(String consignee, boolean isCheckUserName, String phone, boolean isCheckPhone, String address, String detail, String pinCode, boolean defaultBill, AddressEntity addressEntity) {
        if (mView == null) {
            return;
        }
        // The entity to edit is required because it is the object sent to the server; without it
        // the method returns silently.
        if (null == addressEntity) {
            return;
        }
        boolean check = true;

        // When isCheckUserName is false the name is never an error, whatever its value; the phone
        // below follows the same pattern with isCheckPhone.
        if ((null == consignee || TextUtils.isEmpty(consignee.trim())) && isCheckUserName) {
            check = false;
            mView.refreshFullNameError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_full_name));
        } else {
            mView.refreshFullNameError(0, "");
        }

        if ((null == phone || TextUtils.isEmpty(phone.trim())) && isCheckPhone) {
            check = false;
            mView.refreshPhoneNumError(1);
        } else {
            mView.refreshPhoneNumError(0);
        }

        if (null == address || TextUtils.isEmpty(address.trim())) {
            check = false;
            mView.refreshProvinceError(1, "");
        } else {
            mView.refreshProvinceError(0, AppContextHolder.getContext().getResources().getString(R.string.store_error_province));
        }

        if (null == detail || TextUtils.isEmpty(detail.trim())) {
            check = false;
            mView.refreshAddressError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_address));
        } else {
            mView.refreshAddressError(0, "");
        }

        if(!TextUtils.isEmpty(pinCode) && pinCode.length()>0 && pinCode.length()<6) {
            check = false;
            mView.refreshPincodeError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_pin_code_unavlid));
        }else{
            mView.refreshPincodeError(0, "");
        }

        if (!check) {
            return;
        }

        mView.showLoadingView();

        // The caller's addressEntity is changed in place and sent whole; an unchecked name or
        // phone is set to null, and the region fields keep whatever the entity already holds.
        addressEntity.fullName = isCheckUserName ? consignee.trim() : null;
        addressEntity.phoneNumber = isCheckPhone ? phone.trim() : null;
        addressEntity.address1 = detail;
        addressEntity.postCode = pinCode.trim();
        addressEntity.isDefault = defaultBill ? 1 : 0;
        addressEntity.phoneCallingCodes = RegionConfig.getInstance().getPhoneCountryCode();
        mDataSource.updateAddress(addressEntity, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                if (mView == null) {
                    return;
                }
                mView.showErrorView(msg);
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                mView.showSuccessView();
                // As in saveAddress, non-empty string data is parsed as the updated AddressEntity
                // and handed to the view; empty data gives null.
                AddressEntity result = !TextUtils.isEmpty(data.getStringData()) ? JsonUtil2.fromJson(data.getStringData(), AddressEntity.class) : null;
                mView.finishWithResult(result);
            }
        });
    }


    /**
     * 获取省 、市、县 数据
     *
     * @param type 省id  区域等级
     */
    @Override
    public void getProvinceSubData(final int type) {
        // Same loading path as the bd form but under region/cn/, so type 1 requests
        // region/cn/region1.js; the type is passed back with the parsed list.
        NetworkManagerHolder.getInstance().get2(AddAddressDataSource.regionFileHost("https://cdn.store.example/")
                + String.format("region/cn/region%1s.js", type))
                .subscribe(result -> {
                    if (mView == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(result)) {
                        mView.showErrorView("unknown error");
                    } else {
                        mView.showSuccessView();
                        List<ProvinceCityEntity> data = JsonUtil2.fromJsonArray(result, ProvinceCityEntity.class);
                        mView.refreshSubData(type, data);
                    }
                }, error -> {
                    Log.e("CNAddAddressPresent", "getDataError: "+error.getMessage());
                    if (mView != null) {
                        mView.showErrorView(error.getMessage());
                    }
                }
               );
    }

    /**
     * 修改订单地址
     *
     * @param consignee
     * @param isCheckUserName
     * @param phone
     * @param isCheckPhone
     * @param address
     * @param detail
     * @param pinCode
     * @param addressEntity
     * @param orderNo
     */
    @Override
    public void modifyOrderAddress(String consignee, boolean isCheckUserName, String phone, boolean isCheckPhone, String address, String detail, String pinCode, AddressEntity addressEntity, String orderNo) {
        if (mView == null) {
            return;
        }
        // Changing an order's address needs both the entity, which supplies county and town, and a
        // non-empty order number; missing either returns before any field error state changes.
        if (null == addressEntity || TextUtils.isEmpty(orderNo)) {
            return;
        }
        boolean check = true;

        // With the flag off the field is not evaluated at all, and its error is cleared
        // explicitly.
        if (isCheckUserName) {
            if (null == consignee || TextUtils.isEmpty(consignee.trim())) {
                check = false;
                mView.refreshFullNameError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_full_name));
            } else {
                mView.refreshFullNameError(0, "");
            }
        } else {
            mView.refreshFullNameError(0, "");
        }

        if (isCheckPhone) {
            if (null == phone || TextUtils.isEmpty(phone.trim())) {
                check = false;
                mView.refreshPhoneNumError(1);
            } else {
                mView.refreshPhoneNumError(0);
            }
        } else {
            mView.refreshPhoneNumError(0);
        }

        if (null == address || TextUtils.isEmpty(address.trim())) {
            check = false;
            mView.refreshProvinceError(1, "");
        } else {
            mView.refreshProvinceError(0, AppContextHolder.getContext().getResources().getString(R.string.store_error_province));
        }

        if (null == detail || TextUtils.isEmpty(detail.trim())) {
            check = false;
            mView.refreshAddressError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_address));
        } else {
            mView.refreshAddressError(0, "");
        }

        if(!TextUtils.isEmpty(pinCode) && pinCode.length()>0 && pinCode.length()<6) {
            check = false;
            mView.refreshPincodeError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_pin_code_unavlid));
        }else{
            mView.refreshPincodeError(0, "");
        }

        if (!check) {
            return;
        }

        mView.showLoadingView();
        // The request carries the order number, pin code, detail address, and county and town
        // names and ids from addressEntity; name and phone are added only when their flags are
        // set, and province and city are not sent.
        HashMap<String, String> param = new HashMap<>();
        param.put("orderNo", orderNo);
        param.put("postCode", pinCode.trim());
        if (isCheckUserName) {
            param.put("fullName", consignee.trim());
        }
        if (isCheckPhone) {
            param.put("phoneNumber", phone.trim());
        }
        param.put("address1", detail.trim());
        param.put("countyName", addressEntity.countyName);
        param.put("countyId", addressEntity.countyId);
        param.put("townName", addressEntity.townName);
        param.put("townId", addressEntity.townId);
        param.put("phoneCallingCodes", RegionConfig.getInstance().getPhoneCountryCode()); // 区号
        mDataSource.modifyOrderAddress(param, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                if (mView == null) {
                    return;
                }
                mView.showErrorView(msg);
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                mView.showSuccessView();
                // The response body is not read; on success the view always finishes with null.
                mView.finishWithResult(null);
            }
        });
    }


}
