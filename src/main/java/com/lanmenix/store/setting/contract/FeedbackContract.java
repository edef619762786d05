package com.lanmenix.store.setting.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseView;

/**
 * Contract for the feedback screen: the presenter validates input, toggles the send button and
 * posts feedback, and the view shows loading, error or success.
 */
public interface FeedbackContract {
    interface DataSource extends BaseDataSource {

    }

    interface View extends BaseView {

        void showLoadingView();

        /**
         * 刷新发送按钮
         *
         * @param enable 是否可用
         */
        void refreshSendView(boolean enable);

        void showErrorView(String errorMsg);

        void showSuccessView(String msg);
    }

    /**
     * Subclasses get the view through the constructor; the data source is unused by the feedback
     * presenter shown here.
     */
    abstract class Present extends BasePresenter<View, DataSource> {


        public Present(View mView) {
            super(mView);
        }

        /**
         * 检查是否允许发送
         *
         * @param mContact 联系方式
         * @param mTitle   标题
         * @param mContent 内容
         */
        public abstract void checkCanSend(final String mContact, final String mTitle, final String mContent);

        /**
         * 提交反馈
         *
         * @param mContact 联系方式
         * @param mTitle   标题
         * @param mContent 内容
         */
        public abstract void postFeedback(String mContact, String mTitle, String mContent);
    }
}
