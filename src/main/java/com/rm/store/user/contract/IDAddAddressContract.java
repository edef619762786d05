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
         * @param isNameRight
         * @param phoneNum
         * @param isPhoneRight
         * @param email
         * @param address
         * @param city
         * @param isEmailRight
         */
        public abstract void check(String name, boolean isNameRight, String phoneNum, boolean isPhoneRight, String email, String address, String city, boolean isEmailRight);

        /**
         * 获取地址结构，比如省-市-地区
         *
         * @param parentId
         */
        public abstract void getProvinceSubData(int parentId);

        /**
         * 保存地址
         *
         * @param fullName
         * @param phoneNum
         * @param email
         * @param entity
         * @param country
         * @param addressDetails
         * @param isDefault
         */
        public abstract void saveAddress(String fullName, String phoneNum, String email, AddressEntity entity, String country, String addressDetails, boolean isDefault);

        /**
         * 更新地址
         *
         * @param id
         * @param isDefault
         * @param fullName
         * @param isNameRight
         * @param phoneNum
         * @param email
         * @param address
         * @param isPhoneRight
         * @param isEmailRight
         * @param entity
         */
        public abstract void updateAddress(String id, boolean isDefault, String fullName, boolean isNameRight, String phoneNum, String email, String address, boolean isPhoneRight, boolean isEmailRight, AddressEntity entity);

    }
}
