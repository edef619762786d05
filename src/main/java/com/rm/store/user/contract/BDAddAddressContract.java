/*
 * Defines the MVP contract for an add-address form that validates the consignee, phone, email and
 * address fields, loads province and city levels by parent id, and saves the result. Its presenter
 * reuses AddAddressContract.DataSource instead of declaring its own. The View gets validation
 * errors field by field through its refresh error methods, and the save button state through
 * refreshSaveButtonState.
 */
package com.rm.store.user.contract;

import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.user.model.entity.AddressEntity;
import com.rm.store.user.model.entity.ProvinceCityEntity;

import java.util.List;

public interface BDAddAddressContract {

    interface View extends BaseRefreshView<Void> {

        void showErrorView(int errorCode);

        void refreshSaveButtonState(boolean isEnable);

        void refreshFullNameError(int type, String hint);

        void refreshPhoneNumError(int type);

        void refreshEmailError(int type, String hint);

        void refreshAddressError(int type, String hint);

        void refreshProvinceError(int type, String hint);

        void finishWithResult(AddressEntity addressEntity);

        /**
         * Sub-level data arrives together with an int type, alongside the list of
         * ProvinceCityEntity children.
         */
        void refreshSubData(int type, List<ProvinceCityEntity> subData);
    }

    abstract class Present extends BasePresenter<View, AddAddressContract.DataSource> {

        public Present(View view) {
            super(view);
        }

        /**
         * 检测
         *
         * @param consignee
         * @param phone
         * @param address
         * @param detail
         * @param email
         */
        public abstract void check(String consignee, String phone, String address, String detail, String email);

        /**
         * 获取地址结构，比如省-市-地区
         *
         * @param parentId
         */
        public abstract void getProvinceSubData(int parentId);


        /**
         * Besides the fields that check receives, saving takes an AddressEntity and a defaultBill
         * flag.
         */
        public abstract void saveAddress(String consignee, String phone, String address, AddressEntity areaEntity, String detail, String email, boolean defaultBill);
    }
}
