/*
 * MVP contract for one question's detail page: a top section with product and question info, an
 * offset-paged answer list, answer likes, and a list of related questions. The presenter takes a
 * refresh flag where the data source takes a nextOffset string, so the offset has to be kept
 * between pages. positionAnswerId goes to both the info call and the list call.
 */
package com.rm.store.qa.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.qa.model.entity.QADetailAnswerEntity;
import com.rm.store.qa.model.entity.QADetailTopEntity;
import com.rm.store.qa.model.entity.QAListEntity;

import java.util.List;

import app.api.ResultCallback;
import app.api.StoreOffsetListCallback;

public interface QADetailContract {

    interface View extends BaseRefreshLoadView<QADetailAnswerEntity> {

        void refreshSpuAndQAInfo(QADetailTopEntity detail);

        void showDeleteErrorView(String des);

        void refreshMoreInfo(List<QAListEntity> list);
    }

    interface DataSource extends BaseDataSource {


        void getInfo(String spuId, String questionId, String positionAnswerId, ResultCallback<QADetailTopEntity> resultCallback);

        /**
         * An empty or null nextOffset is left out of the request by QADetailDataSource rather than
         * sent as an empty value.
         */
        void getList(String nextOffset, String questionId, String positionAnswerId, StoreOffsetListCallback<QADetailAnswerEntity> resultCallback);

        void changeQAAnswerLikeStatus(String questionId, String answerId, boolean isLike, ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * The result is typed as a plain StoreResponseEntity, not as the list of QAListEntity that
         * refreshMoreInfo receives.
         */
        void getMoreQA(String spuId, String questionId, ResultCallback<StoreResponseEntity> resultCallback);
    }

    abstract class Present extends BasePresenter<View, DataSource> {
        public Present(View view) {
            super(view);
        }


        public abstract void getInfo(String spuId, String questionId, String positionAnswerId);

        public abstract void getList(boolean refresh, String questionId, String positionAnswerId);

        /**
         * Takes the answer entity, while the data source needs separate answerId and isLike
         * values.
         */
        public abstract void changeQAAnswerLikeStatus(String questionId, QADetailAnswerEntity entity);

        public abstract void getMoreQA(String spuId, String questionId);

        //页面展示统计
        public abstract void onViewStatistic(String spuId, String questionId);

    }
}
