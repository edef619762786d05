/*
 * Drives the Q&A list page for one product. It loads the header and labels, then the first page of
 * questions, and pages further by a server offset. It also sends like toggles and records
 * label-click and view events. A successful getInfoAndLabel triggers the refreshing getList and
 * the "all" label statistic. mNextOffset is the state shared between consecutive getList calls,
 * and mDataSource is only set in initModel.
 */
package com.rm.store.qa.present;

import com.rm.store.app.base.StoreUserSession;
import com.rm.store.app.entity.StoreOffsetListDataEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.qa.contract.QAListContract;
import com.rm.store.qa.model.data.QAListDataSource;
import com.rm.store.qa.model.entity.QADetailAnswerEntity;
import com.rm.store.qa.model.entity.QAListEntity;
import com.rm.store.qa.model.entity.QAListTopEntity;
import com.rm.store.qa.model.entity.QATagItemEntity;

import com.lanmenix.rspath.core.StatisticsParamsBuilder;

import java.util.HashMap;
import java.util.List;

import app.api.ResultCallback;
import app.api.StoreOffsetListCallback;

/**
 * 问答首页present
 */
public class QAListPresent extends QAListContract.Present {

    /**
     * Offset from the last successful page. A refresh empties it, so the next request starts from
     * the top.
     */
    private String mNextOffset = "";

    public QAListPresent(QAListContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new QAListDataSource();
    }

    /**
     * 获取头部数据和问题标签
     * @param spuId 商品id
     */
    @Override
    public void getInfoAndLabel(String spuId) {
        if (mView == null) {
            return;
        }
        mDataSource.getInfoAndLabel(spuId, new ResultCallback<QAListTopEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    mView.showErrorView(true, "unknown error");
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (mView != null) {
                    mView.showErrorView(true, message);
                }
            }

            @Override
            public void onSuccess(QAListTopEntity topEntity) {
                if (mView == null) {
                    return;
                }
                // The product header is shown first. Then the list is requested as a refresh with
                // an empty label id, and a click event for label "0"/"all" is logged before the
                // tag row is built.
                mView.refreshSpuInfo(topEntity.firstOverviewUrl, topEntity.productName);
                // 请求加载问答列表
                getList(true, spuId, "");
                //默认第一个全部
                onLabelClickStatistic(spuId, "0", "all");
                // A null label list, or one with fewer than three labels (including none), hides
                // the tag row by passing null.
                if (topEntity.questionLabelDetails == null || topEntity.questionLabelDetails.size() == 0 ||
                        topEntity.questionLabelDetails.size() < 3) {
                    mView.refreshTag(null);
                } else {
                    // Otherwise a new entry is put in front as the "all" tag, with labelCount set
                    // to the total question count and an empty id and name. For example, four
                    // server labels and a totalCount of 20 give five tags, the first showing 20.
                    // The server's list is changed in place.
                    QATagItemEntity headEntity = new QATagItemEntity();
                    headEntity.labelCount = topEntity.totalCount;
                    topEntity.questionLabelDetails.add(0, headEntity);
                    mView.refreshTag(topEntity.questionLabelDetails);
                }
            }
        });
    }

    /**
     * 获取列表
     * @param spuId   商品id
     * @param labelId 0 表示全部
     */
    @Override
    public void getList(boolean isRefresh, String spuId, String labelId) {
        if (mView == null) {
            return;
        }
        if (isRefresh) {
            mNextOffset = "";
        }
        mDataSource.getList(mNextOffset, spuId, labelId, new StoreOffsetListCallback<QAListEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                if (mView == null) {
                    return;
                }
                // Before the response arrives, the footer is set to "no next page". On a refresh
                // the shown list is cleared and the empty view is shown; on a load-more, loadList
                // is given null.
                mView.showSuccessView(isRefresh, false);
                if (isRefresh) {
                    mView.refreshList(null);
                    mView.showEmptyView();
                } else {
                    mView.loadList(null);
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (mView != null) {
                    mView.showErrorView(isRefresh, message);
                }
            }

            @Override
            public void onSuccess(List<QAListEntity> data, StoreOffsetListDataEntity entity) {
                if (mView == null) {
                    return;
                }
                mView.showSuccessView(isRefresh, entity.hasNextPage());
                // The server's nextOffset becomes the offset for the next non-refresh call.
                mNextOffset = entity.nextOffset;
                if (isRefresh) {
                    mView.refreshList(data);
                } else {
                    mView.loadList(data);
                }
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
     * 问答标签点击事件统计
     * @param spuid 商品id
     * @param labelId label id
     * @param labelName tag name
     */
    @Override
    public void onLabelClickStatistic(String spuid, String labelId, String labelName) {
        // Builds click-event parameters from the login state, adds the spu, label id and label
        // name, and records event qaListLabelV2 in group qa.
        HashMap<String, String> keyValues = StatisticsParamsBuilder.getInstance().buildClickEvent("empty", StoreUserSession.getInstance().isLoggedIn())
                .build();
        keyValues.put("spu", spuid);
        keyValues.put("id", labelId);
        keyValues.put("name", labelName);
        RmStoreStatisticsHelper.getInstance().onEvent("qaListLabelV2", "qa", keyValues);
    }

    /**
     * 问答列表浏览事件统计
     * @param spuid 商品id
     */
    @Override
    public void onViewStatistic(String spuid) {
        // Builds the same kind of view-event parameters as the detail page, but with only the spu
        // id, and records them as qaListViewV2.
        HashMap<String, String> keyValues = StatisticsParamsBuilder.getInstance().buildViewEvent("empty", StoreUserSession.getInstance().isLoggedIn())
                .build();
        keyValues.put("spu", spuid);
        RmStoreStatisticsHelper.getInstance().onEvent("qaListViewV2", "qa", keyValues);
    }
}
