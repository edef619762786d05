/*
 * Drives the user's own Q&A list tabs. It loads a list of the given type page by page, and deletes
 * a question or an answer, reporting the list position back to the view on success. mPage is the
 * page counter shared by consecutive getQAInfo calls, and mDataSource is only set in initModel.
 */
package com.rm.store.qa.present;

import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.qa.contract.QAMyFragmentContract;
import com.rm.store.qa.model.data.QAMyFragmentDataSource;
import com.rm.store.qa.model.entity.QAMyEntity;

import java.util.List;

import app.api.ResultCallback;
import app.api.StoreListCallback;

/**
 * 问答-我的present
 */
public class QAMyFragmentPresent extends QAMyFragmentContract.Present {
    /**
     * 当前页
     */
    private int mPage;

    public QAMyFragmentPresent(QAMyFragmentContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new QAMyFragmentDataSource();
    }

    /**
     * 获取列表
     *
     * @param type      列表类型
     */
    @Override
    public void getQAInfo(int type, boolean isRefresh) {
        if (mView == null) {
            return;
        }
        // A refresh restarts at page 1. A load-more asks for the page after the current one, for
        // example page 2 after page 1 has loaded.
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        mDataSource.getQAInfo(type, mPage, new StoreListCallback<QAMyEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    // Before the response arrives, the view is put into its empty state.
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // A failed load-more steps the counter back, so a retry asks for the same page
                // again; for example, 2 goes back to 1. A failed refresh leaves the counter at 1.
                if (!isRefresh) {
                    mPage--;
                }
                if (mView != null) {
                    mView.showErrorView(isRefresh, message);
                }
            }

            @Override
            public void onSuccess(List<QAMyEntity> data, StoreListDataEntity entity) {
                if (mView == null) {
                    return;
                }
                mView.showSuccessView(isRefresh, entity.hasNextPage());
                // The page number the server reports replaces the local counter, so the next
                // load-more follows the server's count.
                mPage = entity.pageNum;
                if (isRefresh) {
                    mView.refreshList(data);
                } else {
                    mView.loadList(data);
                }
            }
        });
    }

    /**
     * 删除问题
     * @param productId  商品id
     * @param questionId 问题id
     * @param position   删除的positon
     */
    @Override
    public void deleteQuestion(String productId, String questionId, int position) {
        if (mView == null) {
            return;
        }
        // The product id is sent along with the question id. On success the view gets the position
        // to remove; on failure it gets the server message.
        mDataSource.deleteQuestion(productId, questionId, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (mView != null) {
                    mView.showDeleteError(message);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView != null) {
                    mView.showDeleteSuccess(position);
                }
            }
        });
    }

    /**
     * 删除回答
     * @param questionId 问题id
     * @param answerId   回答id
     * @param position   删除的positon
     */
    @Override
    public void deleteAnswer(String questionId, String answerId, int position) {
        if (mView == null) {
            return;
        }
        // Works like deleteQuestion, but is keyed by the question id and the answer id, with the
        // same position and message handling.
        mDataSource.deleteAnswer(questionId, answerId, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (mView != null) {
                    mView.showDeleteError(message);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView != null) {
                    mView.showDeleteSuccess(position);
                }
            }
        });
    }
}
