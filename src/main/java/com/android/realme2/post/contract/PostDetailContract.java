/*
 * MVP contract for the post detail screen. Present drives the post, its comments and replies,
 * likes, favorites, follows, votes, forums, recommendations, same-issue marks and watermarked
 * image downloads. View receives the results back as refresh, insert, delete and navigation calls.
 * DataSource holds the comment, reply, session, message and upload requests, and each of them
 * answers through a callback. View extends BaseRefreshView parameterised on PostEntity.
 */
package com.android.realme2.post.contract;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.data.CommonListCallback;
import com.android.realme2.app.mvp.BaseDataSource;
import com.android.realme2.app.mvp.BasePresent;
import com.android.realme2.app.mvp.BaseRefreshView;
import com.android.realme2.board.model.entity.ForumEntity;
import com.android.realme2.common.entity.AuthorEntity;
import com.android.realme2.common.entity.BugReportEntity;
import com.android.realme2.common.entity.ModelEntity;
import com.android.realme2.common.entity.PostEntity;
import com.android.realme2.home.model.entity.SendCommentEntity;
import com.android.realme2.post.model.entity.AttachmentsEntity;
import com.android.realme2.post.model.entity.CommentEntity;
import com.android.realme2.post.model.entity.CommentLocalImageEntity;
import com.android.realme2.post.model.entity.RecommendProductEntity;
import com.android.realme2.post.model.entity.VoteEntity;

import java.io.File;
import java.util.List;

public interface PostDetailContract {

    abstract class Present extends BasePresent<View, DataSource> {

        public Present(View view) {
            super(view);
        }

        public abstract void changeCommentLike(CommentEntity comment);

        /**
         * Takes the reply text, local image entities and a hasImage flag together;
         * uploadCommentImage below takes path strings with the same flag.
         */
        public abstract void sendComment(String replyText, List<CommentLocalImageEntity> imageList, boolean hasImage);

        public abstract void deleteComment();

        /**
         * View.loadComments and View.refreshComments each carry an isLoadMore flag of the same
         * kind as loadMore.
         */
        public abstract void getComments(boolean loadMore);

        public abstract void getPostDetail();

        /**
         * This and the two follow observer setters take no arguments, so they work only on state
         * the presenter already holds.
         */
        public abstract void initCommentNumObserver();

        public abstract void followAuthor();

        public abstract void unfollowAuthor();

        public abstract void getSessionId();

        public abstract void initFollowAuthorObserver();

        public abstract void initUnfollowAuthorObserver();

        public abstract void onClickLike(boolean isCancel);

        public abstract void onClickCollect(boolean isCancel);

        public abstract void onClickShare();

        public abstract void getPageReply(CommentEntity reply);

        public abstract void updateCommentSortType(String newSortType);

        public abstract void insertReportItem(BugReportEntity item);

        public abstract void onPhoneModelClick(ModelEntity entity);

        /**
         * Only this method and isEnableReport return a value; every other presenter method reports
         * back through View calls.
         */
        public abstract boolean onOverrideUrlLoading(String url);

        public abstract void getHotComments();

        /**
         * Takes needGetDetail along with the vote id; View.notifyVoteData carries a matching
         * isRefreshPost flag.
         */
        public abstract void getPostVoteData(Long voteId, boolean needGetDetail);

        public abstract void postVote(Long voteId, List<Long> voteOptions);

        public abstract void cancelVote();

        public abstract void joinPostForum(Long forumId);

        public abstract void uploadCommentImage(List<String> imageList, boolean hasImage);

        public abstract void getPostRecommend();

        public abstract void readMessage();

        public abstract void getPostForums();

        public abstract void getPostForumFollowStatus(ForumEntity entity);

        public abstract void updateFollowStatus();

        public abstract void havingSameIssue();

        public abstract void cancelHavingSameIssue();

        public abstract void downloadImageWithWaterMark(String picPath);

        public abstract void addLikeNum(int comType);

        public abstract void addCommentNum(int count);

        public abstract void addTotalCommentNum(int count);

        public abstract void changeSameIssueStatus(boolean change);

        public abstract boolean isEnableReport();

        public abstract void logSharePlatformEvent(String platformName);

        public abstract void getPostLikeParam();

        public abstract void getCommentDetail();

    }

    interface View extends BaseRefreshView<PostEntity> {
        void insertCommentImage(List<CommentLocalImageEntity> imageItemList);

        void removeCommentImage(int position);

        void showEmptyComments(boolean isShow);

        void updateCommentNum();

        void hideLoadingDialog();

        void showLoadingDialog();

        void showShareDialog();

        void toLoginActivity();

        void replyComment(int comType, CommentEntity comment);

        void replyCommentReply(Long parentId, CommentEntity comment);

        void showCommentMultifunctionDialog(int comType, CommentEntity comment);

        /**
         * Unlike showCommentMultifunctionDialog, which takes a comment type and entity, this takes
         * a type, a separate commentId and the entity.
         */
        void showReplyMultifunctionDialog(int type,  Long commentId, CommentEntity commentEntity);

        /**
         * Uses the fully qualified android.view.View because the bare name View here means this
         * contract's own interface.
         */
        void showSortWindow(android.view.View view, ImageView ivArrow);

        void onCommentSent(CommentEntity postEntity, boolean isHotPost);

        /**
         * Deletion callbacks pass positions: a reply by its comment and reply index, a comment by
         * one index, with separate variants for the hot list.
         */
        void onReplyDeleted(int commentPosition, int replyPosition);

        void onHotReplyDeleted(int commentPosition, int replyPosition);

        void onCommentDeleted(int commentPosition);

        void onHotCommentDeleted(int position);

        void onFavoriteRemove();

        void onFavoriteAdd();

        void showMoreDialog();

        void toHomepageActivity(AuthorEntity authorEntity);

        void toUrlDetailActivity(String url);

        void updateFollowStatus(boolean isFollow, @StringRes int textId);

        void onChangeCommentLikeStatus(boolean isCancel, String likePath, CommentEntity comment);

        void toPreviewPhotoActivity(String showPath);

        void showDownloadZipDialog();

        void refreshForumInfo(ForumEntity entity, boolean isMainForum);

        void refreshRecommend(List<RecommendProductEntity> recommendEntity);

        void toastMessage(String messageResId);

        void toProductDetailActivity(String productId);

        void loadComments(boolean isLoadMore, List<CommentEntity> allComments);

        void refreshComments(boolean isLoadMore, List<CommentEntity> allComments);

        void changeLikeStatus(boolean framesData);

        void notifyVoteData(VoteEntity entity, boolean isRefreshPost);

        void refreshSession(String sessionId);

        void loadCommentsFailed();

        void loadNextPageReply(CommentEntity comment);

        void toMedalActivity();

        void refreshAuthorInfo(AuthorEntity authorInfo);

        void refreshHotComments(@Nullable List<CommentEntity> comments);

        void enableShowMoreReply(Long commentId, boolean hasAll);

        void onJoinForum();

        void refreshSameIssueStatus(boolean isSame);
    }

    interface DataSource extends BaseDataSource {
        /**
         * Replies are paged by parentId, a position and a lastId, which getComments also takes.
         */
        void getPageReply(Long parentId, int position, Long lastId, CommonListCallback<CommentEntity> data);

        void changeLikeComment(Long commentId, CommonCallback<String> callBack);

        void deleteComment(Long id, CommonCallback<String> callBack);

        void sendComment(SendCommentEntity param, CommonCallback<CommentEntity> callBack);

        /**
         * A comment page is selected by an isReSort flag, a sort choice given as orderId and
         * sortDesc, and a lastId.
         */
        void getComments(boolean isReSort, int orderId, boolean sortDesc, Long lastId, CommonListCallback<CommentEntity> data);

        void getHotComments(Long postId, CommonListCallback<CommentEntity> loadHotCommentsCallBack);

        /**
         * Comment images and comment emoji share the same upload signature, each with an
         * isThirdImage flag and an AttachmentsEntity result.
         */
        void uploadCommentImages(List<File> imageFiles, boolean isThirdImage, CommonCallback<AttachmentsEntity> callBack);

        /**
         * The session arrives as a String, the same type View.refreshSession receives.
         */
        void getSession(CommonCallback<String> callBack);

        void readMessage(String id, CommonCallback<String> callBack);

        void getCommentDetail(String commentId, CommonCallback<CommentEntity> data);

        void uploadCommentEmoji(List<File> imageFiles, boolean isThirdImage, CommonCallback<AttachmentsEntity> callBack);
    }
}
