/*
 * Declares the MVP parts of the internal purchase area. The presenter first loads the area's data,
 * namely the raw response, the categories and the first products, in one callback. It then pages
 * products by keyword, sort and selected category labels, and fetches search suggestions for a
 * keyword. The view shows categories, suggestions, an empty state, a header switch, or a view for
 * users without the needed identity.
 */
package com.rm.store.buy.contract;

import com.lanmenix.rule.common.entity.TupleThree;
import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.InternalPurchaseProductCategoryEntity;
import com.rm.store.buy.model.entity.InternalPurchaseProductEntity;
import com.rm.store.buy.model.entity.InternalPurchaseSwitchEntity;
import com.rm.store.search.model.entity.SearchCategoryLabelEntity;
import com.rm.store.search.model.entity.SearchRelateEntity;
import com.rm.store.search.model.entity.SearchSortType;

import java.util.List;

import app.api.ResultCallback;
import app.api.StoreListCallback;

/**
 * 内购专区 contract
 */
public interface InternalPurchaseContract {

    interface DataSource extends BaseDataSource {

        /**
         * The three-part tuple delivers the raw response, the category list and the product list
         * together, so one callback fills the screen.
         */
        void getInternalPurchaseData(ResultCallback<TupleThree<StoreResponseEntity, List<InternalPurchaseProductCategoryEntity>, List<InternalPurchaseProductEntity>>> resultCallback);

        /**
         * Paged by pageNo and filtered by keyword, category labels and sort. Results come through
         * a list callback typed to the product entity.
         */
        void getInternalPurchaseProductList(int pageNo, String keyword, List<SearchCategoryLabelEntity> categoryList, SearchSortType sort, StoreListCallback<InternalPurchaseProductEntity> resultCallback);

        /**
         * Suggestions come back raw as a StoreResponseEntity for the presenter to convert.
         */
        void getSearchRelated(String keyword, ResultCallback<StoreResponseEntity> callback);
    }

    interface View extends BaseRefreshLoadView<InternalPurchaseProductEntity> {

        /**
         * Shown for users who do not hold the identity this area needs.
         */
        void refreshWithoutIdentityView();

        void refreshInternalPurchaseCategoryList(List<InternalPurchaseProductCategoryEntity> internalPurchaseProductCategoryList);

        void refreshSearchRelated(List<SearchRelateEntity> internalPurchaseProductList);

        /**
         * The flag tells the view whether categories exist, so the empty state can differ.
         */
        void showEmptyView(boolean hasCategory);

        /**
         * Fills the header from the switch entity.
         */
        void refreshHeadView(InternalPurchaseSwitchEntity data);
    }

    abstract class Present extends BasePresenter<InternalPurchaseContract.View, InternalPurchaseContract.DataSource> {
        public Present(View view) {
            super(view);
        }

        public abstract void getInternalPurchaseData();

        public abstract void getSearchRelated(String keyword);

        /**
         * isFirst takes the place of a page number, so the presenter tracks the page and restarts
         * when it is true.
         */
        public abstract void getInternalPurchaseProductList(boolean isFirst, String keyword, SearchSortType sortType, List<SearchCategoryLabelEntity> categoryLabelEntityList);
    }
}
