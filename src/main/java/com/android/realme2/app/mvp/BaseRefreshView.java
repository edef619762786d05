/*
 * Single-item counterpart of BaseRefreshLoadView: state views plus refreshData taking one T.
 */
package com.android.realme2.app.mvp;

public interface BaseRefreshView<T> extends BaseView {

    void showSuccessView();

    void showLoadingView();

    void showEmptyView();

    void showErrorView(String message);

    void refreshData(T data);

}
