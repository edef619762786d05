/*
 * Drives the video stream screen: it pages through stream entries, loads products for the current
 * entry once, forwards likes and dislikes to the community observable, and shows the guide only
 * once, remembered in preferences. A single busy flag blocks a new list request while one is in
 * flight, and the page counter is advanced before the request and rolled back when a next-page
 * load fails. Every entry point returns early when the view is gone.
 */
package com.rm.community.video.present;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.PreferenceHelper;
import com.rm.community.app.entity.CommunityListDataEntity;
import com.rm.community.app.entity.CommunityResponseEntity;
import com.rm.community.common.other.RmCommunityManager;
import com.rm.community.video.contract.VideoStreamContract;
import com.rm.community.video.model.data.VideoStreamDataSource;
import com.rm.community.video.model.entity.VideoStreamEntity;
import com.rm.community.video.model.entity.VideoStreamProductEntity;

import java.util.List;

import com.rm.community.app.callback.ActionCallback;
import com.rm.community.app.callback.ListCallback;

public class VideoStreamPresent extends VideoStreamContract.Present {

    private int mPage;
    /**
     * True while a list request is in flight; every callback branch clears it so later calls are
     * not blocked.
     */
    private boolean mIsGettingNextData;

    /**
     * Loaded from preferences in initModel, so the guide stays hidden across launches once shown.
     */
    private boolean mIsShowedGuide;

    public VideoStreamPresent(VideoStreamContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new VideoStreamDataSource();
        mIsShowedGuide = PreferenceHelper.getInstance().getBoolean("video_stream_guide_showed", false);
    }

    @Override
    public void getVideoStreamList(boolean isRefresh, final byte type, String threadId) {
        if (mView == null) {
            return;
        }
        // Drops the call, even a refresh, while a request is still pending.
        if (mIsGettingNextData) {
            return;
        }
        if (TextUtils.isEmpty(threadId)) {
            mIsGettingNextData = false;
            mView.showErrorView(isRefresh, "unknown error ");
            return;
        }
        // Example: a refresh requests page 1, and two later loads request pages 2 and 3.
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        mIsGettingNextData = true;
        mDataSource.getVideoStreamList(mPage, type, threadId, new ListCallback<VideoStreamEntity>() {
            @Override
            public void onSuccess(List<VideoStreamEntity> arrayList, CommunityListDataEntity entity) {
                mIsGettingNextData = false;
                if (mView == null) {
                    return;
                }
                mView.showSuccessView(isRefresh, entity.hasNextPage());
                if (isRefresh) {
                    mView.refreshList(arrayList);
                } else {
                    mView.loadList(arrayList);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                super.onFailure(errorMessage);
                mIsGettingNextData = false;
                if (mView == null) {
                    return;
                }
                mView.showErrorView(isRefresh, errorMessage);
                // Rolls back the increment so a retry asks for the same page; e.g. a failed load
                // of page 3 leaves mPage at 2.
                if (!isRefresh) {
                    mPage--;
                }
            }

            @Override
            public void onEmpty() {
                super.onEmpty();
                mIsGettingNextData = false;
                if (mView != null) {
                    mView.showEmptyView();
                }
            }
        });
    }

    @Override
    public void postThreadLike(VideoStreamEntity videoStreamEntity) {
        if (mView == null) {
            return;
        }
        // Nothing is sent without a threadId; the like is only forwarded to the community
        // observable, with no view update here.
        if (videoStreamEntity != null && !TextUtils.isEmpty(videoStreamEntity.threadId)) {
            RmCommunityManager.get().getInterfaceObservable().likeThread(videoStreamEntity.threadId);
        }
    }

    @Override
    public void postThreadDislike(VideoStreamEntity videoStreamEntity) {
        if (mView == null) {
            return;
        }
        if (videoStreamEntity != null && !TextUtils.isEmpty(videoStreamEntity.threadId)) {
            //通知社区取消点赞
            RmCommunityManager.get().getInterfaceObservable().dislikeThread(videoStreamEntity.threadId);
        }
    }

    @Override
    public void getProductsByThread(final VideoStreamEntity videoStreamEntity) {
        if (mView == null) {
            return;
        }
        if (videoStreamEntity == null || TextUtils.isEmpty(videoStreamEntity.threadId)) {
            return;
        }
        //商品数据已经请求过了就不再重复请求
        if (videoStreamEntity.productEntities != null && videoStreamEntity.productEntities.size() > 0) {
            return;
        }
        // Only onSuccess is overridden, so failure handling is left to the ActionCallback default.
        mDataSource.getProductsByThread(videoStreamEntity.threadId, new ActionCallback<CommunityResponseEntity>() {
            @Override
            public void onSuccess(CommunityResponseEntity entity) {
                if (mView == null) {
                    return;
                }
                // A missing or empty data body leaves the entity unchanged, so a later call will
                // request again.
                if (entity == null || TextUtils.isEmpty(entity.data)) {
                    return;
                }
                // Products are stored on the entity itself, which is what lets the earlier check
                // skip repeat requests.
                videoStreamEntity.productEntities = JsonUtil2.fromJsonArray(entity.data, VideoStreamProductEntity.class);
                mView.refreshCurrentItemGoodsView(videoStreamEntity);
            }
        });
    }

    @Override
    public void checkGuideIsShowed() {
        if (mView == null) {
            return;
        }
        if (mIsShowedGuide) {
            return;
        }
        // The flag and the preference are written before the view is told, so later calls return
        // early and the guide appears at most once.
        mIsShowedGuide = true;
        PreferenceHelper.getInstance().putBoolean("video_stream_guide_showed", true);
        mView.showGuidView();
    }
}
