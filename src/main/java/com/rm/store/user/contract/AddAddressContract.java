package com.rm.store.user.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.user.model.entity.AddressEntity;
import com.rm.store.user.model.entity.PinCodeAddress;

import java.util.HashMap;

import app.api.ResultCallback;

/**
 * 新增/编辑地址契约类
 */
public interface AddAddressContract {

    /**
     * The add/edit screen is driven through these callbacks; the refresh payload is Void, so
     * screen data arrives only through the specific refresh methods below.
     */
    interface View extends BaseRefreshView<Void> {

        void showErrorView(int errorCode);

        /**
         * Called after field checks so the save button reflects whether all required fields
         * currently pass.
         */
        void refreshSaveButtonState(boolean isEnable);

        void refreshAddressError(int type, String hint);

        void refreshFullNameError(int type, String hint);

        void refreshPhoneNumError(int type);

        void refreshEmailError(int type, String hint);

        void refreshPincodeError(int type, String hint);

        /**
         * Receives the lookup result from getCityByPinCode so the screen can fill in city and
         * state.
         */
        void refreshPincode(PinCodeAddress pinCodeAddress);

        void refreshLandmarkError(int type, String hint);

        void finishWithResult(AddressEntity addressEntity);
    }

    /**
     * The presenter takes validation flags from the view alongside raw values, so the view decides
     * field validity and the presenter combines them.
     */
    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View view) {
            // The view is handed to the base presenter, which owns the view reference for the
            // presenter's lifetime.
            super(view);
        }

        /**
         * 获取地址信息
         *
         * @param pinCode
         */
        public abstract void getCityByPinCode(String pinCode);

        /**
         * 检测地址必填项是否符合验证条件
         *
         * @param fullName
         * @param isEditFullName
         * @param phoneNum
         * @param isEditPhoneNum
         * @param pincode
         * @param pinCodeCheckSuccess
         * @param city
         * @param provinceName
         * @param address
         * @param email
         * @param isEditEmail
         * @param isFromOrder
         */
        public abstract void check(String fullName, boolean isEditFullName, String phoneNum, boolean isEditPhoneNum, String pincode, boolean pinCodeCheckSuccess, String city, String provinceName, String address, String email, boolean isEditEmail, boolean isFromOrder);

        /**
         * 修改订单地址
         *
         * @param fullName
         * @param isEditFullName
         * @param phoneNum
         * @param isEditPhoneNum
         * @param pinCode
         * @param address
         * @param landMark
         * @param email
         * @param isEditEmail
         * @param addressEntity
         * @param orderNum
         */
        public abstract void modifyOrderAddress(String fullName, boolean isEditFullName, String phoneNum, boolean isEditPhoneNum, String pinCode, String address, String landMark, String email, boolean isEditEmail, AddressEntity addressEntity, String orderNum);

        /**
         * 更新地址
         *
         * @param fullName
         * @param isEditFullName
         * @param phoneNum
         * @param isEditPhoneNum
         * @param pinCode
         * @param pinCodeCheckSuccess
         * @param pinCodeErrorMsg
         * @param city
         * @param provinceName
         * @param address
         * @param email
         * @param isEditEmail
         * @param landMark
         * @param isDefault
         * @param addressEntity
         * @param pinCodeAddress
         */
        public abstract void updateAddress(String fullName,
                                           boolean isEditFullName,
                                           String phoneNum,
                                           boolean isEditPhoneNum,
                                           String pinCode,
                                           boolean pinCodeCheckSuccess,
                                           String pinCodeErrorMsg,
                                           String city,
                                           String provinceName,
                                           String address,
                                           String email,
                                           boolean isEditEmail,
                                           String landMark,
                                           boolean isDefault,
                                           AddressEntity addressEntity,
                                           PinCodeAddress pinCodeAddress);

        /**
         * 添加地址
         *
         * @param fullName
         * @param phoneNum
         * @param pinCode
         * @param pincodeCheckSuccess
         * @param pincodeCheckErrorMsg
         * @param city
         * @param provinceName
         * @param address
         * @param email
         * @param landMark
         * @param isDefault
         */
        public abstract void addAddress(String fullName,
                                        String phoneNum,
                                        String pinCode,
                                        boolean pincodeCheckSuccess,
                                        String pincodeCheckErrorMsg,
                                        String city,
                                        String provinceName,
                                        String address,
                                        String email,
                                        String landMark,
                                        boolean isDefault);

    }

    /**
     * The BD, CN and ID address contracts reuse this data source, so changing a signature here
     * affects all of them.
     */
    interface DataSource extends BaseDataSource {
        void getCityByPinCode(String pinNo, ResultCallback<PinCodeAddress> resultCallback);

        /**
         * Update sends a whole entity, while add and order modification send flat string maps.
         */
        void updateAddress(AddressEntity entity, ResultCallback<StoreResponseEntity> resultCallback);

        void addAddress(HashMap<String, String> data, ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * Order modification goes through its own call, separate from saving a saved address.
         */
        void modifyOrderAddress(HashMap<String, String> data, ResultCallback<StoreResponseEntity> resultCallback);
    }
}
