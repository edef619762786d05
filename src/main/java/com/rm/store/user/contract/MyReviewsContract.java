/*
 * Defines the MVP contract for the user's review list, where reviews of a list type fill a
 * BaseRefreshLoadView of MyReviewsEntity, together with a total count, recommendations, likes and
 * deletion. Recommendations come back as a plain List through initRecommendData, apart from the
 * paged data.
 */
package com.rm.store.user.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.user.model.entity.MyReviewsEntity;

import java.util.List;

import app.api.ResultCallback;
import app.api.StoreListCallback;

/**
 * 我的评论契约类
 */
public interface MyReviewsContract {

    interface View extends BaseRefreshLoadView<MyReviewsEntity> {

        void initRecommendData(List<MyReviewsEntity> data);

        void refreshTotalNum(int totalNum);

        /**
         * One method covers both outcomes of a like, as a success flag plus a message.
         */
        void reviewsLikeResult(boolean isSuccess, String msg);
    }

    /**
     * getReviewsList takes the list type; the presenter keeps the page number itself.
     */
    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View view) {
            super(view);
        }

        /**
         * 获取我的评论列表
         */
        public abstract void getReviewsList(boolean isRefresh, int listType);

        /**
         * 获取推荐数据
         */
        public abstract void getRecommendData();

        /**
         * 喜欢
         *
         * @param entity
         */
        public abstract void reviewsLike(MyReviewsEntity entity);

        /**
         * 删除评论
         *
         * @param reviewsId
         */
        public abstract void deleteReviews(String reviewsId);
    }

    interface DataSource extends BaseDataSource {

        /**
         * Paging goes through a StoreListCallback typed to MyReviewsEntity.
         */
        void getReviewsList(int listType, int page, StoreListCallback<MyReviewsEntity> callback);

        /**
         * The presenter's reviewsLike takes the whole entity, while this call takes a review id
         * and a cancelLike flag. A presenter that forwards here therefore has to derive both
         * values from the entity.
         */
        void reviewsLike(String reviewId, boolean cancelLike, ResultCallback<StoreResponseEntity> callback);

        void deleteReviews(String reviewsId, ResultCallback<StoreResponseEntity> resultCallback);
    }
}
