package com.rm.store.user.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseView;

/**
 * R+ 使用界面
 */
public interface RPassUseContract {

    /**
     * Screen contract for checking and redeeming an R+ code; the presenter decides which of these
     * states to show.
     */
    interface View extends BaseView {

        /**
         * 显示校验失败
         *
         * @param isBottomShow 是否以toast显示
         * @param error        提示信息
         */
        void showErrorView(boolean isBottomShow, String error);

        /**
         * 显示校验成功
         */
        void showSuccessView();

        /**
         * 显示加载中界面
         */
        void showLoadingView();

        /**
         * 刷新添加按钮状态
         *
         * @param enable 按钮是否可操作
         */
        void refreshAddTvState(boolean enable);

        /**
         * 刷新编辑框
         *
         * @param state 编辑框状态
         */
        void refreshEditLineView(int state);

        /**
         * 跳转到产品详情页面
         *
         * @param productId  商品编号
         * @param realmeCode R PASS 编码
         */
        void toProductDetailActivity(String productId, String realmeCode);

        /**
         * 跳转到产品列表
         *
         * @param realmeCode R PASS 编码
         */
        void toProductListActivity(String realmeCode);

    }

    /**
     * Declares no methods of its own, so the presenter's requests go through whatever
     * BaseDataSource provides.
     */
    interface DataSource extends BaseDataSource {

    }

    /**
     * Checking and using are separate steps, so a code can be validated and shown to the user
     * before it is redeemed.
     */
    abstract class Present extends BasePresenter<RPassUseContract.View, RPassUseContract.DataSource> {

        public Present(RPassUseContract.View view) {
            super(view);
        }

        /**
         * 检测 R+
         *
         * @param code R+ codes
         */
        public abstract void checkRPass(String code);

        /**
         * 使用 R+
         *
         * @param code R+ code
         */
        public abstract void useRPass(String code);
    }


}
