/*
 * Declares the MVP parts of the flash deals screen: a single getData call whose result refreshes
 * the view with a FlashDealsEntity.
 */
package com.rm.store.buy.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.buy.model.entity.FlashDealsEntity;

/**
 * 秒杀
 */
public interface FlashDealsContract {
    /**
     * Empty beyond the base data source.
     */
    interface Datasource extends BaseDataSource {
    }

    interface View extends BaseRefreshView<FlashDealsEntity> {
    }

    /**
     * Named Presenter here, unlike the other contracts in this package, which use Present.
     */
    abstract class Presenter extends BasePresenter<FlashDealsContract.View, FlashDealsContract.Datasource> {
        public Presenter(FlashDealsContract.View view) {
            super(view);
        }

        public abstract void getData();
    }
}
