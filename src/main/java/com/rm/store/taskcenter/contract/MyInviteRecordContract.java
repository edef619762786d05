/*
 * Declares the view, presenter and data-source roles for the invite-record screen. The presenter's
 * getInvite(actCode) takes no callback, while the data source's getInvite takes the same code plus
 * a ResultCallback for the raw StoreResponseEntity. The view refreshes with a list of
 * InviteRecordEntity.
 */
package com.rm.store.taskcenter.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.taskcenter.model.entity.InviteRecordEntity;

import java.util.List;

import app.api.ResultCallback;

public interface MyInviteRecordContract {
    interface View extends BaseRefreshView<List<InviteRecordEntity>> {
    }

    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View view) {
            super(view);
        }

        public abstract void getInvite(String actCode);
    }

    interface DataSource extends BaseDataSource {

        void getInvite(String actCode, ResultCallback<StoreResponseEntity> callBack);

    }
}
