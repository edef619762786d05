/*
 * Declares the contract for the service home page: a refreshable View, an abstract Present built
 * from that View, and a DataSource of asynchronous calls. The presenter loads the page by DUID,
 * checks an IMEI for protection products, starts location and loads stores, pushing each result to
 * the matching View method. Every DataSource result arrives through a ResultCallback rather than a
 * return value.
 */
package com.rm.store.service.contract;

import com.lanmenix.rule.common.entity.TupleTwo;
import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.home.model.entity.MainSettingEntity;
import com.rm.store.protection.model.entity.ProtectionPurchaseProductEntity;
import com.rm.store.service.model.entity.ServiceItemDeviceEntity;
import com.rm.store.service.model.entity.ServiceItemNetworkEntity;
import com.rm.store.service.model.entity.ServiceResponseEntity;

import java.util.List;

import app.api.ResultCallback;

public interface ServiceContract {

    /**
     * The payload type ServiceResponseEntity is the same type getList delivers through its
     * callback, so the main page data from the data source matches what this refresh view accepts.
     */
    interface View extends BaseRefreshView<ServiceResponseEntity> {

        /**
         * 刷新购物车入口
         */
        void refreshCartEntranceView(boolean visible);

        /**
         * 刷新购物车数量
         */
        void refreshCartNum(int quantity);

        /**
         * 刷新消息展示
         */
        void refreshMsgDotView(TupleTwo<Integer, Boolean> tupleTwo);

        /**
         * 刷新顶部区域
         *
         * @param mainSettingEntity 配置实体
         */
        void refreshTopBackgroundSettingView(MainSettingEntity mainSettingEntity);

        /**
         * 展示IMEI检测结果
         *
         * @param isSuccess        是否成功
         * @param errorMessage     失败时的错误提示
         * @param purchaseInfoList 可购买的产品信息
         */
        void showImeiCheckResultView(boolean isSuccess, String errorMessage, ProtectionPurchaseProductEntity purchaseInfoList);

        /**
         * 展示位置权限提示弹窗
         */
        void showLocationPermissionHintDialog();

        /**
         * 刷新门店列表
         */
        void refreshNetworkList(List<ServiceItemNetworkEntity> mServiceItemNetworkEntityList);

        /**
         * 展示是否显示门店item
         */
        void notifyNetworkItem(boolean isShow);
    }

    abstract class Present extends BasePresenter<ServiceContract.View, ServiceContract.DataSource> {

        public Present(View iView) {
            super(iView);
        }

        /**
         * 获取列表数据；
         */
        public abstract void getList(String duid);

        /**
         * 检测IMEI；
         */
        public abstract void checkProtectionWithImei(String imei);

        /**
         * 获取定位信息
         */
        public abstract void startLocation();

        /**
         * 获取门店信息
         */
        public abstract void getNetworkList(String province, Double latitude, Double longitude);

        /**
         * 调用接口->获取DUID；
         */
        public abstract void getDUID();
    }

    interface DataSource extends BaseDataSource {

        void getList(String duid, ResultCallback<ServiceResponseEntity> callBack);

        /**
         * getList and getDeviceList both take a DUID as input, and this call is the contract's way
         * to obtain one.
         */
        void getDUID(ResultCallback<String> resultCallback);

        void getDeviceList(String duid, ResultCallback<List<ServiceItemDeviceEntity>> resultCallback);

        /**
         * Takes a province code where the presenter's getNetworkList takes a province, and the
         * coordinates are boxed Doubles, so a caller may pass null references.
         */
        void getNetworkList(String provinceCode, Double latitude, Double longitude, ResultCallback<List<ServiceItemNetworkEntity>> callBack);
    }
}
