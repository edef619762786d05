/*
 * Drives the person-detail view by asking the data source for a record and turning each callback
 * stage into a view state: the empty view on start, the error view on failure, and on success the
 * success view followed by the data. getDetail depends on initModel having set mDataSource.
 */
package com.rm.store.person.present;

import app.api.ResultCallback;

import com.rm.store.person.contract.PersonDetailContract;
import com.rm.store.person.model.data.PersonDetailDataSource;
import com.rm.store.person.model.entity.PersonDetailEntity;

public class PersonDetailPresent extends PersonDetailContract.Present {

    public PersonDetailPresent(PersonDetailContract.View view) {
        super(view);
    }

    @Override
    public void getDetail(int personDetailType, int rankType) {

        // With no view attached nothing is requested, since no result could be shown.
        if (mView == null) {
            return;
        }
        mDataSource.getDetail(personDetailType, rankType, new ResultCallback<PersonDetailEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                // The view may be detached before a callback runs, so each stage checks it again.
                if (mView != null) {
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.showErrorView(msg);
                }
            }

            @Override
            public void onSuccess(PersonDetailEntity result) {
                if (mView == null) {
                    return;
                }
                mView.showSuccessView();

                // situationType is overwritten with the requested range, so a request with
                // rankType 2 gives the view 2 whatever the server returned.
                result.situationType = rankType;

                mView.refreshData(result);
            }
        });
    }

    @Override
    protected void initModel() {
        super.initModel();
        // Supplies the network-backed data source that getDetail calls.
        mDataSource = new PersonDetailDataSource();
    }
}
