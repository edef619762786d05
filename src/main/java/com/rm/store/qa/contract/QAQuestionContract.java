/*
 * MVP contract for asking a question. The presenter loads product info for the header through
 * getSpuInfo, then submits the question text and moves the view through loading, success and
 * error.
 */
package com.rm.store.qa.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.qa.model.entity.QASpuInfoEntity;

import app.api.ResultCallback;

public interface QAQuestionContract {

    interface View extends BaseView {

        void refreshSpuInfo(QASpuInfoEntity spuInfo);

        void showSuccessDialog();


        void showSuccessView();

        void showLoadingView();

        void showErrorView(String msg);
    }

    interface DataSource extends BaseDataSource {

        void getSpuInfo(String spuId, ResultCallback<QASpuInfoEntity> resultCallback);

        /**
         * Success carries only a StoreResponseEntity, and showSuccessDialog takes no arguments,
         * unlike the answer contract's dialog.
         */
        void submitQuestion(String spuId, String question, ResultCallback<StoreResponseEntity> resultCallback);
    }

    abstract class Present extends BasePresenter<View, DataSource> {
        public Present(View view) {
            super(view);
        }


        public abstract void getSpuInfo(String id);

        public abstract void submitQuestion(String spuId, String question);
    }
}
