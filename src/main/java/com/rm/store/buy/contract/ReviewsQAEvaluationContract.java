/*
 * Declares the contract for the combined reviews and questions page. The presenter checks whether
 * evaluations exist for a sku, and the view reacts by showing the evaluation tab.
 */
package com.rm.store.buy.contract;

import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseView;
import com.rm.store.discover.contract.ProductEvaluationContract;

/**
 * <pre>
 *
 *      desc   : 评论&常见问题页面
 * </pre>
 */
public interface ReviewsQAEvaluationContract {

    interface View extends BaseView {

        /**
         * 显示评论tab
         */
        void showEvaluationTab();
    }

    /**
     * Reuses the DataSource declared in ProductEvaluationContract instead of defining one here.
     */
    abstract class Present extends BasePresenter<View, ProductEvaluationContract.DataSource> {

        public Present(View view) {
            super(view);
        }

        /**
         * 检测评论状态
         */
        public abstract void checkEvaluationExist(String skuId);
    }

}
