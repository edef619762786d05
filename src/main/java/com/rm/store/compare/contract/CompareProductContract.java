/*
 * Declares the three roles of the product comparison screen. A data source fetches comparison data
 * and the list of products that can be picked, and a view renders them. A presenter, built around
 * the view, drives both. Results pass from DataSource callbacks through the presenter into the
 * View refresh methods.
 */
package com.rm.store.compare.contract;

import com.lanmenix.rule.common.entity.TupleThree;
import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.compare.model.entity.CompareListEntity;
import com.rm.store.compare.model.entity.CompareProductEntity;
import com.rm.store.compare.model.entity.CompareSpuEntity;

import java.util.List;

import app.api.ResultCallback;

/**
 * <pre>
 *     desc   : 比较商品
 * </pre>
 */
public interface CompareProductContract {
    interface DataSource extends BaseDataSource {
        /**
         * The callback receives a triple: the summary rows, the per-module parameter rows, and the
         * left and right SPU info of the two products.
         */
        void getCompareProductDetail(String spuCodeList,
                                     ResultCallback<TupleThree<List<CompareListEntity>, List<CompareListEntity>,
                                             CompareSpuEntity>> callback);

        void getDefaultCompareProduct(String spuCode,
                                      ResultCallback<TupleThree<List<CompareListEntity>, List<CompareListEntity>,
                                              CompareSpuEntity>> callback);

        void getSelectProductList(ResultCallback<StoreResponseEntity> callback);
    }

    interface View extends BaseRefreshView<List<CompareListEntity>> {
        void refreshSelectProductList(List<CompareProductEntity> compareProductEntityList);

        void refreshSpuInfo(CompareSpuEntity compareProductDetailEntity);
    }

    abstract class Present extends BasePresenter<View, DataSource> {
        public Present(View activity) {
            super(activity);
        }

        /**
         * The presenter takes the two products as separate values, while
         * DataSource.getCompareProductDetail takes them as one string.
         */
        public abstract void getCompareProductDetail(String productA, String productB);

        public abstract void getDefaultCompareProduct(String productId);

        public abstract void getSelectProduct();

        /**
         * Shows the list of the tab at this position.
         */
        public abstract void selectTab(int position);
    }

}
