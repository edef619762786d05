/*
 * MVP contract for submitting an answer. The presenter takes the spuId, questionId and text and
 * hands them to the data source with a callback that receives a QAAnswerEntity. It then moves the
 * view through loading, success or error, and the success dialog can show a commodity name and
 * URL.
 */
package com.rm.store.qa.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseView;
import com.rm.store.qa.model.entity.QAAnswerEntity;

import app.api.ResultCallback;

public interface QAAnswerContract {

    interface View extends BaseView {
        void showSuccessDialog(String commodityName, String commodityUrl);

        void showSuccessView();

        void showLoadingView();

        void showErrorView(String des);
    }

    interface DataSource extends BaseDataSource {
        void submitAnswer(String spuId, String questionId, String answerContent, ResultCallback<QAAnswerEntity> resultCallback);
    }

    abstract class Present extends BasePresenter<View, DataSource> {
        public Present(View view) {
            super(view);
        }

        /**
         * Unlike the data source method, this takes no callback, so the presenter supplies its
         * own.
         */
        public abstract void submitAnswer(String spuId, String questionId, String answerContent);
    }
}
