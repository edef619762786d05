/*
 * Presenter for the product comparison screen: it asks the data source for comparison rows or for
 * the selectable product list, then moves the view through loading, empty, error and success
 * states. Both comparison loads refill two cached lists, vital rows from the tuple's first item
 * and detail rows from its second, and show one of them according to the remembered tab. selectTab
 * only switches which cached list is shown and sends no request. Each method and callback checks
 * mView first and does nothing when it is null.
 */
package com.rm.store.compare.present;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.rule.common.entity.TupleThree;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.compare.contract.CompareProductContract;
import com.rm.store.compare.model.data.CompareProductDataSource;
import com.rm.store.compare.model.entity.CompareListEntity;
import com.rm.store.compare.model.entity.CompareProductEntity;
import com.rm.store.compare.model.entity.CompareSpuEntity;

import java.util.ArrayList;
import java.util.List;

import app.api.ResultCallback;

public class CompareProductPresent extends CompareProductContract.Present {
    /**
     * Tab index read by both loads and by selectTab: 0 shows the cached detail rows and any other
     * value shows the vital rows; it is kept across reloads.
     */
    private int mTabPosition = 0;

    /**
     * 核心参数
     */
    private List<CompareListEntity> mVitalEntities = new ArrayList<>();
    /**
     * 详细
     */
    private List<CompareListEntity> mDetailEntities = new ArrayList<>();


    public CompareProductPresent(CompareProductContract.View view) {
        super(view);
    }

    @Override
    public void getCompareProductDetail(String productA, String productB) {
        if (mView == null) {
            return;
        }
        // Both ids are required because they are joined into one comma-separated string, e.g. "12"
        // and "34" become "12,34".
        if (TextUtils.isEmpty(productA) || TextUtils.isEmpty(productB)) {
            mView.showErrorView("unknown error");
            return;
        }
        mView.showLoadingView();
        String productIds = productA + "," + productB;
        mDataSource.getCompareProductDetail(productIds, new ResultCallback<TupleThree<List<CompareListEntity>, List<CompareListEntity>, CompareSpuEntity>>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    // Replaces the loading state with the empty view, which success or failure
                    // then replaces in turn.
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String desc) {
                super.onFailure(desc);
                if (mView != null) {
                    mView.showErrorView(desc);
                }
            }

            @Override
            public void onSuccess(TupleThree<List<CompareListEntity>, List<CompareListEntity>, CompareSpuEntity> data) {
                if (mView == null) {
                    return;
                }
                mView.showSuccessView();
                // Old rows are cleared before copying so a reload never mixes results, and a null
                // tuple item leaves that list empty.
                mVitalEntities.clear();
                mDetailEntities.clear();
                if (data.first != null) {
                    mVitalEntities.addAll(data.first);
                }
                if (data.second != null) {
                    mDetailEntities.addAll(data.second);
                }
                // Shows the list for the current tab, then passes data.third on to the view
                // without a null check.
                mView.refreshData(mTabPosition == 0 ? mDetailEntities : mVitalEntities);
                mView.refreshSpuInfo(data.third);
            }
        });
    }

    @Override
    public void getDefaultCompareProduct(String currentProductId) {
        if (mView == null) {
            return;
        }
        mView.showLoadingView();
        // Same flow as getCompareProductDetail, but with a single id that gets no emptiness check.
        mDataSource.getDefaultCompareProduct(currentProductId, new ResultCallback<TupleThree<List<CompareListEntity>, List<CompareListEntity>, CompareSpuEntity>>() {

            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String desc) {
                super.onFailure(desc);
                if (mView != null) {
                    mView.showErrorView(desc);
                }
            }

            @Override
            public void onSuccess(TupleThree<List<CompareListEntity>, List<CompareListEntity>, CompareSpuEntity> data) {
                if (mView == null) {
                    return;
                }
                mView.showSuccessView();
                mVitalEntities.clear();
                mDetailEntities.clear();
                if (data.first != null) {
                    mVitalEntities.addAll(data.first);

                }
                if (data.second != null) {
                    mDetailEntities.addAll(data.second);

                }
                mView.refreshData(mTabPosition == 0 ? mDetailEntities : mVitalEntities);
                mView.refreshSpuInfo(data.third);
            }
        });
    }

    @Override
    public void getSelectProduct() {
        if (mView == null) {
            return;
        }
        mDataSource.getSelectProductList(new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    // A null list is sent on start and on failure, so the view receives the same
                    // signal while loading and when there is no data.
                    mView.refreshSelectProductList(null);
                }
            }

            @Override
            public void onFailure(String desc) {
                super.onFailure(desc);
                if (mView != null) {
                    mView.refreshSelectProductList(null);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (data != null && !TextUtils.isEmpty(data.getStringData())) {
                    // The response's string data is parsed as a JSON array of categories.
                    List<CompareProductEntity> categoryEntities = JsonUtil2.fromJsonArray(data.getStringData(), CompareProductEntity.class);
                    if (categoryEntities == null || categoryEntities.size() == 0) {
                        // A null or empty parse result reuses onStart to send a null list to the
                        // view, the same as a missing response.
                        onStart();
                    } else {
                        mView.refreshSelectProductList(categoryEntities);
                    }
                } else {
                    onStart();
                }
            }
        });
    }

    @Override
    protected void initModel() {
        super.initModel();
        // Creates the data source that all three request methods call.
        mDataSource = new CompareProductDataSource();
    }


    @Override
    public void selectTab(int position) {
        if (mView == null) {
            return;
        }
        mTabPosition = position;
        // Only switches which cached list is shown; nothing is reloaded, so before any load it
        // shows an empty list.
        mView.refreshData(position == 0 ? mDetailEntities : mVitalEntities);
    }

}
