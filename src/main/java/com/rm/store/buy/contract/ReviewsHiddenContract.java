package com.rm.store.buy.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.ReviewsEntity;

import app.api.ResultCallback;
import app.api.StoreListCallback;

/**
 * <pre>
 *
 *      desc   : 隐藏评论列表页面
 * </pre>
 */
public interface ReviewsHiddenContract {

    /**
     * Hidden reviews list. It only adds a like result on top of the paged list view.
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
         * 获取隐藏评论列表
         *
         * @param skuId    skuID
         * @param pageSize 每页大小
         * @param callback 回调
         */
        void getReviewsHiddenList(String skuId, String spuId, int pageSize, StoreListCallback<ReviewsEntity> callback);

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
         * @param isUpdate 是否需要更新隐藏评论个数
         * @param skuId    商品ID
         * @param spuId    商品ID
         */
        public abstract void getData(boolean isUpdate, String skuId, String spuId);


        /**
         * 评论点赞
         *
         * @param commentsEntity 评论
         */
        public abstract void reviewsLike(ReviewsEntity commentsEntity);
    }
}
