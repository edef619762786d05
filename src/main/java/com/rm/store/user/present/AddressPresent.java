/*
 * Backs the address list screen: it loads the addresses through an AddressDataSource, deletes one,
 * marks one as default, and picks one to return to the caller. The list response is parsed by
 * region: India returns a bare JSON array, while Indonesia and China wrap it in a
 * StoreListDataEntity whose records hold the array. Results reach the view through refresh and
 * finish calls, and each call is guarded against a null mView.
 */
package com.rm.store.user.present;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.user.contract.AddressContract;
import com.rm.store.user.model.data.AddressDataSource;
import com.rm.store.user.model.entity.AddressEntity;

import java.util.ArrayList;
import java.util.List;

import app.api.ResultCallback;

/**
 * 地址列表
 */
public class AddressPresent extends AddressContract.Present {

    public AddressPresent(AddressContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new AddressDataSource();
    }

    @Override
    public void getAddressList() {
        if (mView == null) {
            return;
        }
        mDataSource.getAddressList(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                if (mView != null) {
                    // The list is cleared and the empty view shown while the request runs;
                    // onSuccess calls this again as its fallback when no addresses come back.
                    mView.refreshAddressList(new ArrayList<>());
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (mView != null) {
                    mView.showErrorView(errorMsg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (data != null && !TextUtils.isEmpty(data.getStringData())) {
                    List<AddressEntity> addressList = null;
                    // In any region other than India, Indonesia or China, addressList stays null
                    // and the screen ends up on the empty view.
                    if (RegionHelper.get().isIndia()) {
                        addressList = JsonUtil2.fromJsonArray(data.getStringData(), AddressEntity.class);

                    } else if (RegionHelper.get().isIndonesian() || RegionHelper.get().isChina()) {
                        StoreListDataEntity storeListDataEntity = JsonUtil2.fromJson(data.getStringData(), StoreListDataEntity.class);
                        addressList = JsonUtil2.fromJsonArray(storeListDataEntity.records, AddressEntity.class);

                    }


                    if (addressList != null && addressList.size() != 0) {
                        mView.showSuccessView();
                        mView.refreshAddressList(addressList);
                    } else {
                        // A parsed but empty list is handled like a missing response: the view is
                        // reset to an empty list.
                        onStart();
                    }
                } else {
                    onStart();
                }
            }
        });
    }

    /**
     * 获取选中的地址
     */
    @Override
    public void getDefaultAddress(List<AddressEntity> addressList, int checkPos) {
        if (mView == null) {
            return;
        }

        if (addressList == null || addressList.size() == 0) {
            mView.finishWithResult(null);
            return;
        }
        // A valid checkPos always wins. A value such as -1, or one equal to the list size, falls
        // through to the search for a default.
        if (checkPos >= 0 && checkPos < addressList.size()) {
            mView.finishWithResult(addressList.get(checkPos));
            return;
        }
        AddressEntity checkAddressEntity = null;
        // The loop stops at the first address with isDefault == 1; when there is none, the
        // variable ends on the last element.
        for (int i = 0; i < addressList.size(); i++) {
            checkAddressEntity = addressList.get(i);
            if (checkAddressEntity != null && checkAddressEntity.isDefault == 1) {
                break;
            }
        }
        if (checkAddressEntity == null) {
            return;
        }

        // 没有默认地址时返回第一个地址
        if (checkAddressEntity.isDefault == 1) {
            mView.finishWithResult(checkAddressEntity);
        } else {
            mView.finishWithResult(addressList.get(0));
        }
    }

    @Override
    public void deleteAddress(String id) {
        if (mView == null) {
            return;
        }
        mView.showLoadingView();
        // Both outcomes go to refreshViewDeleteAddress, with a success flag and the error text,
        // instead of the shared error view.
        mDataSource.deleteAddress(id, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String errorMsg) {
                if (mView != null) {
                    mView.refreshViewDeleteAddress(false, errorMsg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView != null) {
                    mView.refreshViewDeleteAddress(true, "");
                }
            }
        });


    }

    @Override
    public void saveDefaultAddress(AddressEntity addressEntity) {
        if (mView == null) {
            return;
        }
        mView.showLoadingView();
        // The caller's entity itself is marked as default before it is copied.
        addressEntity.isDefault = 1;
        AddressEntity updateAddressEntity;

        // The JSON round trip makes a separate copy, so clearing the name, phone and email below
        // does not touch the entity shown in the list.
        String addressEntityJson = JsonUtil2.toJson(addressEntity);

        updateAddressEntity = JsonUtil2.fromJson(addressEntityJson, AddressEntity.class);

        updateAddressEntity.fullName = null;
        updateAddressEntity.phoneNumber = null;
        updateAddressEntity.email = null;
        mDataSource.updateAddress(updateAddressEntity, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String errorMsg) {
                if (mView != null) {
                    mView.refreshViewUpdateAddress(false, errorMsg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView != null) {
                    mView.refreshViewUpdateAddress(true, "");
                }
            }
        });
    }

    @Override
    public void checkActivityResult(int requestCode, int resultCode, Intent data) {
        if (mView == null) {
            return;
        }
        if (data == null) {
            return;
        }

        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The list is refreshed only after an OK result for request code 1104 or 1105 whose intent
        // carries address_change_success set to true.
        if ((requestCode == 1105 || requestCode == 1104)
                && data.getBooleanExtra("address_change_success", false)) {
            mView.refreshListView();
        }

    }
}
