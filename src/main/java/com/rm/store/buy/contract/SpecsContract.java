/*
 * Declares the contract for the parameter list page. The presenter loads specs for a spu id, and
 * the view receives one SpecsEntity through refreshData.
 */
package com.rm.store.buy.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.buy.model.entity.SpecsEntity;

/**
 * <pre>
 *
 *      desc   : 参数列表页面
 * </pre>
 */
public interface SpecsContract {

    interface View extends BaseRefreshView<SpecsEntity> {

        /**
         * 刷新页面数据
         *
         * @param data 页面数据
         */
        void refreshData(SpecsEntity data);
    }

    /**
     * Empty, so the requests for the specs page are not declared in this contract.
     */
    interface DataSource extends BaseDataSource {
    }

    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View view) {
            super(view);
        }

        /**
         * 获取页面数据
         *
         * @param spuId 商品 id
         */
        public abstract void getSpecsList(String spuId);
    }
}
