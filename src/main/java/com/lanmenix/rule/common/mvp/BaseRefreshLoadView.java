package com.lanmenix.rule.common.mvp;

import java.util.List;

/**
 * 封装了下拉刷新，上拉加载的MVP
 */

public interface BaseRefreshLoadView<T> extends BaseView
    {

    /**
     * 加载数据
     */
    void loadList(List<T> dataList);

    /**
     * 刷新数据
     */
    void refreshList(List<T> dataList);

    /**
     * 加载错误
     *
     * @param errorMsg 错误信息
     */
    void showErrorView (boolean refresh, String errorMsg);

    /**
     * 加载中
     */
    void showLoadingView();

    /**
     * 加载成功
     *
     * @param isRefresh 是否是刷新状态
     * @param isFull    是否还有更多的数据
     */
    void showSuccessView(boolean isRefresh, boolean isFull);

    /**
     * Shown when a load finishes with no items; separate from the error and success views.
     */
    void showEmptyView();
    }
