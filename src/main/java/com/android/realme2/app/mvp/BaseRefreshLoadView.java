/*
 * Extends BaseView with list callbacks for a presenter: separate refreshList and loadList entry
 * points, the loading, success, empty and error state views, and flags telling whether a result
 * followed a refresh.
 */
package com.android.realme2.app.mvp;

import java.util.List;

public interface BaseRefreshLoadView<T> extends BaseView {

    void showSuccessView(boolean hasMoreData, boolean clearAdapterData);

    void showLoadingView();

    void showEmptyView(boolean isRefresh);

    void showErrorView(boolean isRefresh, String message);

    void refreshList(List<T> dataList);

    void loadList(List<T> dataList);

}
