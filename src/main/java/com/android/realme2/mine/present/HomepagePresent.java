/*
 * Drives a user's homepage screen. It fetches profile details, rank, medals, points, paged posts
 * and chat availability through data sources, passes each result to the view, and drops callbacks
 * once the view is gone. It keeps the shown profile's member id and follow status, so follow and
 * unfollow events from RxBus update the button for that profile only; the constructor subscribes
 * to these events and onDestroy disposes the subscriptions. Post paging uses the id of the last
 * post on a full page as a cursor. The position and id of the last opened post let a returning
 * screen update that item's like state.
 */
package com.android.realme2.mine.present;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.lifecycle.LifecycleOwner;

import com.android.realme.repository.base.UserRepository;
import com.android.realme.utils.ResHelper;
import com.android.realme.utils.helper.AnalyticsHelper;
import com.android.realme.utils.helper.NetworkHelper;
import com.android.realme2.app.base.CommunityConstants;
import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.data.CommonListCallback;
import com.android.realme2.app.entity.ListPageInfoEntity;
import com.android.realme2.common.entity.MedalEntity;
import com.android.realme2.common.entity.PostEntity;
import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.follow.model.data.CommonFollowDataSource;
import com.android.realme2.home.model.entity.MineInfoEntity;
import com.android.realme2.home.model.entity.ShortVideoEntity;
import com.android.realme2.mine.contract.HomepageContract;
import com.android.realme2.mine.model.data.CommonIMFunctionDataSource;
import com.android.realme2.mine.model.data.HomepageDataSource;
import com.android.realme2.mine.model.entity.UserRankEntity;
import com.android.realme2.post.model.data.CommonPostFunctionDataSource;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.community.R;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class HomepagePresent extends HomepageContract.Present {
    private CommonPostFunctionDataSource mPostDataSource;
    private Disposable mFollowDisposable;
    private Disposable mUnfollowDisposable;
    private CommonFollowDataSource mFollowDataSource;
    private CommonIMFunctionDataSource mIMDataSource;

    /**
     * Position and id of the post last opened from the list, recorded by the two click methods and
     * checked by onFavoriteChanged against the id the closed screen returns.
     */
    private int mPostClickPos;
    private String mPostClickPosId;

    /** Member id of the profile whose details were last requested. */
    private String mMemberId;

    /**
     * Starts at -1 until getUserDetail succeeds; it is then overwritten by the server value and
     * changed locally by the follow and unfollow observers.
     */
    private int mFollowStatus = -1;

    /**
     * Paging cursor sent with each post request: empty for the first page, otherwise the id of the
     * last post of the previous full page.
     */
    private String mLastPostId = "";

    public HomepagePresent(HomepageContract.View view) {
        super(view);
        // Subscribing here means events are received for the presenter's whole life, but they are
        // ignored until getUserDetail has set mMemberId.
        initFollowObserver();
        initUnfollowObserver();
    }

    @Override
    protected void initModel() {
        super.initModel();
        // mDataSource is the inherited field, so every request below casts it to
        // HomepageContract.DataSource before calling it.
        mDataSource = new HomepageDataSource();
        mPostDataSource = new CommonPostFunctionDataSource();
        mFollowDataSource = new CommonFollowDataSource();
        mIMDataSource = new CommonIMFunctionDataSource();
    }

    @Override
    public void logPostClickEvent(String title) {
        AnalyticsHelper.get().logClickEvent("User_Center", "User_Center_Click_Page_List", title);
    }

    @Override
    public void logPhoneModelClick(String productId, String entrance) {
        // The store analytics event is logged only for store buy URLs, but the product click is
        // reported to the server for every entrance; its success result is ignored and errors are
        // only logged.
        if (NetworkHelper.isStoreBuyUrl(entrance)) {
            AnalyticsHelper.get().logClickEventWithParam("Store_Click", "Store_Click_Model",
                    "page", "User Homepage");
        }
        mPostDataSource.logPhoneModelClick(productId, new CommonCallback<String>() {
            @Override
            public void onError(String message, int code) {
                LogUtil2.log(message);
            }

            @Override
            public void onSuccess(String t) {

            }
        });
    }

    @Override
    public void getUserDetail(String memberId) {
        if (mView == null) {
            return;
        }
        // Stored before the request so the RxBus observers can match events against it even if the
        // request fails.
        mMemberId = memberId;
         ((HomepageContract.DataSource) mDataSource).getUserInfo(memberId, new CommonCallback<MineInfoEntity>() {
            @Override
            public void onError(String message, int code) {
                if (mView == null) {
                    return;
                }
                mView.toastMessage(message);
            }

            @Override
            public void onSuccess(MineInfoEntity mineInfoEntity) {
                if (mView == null) {
                    return;
                }
                // The server value replaces any locally derived status, so a reload after follow
                // or unfollow settles the button on what the server reports.
                mFollowStatus = mineInfoEntity.followStatus;
                mView.refreshUserInfo(mineInfoEntity);
                mView.updateFollowStatus(mineInfoEntity.id, mFollowStatus);
            }
        });
    }

    @Override
    public void getUserRank(String memberId) {
        if (mView == null) {
            return;
        }
         ((HomepageContract.DataSource) mDataSource).getUserRank(memberId, new CommonCallback<UserRankEntity>() {
            @Override
            public void onError(String s, int i) {

            }

            @Override
            public void onEmpty() {
                super.onEmpty();
                if (mView != null) {
                    mView.refreshRankData(null);
                }
            }

            @Override
            public void onSuccess(UserRankEntity userRankEntity) {
                if (mView != null) {
                    mView.refreshRankData(userRankEntity);
                }
            }
        });
    }

    @Override
    public void getUserMedals(String memberId) {
        if (mView == null) {
            return;
        }
        ((HomepageContract.DataSource) mDataSource).getUserMedal(memberId,
                new CommonListCallback<MedalEntity>() {
                    @Override
                    public void onError(String message, int code) {
                        if (mView == null) {
                            return;
                        }
                        mView.toastMessage(message);
                    }

                    @Override
                    public void onSuccess(List<MedalEntity> list, ListPageInfoEntity p) {
                        if (mView == null) {
                            return;
                        }
                        // Keeps only medals whose status is true. It walks backwards so removing
                        // an item does not shift the indexes still to be checked: with statuses
                        // true, false, true, i=2 is kept, i=1 is removed, i=0 is kept, and two
                        // medals remain. A null list is passed to the view as is.
                        if (list != null && !list.isEmpty()) {
                            for (int i = list.size() - 1; i >= 0; i--) {
                                if (!list.get(i).status) {
                                    list.remove(i);
                                }
                            }
                        }
                        mView.refreshMedalData(list);
                    }
                });
    }

    @Override
    public void getUserDynamic(String memberId, boolean refresh) {
        if (mView == null) {
            return;
        }
        // A refresh drops the cursor so the request starts again from the first page.
        if (refresh) {
            mLastPostId = "";
        }
        ((HomepageContract.DataSource) mDataSource).getUserDynamic(memberId, mLastPostId,
                new CommonListCallback<PostEntity>() {
                    @Override
                    public void onError(String message, int code) {
                        if (mView == null) {
                            return;
                        }
                        mView.showErrorView(refresh, message);
                    }

                    @Override
                    public void onEmpty(List<PostEntity> rs) {
                        super.onEmpty(rs);
                        if (refresh && mView != null) {
                            mView.showEmptyView(true);
                        } else if (mView != null) {
                            mView.showSuccessView(false, false);
                        }
                    }

                    @Override
                    public void onSuccess(List<PostEntity> list, ListPageInfoEntity p) {
                        if (mView == null) {
                            return;
                        }
                        showPosts(list, refresh);
                    }
                });
    }

    @Override
    public void getUserPoints(String memberId) {
        if (mView == null) {
            return;
        }
        ((HomepageContract.DataSource) mDataSource).getUserPoints(memberId,
                new CommonCallback<Integer>() {
                    @Override
                    public void onError(String message, int code) {

                    }

                    @Override
                    public void onSuccess(Integer points) {
                        if (mView == null) {
                            return;
                        }
                        mView.refreshUserPoint(points);
                    }
                });
    }

    /**
     * Expects a non-null list, since its size is read directly.
     */
    private void showPosts(List<PostEntity> list, boolean refresh) {
        if (mView == null) {
            return;
        }
        boolean canLoadMore = false;
        // Only a page of exactly 10 posts counts as possibly followed by more; a shorter page ends
        // paging.
        if (list.size() == Integer.parseInt("10")) {
            canLoadMore = true;
        }
        if (refresh) {
            mView.showSuccessView(true, canLoadMore);
            mView.refreshList(list);
        } else {
            mView.showSuccessView(false, canLoadMore);
            mView.loadList(list);
        }

        // The cursor moves only on a full page, so the index is 9 here and never out of range. For
        // example, a page of 10 posts sets the cursor to the id of the tenth post, while a page of
        // 7 leaves the cursor unchanged.
        if (canLoadMore) {
            int lastPosition = list.size() - 1;
            mLastPostId = String.valueOf(list.get(lastPosition).id);
        }
    }

    @Override
    public void clickPostItemVideo(int position, ShortVideoEntity entity) {
        if (mView == null) {
            return;
        }
        // Remembered so onFavoriteChanged can tell whether the result coming back belongs to this
        // item.
        mPostClickPos = position;
        mPostClickPosId = entity.threadIdString;
        mView.toShortVideoActivity(entity);
    }

    @Override
    public void clickPostItem(int position, String postIdStr, boolean isDynamic, boolean isVote) {
        if (mView == null) {
            return;
        }
        mPostClickPos = position;
        mPostClickPosId = postIdStr;
        mView.toPostDetailActivity(postIdStr, isDynamic, isVote);
    }

    @Override
    public void onFavoriteChanged(ActivityResult result) {
        if (mView == null) {
            return;
        }
        Intent data = result.getData();
        if (data == null) {
            return;
        }
        // mPostClickPos starts at 0 and mPostClickPosId starts at null, so with nothing clicked
        // yet the empty-id check stops here.
        if (mPostClickPos < 0) {
            return;
        }
        if (TextUtils.isEmpty(mPostClickPosId)) {
            return;
        }

        // The returned id must be non-zero and equal to the remembered post id before the like
        // state of the remembered position is changed.
        if (result.getResultCode() == Activity.RESULT_OK) {
            long postIdLong = data.getLongExtra("id", 0);
            boolean isLiked = data.getBooleanExtra("is_like", false);
            if (postIdLong == 0) {
                return;
            }
            if (!mPostClickPosId.equals(String.valueOf(postIdLong))) {
                return;
            }
            mView.refreshItemLikeState(mPostClickPos, isLiked);
        }
        // The remembered click is cleared only when this point is reached: after a non-OK result
        // or a matching refresh. The early returns above leave it in place.
        mPostClickPos = -1;
        mPostClickPosId = "";
    }

    @Override
    public void changeItemLikeState(PostEntity entity) {
        if (mView == null) {
            return;
        }
        if (entity == null) {
            return;
        }
        logPostClickEvent("empty");
    }

    @Override
    public void initFollowObserver() {
        mFollowDisposable = RxBus.getInstance().subscribeKeyType("rx_event_follow", String.class,
                followMemberId -> {
                    // TextUtils.equals also matches when both values are null; otherwise only the
                    // profile whose details were requested reacts.
                    if (mView == null || !TextUtils.equals(followMemberId, mMemberId)) {
                        return;
                    }
                    // Following keeps the pair: 2 becomes 3, and anything else becomes 1. Only
                    // events for the member id of the profile being shown update this page.
                    if (mFollowStatus == CommunityConstants.FollowStatus.FOLLOWED) {
                        mFollowStatus = CommunityConstants.FollowStatus.FOLLOW_EACH_OTHER;
                    } else {
                        mFollowStatus = CommunityConstants.FollowStatus.FOLLOWING;
                    }
                    // The status passed to the view comes from the local transition, not from the
                    // server, until the next getUserDetail reload.
                    mView.updateFollowStatus(followMemberId, mFollowStatus);
                }, throwable -> LogUtil2.log("rx_event_follow" + throwable.getMessage()));
    }

    @Override
    public void initUnfollowObserver() {
        mUnfollowDisposable = RxBus.getInstance().subscribeKeyType("rx_event_unfollow", String.class,
                followMemberId -> {
                    if (mView == null || !TextUtils.equals(followMemberId, mMemberId)) {
                        return;
                    }
                    // Unfollowing turns the mutual status into FOLLOWED and every other status
                    // into NOT_FOLLOW_EACH_OTHER.
                    if (mFollowStatus == CommunityConstants.FollowStatus.FOLLOW_EACH_OTHER) {
                        mFollowStatus = CommunityConstants.FollowStatus.FOLLOWED;
                    } else {
                        mFollowStatus = CommunityConstants.FollowStatus.NOT_FOLLOW_EACH_OTHER;
                    }
                    mView.updateFollowStatus(followMemberId, mFollowStatus);
                }, throwable -> LogUtil2.log("rx_event_unfollow" + throwable.getMessage()));
    }

    @Override
    public void clickFollowButton(String memberId) {
        // The click is logged before any check, so it is counted even when the agreement dialog or
        // login stops the action.
        AnalyticsHelper.get().logClickEvent("User_Center",
                "User_Center_Click_Follow", "empty");
        if (CommunityCoreManager.get().getCommonFunctionListener()
                .showUserAgreementAdditionalFunctionDialog(AppContextHolder.getCurrentActivity())) {
            return;
        }
        if (!UserRepository.get().isLogined()) {
            mView.toLogin();
            return;
        }
        // statuses 1 and 3 mean the user is already followed
        if (mFollowStatus == CommunityConstants.FollowStatus.FOLLOWING ||
                mFollowStatus == CommunityConstants.FollowStatus.FOLLOW_EACH_OTHER) {
            if (mView != null) {
                mView.showUnfollowDialog();
            }
        } else {
            followUser(memberId);
        }
    }

    @Override
    public void followUser(String memberId) {
        if (mView == null) {
            return;
        }
        if (CommunityCoreManager.get().getCommonFunctionListener()
                .showUserAgreementAdditionalFunctionDialog(AppContextHolder.getCurrentActivity())) {
            return;
        }
        if (!UserRepository.get().isLogined()) {
            mView.toLogin();
            return;
        }
        mFollowDataSource.followUser(memberId, new CommonCallback<String>() {
            @Override
            public void onError(String message, int code) {
                if (mView == null) {
                    return;
                }
                mView.toastMessage(message);
            }

            @Override
            public void onSuccess(String t) {
                if (mView != null) {
                    mView.toastMessage(ResHelper.getString(R.string.str_author_follow_success));
                }
                // Reloads the profile so the follow status and the shown details come from the
                // server after the change.
                getUserDetail(memberId);
            }
        });
    }

    @Override
    public void unFollowUser(String memberId) {
        if (mView == null) {
            return;
        }
        mFollowDataSource.unfollowUser(memberId, new CommonCallback<String>() {
            @Override
            public void onError(String message, int code) {
                if (mView == null) {
                    return;
                }
                mView.toastMessage(message);
            }

            @Override
            public void onSuccess(String t) {
                // Unlike following, success shows no toast and only reloads the profile details.
                getUserDetail(memberId);
            }
        });
    }

    @Override
    public void getIMSwitch() {
        if (mView == null) {
            return;
        }
        mIMDataSource.checkIMSwitch(new CommonCallback<Boolean>() {
            @Override
            public void onError(String message, int code) {
                if (mView == null) {
                    return;
                }
                // A failed check is treated as chat being enabled; on success, a null flag counts
                // as disabled.
                mView.refreshIMStatus(true);
            }

            @Override
            public void onSuccess(Boolean b) {
                if (mView != null) {
                    mView.refreshIMStatus(b != null && b);
                }
            }
        });
    }

    @Override
    public void checkChat(String uid) {
        if (mView == null) {
            return;
        }
        // The view's loading dialog is hidden whichever way the check ends, and the chat page
        // opens only on success.
        mIMDataSource.enterIMCheck(uid, new CommonCallback<String>() {
            @Override
            public void onError(String message, int code) {
                if (mView != null) {
                    mView.hideLoadingDialog();
                    mView.toastMessage(message);
                }
            }

            @Override
            public void onSuccess(String ud) {
                if (mView != null) {
                    mView.hideLoadingDialog();
                    mView.enterChatPage();
                }
            }
        });
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Disposes both bus subscriptions so later follow events no longer reach this presenter or
        // its view.
        RxBus.getInstance().disposeAll(mFollowDisposable, mUnfollowDisposable);
    }
}
