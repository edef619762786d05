/*
 * Backs the ask-a-question screen: getSpuInfo loads product info for display and submitQuestion
 * sends the question text, both through QAQuestionDataSource. Both skip work when no view is
 * attached and report an empty spuId as "unknown error" without a request. Failures pass the data
 * source's message to showErrorView, and successes clear the error or loading state before
 * refreshing the product or showing the success dialog.
 */
package com.rm.store.qa.present;

import android.text.TextUtils;

import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.qa.contract.QAQuestionContract;
import com.rm.store.qa.model.data.QAQuestionDataSource;
import com.rm.store.qa.model.entity.QASpuInfoEntity;

import app.api.ResultCallback;

public class QAQuestionPresent extends QAQuestionContract.Present {


    public QAQuestionPresent(QAQuestionContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        // The one data source both requests go through.
        mDataSource = new QAQuestionDataSource();
    }

    @Override
    public void getSpuInfo(String spuId) {
        if (mView == null) {
            return;
        }
        // TextUtils.isEmpty is true for both null and "", so either ends here with an error view.
        if (TextUtils.isEmpty(spuId)) {
            mView.showErrorView("unknown error");
            return;
        }
        mDataSource.getSpuInfo(spuId, new ResultCallback<QASpuInfoEntity>() {
            @Override
            public void onFailure(String message) {
                // The view may have been detached while the request ran, hence the null check
                // after super.
                super.onFailure(message);
                if (mView != null) {
                    mView.showErrorView(message);
                }
            }

            @Override
            public void onSuccess(QASpuInfoEntity data) {
                if (mView != null) {
                    mView.showSuccessView();
                    mView.refreshSpuInfo(data);
                }
            }
        });
    }

    @Override
    public void submitQuestion(String spuId, String questionContent) {
        if (mView == null) {
            return;
        }
        // Only spuId is checked; questionContent goes to the data source as given.
        if (TextUtils.isEmpty(spuId)) {
            mView.showErrorView("unknown error");
            return;
        }
        mDataSource.submitQuestion(spuId, questionContent, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (mView != null) {
                    mView.showErrorView(message);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView != null) {
                    // The success view is shown first so the loading state is cleared before the
                    // dialog appears.
                    mView.showSuccessView();
                    mView.showSuccessDialog();
                }
            }
        });
    }
}
