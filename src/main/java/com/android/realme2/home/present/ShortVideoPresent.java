/*
 * Drives a short-video screen. getShortVideoData or getCurrentShortVideo fetches a video, then
 * getPostRecommend appends its recommended products. The combined entity goes to the view either
 * as the first item or as a refresh, depending on isFirst. Requested video ids are collected in
 * mCacheData and the current mVideoId is removed again when a load errors. Event-bus subscriptions
 * opened in the constructor keep follow state and comment counts in step until onDestroy disposes
 * them. Like, unlike and follow calls forward to shared data sources and report the outcome
 * through toasts and item refreshes.
 */
package com.android.realme2.home.present;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.android.realme.utils.ResHelper;
import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.data.CommonListCallback;
import com.android.realme2.app.entity.ListPageInfoEntity;
import com.android.realme2.common.util.OppoAnalyticsUtil;
import com.android.realme2.follow.model.data.CommonFollowDataSource;
import com.android.realme2.home.contract.ShortVideoContract;
import com.android.realme2.home.model.data.ShortVideoDataSource;
import com.android.realme2.home.model.entity.ShortVideoEntity;
import com.android.realme2.home.model.entity.UpdateCommentNumEntity;
import com.android.realme2.post.model.data.CommonPostFunctionDataSource;
import com.android.realme2.post.model.entity.RecommendProductEntity;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.community.R;

import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.List;

/**
 * Description: 短视频管理持有者
 */

public class ShortVideoPresent extends ShortVideoContract.Present {

    /**
     * Holds ids passed to getShortVideoData: each is added before its request, and the value of
     * mVideoId is removed when a video or recommendation request errors. getCacheData hands out
     * this same set, not a copy.
     */
    private HashSet<Long> mCacheData;

    /**
     * Kept so that onDestroy can dispose all three bus subscriptions together.
     */
    private Disposable mFollowDisposable;
    private Disposable mUnfollowDisposable;
    private Disposable mCommentNumDisposable;

    private CommonPostFunctionDataSource mPostDataSource;
    private CommonFollowDataSource mFollowDataSource;

    /**
     * Overwritten on every getShortVideoData call, so the error callbacks remove whichever id was
     * requested most recently when they run; getId returns it.
     */
    private long mVideoId;
    /**
     * Stored per getShortVideoData call and read only when a non-first result is passed to
     * refreshShortVideo.
     */
    private boolean mIsLoadDoubleData = false;

    public ShortVideoPresent(ShortVideoContract.View view) {
        super(view);
        mCacheData = new HashSet<>();
        // Subscribing in the constructor means bus events can arrive at any time after
        // construction; each handler drops the event when mView is null.
        initFollowAuthorObserver();
        initUnfollowAuthorObserver();

        initCommentNumObserver();
    }

    @Override
    public void initUnfollowAuthorObserver() {
        mUnfollowDisposable = RxBus.getInstance().subscribeKeyType("rx_event_unfollow",
                String.class, name -> {
                    if (mView == null) {
                        return;
                    }
                    // The bus payload is a String name, and false marks the author as unfollowed
                    // on the current item.
                    mView.refreshCurrentItemFollowerState(name, false);
                }, throwable -> LogUtil2.logError("rx_event_unfollow" + throwable.getMessage()));
    }

    @Override
    public void initFollowAuthorObserver() {
        mFollowDisposable = RxBus.getInstance()
                .subscribeKeyType("rx_event_follow",
                        String.class, name -> {
                            if (mView == null) {
                                return;
                            }
                            mView.refreshCurrentItemFollowerState(name, true);
                        },
                        throwable -> LogUtil2.logError("rx_event_follow" + throwable.getMessage()));
    }

    @Override
    public void initCommentNumObserver() {
        mCommentNumDisposable = RxBus.getInstance()
                .subscribeKeyType("rx_event_update_comment_num",
                        UpdateCommentNumEntity.class, result -> {
                            if (mView != null) {
                                mView.updateCommentNum(result);
                            }
                        },
                        throwable -> LogUtil2.logError("rx_event_update_comment_num" + throwable.getMessage()));
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new ShortVideoDataSource();
        // Besides the screen's own ShortVideoDataSource, likes and recommendations use the
        // post-function source and following uses the follow source.
        mPostDataSource = new CommonPostFunctionDataSource();
        mFollowDataSource = new CommonFollowDataSource();
    }

    @Override
    public void postLike(Long threadId) {
        if (mView == null) {
            return;
        }
        // String.valueOf on a Long gives its decimal text; a null threadId would become the text
        // "null".
        mPostDataSource.postLike(String.valueOf(threadId), new CommonCallback<String>() {
            @Override
            public void onSuccess(String info) {
                if (mView == null) {
                    return;
                }
                mView.refreshItemLikeState(true);
                mView.toastMessage(ResHelper.getString(R.string.str_like_it));
                // resetLikeStatus is called in both the success and the error callback, so the
                // view's like control is reset whatever the result.
                mView.resetLikeStatus();
            }

            @Override
            public void onError(String message, int code) {
                if (mView == null) {
                    return;
                }
                // An empty or null error message shows no toast, but the like status is still
                // reset.
                if (!TextUtils.isEmpty(message)) {
                    mView.toastMessage(message);
                }
                mView.resetLikeStatus();
            }
        });
    }

    @Override
    public void postDislike(Long threadId) {
        if (mView == null) {
            return;
        }
        mPostDataSource.deleteLike(String.valueOf(threadId), new CommonCallback<String>() {
            @Override
            public void onSuccess(String info) {
                if (mView == null) {
                    return;
                }
                mView.refreshItemLikeState(false);
                mView.resetLikeStatus();
            }

            @Override
            public void onError(String message, int code) {
                if (mView == null) {
                    return;
                }
                if (!TextUtils.isEmpty(message)) {
                    mView.toastMessage(message);
                }
                mView.resetLikeStatus();
            }
        });
    }

    @Override
    public void followUser(final String userId) {
        if (mView == null) {
            return;
        }
        mFollowDataSource.followUser(userId, new CommonCallback<String>() {
            @Override
            public void onSuccess(String info) {
                if (mView == null) {
                    return;
                }
                mView.toastMessage(ResHelper.getString(R.string.str_author_follow_success));
                // Refreshes by userId, while the bus handlers above refresh the current item by
                // the name they receive.
                mView.refreshItemFollowerState(userId, true);
            }

            @Override
            public void onError(String message, int code) {
                if (mView == null) {
                    return;
                }
                mView.toastMessage(message);
            }
        });
    }

    @Override
    public void getShortVideoData(boolean isFirst, boolean isLoadDoubleData, Long videoId, Long threadId, String source, Long globalSortId, String language) {
        if (mView == null) {
            return;
        }
        mIsLoadDoubleData = isLoadDoubleData;
        mVideoId = videoId;
        // The id is recorded before the request, and removed again only on error; an empty result
        // leaves it in the set.
        mCacheData.add(mVideoId);
        ((ShortVideoContract.DataSource) mDataSource).getShortVideoData(videoId, threadId, source, globalSortId, language, new CommonCallback<ShortVideoEntity>() {
            @Override
            public void onSuccess(ShortVideoEntity entity) {
                if (mView == null) {
                    return;
                }
                // The video is not shown yet; getPostRecommend first attaches products and then
                // decides between the first-item and refresh callbacks.
                getPostRecommend(isFirst, entity);
            }

            @Override
            public void onError(String message, int code) {
                if (mView == null) {
                    return;
                }
                mCacheData.remove(mVideoId);
                mView.showErrorView(true, message);
            }

            @Override
            public void onEmpty() {
                if (mView == null) {
                    return;
                }
                mView.refreshShortVideoEmpty();
            }
        });
    }

    @Override
    public void getCurrentShortVideo(ShortVideoEntity entity, String language) {
        if (mView == null) {
            return;
        }
        ((ShortVideoContract.DataSource) mDataSource).getCurrentShortVideo(entity.threadId, entity.url, language,
                new CommonCallback<ShortVideoEntity>() {
                    @Override
                    public void onSuccess(ShortVideoEntity data) {
                        if (mView == null) {
                            return;
                        }
                        // Records true when the lookup returns data; on an empty result, false is
                        // recorded and the entity passed in is used instead. Both paths continue
                        // as a first item.
                        mView.recordFirstResultState(true);
                        getPostRecommend(true, data);
                    }

                    @Override
                    public void onError(String message, int code) {
                        if (mView == null) {
                            return;
                        }
                        mView.showErrorView(true, message);
                    }

                    @Override
                    public void onEmpty() {
                        if (mView == null) {
                            return;
                        }
                        mView.recordFirstResultState(false);
                        getPostRecommend(true, entity);
                    }
                });
    }

    @Override
    public void getPostRecommend(boolean isFirst, ShortVideoEntity data) {
        if (mView == null) {
            return;
        }
        // data must be non-null, because its threadId is read here and its products list is filled
        // below.
        mPostDataSource.getPostRecommend(data.threadId, new CommonListCallback<RecommendProductEntity>() {
            @Override
            public void onSuccess(List<RecommendProductEntity> list, ListPageInfoEntity page) {
                if (mView == null) {
                    return;
                }
                // Products are appended, not replaced, so running this twice on the same entity
                // would list them twice.
                data.products.addAll(list);
                if (isFirst) {
                    mView.firstShortVideoSuccess(data);
                } else {
                    mView.refreshShortVideo(mIsLoadDoubleData, data);
                }
                mView.showSuccessView(true, true);
            }

            @Override
            public void onError(String message, int code) {
                if (mView == null) {
                    return;
                }

                // A failed recommendation request shows the error view for the whole video, even
                // though the video itself loaded.
                mCacheData.remove(mVideoId);
                mView.showErrorView(true, message);
            }

            @Override
            public void onEmpty(List<RecommendProductEntity> list) {
                super.onEmpty(list);

                if (mView == null) {
                    return;
                }
                // An empty recommendation list still shows the video, with its products list left
                // unchanged, through the same first-item or refresh choice as success.
                if (isFirst) {
                    mView.firstShortVideoSuccess(data);
                } else {
                    mView.refreshShortVideo(mIsLoadDoubleData, data);
                }
                mView.showSuccessView(true, true);
            }
        });
    }

    @Override
    public void logSharePlatformEvent(String name) {
        // The event name "share_post_platform" is used both as the event and as the key of the map
        // that carries the platform name.
        OppoAnalyticsUtil.onHomePageEvent(
                "share_post_platform", OppoAnalyticsUtil.getLogMap("share_post_platform", name));
    }

    /**
     * 获取当前短视频 id
     *
     * @return 当前短视频 id
     */
    public long getId() {
        return mVideoId;
    }

    public HashSet<Long> getCacheData() {
        return mCacheData;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // The parent's teardown runs first, then all three bus subscriptions are disposed
        // together.
        super.onDestroy(owner);
        RxBus.getInstance().disposeAll(mFollowDisposable, mUnfollowDisposable, mCommentNumDisposable);
    }
}
