package com.rm.store.user.contract;

import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.user.model.entity.AddressEntity;
import com.rm.store.user.model.entity.ProvinceCityEntity;

import java.util.List;

/**
 * Address form variant with province, city and pincode, reusing AddAddressContract.DataSource.
 */
public interface CNAddAddressContract {

    interface View extends BaseRefreshView<Void> {

        void showErrorView(int errorCode);

        void refreshSaveButtonState(boolean isEnable);

        void refreshFullNameError(int type, String hint);

        void refreshPhoneNumError(int type);

        void refreshAddressError(int type, String hint);

        void refreshProvinceError(int type, String hint);

        /**
         * Pincode errors show here even though check only receives a pincode validity flag, not
         * the code.
         */
        void refreshPincodeError(int type, String hint);

        void finishWithResult(AddressEntity addressEntity);

        /**
         * type says which hierarchy level subData belongs to, so the view can fill the matching
         * picker.
         */
        void refreshSubData(int type, List<ProvinceCityEntity> subData);
    }

    /**
     * Shares AddAddressContract.DataSource; any change there reaches this presenter too.
     */
    abstract class Present extends BasePresenter<View, AddAddressContract.DataSource> {

        public Present(View view) {
            super(view);
        }

        /**
         * Validity flags come from the view; raw strings still arrive for the empty-field checks.
         */
        public abstract void check(String name,
                                   boolean isNameRight,
                                   String phoneNum,
                                   boolean isPhoneRight,
                                   String address,
                                   String cityName,
                                   String province,
                                   boolean isPinCodeRight);

        /**
         * 获取地址结构，比如省-市-地区
         *
         * @param parentId
         */
        public abstract void getProvinceSubData(int parentId);

        /**
         * 添加地址
         *
         * @param fullName
         * @param phoneNum
         * @param email
         * @param address
         * @param province 省
         * @param city     市
         * @param isDefault
         */
        public abstract void saveAddress(String fullName, String phoneNum, String email, AddressEntity address, String province, String city, boolean isDefault);

        /**
         * 更新地址
         *
         * @param id
         * @param isDefault
         * @param fullName
         * @param isNameRight
         * @param phoneNum
         * @param address
         * @param pincode
         * @param isPinCodeRight
         * @param entity
         */
        public abstract void updateAddress(String id, boolean isDefault, String fullName, boolean isNameRight, String phoneNum, String address, String pincode, boolean isPinCodeRight, AddressEntity entity);

        /**
         * 修改订单地址
         *
         * @param orderId
         * @param isDefault
         * @param fullName
         * @param isNameRight
         * @param mobile
         * @param address
         * @param flat
         * @param entity
         * @param addressRpass
         */
        public abstract void modifyOrderAddress(String orderId, boolean isDefault, String fullName, boolean isNameRight, String mobile, String address, String flat, AddressEntity entity, String addressRpass);


    }
}
