/*
 * Defines the settings screen's MVP contract: a data source that checks for an app update by
 * version string, a view that the presenter drives with loading, cache, update, statistics-dialog,
 * exit, error and success calls, and an abstract presenter bound to both. The presenter is built
 * with its view and reports each outcome back through it.
 */
package com.lanmenix.store.setting.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseView;
import com.lanmenix.store.setting.model.entity.SettingCheckUpdateEntity;

import store.network.ResultCallback;

public interface SettingContract {
    interface DataSource extends BaseDataSource {
        /**
         * Returns nothing; the update result or an error message arrives later through the
         * callback.
         */
        void checkUpdate(String version, ResultCallback<SettingCheckUpdateEntity> callback);
    }

    interface View extends BaseView {
        void showLoadingView();

        /**
         * 刷新缓存大小
         *
         * @param value 显示的缓存大小
         */
        void refreshCacheView(String value);

        /**
         * 刷新更新View
         *
         * @param entity     检查更新数据实体
         * @param isForceNew 是否由用户主动检查更新
         */
        void refreshVersionUpdateView(SettingCheckUpdateEntity entity, boolean isForceNew);

        /**
         * 打开统计
         */
        void showOpenStatisticDialog();

        /**
         * 关闭统计
         */
        void showCloseStatisticDialog();

        /**
         * 退出App
         */
        void exitApp();

        void showErrorView(String errorMsg);

        /**
         * Takes no message; the settings presenter calls it when an update check ends, when a
         * cache clear succeeds, and when a logout attempt ends, whether it succeeded or failed.
         */
        void showSuccessView();
    }

    /**
     * Typed over this contract's View and DataSource, so implementations reach both through the
     * base presenter's mView and mDataSource fields.
     */
    abstract class Present extends BasePresenter<View, DataSource> {
        public Present(View mView) {
            super(mView);
        }

        /***
         * 登出并擦除登录痕迹
         */
        public abstract void logoutWithWithdrawalOfAuthorization();

        /**
         * 获取用户选择的区域
         */
        public abstract String getChooseRegion();

        /**
         * 通过缓存和状态初始化View
         */
        public abstract void initViewByCacheOrState();

        /**
         * 修改消息接收状态
         *
         * @param isMsgReceive 是否接收消息
         */
        public abstract void changeMsgReceiveState(boolean isMsgReceive);

        /**
         * 检查更新
         *
         * @param showErrorMsg 没有新版本时是否提示
         */
        public abstract void checkUpdate(boolean showErrorMsg);

        /**
         * 计算缓存
         */
        public abstract void calculateCache();

        /**
         * 清除缓存
         */
        public abstract void clearCache();
    }
}
