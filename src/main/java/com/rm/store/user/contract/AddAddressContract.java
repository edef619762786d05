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
         * @param name
         * @param isNameRight
         * @param phoneNum
         * @param isPhoneRight
         * @param email
         * @param isEmailRight
         * @param address
         * @param landmark
         * @param pinCode
         * @param city
         * @param isPinCodeRight
         * @param isLandmarkRight
         */
        public abstract void check(String name, boolean isNameRight, String phoneNum, boolean isPhoneRight, String email, boolean isEmailRight, String address, String landmark, String pinCode, String city, boolean isPinCodeRight, boolean isLandmarkRight);

        /**
         * 修改订单地址
         *
         * @param orderId
         * @param isDefault
         * @param fullName
         * @param isConfirmed
         * @param mobile
         * @param email
         * @param flat
         * @param postcode
         * @param isRightPin
         * @param entity
         * @param addressRpass
         */
        public abstract void modifyOrderAddress(String orderId, boolean isDefault, String fullName, boolean isConfirmed, String mobile, String email, String flat, String postcode, boolean isRightPin, AddressEntity entity, String addressRpass);

        /**
         * 更新地址
         *
         * @param id
         * @param isDefault
         * @param title
         * @param isTitleRight
         * @param phoneNum
         * @param isPhoneRights
         * @param receiveEmail
         * @param address
         * @param landmark
         * @param pinNo
         * @param city
         * @param isPinNoRight
         * @param state
         * @param isLandmarkRight
         * @param entity
         * @param pinResult
         */
        public abstract void updateAddress(String id,
                                           boolean isDefault,
                                           String title,
                                           boolean isTitleRight,
                                           String phoneNum,
                                           boolean isPhoneRights,
                                           String receiveEmail,
                                           String address,
                                           String landmark,
                                           String pinNo,
                                           String city,
                                           boolean isPinNoRight,
                                           String state,
                                           boolean isLandmarkRight,
                                           AddressEntity entity,
                                           PinCodeAddress pinResult);

        /**
         * 添加地址
         *
         * @param title
         * @param firstName
         * @param phoneNum
         * @param isPhoneRight
         * @param receiveEmail
         * @param address
         * @param landmark
         * @param pinNo
         * @param city
         * @param state
         * @param isDefault
         */
        public abstract void addAddress(String title,
                                        String firstName,
                                        String phoneNum,
                                        boolean isPhoneRight,
                                        String receiveEmail,
                                        String address,
                                        String landmark,
                                        String pinNo,
                                        String city,
                                        String state,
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
