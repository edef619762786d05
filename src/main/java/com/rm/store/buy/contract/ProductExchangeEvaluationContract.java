/*
 * Declares the MVP contract for the trade-in evaluation screen. The presenter loads evaluation
 * questions and submits the answers. The data source posts a ProductPostExchangeConfirmEntity and
 * answers through a ResultCallback. The view is moved between loading, error, question, success
 * and two dialog states. The DataSource declares only the submission, so how questions are
 * obtained is left to the Present implementation.
 */
package com.rm.store.buy.contract;

import android.content.Context;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.ProductExchangeDetailEntity;
import com.rm.store.buy.model.entity.ProductExchangeEvaluationQuestionEntity;
import com.rm.store.buy.model.entity.ProductPostExchangeConfirmEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.view.widget.ProductExchangeEvaluationQuestionView;

import java.util.ArrayList;
import java.util.HashMap;

import app.api.ResultCallback;

/**
 * <pre>
 *
 *      desc   : 产品换新-估价评估
 * </pre>
 */
public interface ProductExchangeEvaluationContract {

    /**
     * The presenter drives these callbacks. showNotSupportErrorDialog and showExchangeDetailDialog
     * carry their data into dialogs, while the other methods change what the main screen shows.
     */
    interface View extends BaseView {

        /**
         * 显示主界面加载内容
         */
        void showLoadingView();

        /**
         * 显示错误
         *
         * @param message 错误信息
         */
        void showErrorView(String message);

        /**
         * 显示评估问题
         *
         * @param questions 问题列表
         */
        void showEvaluationView(ArrayList<ProductExchangeEvaluationQuestionEntity> questions);

        /**
         * 显示不支持的错误弹框
         *
         * @param message 提示内容
         */
        void showNotSupportErrorDialog(String message);

        /**
         * 显示评估结果
         *
         * @param detail 评估结果数据
         */
        void showExchangeDetailDialog(ProductExchangeDetailEntity detail);

        /**
         * 显示评估成功
         */
        void showSuccessView();
    }

    /**
     * Holds only the submission call. It takes the same request entity the presenter receives and
     * returns a StoreResponseEntity through the callback.
     */
    interface DataSource extends BaseDataSource {

        /**
         * 提交置换前评估数据
         *
         * @param param    置换前评估数据
         * @param callback 回调
         */
        void confirmExchangeData(ProductPostExchangeConfirmEntity param, ResultCallback<StoreResponseEntity> callback);
    }

    /**
     * Both operations take the request entity. confirmExchangeData also receives the chosen
     * SkuEntity and a map of question widgets keyed by String, so implementations gather the
     * answers from those views.
     */
    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View view) {
            // Passes the view to BasePresenter; no DataSource is supplied by this constructor.
            super(view);
        }

        /**
         * 获取问题列表
         *
         * @param context 上下文context
         * @param param   请求参数
         */
        public abstract void getQuestions(Context context, ProductPostExchangeConfirmEntity param);

        /**
         * 提交置换评估数据
         *
         * @param skuEntity     当前选择的sku
         * @param param         请求参数
         * @param questionViews 问题列表集合
         */
        public abstract void confirmExchangeData(SkuEntity skuEntity,
                                                 ProductPostExchangeConfirmEntity param,
                                                 HashMap<String, ProductExchangeEvaluationQuestionView> questionViews);
    }

}
