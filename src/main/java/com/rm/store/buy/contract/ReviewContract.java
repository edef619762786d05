/*
 * Declares the contract for a review list page. The presenter loads reviews for a product id and
 * pushes the resulting ReviewEntity list to the view through refreshData.
 */
package com.rm.store.buy.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.buy.model.entity.ReviewEntity;

import java.util.List;

/**
 * <pre>
 *
 *      desc   : 评论列表页面
 * </pre>
 */
public interface ReviewContract {

    interface View extends BaseRefreshView<ReviewEntity> {

        /**
         * 刷新评论内容
         *
         * @param entities 评论
         */
        void refreshData(List<ReviewEntity> entities);
    }

    /**
     * Declares no requests of its own, so any fetching comes from BaseDataSource or the presenter
     * implementation.
     */
    interface DataSource extends BaseDataSource {
    }

    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View view) {
            super(view);
        }

        /**
         * 获取评论数据
         *
         * @param productId 产品 id
         */
        public abstract void getReviewList(String productId);
    }
}
