package com.rm.store.buy.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.ReviewsDetailCommentEntity;
import com.rm.store.buy.model.entity.ReviewsEntity;

import app.api.ResultCallback;
import app.api.StoreListCallback;

/**
 * <pre>
 *
 *      desc   : 评论详情页面
 * </pre>
 */
public interface ReviewsDetailContract {

    /**
     * Review detail screen: the header holds the review, the paged list holds the replies, and the
     * footer shows the review's state.
     */
    interface View extends BaseRefreshLoadView<ReviewsDetailCommentEntity> {

        /**
         * 刷新headerview信息
         *
         * @param commentData headerview数据
         */
        void refreshHeaderView(ReviewsEntity commentData);

        /**
         * 刷新FooterView
         */
        void refreshFooterView(ReviewsEntity commentData);

        /**
         * 评论点赞
         *
         * @param isLike        是否点赞
         * @param errorMsg      错误信息
         * @param commentLikeCounts 点赞数量
         */
        void commentLikeResult(boolean isLike, String errorMsg, int commentLikeCounts);

        /**
         * 删除评论失败弹框
         * @param errorMsg  失败信息
         */
        void showDeleteErrorView(String errorMsg);

        /**
         * 状态提示
         * @param msg   提示信息
         */
        void showToast(String msg);
    }

    interface DataSource extends BaseDataSource {

        /**
         * 获取headerview数据
         *
         * @param skuId    skuId
         * @param reviewId 评论id
         * @param callback 回调
         */
        void getHeaderData(String skuId, String reviewId, String token, ResultCallback<StoreResponseEntity> callback);

        /**
         * 分页查询评论详情回复列表
         *
         * @param skuId      规格编码
         * @param reviewId   评论主键
         * @param replyCode  回复内容主键
         * @param page       页码
         * @param pageSize   每页大小
         * @param callback   回调
         */
        void getComment(String skuId, String reviewId, String replyCode, int page, int pageSize, StoreListCallback<ReviewsDetailCommentEntity> callback);

        /**
         * 评论详情回复点赞
         *
         * @param replyCode  评论回复code
         * @param isLike     是否点赞
         * @param reviewSource 评论来源
         * @param callback   回调
         */
        void commentReplyLike(String replyCode, boolean isLike, int reviewSource, ResultCallback<StoreResponseEntity> callback);

        /**
         * 回复评论
         *
         * @param skuId        商品ID
         * @param reviewId     评论ID
         * @param content      内容
         * @param commentFiles 附件
         * @param token        翻译token
         * @param callback     回调
         */
        void commentReply(String skuId, String reviewId, String content, String commentFiles, String token,ResultCallback<StoreResponseEntity> callback);

        /**
         * 删除评论回复
         *
         * @param reviewId 评论回复code
         * @param callback 回调
         */
        void deleteComment(String reviewId, ResultCallback<StoreResponseEntity> callback);
    }

    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View view) {
            super(view);
        }


        /**
         * 获取当前评论数据
         *
         * @param skuId    商品ID
         * @param reviewId 评论ID
         */
        public abstract void getHeaderData(String skuId, String reviewId, String token);

        /**
         * 获取评论详情回复列表
         *
         * @param isShow      是否显示
         * @param skuId       商品ID
         * @param reviewId    评论ID
         * @param replyCode   回复code
         */
        public abstract void getComment(boolean isShow, String skuId, String reviewId, String replyCode);

        /**
         * 评论/回复
         *
         * @param reviewId 评论ID
         * @param skuId    商品ID
         * @param content  内容
         * @param files    附件
         * @param token    翻译token
         */
        public abstract void commentReply(String reviewId, String skuId, String content, String files,String token);

        /**
         * 评论/回复点赞
         * @param reviewCode 评论回复
         * @param reviewSource 评论来源
         * @param type       类型
         */
        public abstract void commentReplyLike(ReviewsDetailCommentEntity reviewCode, int reviewSource, int position, int type);

        /**
         * 删除评论回复
         *
         * @param reviewId 评论ID
         */
        public abstract void deleteComment(String reviewId);

        /**
         * 评论点赞
         *
         * @param commentsEntity 评论
         */
        public abstract void reviewsLike(ReviewsEntity commentsEntity);
    }
}
