/*
 * MVP contract for each tab of the "my Q&A" list. The presenter turns a refresh flag into page
 * numbers for getQAInfo, and it deletes answers or questions, passing the list position through to
 * showDeleteSuccess. type selects the list: QAMyFragmentDataSource maps 0 to the invite list, 1 to
 * the question list and any other value to the answer list.
 */
package com.rm.store.qa.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.qa.model.entity.QAMyEntity;

import app.api.ResultCallback;
import app.api.StoreListCallback;

public interface QAMyFragmentContract {

    interface View extends BaseRefreshLoadView<QAMyEntity> {

        void showDeleteError(String des);

        void showDeleteSuccess(int position);
    }

    interface DataSource extends BaseDataSource {

        /**
         * Paged by page number, unlike the offset paging of the detail and list contracts; the
         * data source fixes the page size at 20.
         */
        void getQAInfo(int type, int pageNo, StoreListCallback<QAMyEntity> resultCallback);


        void deleteAnswer(String questionId, String answerId, ResultCallback<StoreResponseEntity> resultCallback);

        void deleteQuestion(String productId, String questionId, ResultCallback<StoreResponseEntity> resultCallback);

    }

    abstract class Present extends BasePresenter<View, DataSource> {
        public Present(View view) {
            super(view);
        }

        public abstract void getQAInfo(int type, boolean isRefresh);

        public abstract void deleteAnswer(String questionId, String answerId, int position);

        public abstract void deleteQuestion(String productId, String questionId, int position);
    }
}
