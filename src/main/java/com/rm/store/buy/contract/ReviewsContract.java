package com.rm.store.buy.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.buy.model.entity.ReviewsScoreEntity;

import app.api.ResultCallback;
import app.api.StoreListCallback;

/**
 * <pre>
 *
 *      desc   : 评论列表页面
 * </pre>
 */
public interface ReviewsContract {

    /**
     * Review list screen with a header for the score and labels, paged items, a hidden-review
     * count and like results.
     */
    interface View extends BaseRefreshLoadView<ReviewsEntity> {

        /**
         * 获取数据
         *
         * @param isTabSwitch     是否标签栏切换
         * @param skuId           规格id
         * @param scoreType       评价类型
         * @param notEmpty        是否只有评论
         * @param dimensionCode   维度标签code
         * @param isRelationObjId 是否关联了品类
         * @param initHeadViewNum headerView数据，隐藏评价个数
         */
        void getDataWithLabelState(boolean isTabSwitch, String skuId, int scoreType, boolean notEmpty, String dimensionCode, boolean isRelationObjId, String initHeadViewNum);

        /**
         * 创建headerView
         */
        android.view.View initHeadView();

        /**
         * 刷新headerView信息
         */
        void refreshReviewsScoreAndLabel(ReviewsScoreEntity entity);

        /**
         * 刷新隐藏评论信息
         */
        void refreshReviewsHiddenNum(int num);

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
         * @param skuId           规格ID
         * @param scoreType       评价类型
         * @param notEmpty        是否只有评论
         * @param dimensionCode   维度标签code
         * @param isRelationObjId 是否关联了品类
         * @param page            页码
         * @param pageSize        每页大小
         * @param reviewId        预览评论ID
         * @param previewFlag     是否为预览
         * @param callback        回调
         */
        void getReviews(String skuId, int scoreType, boolean notEmpty, int page, int pageSize, String dimensionCode, boolean isRelationObjId, String reviewId, boolean previewFlag, StoreListCallback<ReviewsEntity> callback);

        /**
         * 查询商品维度标签
         *
         * @param skuId    规格ID
         * @param callback 回调
         */
        void getReviewsScoreLabel(String skuId, String protocolCode, ResultCallback<ReviewsScoreEntity> callback);

        /**
         * 查询商品评分列表
         *
         * @param productId 产品ID
         * @param callback  回调
         */
        void getReviewsScore(String productId, String imei, ResultCallback<ReviewsScoreEntity> callback);

        /**
         * 查询隐藏评论
         *
         * @param spuId    商品ID
         * @param skuId    规格ID
         * @param callback 回调
         */
        void getReviewsHiddenCount(String spuId, String skuId, StoreListCallback<ReviewsEntity> callback);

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
         * 获取评价标签
         *
         * @param skuId     商品ID
         * @param productId 产品ID
         */
        public abstract void getReviewsScoreLabel(String skuId, String productId, String imei, int requestType);

        /**
         * 获取评论数据
         *
         * @param isTabSwitch     是否标签栏切换
         * @param skuId           商品ID
         * @param scoreType       评价类型
         * @param notEmpty        是否只有评论
         * @param dimensionCode   维度标签code
         * @param isRelationObjId 是否关联了品类
         * @param initHeadViewNum headerView数据，隐藏评价个数
         */
        public abstract void getReviews(boolean isTabSwitch, String skuId, int scoreType, boolean notEmpty, String dimensionCode, boolean isRelationObjId, String initHeadViewNum);

        /**
         * 获取隐藏评论个数
         *
         * @param skuId    商品ID
         * @param spuId    商品ID
         */
        public abstract void getReviewsHiddenCount(String skuId,String spuId);

        /**
         * 评论点赞
         *
         * @param commentsEntity 评论
         */
        public abstract void reviewsLike(ReviewsEntity commentsEntity);
    }
}
