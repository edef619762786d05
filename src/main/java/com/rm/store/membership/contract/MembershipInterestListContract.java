/*
 * Declares the MVP contract for the membership interest list page. It has a View that refreshes a
 * list of MembershipListEntity, a DataSource with a single callback-based fetch, and an abstract
 * Present with one action, getInterestListData.
 */
package com.rm.store.membership.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.membership.model.entity.MembershipListEntity;

import java.util.List;

import app.api.ResultCallback;

/**
 * @Description 会员详情列表页面
 */
public interface MembershipInterestListContract {

    /**
     * Adds no methods; all list refresh behaviour comes from BaseRefreshView.
     */
    interface View extends BaseRefreshView<List<MembershipListEntity>> {

    }

    interface DataSource extends BaseDataSource {
        void getInterestListData(ResultCallback<StoreResponseEntity> resultCallback);
    }

    /**
     * The unqualified View and DataSource resolve to the nested interfaces of this contract.
     */
    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View view) {
            super(view);
        }

        public abstract void getInterestListData();

    }
}
