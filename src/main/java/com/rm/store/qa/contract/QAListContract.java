/*
 * MVP contract for a product's question list. The presenter loads product info and label tags
 * through getInfoAndLabel, then pages through questions filtered by an optional label, using an
 * offset kept between calls. Answer likes, label-click statistics and page-view statistics also
 * pass through the presenter.
 */
package com.rm.store.qa.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.qa.model.entity.QADetailAnswerEntity;
import com.rm.store.qa.model.entity.QAListEntity;
import com.rm.store.qa.model.entity.QAListTopEntity;
import com.rm.store.qa.model.entity.QATagItemEntity;

import java.util.List;

import app.api.ResultCallback;
import app.api.StoreOffsetListCallback;

public interface QAListContract {

    interface View extends BaseRefreshLoadView<QAListEntity> {
        void refreshSpuInfo(String spuName, String spuImageUrl);

        void refreshTag(List<QATagItemEntity> list);
    }

    interface DataSource extends BaseDataSource {
        void getInfoAndLabel(String spuId, ResultCallback<QAListTopEntity> resultCallback);

        /**
         * labelId and nextOffset are both optional; QAListDataSource leaves either one out of the
         * request when it is null or empty.
         */
        void getList(String nextOffset, String spuId, String labelId, StoreOffsetListCallback<QAListEntity> resultCallback);

        void changeQAAnswerLikeStatus(String questionId, String answerId, boolean isLike, ResultCallback<StoreResponseEntity> resultCallback);
    }

    abstract class Present extends BasePresenter<View, DataSource> {
        public Present(View view) {
            super(view);
        }


        public abstract void getInfoAndLabel(String spuId);

        public abstract void getList(boolean refresh, String spuId, String labelId);

        /**
         * Takes the answer entity, while the data source needs questionId, answerId and isLike as
         * separate values.
         */
        public abstract void changeQAAnswerLikeStatus(String questionId, QADetailAnswerEntity entity);

        public abstract void onLabelClickStatistic(String spuId, String labelId, String labelName);

        public abstract void onViewStatistic(String spuId);

    }
}
