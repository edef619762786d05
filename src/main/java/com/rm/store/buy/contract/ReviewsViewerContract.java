package com.rm.store.buy.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.buy.model.entity.ReviewsQueryEntity;

import app.api.ResultCallback;
import app.api.StoreListCallback;

/**
 * <pre>
 *
 *      desc   : 评论张贴查看页面
 * </pre>
 */
public interface ReviewsViewerContract {

    /**
     * Viewer for posted reviews. It gets paged data and like results.
     */
    interface View extends BaseRefreshLoadView<ReviewsEntity> {

        /**
         * 评论点赞
         *
         * @param isLike    是否点赞
         * @param errorMsg  错误信息
         */
        void reviewsLikeResult(boolean isLike, String errorMsg);
    }

    interface DataSource extends BaseDataSource {

        /**
         * 分页查询评论列表
         *
         * @param query    查询参数
         * @param callback 回调
         */
        void getReviews(ReviewsQueryEntity query, final StoreListCallback<ReviewsEntity> callback);

        /**
         * 点赞
         *
         * @param reviewCode 评论code
         * @param isLike     是否点赞
         * @param callback   回调
         */
        void reviewsLike(String reviewCode, boolean isLike, ResultCallback<StoreResponseEntity> callback);

    }

    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View view) {
            super(view);
        }

        /**
         * 获取评论数据
         *
         * @param query 查询参数
         */
        public abstract void getReviews(ReviewsQueryEntity query);


        /**
         * 评论点赞
         *
         * @param commentsEntity 评论
         */
        public abstract void reviewsLike(ReviewsEntity commentsEntity);
    }
}
