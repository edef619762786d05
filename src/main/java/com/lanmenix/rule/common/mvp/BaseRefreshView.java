package com.lanmenix.rule.common.mvp;

/**
 * 刷新页面的MVP
 */

public interface BaseRefreshView <T> extends BaseView
    {

    /**
     * 刷新数据
     */
    void refreshData(T data);

    /**
     * 加载错误
     * @param errorMessage 错误提示信息
     */
    void showErrorView(String errorMessage);

    /**
     * 加载中
     */
    void showLoadingView();

    /**
     * 加载成功
     */
    void showSuccessView();

    /**
     * Called when the loaded data is empty, instead of refreshData.
     */
    void showEmptyView();
    }
