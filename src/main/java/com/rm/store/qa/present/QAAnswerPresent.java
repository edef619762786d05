/*
 * Sends a user's answer to a question through QAAnswerDataSource and turns the result into view
 * states. Failure shows the error view with the server message. Success shows the success view
 * plus a dialog that carries the question id and the answer count. mDataSource is only set in
 * initModel, so initModel must run before submitAnswer. Each callback checks the view again,
 * because the view may be gone when the request returns.
 */
package com.rm.store.qa.present;

import android.text.TextUtils;

import com.rm.store.qa.contract.QAAnswerContract;
import com.rm.store.qa.model.data.QAAnswerDataSource;
import com.rm.store.qa.model.entity.QAAnswerEntity;

import app.api.ResultCallback;

/**
 * 回答present
 */
public class QAAnswerPresent extends QAAnswerContract.Present {

    public QAAnswerPresent(QAAnswerContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new QAAnswerDataSource();
    }

    /**
     * 提交回答
     * @param questionId 问题id
     * @param content    回答内容
     */
    @Override
    public void submitAnswer(String spuId, String questionId, String content) {
        // With no view attached, nothing is sent, so no request starts whose result could not be
        // shown.
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(questionId)) {
            mView.showErrorView("unknown error");
        }
        mDataSource.submitAnswer(spuId, questionId, content, new ResultCallback<QAAnswerEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dispatcher calls onStart when the answer comes back with no data, so the
                // error view shows "unknown error".
                if (mView != null) {
                    mView.showErrorView("unknown error");
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (mView != null) {
                    mView.showErrorView(message);
                }
            }

            @Override
            public void onSuccess(QAAnswerEntity data) {
                if (mView != null) {
                    mView.showSuccessView();
                    // answeredNums is an int and is passed as its decimal text; for example, 3
                    // becomes "3".
                    mView.showSuccessDialog(data.questionId, String.valueOf(data.answeredNums));
                }
            }
        });
    }
}
