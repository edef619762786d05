/*
 * Declares the MVP contract for the saved-address list screen, where the presenter loads, deletes
 * and updates addresses and picks a default one, then reports to the View through its refresh and
 * navigation callbacks. BasePresenter's type parameters bind the presenter to this View and
 * DataSource. Every data-source call reports its outcome through a ResultCallback of
 * StoreResponseEntity instead of a return value.
 */
package com.rm.store.user.contract;

import android.content.Intent;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.user.model.entity.AddressEntity;

import java.util.List;

import app.api.ResultCallback;

/**
 * 我的地址契约类
 */
public interface AddressContract {

    /**
     * The base view's type argument is Void, and the addresses reach the view through
     * refreshAddressList.
     */
    interface View extends BaseRefreshView<Void> {

        void refreshAddressList(List<AddressEntity> addressList);

        void toAddAddressActivity();

        void toEditAddressActivity(AddressEntity entity);

        void showDeleteDialog();

        /**
         * Both result methods pair a success flag with a message, so one method handles both
         * outcomes of a delete or an update.
         */
        void refreshViewDeleteAddress(boolean isSuccess, String msg);

        void refreshViewUpdateAddress(boolean isSuccess, String msg);

        void refreshListView();

        void finishWithResult(AddressEntity addressEntity);
    }

    /**
     * Concrete presenters hand their View to BasePresenter through this constructor.
     */
    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View view) {
            super(view);
        }

        /**
         * 获取地址列表
         */
        public abstract void getAddressList();

        /**
         * 默认地址数据处理
         *
         * @param addressList
         * @param selectAddressId
         */
        public abstract void getDefaultAddress(List<AddressEntity> addressList, int selectAddressId);

        /**
         * 保存默认地址
         *
         * @param entity
         */
        public abstract void saveDefaultAddress(AddressEntity entity);

        /**
         * 结果检测
         *
         * @param requestCode
         * @param resultCode
         * @param data
         */
        public abstract void checkActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * 删除地址
         *
         * @param addressID
         */
        public abstract void deleteAddress(String addressID);
    }

    interface DataSource extends BaseDataSource {
        void getAddressList(ResultCallback<StoreResponseEntity> resultCallback);

        void updateAddress(AddressEntity address, ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * updateAddress and saveAddress take the same argument types, so the method name alone
         * decides which request is made.
         */
        void saveAddress(AddressEntity address, ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * Deletion is keyed by the address id string alone.
         */
        void deleteAddress(String id, ResultCallback<StoreResponseEntity> resultCallback);

    }
}
