/*
 * Loads product review articles for one spuId page by page, 20 per request, through
 * ProductEvaluationDataSource. The JSON reply is parsed in two steps: first into a
 * CommunityResponseListEntity envelope, then its data string into ProductEvaluationEntity items.
 * Any empty or unparsable step falls back to the empty view. A successful page goes to the view as
 * a fresh or appended list, and the counter follows the page number the server reports.
 */
package com.rm.store.discover.present;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.rm.community.app.entity.CommunityResponseListEntity;
import com.rm.store.discover.contract.ProductEvaluationContract;
import com.rm.store.discover.model.data.ProductEvaluationDataSource;
import com.rm.store.discover.model.entity.ProductEvaluationEntity;

import app.api.ResultCallback;

import java.util.HashMap;
import java.util.List;

public class ProductEvaluationPresent extends ProductEvaluationContract.Present {
    private int mPage;

    public ProductEvaluationPresent(ProductEvaluationContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new ProductEvaluationDataSource();
    }

    @Override
    public void getList(boolean isRefresh, String spuId) {
        if (mView == null) {
            return;
        }
        // Refresh restarts at page 1, and load-more moves the counter forward before sending.
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage += 1;
        }
        HashMap<String, String> params = new HashMap<>();
        // A null spuId is sent as the text "null", because String.valueOf takes the Object
        // overload here.
        params.put("spuId", String.valueOf(spuId));
        params.put("page", String.valueOf(mPage));
        params.put("size", "20");
        mDataSource.getList(params, new ResultCallback<String>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                if (mView != null) {
                    // Rolls the counter back on failure, so a failed load-more of page 4 leaves it
                    // at 3 and the next attempt asks for page 4 again.
                    mPage = isRefresh ? 1 : mPage - 1;
                    mView.showErrorView(isRefresh, errorMsg);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (mView == null) {
                    return;
                }
                // A blank body, a missing envelope, missing data or page info, or an empty item
                // list each end in the empty view, even on load-more.
                if (TextUtils.isEmpty(data)) {
                    onStart();
                    return;
                }
                CommunityResponseListEntity communityResponseListEntity = JsonUtil2.fromJson(data, CommunityResponseListEntity.class);
                if (communityResponseListEntity == null || TextUtils.isEmpty(communityResponseListEntity.data) || communityResponseListEntity.page == null) {
                    onStart();
                    return;
                }
                List<ProductEvaluationEntity> list = JsonUtil2.fromJsonArray(communityResponseListEntity.data, ProductEvaluationEntity.class);
                if (list == null || list.size() == 0) {
                    onStart();
                    return;
                }
                // The view learns about the next page before mPage is replaced by the server's
                // currentPage.
                mView.showSuccessView(isRefresh, communityResponseListEntity.page.hasNextPage());
                mPage = communityResponseListEntity.page.currentPage;
                if (isRefresh) {
                    mView.refreshList(list);
                } else {
                    mView.loadList(list);
                }
            }
        });
    }
}
