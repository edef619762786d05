/*
 * Defines the MVP contract for the discover screen. BasePresenter binds a presenter to a View and
 * a DataSource. The view receives the tab list and then updates the selected tab, cart count, cart
 * entrance, message dot and top background. The data source loads the page configuration
 * asynchronously.
 */
package com.rm.store.discover.contract;

import com.lanmenix.rule.common.entity.TupleTwo;
import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.discover.model.entity.DiscoverTabEntity;
import com.rm.store.home.model.entity.MainSettingEntity;

import java.util.List;

import app.api.ResultCallback;

/**
 * 发现界面协议
 *
 */
public interface DiscoverContract {

    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View mView) {
            super(mView);
        }

        /**
         * 检测tab选中状态变化
         */
        public abstract void checkTabChoiceChange();

        /**
         * 获取发现tab页相关配置数据
         */
        public abstract void getSettingData();

        /**
         * Redeclared abstract, so every concrete presenter has to supply its own initDisposable.
         */
        @Override
        public abstract void initDisposable();
    }

    /**
     * The base refresh view is typed to a List of DiscoverTabEntity, so its data callbacks carry
     * the tab list that changeChoiceTab indexes into.
     */
    interface View extends BaseRefreshView<List<DiscoverTabEntity>> {

        /**
         * 切换顶部tab
         *
         * @param position 需要选中的tab索引
         */
        void changeChoiceTab(int position);

        /**
         * 刷新购物车
         *
         * @param cartNum 购物车商品数量
         */
        void refreshCartNum(int cartNum);

        /**
         * 刷新购物车显示状态
         *
         * @param isShow 是否显示
         */
        void refreshCartEntranceView(boolean isShow);

        /**
         * 刷新消息中心小红点
         *
         * @param msgDotTuple 小红点数据
         */
        void refreshMsgDotView(TupleTwo<Integer, Boolean> msgDotTuple);

        /**
         * 刷新顶部背景配置
         *
         * @param topBackgroundSettingBean 顶部背景配置
         */
        void refreshTopBackgroundSettingView(MainSettingEntity topBackgroundSettingBean);
    }

    /**
     * The settings result comes back asynchronously through the callback rather than as a return
     * value.
     */
    interface DataSource extends BaseDataSource {

        /**
         * 获取发现tab页相关配置数据
         *
         * @param callback 回调
         */
        void getSettingData(ResultCallback<StoreResponseEntity> callback);
    }
}
