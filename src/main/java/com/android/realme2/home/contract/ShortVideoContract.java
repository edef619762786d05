/*
 * Defines the MVP contract for the short-video feed. The presenter loads videos page by page and
 * handles like, follow, recommendation and share logging. It then pushes results back to the View
 * through the refresh, state and dialog callbacks. The DataSource provides the "next" and
 * "current" video requests, each returning a ShortVideoEntity.
 */
package com.android.realme2.home.contract;

import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.mvp.BaseDataSource;
import com.android.realme2.app.mvp.BasePresent;
import com.android.realme2.app.mvp.BaseRefreshLoadView;
import com.android.realme2.home.model.entity.ShortVideoEntity;
import com.android.realme2.home.model.entity.UpdateCommentNumEntity;
import com.android.realme2.post.model.entity.RecommendProductEntity;

import java.util.List;

public interface ShortVideoContract {

  interface View extends BaseRefreshLoadView<ShortVideoEntity> {

    void refreshShortVideo(boolean hasMore, ShortVideoEntity entity);

    void refreshShortVideoEmpty();

    /**
     * The two follower-state callbacks both take an author id and a flag; one targets only the
     * item on screen, the other targets items by author.
     */
    void refreshCurrentItemFollowerState(String authorId, boolean isFollower);

    void refreshItemFollowerState(String authorId, boolean isFollower);

    void refreshItemLikeState(boolean isLike);

    void showProductDialog(Long threadId, List<RecommendProductEntity> list);

    void showCommentDialog(ShortVideoEntity entity);

    void showShareDialog(ShortVideoEntity entity);

    void toastMessage(String msg);

    void toAuthorHomepageActivity(String authorId, String logPageName);

    void setItemLikeState(Long threadId, boolean isLike);

    void setItemFollowing(String authorId);

    void updateCommentNum(UpdateCommentNumEntity entity);

    void firstShortVideoSuccess(ShortVideoEntity entity);

    void recordFirstResultState(boolean isSuccess);

    void toPostDetailActivity();

    void resetLikeStatus();
  }

  abstract class Present extends BasePresent<View, DataSource> {
    public Present(View view) {
      super(view);
    }

    /**
     * Takes the refresh flag and the push flag, then the ids and URL used to choose the next
     * video; the DataSource's variant receives only the id, tcmId and URL values.
     */
    public abstract void getShortVideoData(boolean isRefresh, boolean isFirstByPush,
        Long authorId, Long firstId, String tcmId, Long outId, String outUrl);

    public abstract void getCurrentShortVideo(ShortVideoEntity entity, String pageName);

    public abstract void postDislike(Long threadId);

    public abstract void postLike(Long threadId);

    /**
     * The observer set-up methods are meant to run before the follow, unfollow or comment-count
     * events they listen for can be reflected in the View.
     */
    public abstract void initFollowAuthorObserver();

    public abstract void initUnfollowAuthorObserver();

    public abstract void followUser(String authorId);

    public abstract void getPostRecommend(boolean isRecommend, ShortVideoEntity entity);

    public abstract void initCommentNumObserver();

    public abstract void logSharePlatformEvent(String platform);
  }

  interface DataSource extends BaseDataSource {
    /**
     * In ShortVideoDataSource, an id of zero or less and an empty string are left out of the
     * request; if every one is left out, the request becomes a plain GET.
     */
    void getShortVideoData(Long threadId, Long firstId, String tcmId, Long outId, String outUrl,
        CommonCallback<ShortVideoEntity> callback);

    void getCurrentShortVideo(Long threadId, String logPageName, String tcmId,
        CommonCallback<ShortVideoEntity> callback);
  }
}
