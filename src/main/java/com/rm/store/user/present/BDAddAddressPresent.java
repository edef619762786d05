/*
 * Presenter for the bd address form: it loads region lists for the cascading pickers, checks the
 * form, and submits a new address through AddAddressDataSource. Region lists arrive as JSON files
 * from the region file host and go to the view with their level number. saveAddress runs every
 * field rule, sets each field's error state on the view, and only then posts a parameter map.
 * check runs lighter rules on each edit to enable or disable the save button. Every asynchronous
 * callback reads mView again and returns quietly if it has become null.
 */
package com.rm.store.user.present;

import android.text.TextUtils;
import android.util.Log;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.EmailUtils;
import com.rm.store.R;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.user.contract.BDAddAddressContract;
import com.rm.store.user.model.data.AddAddressDataSource;
import com.rm.store.user.model.entity.AddressEntity;
import com.rm.store.user.model.entity.ProvinceCityEntity;

import java.util.HashMap;
import java.util.List;

import app.api.ResultCallback;

public class BDAddAddressPresent extends BDAddAddressContract.Present {

    /**
     * Pattern for one or more characters from U+0000 to U+00FF; saveAddress passes it to
     * EmailUtils.matchesRegex as a second email rule, but only after the format check has passed.
     */
    private final String mRegex = "[\\x00-\\xff]+";

    public BDAddAddressPresent(BDAddAddressContract.View iView) {
        super(iView);
        mDataSource = new AddAddressDataSource();
    }

    @Override
    public void getProvinceSubData(final int type) {
        // The level number goes into the path through %1s, a string of minimum width 1, so type 2
        // gives region/bd/region2.js with no padding; the lists come back through the subscribe
        // callbacks, not a return value.
        NetworkManagerHolder.getInstance().get2(AddAddressDataSource.regionFileHost("https://cdn.store.example/")
                + String.format("region/bd/region%1s.js", type))
                    .subscribe(result -> {
                if (mView == null) {
                    return;
                }
                // An empty body counts as a failure and shows a fixed message; otherwise the JSON
                // array is parsed and passed on with the same type, so the view knows which picker
                // level to fill.
                if (TextUtils.isEmpty(result)) {
                    mView.showErrorView("unknown error");
                } else {
                    mView.showSuccessView();
                    List<ProvinceCityEntity> data = JsonUtil2.fromJsonArray(result, ProvinceCityEntity.class);
                    mView.refreshSubData(type, data);
                }
                    }, error -> {
                        // On a network error the throwable's message is both logged and shown,
                        // provided the view is still attached.
                        Log.e("BDAddAddressPresent", "getDataError: "+error.getMessage());
                if (mView != null) {
                    mView.showErrorView(error.getMessage());
                }
                    }
                   );
    }

    /**
     * 保存地址
     *
     * @param consignee   收货人
     * @param phone
     * @param address
     * @param areaEntity
     * @param detail
     * @param email
     * @param defaultBill
     */
    @Override
    public void saveAddress(String consignee, String phone, String address, AddressEntity areaEntity, String detail, String email, boolean defaultBill) {
        // With no view nothing can be shown, and with no area entity there are no region ids to
        // send, so both cases return before any field is checked.
        if (mView == null) {
            return;
        }
        if (null == areaEntity) {
            return;
        }
        // check gathers the result of every rule; each field is still checked and its error state
        // refreshed after an earlier one fails, so all errors show at once.
        boolean check = true;

        // Text that is blank after trimming counts as missing; passing 1 marks the field in error
        // and 0 clears it.
        if (null == consignee || TextUtils.isEmpty(consignee.trim())) {
            check = false;
            mView.refreshFullNameError(1, AppContextHolder.getContext().getResources()
                    .getString(R.string.store_error_full_name));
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
            mView.refreshProvinceError(0, AppContextHolder.getContext().getResources()
                    .getString(R.string.store_error_province));
        }

        if (null == detail || TextUtils.isEmpty(detail.trim())) {
            check = false;
            mView.refreshAddressError(1, AppContextHolder.getContext().getResources()
                    .getString(R.string.store_error_address));
        } else {
            mView.refreshAddressError(0, "");
        }

        // Email has two rules in order: it must be present and pass EmailUtils.isEmail on the
        // trimmed text, and only then is the untrimmed text matched against mRegex, with its own
        // message; when both pass, the field shows the explanatory hint instead of an empty
        // string.
        if (null == email || TextUtils.isEmpty(email.trim()) || !EmailUtils.isEmail(email.trim())) {
            check = false;
            mView.refreshEmailError(1, AppContextHolder.getContext().getResources()
                    .getString(R.string.store_error_email));
        } else if (!EmailUtils.matchesRegex(mRegex, email)) {
            check = false;
            mView.refreshEmailError(1, AppContextHolder.getContext().getResources()
                    .getString(R.string.store_error_email_enter_words));
        } else {
            mView.refreshEmailError(0, AppContextHolder.getContext().getResources()
                    .getString(R.string.store_hint_email_explain));
        }

        if (!check) {
            return;
        }

        // Loading starts only once every rule has passed; text fields are sent trimmed, while the
        // region ids are copied from areaEntity as they are.
        mView.showLoadingView();
        HashMap<String, String> param = new HashMap<>();
        // id is sent only when areaEntity already carries one; with an empty id the key is left
        // out of the map.
        if (!TextUtils.isEmpty(areaEntity.id)) {
            param.put("id", areaEntity.id);
        }
        param.put("fullName", consignee.trim());
        param.put("phoneNumber", phone.trim());
        param.put("provinceId", areaEntity.provinceId);
        param.put("cityId", areaEntity.cityId);
        param.put("countyId", areaEntity.countyId);
        param.put("townId", areaEntity.townId);
        param.put("address1", detail.trim());
        param.put("email", email.trim());
        param.put("isDefault", defaultBill ? "1" : "0");
        param.put("phoneCallingCodes", RegionConfig.getInstance().getPhoneCountryCode());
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
                // The response's string data is read as the saved address id: when it is empty the
                // view finishes with null, otherwise an AddressEntity is rebuilt from the sent
                // parameters plus that id.
                if (TextUtils.isEmpty(data.getStringData())) {
                    mView.finishWithResult(null);
                } else {
                    AddressEntity addressEntity = new AddressEntity();
                    addressEntity.id = data.getStringData();
                    // Values are read back from param; keys never put into it, such as
                    // provinceName or address2, give null from HashMap.get.
                    addressEntity.fullName = param.get("fullName");
                    addressEntity.phoneNumber = param.get("phoneNumber");
                    addressEntity.postCode = param.get("postCode");
                    addressEntity.provinceId = param.get("provinceId");
                    addressEntity.provinceName = param.get("provinceName");
                    addressEntity.cityId = param.get("cityId");
                    addressEntity.cityName = param.get("cityName");
                    addressEntity.countyId = param.get("countyId");
                    addressEntity.countyName = param.get("countyName");
                    addressEntity.townId = param.get("townId");
                    addressEntity.townName = param.get("townName");
                    addressEntity.address1 = param.get("address1");
                    addressEntity.address2 = param.get("address2");
                    addressEntity.email = param.get("email");
                    addressEntity.postCode = param.get("postCode");
                    // isDefault is always put as "1" or "0" above, so Integer.valueOf always
                    // receives a number it can parse.
                    addressEntity.isDefault = Integer.valueOf(param.get("isDefault"));
                    addressEntity.phoneCallingCodes = param.get("phoneCallingCodes");
                    mView.finishWithResult(addressEntity);
                }
            }
        });
    }

    /**
     * 检查
     *
     * @param consignee 收货人
     * @param phone
     * @param address
     * @param detail
     * @param email
     */
    @Override
    public void check(String consignee, String phone, String address, String detail, String email) {
        if (mView == null) {
            return;
        }
        // check only drives the save button; any null input disables it at once and leaves the
        // field error states untouched.
        if (null == consignee || null == phone || null == address || null == detail || null == email) {
            mView.refreshSaveButtonState(false);
            return;
        }
        consignee = consignee.trim();
        phone = phone.trim();
        address = address.trim();
        detail = detail.trim();
        email = email.trim();
        // Rules after trimming: the name must have 2 to 50 characters, so "A" fails and "Al"
        // passes; phone, address and detail must be non-empty; the email must pass isEmail. mRegex
        // is not applied here.
        if (TextUtils.isEmpty(consignee)
                || consignee.length() < 2|| consignee.length() > 50
                || TextUtils.isEmpty(phone)
                || TextUtils.isEmpty(address)
                || TextUtils.isEmpty(detail)
                || TextUtils.isEmpty(email)
                || !EmailUtils.isEmail(email)
        ) {
            mView.refreshSaveButtonState(false);

        } else {
            mView.refreshSaveButtonState(true);
        }
    }
}
