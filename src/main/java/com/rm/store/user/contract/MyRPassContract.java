/*
 * Declares the MVP contract for the R PASS list, whose View pages MyRPassEntity items through
 * BaseRefreshLoadView. The presenter adds a pass by code, loads the list and recommendations, and
 * handles activity results. getThirdPartyIntent is the only presenter method that returns a value,
 * an Intent chosen by an int type. The navigation callbacks carry a realmeCode, either alone or
 * with a product id.
 */
package com.rm.store.user.contract;

import android.content.Intent;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.store.user.model.entity.MyRPassEntity;

/**
 * R PASS
 */
public interface MyRPassContract {

    interface View extends BaseRefreshLoadView<MyRPassEntity> {

        void showErrorHint(String msg);

        void showHowUseDialog();

        void showRefreshData();

        void toProductListActivity(String realmeCode);

        void toProductDetailActivity(String productId, String realmeCode);
    }

    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View view) {
            super(view);
        }

        /**
         * 处理返回的数据
         * @param requestCode 请求码
         * @param resultCode
         * @param data
         */
        public abstract void dealActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * 添加R PASS信息
         * @param code
         */
        public abstract void addRPass(String code);

        /**
         * 获取第三方应用的intent
         * @param type 渠道类型
         */
        public abstract Intent getThirdPartyIntent(int type);

        /**
         * 获取我的R PASS
         */
        public abstract void getRPassList(boolean isRefresh);

        /**
         * 获取推荐数据
         */
        public abstract void getRecommendData();
    }

    /**
     * No methods are added to BaseDataSource here.
     */
    interface DataSource extends BaseDataSource {

    }
}
