package com.rm.store.user.contract;

import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.user.model.entity.AddressEntity;
import com.rm.store.user.model.entity.ProvinceCityEntity;

import java.util.List;

/**
 * Address form variant with email and province selection, reusing AddAddressContract.DataSource.
 */
public interface IDAddAddressContract {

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
         * type identifies the hierarchy level the subData list fills.
         */
        void refreshSubData(int type, List<ProvinceCityEntity> subData);
    }

    /**
     * Shares AddAddressContract.DataSource, so signature changes there reach this presenter.
     */
    abstract class Present extends BasePresenter<View, AddAddressContract.DataSource> {

        public Present(View view) {
            super(view);
        }

        /**
         * 检测
         *
         * @param name
         * @param editName
         * @param phone
         * @param editPhone
         * @param cityData
         * @param address
         * @param email
         * @param editEmail
         */
        public abstract void check(String name, boolean editName, String phone, boolean editPhone, String cityData, String address, String email, boolean editEmail);

        /**
         * 获取地址结构，比如省-市-地区
         *
         * @param parentId
         */
        public abstract void getProvinceSubData(int parentId);

        /**
         * 保存地址
         *
         * @param name
         * @param phone
         * @param prefix
         * @param provinceEntity
         * @param address
         * @param email
         * @param isDefaultAddress
         */
        public abstract void saveAddress(String name, String phone, String prefix, AddressEntity provinceEntity, String address, String email, boolean isDefaultAddress);

        /**
         * 更新地址
         *
         * @param name
         * @param editName
         * @param phone
         * @param editPhone
         * @param prefix
         * @param address
         * @param email
         * @param editEmail
         * @param defaultAddress
         * @param addressEntity
         */
        public abstract void updateAddress(String name, boolean editName, String phone, boolean editPhone, String prefix, String address, String email, boolean editEmail, boolean defaultAddress, AddressEntity addressEntity);

    }
}
