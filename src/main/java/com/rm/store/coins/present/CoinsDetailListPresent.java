/*
 * Loads coin change records page by page, with an optional changeType filter, and inserts a title
 * row before each run of records that share a month-year. mLastGroupFirstEntity carries the first
 * record of the current group across pages, so a month that spans two pages gets only one title. A
 * refresh clears it and resets the page; load-more keeps it. The data source is created in
 * initModel.
 */
package com.rm.store.coins.present;

import app.api.StoreListCallback;

import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.coins.contract.CoinsDetailListContract;
import com.rm.store.coins.model.data.CoinsDetailListDataSource;
import com.rm.store.coins.model.entity.CoinsDetailListEntity;

import java.util.HashMap;
import java.util.List;

public class CoinsDetailListPresent extends CoinsDetailListContract.Present {

    // 页码
    private int mPage;

    // 上一个分组层级的第一个数据实体
    private CoinsDetailListEntity mLastGroupFirstEntity;

    public CoinsDetailListPresent(CoinsDetailListContract.View mView) {
        super(mView);
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new CoinsDetailListDataSource();
    }

    @Override
    public void getList(boolean isRefresh, int changeType) {
        if (mView == null) {
            return;
        }

        if (isRefresh) {
            mPage = 1;
            mLastGroupFirstEntity = null;
        } else {
            mPage++;
        }

        HashMap<String, String> pageParamsMap = new HashMap<>();
        pageParamsMap.put("pageNum", String.valueOf(mPage));
        pageParamsMap.put("pageSize", String.valueOf(20));
        // A changeType of 0 means no filter key is sent.
        if (changeType != 0) {
            pageParamsMap.put("changeType", String.valueOf(changeType));
        }
        mDataSource.getCoinsList(pageParamsMap, new StoreListCallback<CoinsDetailListEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView == null) {
                    return;
                }
                if (!isRefresh) {
                    mPage--;
                } else {
                    mPage = 1;
                }
                mView.showErrorView(isRefresh, msg);
            }

            @Override
            public void onSuccess(List<CoinsDetailListEntity> datas, StoreListDataEntity dataEntity) {
                if (mView == null) {
                    return;
                }
                mView.showSuccessView(isRefresh, dataEntity.hasNextPage());
                // The page counter follows the server's pageNum rather than the local increment.
                mPage = dataEntity.pageNum;

                // 标题组
                for (int i = 0; i < datas.size(); i++) {
                    // Example: with no previous group, records A(Mar), B(Mar), C(Apr) become
                    // T(Mar), A, B, T(Apr), C. A title goes in at index 0, B matches A and is
                    // skipped, and a title goes in before C.
                    if (mLastGroupFirstEntity == null
                            || !mLastGroupFirstEntity.getFormat4Date().equals(datas.get(i).getFormat4Date())) {
                        // 标题
                        CoinsDetailListEntity entity = new CoinsDetailListEntity();
                        entity.adapterType = CoinsDetailListEntity.TYPE_COINS_TITLE;
                        entity.createTime = datas.get(i).createTime;
                        entity.format4date = datas.get(i).getFormat4Date();
                        // Inserting at i shifts the record to i+1. Moving i there makes that
                        // record the group's first entity and keeps the loop from checking the
                        // title row again.
                        datas.add(i, entity);
                        ++i;
                        mLastGroupFirstEntity = datas.get(i);
                    }
                }

                if (isRefresh) {
                    mView.refreshList(datas);
                } else {
                    mView.loadList(datas);
                }
            }
        });
    }
}
