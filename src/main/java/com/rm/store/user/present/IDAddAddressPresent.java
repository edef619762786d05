/*
 * Backs the add and edit address form: it loads region lists for the pickers, validates fields
 * before saving or updating, and decides whether the save button is enabled. saveAddress and
 * updateAddress check every field, pushing an error state (1) or a cleared state (0) to the view
 * for each. Only after all checks pass do they show loading and call the data source. A successful
 * response is parsed into an address, or null when empty, and the screen finishes with it. check
 * is the lighter live test that only toggles the button.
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
import com.rm.store.user.contract.IDAddAddressContract;
import com.rm.store.user.model.data.AddAddressDataSource;
import com.rm.store.user.model.entity.AddressEntity;
import com.rm.store.user.model.entity.ProvinceCityEntity;

import java.util.HashMap;
import java.util.List;

import app.api.ResultCallback;

public class IDAddAddressPresent extends IDAddAddressContract.Present {

    /**
     * Pattern for name, address and email: one or more characters whose codes lie in 0x00 to 0xFF,
     * so input with characters outside that range gets the enter-words error.
     */
    private final String mRegex = "[\\x00-\\xff]+";

    public IDAddAddressPresent(IDAddAddressContract.View view) {
        super(view);
        // The data source is set in the constructor rather than in an initModel override.
        this.mDataSource = new AddAddressDataSource();
    }

    @Override
    public void getProvinceSubData(int subDataType) {
        NetworkManagerHolder.getInstance().get2(AddAddressDataSource.regionFileHost("https://static.store.example/")
                        + String.format("address/id/region%1s_200206.json",
                        subDataType))
                .subscribe(dataJsonResult -> {
                    if (mView == null) {
                        return;
                    }
                    // An empty body is shown as an error rather than as an empty list.
                    if (TextUtils.isEmpty(dataJsonResult)) {
                        mView.showErrorView("unknown error");
                        return;
                    }
                    mView.showSuccessView();
                    List<ProvinceCityEntity> cityDataList = JsonUtil2.fromJsonArray(dataJsonResult, ProvinceCityEntity.class);
                    mView.refreshSubData(subDataType, cityDataList);
                }, throwable -> {
                    Log.e("IDAddAddressPresent", "getDataError: " + throwable.getMessage());
                    if (mView != null) {
                        mView.showErrorView(throwable.getMessage());
                    }
                });
    }

    @Override
    public void saveAddress(String name, String phone, String prefix, AddressEntity provinceEntity,
                            String address, String email, boolean isDefaultAddress) {
        if (mView == null) {
            return;
        }
        if (provinceEntity == null) {
            return;
        }
        // isSubmit collects the results instead of returning early, so every field's error state
        // is refreshed in one pass and the user sees all problems at once.
        boolean isSubmit = true;
        if (name == null || TextUtils.isEmpty(name.trim())) {
            mView.refreshFullNameError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_full_name));
            isSubmit = false;
        } else {
            // The name must be non-blank and pass mRegex; the regex check uses the untrimmed name.
            if (!EmailUtils.matches(mRegex, name)) {
                mView.refreshFullNameError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_name_enter_words));
                isSubmit = false;
            } else {
                mView.refreshFullNameError(0, "");
            }
        }

        if (phone == null || TextUtils.isEmpty(phone.trim())) {
            mView.refreshPhoneNumError(1);
            isSubmit = false;
        } else {
            mView.refreshPhoneNumError(0);
        }

        // prefix is the chosen region text and is only tested for being non-blank; the ids
        // actually sent come from provinceEntity.
        if (prefix == null || TextUtils.isEmpty(prefix.trim())) {
            //省市区
            mView.refreshProvinceError(1, "");
            isSubmit = false;
        } else {
            mView.refreshProvinceError(0, AppContextHolder.getContext().getResources().getString(R.string.store_error_province));
        }

        if (address == null || TextUtils.isEmpty(address.trim())) {
            //地址
            mView.refreshAddressError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_address));
            isSubmit = false;
        } else {
            if (!EmailUtils.matches(mRegex, address)) {
                mView.refreshAddressError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_address_enter_words));
                isSubmit = false;
            } else {
                mView.refreshAddressError(0, "");
            }
        }

        // The email must be non-blank, be a valid address after trimming, and pass mRegex.
        if (email == null || TextUtils.isEmpty(email.trim()) || !EmailUtils.isEmail(email.trim())) {
            mView.refreshEmailError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_email));
            isSubmit = false;
        } else {
            if (!EmailUtils.matches(mRegex, email)) {
                mView.refreshEmailError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_email_enter_words));
                isSubmit = false;
            } else {
                mView.refreshEmailError(0, AppContextHolder.getContext().getResources().getString(R.string.store_hint_email_explain));
            }
        }

        if (!isSubmit) {
            return;
        }

        mView.showLoadingView();
        HashMap<String, String> mapData = new HashMap<>();
        // An id is sent only when the entity already has one.
        if (!TextUtils.isEmpty(provinceEntity.id)) {
            mapData.put("id", provinceEntity.id);
        }
        mapData.put("fullName", name.trim());
        mapData.put("phoneNumber", phone.trim());
        mapData.put("provinceId", provinceEntity.provinceId);
        mapData.put("cityId", provinceEntity.cityId);
        mapData.put("countyId", provinceEntity.countyId);
        mapData.put("townId", provinceEntity.townId);
        mapData.put("address1", address.trim());
        mapData.put("email", email.trim());
        // isDefault travels as the string "1" or "0"; the calling code comes from the current
        // region config, not from the form.
        mapData.put("isDefault", isDefaultAddress ? "1" : "0");
        mapData.put("phoneCallingCodes", RegionConfig.getInstance().getPhoneCountryCode());
        this.mDataSource.addAddress(mapData, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                if (mView != null) {
                    mView.showErrorView(msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView != null) {
                    mView.showSuccessView();
                    AddressEntity addressData;
                    // The parsed address, or null for an empty body, is handed to
                    // finishWithResult.
                    if (!TextUtils.isEmpty(data.getStringData())) {
                        addressData = JsonUtil2.fromJson(data.getStringData(), AddressEntity.class);
                    } else {
                        addressData = null;
                    }
                    mView.finishWithResult(addressData);
                }
            }
        });
    }

    @Override
    public void updateAddress(String name, boolean editName, String phone, boolean editPhone,
                              String prefix, String address, String email, boolean editEmail,
                              boolean defaultAddress, AddressEntity addressEntity) {
        if (mView == null) {
            return;
        }
        if (addressEntity == null) {
            return;
        }
        boolean isSubmit = true;
        if (editName) {
            if (name == null || TextUtils.isEmpty(name.trim())) {
                this.mView.refreshFullNameError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_full_name));
                isSubmit = false;
            } else if (!EmailUtils.matches(mRegex, name)) {
                this.mView.refreshFullNameError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_name_enter_words));
                isSubmit = false;
            } else {
                this.mView.refreshFullNameError(0, "");
            }
        } else {
            mView.refreshFullNameError(0, "");
        }


        if (editPhone) {
            if (phone == null || TextUtils.isEmpty(phone.trim())) {
                this.mView.refreshPhoneNumError(1);
                isSubmit = false;
            } else {
                this.mView.refreshPhoneNumError(0);
            }
        } else {
            this.mView.refreshPhoneNumError(0);
        }

        if (prefix == null || TextUtils.isEmpty(prefix.trim())) {
            //省市区
            mView.refreshProvinceError(1, "");
            isSubmit = false;
        } else {
            mView.refreshProvinceError(0, AppContextHolder.getContext().getResources().getString(R.string.store_error_province));
        }

        if (address == null || TextUtils.isEmpty(address.trim())) {
            //地址
            mView.refreshAddressError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_address));
            isSubmit = false;
        } else {
            if (!EmailUtils.matches(mRegex, address)) {
                mView.refreshAddressError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_address_enter_words));
                isSubmit = false;
            } else {
                mView.refreshAddressError(0, "");
            }
        }

        if (editEmail) {
            if (email == null || TextUtils.isEmpty(email.trim()) || !EmailUtils.isEmail(email.trim())) {
                this.mView.refreshEmailError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_email));
                isSubmit = false;
            } else if (!EmailUtils.matches(mRegex, email)) {
                this.mView.refreshEmailError(1, AppContextHolder.getContext().getResources().getString(R.string.store_error_email_enter_words));
                isSubmit = false;
            } else {
                this.mView.refreshEmailError(0, AppContextHolder.getContext().getResources().getString(R.string.store_hint_email_explain));
            }
        } else {
            this.mView.refreshEmailError(0, AppContextHolder.getContext().getResources().getString(R.string.store_hint_email_explain));
        }

        if (!isSubmit) {
            return;
        }

        this.mView.showLoadingView();
        // Fields not being edited are set to null before sending. The passed entity itself is
        // modified, so the caller's object holds these values afterwards.
        addressEntity.fullName = editName ? name.trim() : null;
        addressEntity.phoneNumber = editPhone ? phone.trim() : null;
        addressEntity.address1 = address;
        addressEntity.email = editEmail ? email.trim() : null;
        addressEntity.isDefault = defaultAddress ? 1 : 0;
        addressEntity.phoneCallingCodes = RegionConfig.getInstance().getPhoneCountryCode();
        mDataSource.updateAddress(addressEntity, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                if (mView != null) {
                    mView.showErrorView(msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView != null) {
                    mView.showSuccessView();
                    AddressEntity addressData;
                    if (!TextUtils.isEmpty(data.getStringData())) {
                        addressData = JsonUtil2.fromJson(data.getStringData(), AddressEntity.class);
                    } else {
                        addressData = null;
                    }
                    mView.finishWithResult(addressData);
                }
            }
        });
    }

    @Override
    public void check(String name, boolean editName, String phone, boolean editPhone,
                      String cityData, String address, String email, boolean editEmail) {
        if (mView == null) {
            return;
        }

        // A null name or phone matters only when that field is being edited.
        if ((name == null && editName) || (phone == null && editPhone)) {
            mView.refreshSaveButtonState(false);
            return;
        }

        if (cityData == null || address == null || (email == null && editEmail)) {
            mView.refreshSaveButtonState(false);
            return;
        }

        String nameStr = name == null ? "" : name.trim();
        String phoneStr = phone == null ? "" : phone.trim();
        String cityDataStr = cityData.trim();
        String addressStr = address.trim();
        String emailStr = email == null ? "" : email.trim();
        boolean idFullName = !editName ||
                (!TextUtils.isEmpty(nameStr) && nameStr.length() >= 2 && nameStr.length() <= 50);
        boolean isPhone = !editPhone || (!TextUtils.isEmpty(phoneStr));

        // mRegex is not applied here; that check happens only in saveAddress and updateAddress.
        boolean idNotEmpty = !TextUtils.isEmpty(cityDataStr) && !TextUtils.isEmpty(addressStr)
                && ((!TextUtils.isEmpty(emailStr) && EmailUtils.isEmail(emailStr)) || !editEmail);
        boolean isSaveState = idFullName && isPhone && idNotEmpty;
        mView.refreshSaveButtonState(isSaveState);
    }

}
