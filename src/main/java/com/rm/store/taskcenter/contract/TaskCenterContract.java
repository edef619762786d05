/*
 * Defines the task-center view, presenter and data-source roles. The presenter exposes actions
 * plus getData, and the data source mirrors each one with a trailing ResultCallback. The view gets
 * a result method per action, carrying a success flag and an error message. Every data-source
 * action reports a raw StoreResponseEntity except getData, which delivers the already-assembled
 * list of TaskCenterBaseEntity rows the view refreshes with.
 */
package com.rm.store.taskcenter.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.taskcenter.model.entity.TaskCenterBaseEntity;

import java.util.List;

import app.api.ResultCallback;

public interface TaskCenterContract {
    interface View extends BaseRefreshView<List<TaskCenterBaseEntity>> {
        /**
         * Five of these result methods mirror presenter actions by name, and showToast takes only
         * a message. receiveOneIntegral and getData have no dedicated result method here.
         */
        void freeSignUpSucceed(boolean success, String errorMsg);

        void receiveAllIntegral(boolean success, String errorMsg);

        void receiveRemind(boolean success, String errorMsg);

        void enableNotificationPermissions(boolean success, String errorMsg);

        void completeRealmeGlanceMainSwitchResult(boolean success, String errorMsg);

        void showToast(String msg);
    }

    abstract class Present extends BasePresenter<View, DataSource> {
        public Present(View view) {
            super(view);
        }

        public abstract void freeSignUp();

        public abstract void receiveAllIntegral();

        public abstract void receiveOneIntegral(List<Long> flowTypeList);

        /**
         * remindStatus is an int at this level, but TaskCenterDataSource sends it as a decimal
         * string form field.
         */
        public abstract void receiveRemind(int remindStatus);

        public abstract void enableNotificationPermissions();

        public abstract void completeRealmeGlanceMainSwitch();

        public abstract void getData();
    }

    interface DataSource extends BaseDataSource {
        /**
         * 免费报名
         *
         * @param callBack 接口回调
         */
        void freeSignUp(ResultCallback<StoreResponseEntity> callBack);

        /**
         * 一键领取积分
         *
         * @param callBack 接口回调
         */
        void receiveAllIntegral(ResultCallback<StoreResponseEntity> callBack);

        /**
         * 领取积分
         *
         * @param flowIdList flowType列表
         * @param callBack   接口回调
         */
        void receiveOneIntegral(List<Long> flowIdList, ResultCallback<StoreResponseEntity> callBack);

        /**
         * 领取提醒
         *
         * @param remindStatus 开关状态
         * @param callBack     接口回调
         */
        void receiveRemind(int remindStatus, ResultCallback<StoreResponseEntity> callBack);

        /**
         * 打开通知权限
         *
         * @param callBack 接口回调
         */
        void enableNotificationPermissions(ResultCallback<StoreResponseEntity> callBack);

        /**
         * 真我抓拍打开主开关
         *
         * @param callBack 接口回调
         */
        void completeRealmeGlanceMainSwitch(ResultCallback<StoreResponseEntity> callBack);

        /**
         * Unlike the other data-source methods, this reports the fully merged page list rather
         * than a StoreResponseEntity. TaskCenterDataSource calls onStart instead of onSuccess when
         * that list comes out empty.
         */
        void getData(ResultCallback<List<TaskCenterBaseEntity>> callBack);
    }
}
