/*
 * Loads the internal-purchase page: the head switch info, the category list and the first product
 * list arrive together as one three-part result. It also pages through the product list by
 * keyword, sort and category labels, and fetches related-search suggestions. mPage is the only
 * state. A refresh resets it to 1, a load-more raises it before the request, a failure rolls it
 * back, and a success overwrites it with the server's pageNum.
 */
package com.rm.store.buy.present;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.rule.common.entity.TupleThree;
import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.InternalPurchaseContract;
import com.rm.store.buy.model.data.InternalPurchaseDataSource;
import com.rm.store.buy.model.entity.InternalPurchaseProductCategoryEntity;
import com.rm.store.buy.model.entity.InternalPurchaseProductEntity;
import com.rm.store.buy.model.entity.InternalPurchaseSwitchEntity;
import com.rm.store.search.model.entity.SearchCategoryLabelEntity;
import com.rm.store.search.model.entity.SearchRelateEntity;
import com.rm.store.search.model.entity.SearchSortType;

import java.util.List;

import app.api.ResultCallback;
import app.api.StoreListCallback;

public class InternalPurchasePresent extends InternalPurchaseContract.Present {

    /**
     * The current 1-based page of the product list, shared by every getInternalPurchaseProductList
     * call.
     */
    private int mPage = 1;

    public InternalPurchasePresent(InternalPurchaseContract.View view) {
        super(view);
        mDataSource = new InternalPurchaseDataSource();
    }

    @Override
    public void getInternalPurchaseData() {
        if (mView == null) {
            return;
        }
        // The tuple holds the raw response first, the categories second and the products third.
        mDataSource.getInternalPurchaseData(new ResultCallback<TupleThree<StoreResponseEntity, List<InternalPurchaseProductCategoryEntity>, List<InternalPurchaseProductEntity>>>() {

            // Passing null to all three sections clears the page; onFailure and onSuccess call
            // this again to return to the cleared state.
            @Override
            public void onStart() {
                super.onStart();
                if (mView == null) {
                    return;
                }
                mView.refreshHeadView(null);
                mView.refreshInternalPurchaseCategoryList(null);
                mView.refreshList(null);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView == null) {
                    return;
                }
                // A failure clears every section through onStart and then shows the message as a
                // toast.
                onStart();
                ToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess(TupleThree<StoreResponseEntity, List<InternalPurchaseProductCategoryEntity>, List<InternalPurchaseProductEntity>> stringListListTupleThree) {
                if (mView == null) {
                    return;
                }
                StoreResponseEntity storeResponseEntity = stringListListTupleThree.first;
                if (storeResponseEntity == null) {
                    // A missing raw response clears the page like a failure but shows no toast.
                    onStart();
                    return;
                }
                // This code means the user has no identity for internal purchase; a different
                // view is shown and the data is not parsed.
                if (storeResponseEntity.code == InternalPurchaseDataSource.INTERNAL_PURCHASE_WITH_IDENTITY) {
                    mView.refreshWithoutIdentityView();
                    return;
                }
                // The raw response's data is parsed as the switch entity that fills the head view.
                InternalPurchaseSwitchEntity enterpriseEntity = JsonUtil2.fromJson(storeResponseEntity.data, InternalPurchaseSwitchEntity.class);
                mView.refreshHeadView(enterpriseEntity);
                List<InternalPurchaseProductCategoryEntity> secondInternalPurchaseProductEntityList = stringListListTupleThree.second;
                mView.refreshInternalPurchaseCategoryList(secondInternalPurchaseProductEntityList);
                List<InternalPurchaseProductEntity> internalPurchaseProductEntityList = stringListListTupleThree.third;
                mView.refreshList(internalPurchaseProductEntityList);
            }
        });
    }

    @Override
    public void getInternalPurchaseProductList(boolean isRefresh, String keyWords, SearchSortType searchSortType, List<SearchCategoryLabelEntity> searchCategoryLabelS) {
        if (mView == null) {
            return;
        }
        // For example, after pages 1 and 2 have loaded, a load-more requests page 3. If that
        // fails, mPage returns to 2. A refresh always requests page 1.
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        mDataSource.getInternalPurchaseProductList(mPage, keyWords, searchCategoryLabelS, searchSortType, new StoreListCallback<InternalPurchaseProductEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView == null) {
                    return;
                }
                // isRefresh is passed on so the view can tell a refresh from a load-more in every
                // state.
                mView.showEmptyView(isRefresh);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView == null) {
                    return;
                }
                // Undoes the change made before the request, so the next load-more asks for the
                // same page again.
                if (isRefresh) {
                    mPage = 1;
                } else {
                    mPage--;
                }
                mView.showErrorView(isRefresh, msg);
            }

            @Override
            public void onSuccess(List<InternalPurchaseProductEntity> internalPurchaseProductEntityList, StoreListDataEntity storeListDataEntity) {
                if (mView == null) {
                    return;
                }
                // The server's pageNum replaces the local count. For example, if page 3 is
                // requested and pageNum comes back as 2, the next load-more asks for 3 again.
                mPage = storeListDataEntity.pageNum;
                if (isRefresh) {
                    mView.refreshList(internalPurchaseProductEntityList);
                } else {
                    mView.loadList(internalPurchaseProductEntityList);
                }
                // hasNextPage tells the view whether more pages can be loaded.
                mView.showSuccessView(isRefresh, storeListDataEntity.hasNextPage());
            }
        });
    }

    @Override
    public void getSearchRelated(String keyWords) {
        if (mView == null) {
            return;
        }
        // Empty keywords send no request, and the current suggestions stay as they are.
        if (TextUtils.isEmpty(keyWords)) {
            return;
        }
        mDataSource.getSearchRelated(keyWords, new ResultCallback<StoreResponseEntity>() {
            // Only onFailureWithCode is overridden. The message is shown as a toast and the code
            // is not used.
            @Override
            public void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
                if (mView == null) {
                    return;
                }
                ToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess(StoreResponseEntity searchRelatedEntityStoreResponseEntity) {
                if (mView == null) {
                    return;
                }
                // An empty response leaves the current suggestions unchanged.
                if (searchRelatedEntityStoreResponseEntity == null || TextUtils.isEmpty(searchRelatedEntityStoreResponseEntity.getStringData())) {
                    return;
                }
                List<SearchRelateEntity> searchRelateList = JsonUtil2.fromJsonArray(searchRelatedEntityStoreResponseEntity.getStringData(), SearchRelateEntity.class);
                mView.refreshSearchRelated(searchRelateList);
            }
        });
    }
}
