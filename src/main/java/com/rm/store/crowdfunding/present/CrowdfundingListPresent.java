/*
 * Builds the crowdfunding home list from two requests, the grouped projects first and then the
 * recommended products. The projects arrive as JSON keyed by status and are flattened into
 * mCartEntities. Each callback of the recommend request calls addRecommendToListAndRefreshView.
 * That method strips the rows added on the last pass, adds section titles, a top item, an optional
 * footer and the recommended rows, and hands the whole list to the view. It also records where the
 * ongoing projects sit and their latest end time, and from that it starts a one-second timer that
 * redraws those rows.
 */
package com.rm.store.crowdfunding.present;

import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.AppContextHolder;
import com.rm.store.R;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.crowdfunding.contract.CrowdfundingListContract;
import com.rm.store.crowdfunding.model.data.CrowdfundingListDataSource;
import com.rm.store.crowdfunding.model.entity.CrowdfundingListEntity;

import java.util.ArrayList;
import java.util.List;

import app.api.ResultCallback;

/**
 * CrowdfundingList 逻辑处理层
 */
public class CrowdfundingListPresent extends CrowdfundingListContract.Present {
    /**
     * 记录展示数据，目前UI的需求推荐数据和列表数据是要合并的，这里因为是分两次请求返回，所以成功返回才刷新UI
     */
    private List<CrowdfundingListEntity> mCartEntities;
    /**
     * 记录推荐数据
     */
    private List<RecommendEntity> mRecommendEntities;
    /**
     * 倒计时更新对象
     */
    private CountDownTimer mCountDownTimer;
    /**
     * 倒计时商品初始位置
     */
    private int mCountDownPositionStart = -1;
    /**
     * 倒计时商品数量
     */
    private int mCountDownItemCount;

    /**
     * 倒计时结束时间
     */
    private long mCountDownEndTime;

    public CrowdfundingListPresent(CrowdfundingListContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new CrowdfundingListDataSource();
    }

    @Override
    public void getList() {
        if (mView == null) {
            return;
        }
        // The timer and the range fields are reset before the request, so a running timer can't
        // redraw positions from the list it replaces.
        stopCountDownTime();
        mCartEntities = null;
        mCountDownPositionStart = -1;
        mCountDownItemCount = 1;
        mCountDownEndTime = 0;
        mDataSource.getList(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                //列表无数据时，仍请求推荐数据
                mCartEntities = null;
                getRecommends();

            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                if (mView != null) {
                    mView.showErrorView(true, errorMsg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity responseEntity) {
                if (mView == null) {
                    return;
                }
                if (responseEntity == null || TextUtils.isEmpty(responseEntity.getStringData())) {
                    mView.showErrorView(true, "unknown error");
                    return;
                }
                mCartEntities = new ArrayList<>();
                // 状态说明：1，进行中；0，即将到来；2，往期列表，
                JSONObject jsonObject = JSON.parseObject(responseEntity.getStringData());
                String ongoingActivitys = jsonObject.getString("1");
                if (!TextUtils.isEmpty(ongoingActivitys)) {
                    List<CrowdfundingListEntity> list = JsonUtil2.fromJsonArray(ongoingActivitys, CrowdfundingListEntity.class);
                    mCartEntities.addAll(list);
                }
                String comingActivitys = jsonObject.getString("0");
                if (!TextUtils.isEmpty(comingActivitys)) {
                    List<CrowdfundingListEntity> list = JsonUtil2.fromJsonArray(comingActivitys, CrowdfundingListEntity.class);
                    mCartEntities.addAll(list);
                }
                String pastActivitys = jsonObject.getString("2");
                if (!TextUtils.isEmpty(pastActivitys)) {
                    List<CrowdfundingListEntity> list = JsonUtil2.fromJsonArray(pastActivitys, CrowdfundingListEntity.class);
                    mCartEntities.addAll(list);
                }

                if (mCartEntities == null || mCartEntities.size() == 0) {
                    //如果没数据，按无数据处理
                    onStart();
                } else {
                    //第一次列表数据返回后，在请求推荐数据
                    getRecommends();
                }
            }
        });
    }

    @Override
    public void getRecommends() {
        if (mView == null) {
            return;
        }
        mRecommendEntities = null;

        // A new recommend request clears mRecommendEntities before it starts, so the rebuild in
        // onStart shows only the projects.
        mDataSource.getRecommends(8, new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    addRecommendToListAndRefreshView();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                if (mView != null) {
                    // If recommendations fail, the projects are still shown; the empty view
                    // appears only when there are no projects either.
                    addRecommendToListAndRefreshView();
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity responseEntity) {
                if (mView == null) {
                    return;
                }
                if (responseEntity == null || TextUtils.isEmpty(responseEntity.getStringData())) {
                    //无推荐数据时按无数据处理
                    onStart();
                    return;
                }

                mRecommendEntities = JsonUtil2.fromJsonArray(responseEntity.getStringData(), RecommendEntity.class);
                addRecommendToListAndRefreshView();
            }
        });
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // The timer is stopped here so no tick can reach the view after its owner is destroyed.
        stopCountDownTime();
    }

    /**
     * 添加推荐数据Entity
     *
     */
    private void addRecommendToListAndRefreshView() {
        if (mView == null) {
            return;
        }
        // 重建前移除上次添加的标题、头部、底部及推荐条目，只保留列表数据
        if (mCartEntities != null) {
            // Iterating backwards lets rows be removed without skipping any. Only rows of type 3
            // are kept, so calling this method again, for example first from onStart and then from
            // onSuccess, doesn't duplicate titles or recommended rows.
            for (int i = mCartEntities.size() - 1; i >= 0; i--) {
                if (mCartEntities.get(i).adapterType != 3) {
                    mCartEntities.remove(i);
                }
            }
        }
        mCountDownPositionStart = -1;
        // The count starts at 1 because the type 1 row is put at index 0 after the loop, which
        // moves each project down one place. Example: for [A ongoing, B ongoing, C upcoming], the
        // loop leaves start 0 and count 3, a title is put before C, and the type 1 row is put
        // first, giving [top, A, B, title, C]. The redraw range (0, 3) then covers top, A and B.
        mCountDownItemCount = 1;
        mCountDownEndTime = 0;
        //列表数据和推荐数据同时为空的时候，显示空UI
        if ((mCartEntities == null || mCartEntities.size() == 0)
        && (mRecommendEntities == null || mRecommendEntities.size() == 0)) {
            mView.showEmptyView();
            return;
        }

        if (mCartEntities == null) {
            mCartEntities = new ArrayList<>();
        }

        if (mCartEntities.size() > 0) {
            CrowdfundingListEntity lastEntity;
            for (int i = 0; i < mCartEntities.size(); i++) {
                lastEntity = null;
                if (i > 0) {
                    lastEntity = mCartEntities.get(i - 1);
                }
                CrowdfundingListEntity currentEntity = mCartEntities.get(i);
                boolean statusIsChanged = lastEntity == null || lastEntity.actStatus != currentEntity.actStatus; //第一条或者上一条状态改变

                boolean lastStatusIsNotCrowdfundingTitle = lastEntity == null || lastEntity.adapterType == 3;
                boolean currentStatusIsCrowdfundingTitle = currentEntity.adapterType == 3;
                // A row is skipped when the row before it is not a project, which means a title
                // was just inserted. After a title goes in at i, the next pass sees the same
                // project with the title in front of it and skips it, so no project gets two
                // titles.
                if (!lastStatusIsNotCrowdfundingTitle || !currentStatusIsCrowdfundingTitle) {
                    continue;
                }
                CrowdfundingListEntity titleListEntity = new CrowdfundingListEntity();
                titleListEntity.adapterType = 2;
                //0-未开始
                if (currentEntity.actStatus == (byte) 0 && statusIsChanged) {
                    titleListEntity.itemTitle = AppContextHolder.getContext().getResources().getString(R.string.store_up_next_project);
                    mCartEntities.add(i, titleListEntity);
                    continue;
                }
                //1-进行中
                if (currentEntity.actStatus == (byte) 1) {
                    if (mCountDownPositionStart < 0) {
                        mCountDownPositionStart = i;
                    }
                    mCountDownItemCount++;
                    //取倒计时结束时间最晚的
                    mCountDownEndTime = Math.max(mCountDownEndTime, currentEntity.endTime);
                    continue;
                }
                //2-已结束
                if (currentEntity.actStatus == (byte) 2 && statusIsChanged) {
                    titleListEntity.itemTitle = AppContextHolder.getContext().getResources().getString(R.string.store_past_projects);
                    mCartEntities.add(i, titleListEntity);

                }
            }
        }

        CrowdfundingListEntity extraEntity = new CrowdfundingListEntity();
        extraEntity.adapterType = 1;
        mCartEntities.add(0, extraEntity);
        // 往期列表结尾追加底部条目
        int count = mCartEntities.size();
        CrowdfundingListEntity lastCartEntity = mCartEntities.get(count - 1);
        // The footer goes in only when the last row is a past project. It is added before the
        // recommended rows, so it sits between the past projects and the recommendation section.
        if (lastCartEntity.adapterType == 3
                && lastCartEntity.actStatus == 2) {
            extraEntity = new CrowdfundingListEntity();
            extraEntity.adapterType = 4;
            mCartEntities.add(extraEntity);
        }

        //添加推荐标题及推荐商品
        if (mRecommendEntities != null && mRecommendEntities.size() > 0) {
            CrowdfundingListEntity recommendTitleEntity = new CrowdfundingListEntity();
            recommendTitleEntity.adapterType = RecommendEntity.TYPE_RECOMMEND_TITLE;
            mCartEntities.add(recommendTitleEntity);

            int recommendPosition = 0;
            for (RecommendEntity recommendEntity : mRecommendEntities) {
                // Entries that are null or have an empty spuId are skipped, and recommendPosition
                // counts only the rows that were copied. For example, [A, null, B] gives positions
                // 0 and 1.
                if (recommendEntity == null || TextUtils.isEmpty(recommendEntity.spuId)) {
                    continue;
                }
                CrowdfundingListEntity crowdfundingListEntity = RecommendEntity.copyFromRecommend(new CrowdfundingListEntity(), recommendEntity, recommendPosition);
                recommendPosition++;
                crowdfundingListEntity.adapterType = RecommendEntity.TYPE_RECOMMEND;
                mCartEntities.add(crowdfundingListEntity);
            }
        }
        mView.showSuccessView(true, false);
        mView.refreshList(mCartEntities);
        // With no ongoing project the end time stays 0, so the remaining time is negative and no
        // timer starts.
        startCountDownTime(mCountDownEndTime - System.currentTimeMillis());
    }

    @Override
    public void startCountDownTime(long millisInFuture) {
        if (mView == null) {
            return;
        }
        // The previous timer is stopped first, so at most one timer is running and redrawing rows.
        stopCountDownTime();
        if (millisInFuture <= 0) {
            return;
        }
        // The timer ticks every 1000 ms until the latest end time, and each tick redraws only the
        // recorded range, so the countdown text of the ongoing rows updates.
        mCountDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mView != null) {
                    mView.notifyItemRangeChanged(mCountDownPositionStart, mCountDownItemCount);
                }
            }

            @Override
            public void onFinish() {
                if (mView != null) {
                    mView.notifyItemRangeChanged(mCountDownPositionStart, mCountDownItemCount);
                }
            }
        };
        mCountDownTimer.start();
    }

    @Override
    public void stopCountDownTime() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
