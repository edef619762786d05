/*
 * Drives the question detail page. It loads the header, then pages through the answers by a server
 * offset, fetches a block of other questions, sends like toggles and logs a view event. getInfo
 * starts the chain, and only its success issues the refreshing getList. getList and getMoreQA may
 * finish in either order, so two flags record which side is done, and whichever finishes second
 * hands the other-questions list to the view.
 */
package com.rm.store.qa.present;

import com.rm.store.app.base.StoreUserSession;
import com.rm.store.app.entity.StoreOffsetListDataEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.qa.contract.QADetailContract;
import com.rm.store.qa.model.data.QADetailDataSource;
import com.rm.store.qa.model.entity.QADetailAnswerEntity;
import com.rm.store.qa.model.entity.QADetailTopEntity;
import com.rm.store.qa.model.entity.QAListEntity;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.ResultCallback;
import app.api.StoreOffsetListCallback;

/**
 * 问答详情present
 */
public class QADetailPresent extends QADetailContract.Present {

    /**
     * Offset token taken from the last successful page. An empty value makes the next request
     * start from the first page.
     */
    private String mNextOffset = "";
    /**
     * 全部问答
     */
    private final List<QAListEntity> mMoreQAEntities = new ArrayList<>();
    /**
     * 是否接口处理结果
     */
    private boolean mIsGetList;
    /**
     * Set once the other-questions request has finished, whether it succeeded or failed. getMoreQA
     * clears this flag and the list before each new request. The answer-list callbacks only push
     * mMoreQAEntities to the view while the flag is set.
     */
    private boolean mIsGetMore;

    public QADetailPresent(QADetailContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new QADetailDataSource();
    }

    /**
     * 获取问答详情顶部数据,再获取列表数据
     * @param spuId 商品id
     * @param questionId 问题id
     * @param positionAnswerId 定位 answerId
     */
    @Override
    public void getInfo(String spuId,
                        String questionId,
                        String positionAnswerId) {
        if (mView == null) {
            return;
        }
        mDataSource.getInfo(spuId, questionId, positionAnswerId, new ResultCallback<QADetailTopEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    mView.showErrorView(true, "unknown error");
                }
            }

            @Override
            public void onFailureWithCode(String message, int code) {
                super.onFailureWithCode(message, code);
                if (mView == null) {
                    return;
                }
                // Codes 51004 and 51005 get the separate delete error view with the server
                // message. Any other code gets the general error view as a refresh.
                if (code == 51004 || code == 51005) {
                    mView.showDeleteErrorView(message);
                } else {
                    mView.showErrorView(true, message);
                }
            }

            @Override
            public void onSuccess(QADetailTopEntity topEntity) {
                if (mView == null) {
                    return;
                }
                mView.refreshSpuAndQAInfo(topEntity);
                // The answer list is requested only after the header arrives. It is always a
                // refresh, with the same question id and position answer id.
                getList(true,questionId,positionAnswerId);
            }
        });
    }

    @Override
    public void getList(boolean isRefresh,
                        String questionId,
                        String positionAnswerId) {
        if (mView == null) {
            return;
        }
        if (isRefresh) {
            // A refresh drops the stored offset so the request starts over. A load-more reuses the
            // offset from the previous page.
            mNextOffset = "";
        }
        mDataSource.getList(mNextOffset, questionId, positionAnswerId, new StoreOffsetListCallback<QADetailAnswerEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView == null) {
                    return;
                }
                // On a refresh the view is set to empty. If the other-questions result has already
                // arrived, it is shown again.
                if (isRefresh) {
                    mView.showEmptyView();
                    if (mIsGetMore) {
                        //刷新问答
                        mView.refreshMoreInfo(mMoreQAEntities);
                    }
                }
                // Marks the list side as done, so a later getMoreQA result is pushed to the view
                // directly.
                mIsGetList = true;
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (mView != null) {
                    mView.showErrorView(isRefresh, message);
                }
                mIsGetList = true;
            }

            @Override
            public void onSuccess(List<QADetailAnswerEntity> data, StoreOffsetListDataEntity entity) {
                if (mView == null) {
                    return;
                }
                mView.showSuccessView(isRefresh, entity.hasNextPage());
                // The server's nextOffset replaces the stored one. After the first page, that
                // token is what the next non-refresh call sends.
                mNextOffset = entity.nextOffset;
                if (isRefresh) {
                    mView.refreshList(data);
                } else {
                    mView.loadList(data);
                }
                //列表请求回来
                if (!entity.hasNextPage()) {
                    //刷新问答
                    if (mIsGetMore) {
                        // Other questions are shown only once the last page of answers is in, so
                        // they never sit between pages that are still to come.
                        mView.refreshMoreInfo(mMoreQAEntities);
                    }
                    mIsGetList = true;
                }
            }
        });
    }

    /**
     * 获取更多的问答
     * @param questionId 问题id
     */
    @Override
    public void getMoreQA(String spuId, String questionId) {
        if (mView == null) {
            return;
        }
        // Resetting the flag and emptying the list first means an earlier result is not shown
        // while the new one is pending. The list callbacks then wait for this response.
        mIsGetMore = false;
        mMoreQAEntities.clear();
        mDataSource.getMoreQA(spuId, questionId, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (mView == null) {
                    return;
                }
                //列表已经请求回来
                if (mIsGetList && !mIsGetMore) {
                    //刷新问答
                    mView.refreshMoreInfo(mMoreQAEntities);
                }
                mIsGetMore = true;
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                // The raw response data is parsed as an array of QAListEntity. A null result
                // leaves the list empty, but the request still counts as finished below.
                List<QAListEntity> entities = JsonUtil2.fromJsonArray(data.data, QAListEntity.class);
                if (entities != null) {
                    mMoreQAEntities.addAll(entities);
                }
                //列表已经请求回来
                if (mIsGetList && !mIsGetMore) {
                    //刷新问答
                    mView.refreshMoreInfo(mMoreQAEntities);
                }
                mIsGetMore = true;
            }
        });
    }

    /**
     * 点赞/取消点赞
     */
    @Override
    public void changeQAAnswerLikeStatus(String questionId, QADetailAnswerEntity answerEntity) {
        if (mView == null || answerEntity == null) {
            return;
        }
        // The current isMyLike value is sent as it is. Neither callback changes the view or
        // answerEntity.
        mDataSource.changeQAAnswerLikeStatus(questionId, answerEntity.id, answerEntity.isMyLike, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {

            }
        });
    }

    /**
     * 问答详情浏览事件统计
     * @param spuid 商品id
     * @param qaId 问答id
     */
    @Override
    public void onViewStatistic(String spuid, String qaId) {
        // Builds the view-event parameters from the login state, adds the spu and question ids,
        // and records event qaDetailViewV2 in group qa.
        HashMap<String, String> keyValues = StatisticsParamsBuilder.getInstance().buildViewEvent("empty", StoreUserSession.getInstance().isLoggedIn())
                .build();
        keyValues.put("spu", spuid);
        keyValues.put("id", qaId);
        RmStoreStatisticsHelper.getInstance().onEvent("qaDetailViewV2", "qa", keyValues);
    }
}
