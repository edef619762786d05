/*
 * Describes the MVP contract for writing or viewing a product review. The presenter loads product
 * info for an order, a tag list, an existing review by id and lottery info, compresses chosen
 * images, and submits the review with a list of image strings. Compression uses a Compressor that
 * is passed in through setCompressor, not one built by this contract. The data source uploads a
 * list of files and commits an EditReviewEntity as separate calls, and each answers through a
 * callback. The View reports its upload count and receives the ReviewsEntity, the tags and the
 * submission result.
 */
package com.rm.store.user.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.buy.model.entity.ReviewsTagEntity;
import com.rm.store.user.model.entity.EditReviewEntity;
import com.rm.store.user.model.entity.LotteryEntity;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.List;

import app.api.ResultCallback;

/**
 * 新增/编辑评论契约类
 */
public interface EditProductReviewContract {

    interface View extends BaseRefreshView<ReviewsEntity> {

        /**
         * This is the only View method that returns a value, so the presenter can ask the view how
         * many uploads it counts.
         */
        int getUploadCount();

        void refreshTagListView(List<ReviewsTagEntity> tagList);

        void showCommentResult(boolean isSuccess, String msg);
    }

    abstract class Presenter extends BasePresenter<View, DataSource> {

        public Presenter(View view) {
            super(view);
        }

        /**
         * 准备商品信息
         *
         * @param from
         * @param orderNo
         * @param skuId
         * @param productId
         */
        public abstract void getSkuInfo(int from, String orderNo, String skuId, String productId);

        /**
         * Matches the data source's getTagList, whose parameter is named spuIdentity.
         */
        public abstract void getTagList(String spuId);

        /**
         * 提交评论
         *
         * @param entity
         * @param urls
         */
        public abstract void submitComment(EditReviewEntity entity, List<String> urls);

        /**
         * 图片压缩
         *
         * @param file
         */
        public abstract void toCompressor(File file);

        /**
         * 初始化压缩库
         *
         * @param compress
         */
        public abstract void setCompressor(Compressor compress);

        /**
         * 清除图片
         */
        public abstract void clearImage();

        /**
         * 查看评论详情
         *
         * @param reviewId
         */
        public abstract void getReviewDetail(String reviewId);

        /**
         * 获取中奖信息
         */
        public abstract void getLottery(String spuId, String skuId);
    }

    /**
     * The presenter's getSkuInfo also takes skuId and productId, but the data-source getSkuInfo
     * takes only a source type and an order number, so those two ids never reach it. getLottery
     * likewise takes spuId on the presenter side and productId here.
     */
    interface DataSource extends BaseDataSource {

        /**
         * 获取商品的订单信息
         *
         * @param sourceType
         * @param orderNo
         * @param callback
         */
        void getSkuInfo(int sourceType, String orderNo, ResultCallback<StoreResponseEntity> callback);

        /**
         * submitComment gets the images as a list of strings, whereas uploadImage takes File
         * objects.
         */
        void getTagList(String spuIdentity, ResultCallback<StoreResponseEntity> callback);

        /**
         * 提交评论
         *
         * @param entity
         * @param resultCallback
         */
        void commitReview(EditReviewEntity entity, ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * 图片上传
         */
        void uploadImage(List<File> files, ResultCallback<StoreResponseEntity> callback);

        /**
         * 获取评论信息
         *
         * @param reviewId
         * @param resultCallback
         */
        void getReviewDetail(String reviewId, ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * 获取中奖信息
         *
         * @param productId
         * @param skuId
         * @param callback
         */
        void getLottery(String productId, String skuId, ResultCallback<LotteryEntity> callback);
    }
}
