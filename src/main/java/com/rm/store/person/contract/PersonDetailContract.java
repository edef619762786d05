/*
 * Describes a person-detail screen as three parts: a data source that fetches a PersonDetailEntity
 * through a ResultCallback, a refresh view that shows it, and an abstract presenter that joins
 * them.
 */
package com.rm.store.person.contract;

import app.api.ResultCallback;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.person.model.entity.PersonDetailEntity;

public interface PersonDetailContract {
    interface DataSource extends BaseDataSource {
        /**
         * The result arrives later through the callback, not as a return value.
         */
        void getDetail(int personDetailType, int rankType, ResultCallback<PersonDetailEntity> resultCallback);
    }

    interface View extends BaseRefreshView<PersonDetailEntity> {

    }

    abstract class Present extends BasePresenter<PersonDetailContract.View, PersonDetailContract.DataSource> {

        public Present(PersonDetailContract.View view) {
            super(view);
        }

        public abstract void getDetail(int personDetailType, int rankType);
    }
}
