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
        public abstract void check(String consignee,
                                   boolean isCheckUserName,
                                   String phone,
                                   boolean isCheckPhone,
                                   String address,
                                   String detail,
                                   String pinCode,
                                   boolean isFromOrder);

        /**
         * 获取地址结构，比如省-市-地区
         *
         * @param parentId
         */
        public abstract void getProvinceSubData(int parentId);

        /**
         * 添加地址
         *
         * @param consignee
         * @param phone
         * @param address
         * @param areaEntity
         * @param detail
         * @param pinCode
         * @param defaultBill
         */
        public abstract void saveAddress(String consignee, String phone, String address, AddressEntity areaEntity, String detail, String pinCode, boolean defaultBill);

        /**
         * 更新地址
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
        public abstract void updateAddress(String consignee, boolean isCheckUserName, String phone, boolean isCheckPhone, String address, String detail, String pinCode, boolean defaultBill, AddressEntity addressEntity);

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
        public abstract void modifyOrderAddress(String consignee, boolean isCheckUserName, String phone, boolean isCheckPhone, String address, String detail, String pinCode, AddressEntity addressEntity, String orderNo);


    }
}
