/*
 * MVP contract for the coin store screen: the data source fetches the category title list into a
 * callback, and presenter subclasses implement loading that list and a title background image for
 * a view that refreshes with a list of strings and takes an image URL.
 */
package com.rm.store.coins.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.app.entity.StoreResponseEntity;

import java.util.List;

import app.api.ResultCallback;

public interface CoinStoreContract {

    interface DataSource extends BaseDataSource {
        /**
         * 获取分类标题列表
         */
        void getCategoryList(ResultCallback<StoreResponseEntity> callback);
    }

    interface View extends BaseRefreshView<List<String>> {
        void refreshTitleBackgroundImg(String url);
    }

    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View view) {
            super(view);
        }

        public abstract void getCategoryList();

        public abstract void getTitleBackgroundImg();
    }
}
