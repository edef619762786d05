/*
 * Groups the three roles used for a user's homepage. DataSource loads the user's post timeline,
 * profile, medals, points and rank through callbacks. Present, built around a View and backed by a
 * DataSource, takes user actions and load requests. View exposes the methods a presenter calls to
 * refresh profile, rank, medal, point, like and follow state, show dialogs and toasts, and open
 * other screens.
 */
package com.android.realme2.mine.contract;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.data.CommonListCallback;
import com.android.realme2.app.mvp.BaseDataSource;
import com.android.realme2.app.mvp.BasePresent;
import com.android.realme2.app.mvp.BaseRefreshLoadView;
import com.android.realme2.common.entity.AuthorEntity;
import com.android.realme2.common.entity.MedalEntity;
import com.android.realme2.common.entity.PostEntity;
import com.android.realme2.home.model.entity.MineInfoEntity;
import com.android.realme2.home.model.entity.ShortVideoEntity;
import com.android.realme2.mine.model.entity.UserRankEntity;

import java.util.List;

/**
 *
 * <p>Title: HomepageContract</p>
 * <p>Description: 个人主页contract</p>
 */
public interface HomepageContract {
    /**
     * Each method reports its result through the passed callback rather than a return value; the
     * callback may be a list or a single-value type.
     */
    interface DataSource extends BaseDataSource {
        /**
         * maxId is forwarded unchanged as a request parameter, and the page size is fixed by the
         * implementation.
         */
        void getUserDynamic(String userId, String maxId, CommonListCallback<PostEntity> callback);

        void getUserInfo(String userId, CommonCallback<MineInfoEntity> callback);

        void getUserMedal(String userId, CommonListCallback<MedalEntity> callback);

        void getUserPoints(String userId, CommonCallback<Integer> callback);

        void getUserRank(String userId, CommonCallback<UserRankEntity> callback);

    }

    /**
     * Extends BaseRefreshLoadView over PostEntity, so the post list refresh and load-more hooks
     * come from there and the declarations below add only homepage-specific updates.
     */
    interface View extends BaseRefreshLoadView<PostEntity> {

        void showUnfollowDialog();

        /**
         * followed is an int rather than a boolean, so the presenter passes through whatever
         * status value it holds for that author.
         */
        void updateFollowStatus(String authorId, int followed);

        void showReportDialog();

        void showCopyDialog(String postId);

        void refreshUserInfo(MineInfoEntity userInfoEntity);

        void toPostDetailActivity(String postId, boolean isComment, boolean fromIM);

        void toAuthorHomepageActivity(AuthorEntity entity);

        void toShortVideoActivity(ShortVideoEntity entity);

        void toProductDetailActivity(String productId);

        void toRankingListActivity(int position);

        void refreshRankData(UserRankEntity entity);

        void refreshMedalData(List<MedalEntity> medals);

        void refreshUserPoint(int point);

        void toastMessage(String content);

        void showLoadingDialog();

        void hideLoadingDialog();

        void toUrlActivity(String url);

        void toBrowserActivity(String url);

        void refreshIMStatus(boolean enable);

        void enterChatPage();

        /**
         * position identifies the list item to redraw, so a presenter must pass the same index it
         * received from the click.
         */
        void refreshItemLikeState(int position, boolean likeState);

        void setTriggerLoginResult(Intent data);

        void toLogin();

        void refreshData();
    }

    /**
     * Concrete presenters must implement every abstract method below; the constructor only passes
     * the view up to BasePresent.
     */
    abstract class Present extends BasePresent<View, DataSource> {
        public Present(View view) {
            super(view);
        }

        /**
         * position, postId and the two flags all come from the tapped list item and are needed to
         * decide which post screen to open.
         */
        public abstract void clickPostItem(int position, String postId, boolean isAuthorIdentity,
                boolean isFromIM);

        public abstract void clickPostItemVideo(int position, ShortVideoEntity videoEntity);

        public abstract void changeItemLikeState(PostEntity data);

        public abstract void onFavoriteChanged(ActivityResult result);

        public abstract void initFollowObserver();

        public abstract void initUnfollowObserver();

        /**
         * Takes the other user's id, the same value CommonIMContract.DataSource.enterIMCheck puts
         * into its request path.
         */
        public abstract void checkChat(String otherUserId);

        public abstract void logPostClickEvent(String postId);
        /**
         * 查询是否有私信功能入口 true:有入口 false:无入口
         */
        public abstract void getIMSwitch();

        public abstract void clickFollowButton(String userId);

        public abstract void logPhoneModelClick(String phoneModel, String eventId);

        public abstract void followUser(String authorId);

        public abstract void unFollowUser(String authorId);

        public abstract void getUserDetail(String userId);

        /**
         * Unlike DataSource.getUserDynamic, this takes a refresh flag instead of a maxId, so an
         * implementation has to supply that paging value itself.
         */
        public abstract void getUserDynamic(String userId, boolean isRefresh);

        public abstract void getUserPoints(String userId);

        public abstract void getUserRank(String userId);

        public abstract void getUserMedals(String userId);
    }
}
