/*
 * Groups three data-source interfaces for posts. DataSource covers composing, editing, drafting
 * and uploading posts and their media. BugDataSourece covers bug reports with attachments and
 * logs. FunctionDataSource covers likes, favorites, votes, same-issue marks, forum membership and
 * recommendations on existing posts. No method returns a value: each passes a single result to a
 * CommonCallback, or a list to a CommonListCallback.
 */
package com.android.realme2.post.contract;

import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.data.CommonListCallback;
import com.android.realme2.board.model.entity.ForumEntity;
import com.android.realme2.common.entity.PostEntity;
import com.android.realme2.mine.model.entity.FollowEntity;
import com.android.realme2.mine.model.entity.UrlEntity;
import com.android.realme2.post.model.entity.AttachmentsEntity;
import com.android.realme2.post.model.entity.DraftDetailEntity;
import com.android.realme2.post.model.entity.EditPostParamEntity;
import com.android.realme2.post.model.entity.NewDraftParamEntity;
import com.android.realme2.post.model.entity.NewPostParamEntity;
import com.android.realme2.post.model.entity.NewReportParamEntity;
import com.android.realme2.post.model.entity.PostDetailEntity;
import com.android.realme2.post.model.entity.PostLikeParamEntity;
import com.android.realme2.post.model.entity.PostMainBoardEntity;
import com.android.realme2.post.model.entity.RecommendProductEntity;
import com.android.realme2.post.model.entity.TopicEntity;
import com.android.realme2.post.model.entity.VoteEntity;

import java.io.File;
import java.util.List;

public interface CommonPostContract {

    interface DataSource {
        void editPost(EditPostParamEntity entity, CommonCallback<PostEntity> callback);

        /**
         * Drafts and post edits are keyed by a Long id here.
         */
        void getDraftDetail(Long id, CommonCallback<DraftDetailEntity> callback);

        void getPostEditDetail(Long id, CommonCallback<PostDetailEntity> callback);

        void getTopicData(int page, boolean isRefresh, CommonListCallback<TopicEntity> callback);

        void getVideoPermit(CommonCallback<Boolean> callback);

        /**
         * saveDraft yields a Long, the same type updateDraft takes as its id, so a saved draft can
         * later be overwritten with a fresh parameter entity.
         */
        void saveDraft(NewDraftParamEntity entity, CommonCallback<Long> callback);

        void updateDraft(Long id, NewDraftParamEntity entity, CommonCallback<String> callback);

        /**
         * Images go up as a list in one call, while a video upload takes exactly one video file
         * and one cover file; all of them yield an AttachmentsEntity.
         */
        void uploadImages(List<File> files, boolean isThird, CommonCallback<AttachmentsEntity> callback);

        void uploadPost(NewPostParamEntity entity, CommonCallback<PostEntity> callback);

        void uploadVideoCover(File coverFile, CommonCallback<AttachmentsEntity> callback);

        void uploadVideos(File videoFile, File coverFile, CommonCallback<AttachmentsEntity> callback);

        void uploadVoteImages(List<File> files, CommonCallback<AttachmentsEntity> callback);
    }

    /**
     * Repeats the uploadImages and uploadVideos signatures from DataSource, so one implementation
     * can serve both interfaces; the report, number and log methods belong only to this one.
     */
    interface BugDataSourece {
        void uploadImages(List<File> files, boolean isThird, CommonCallback<AttachmentsEntity> callback);

        void uploadVideos(File videoFile, File coverFile, CommonCallback<AttachmentsEntity> callback);

        void uploadReport(NewReportParamEntity entity, CommonCallback<PostEntity> callback);

        void getBackNumberId(CommonCallback<String> callback);

        /**
         * Log uploads yield a UrlEntity, unlike the media uploads, which yield an
         * AttachmentsEntity.
         */
        void uploadReportLog(File file, CommonCallback<UrlEntity> callback);
    }

    interface FunctionDataSource {

        /**
         * Like, favorite, product-like and forum calls take String ids, while vote, same-issue and
         * post detail calls take Long ids, so callers must pass the matching type.
         */
        void deleteLike(String id, CommonCallback<String> callback);

        void postFavorite(String id, CommonCallback<String> callback);

        void deleteFavorite(String id, CommonCallback<String> callback);

        /**
         * List form of deleteFavorite: several ids in one call, answered by a single callback.
         */
        void deleteFavoriteList(List<String> idList, CommonCallback<String> callback);

        void deleteProductLike(String id, CommonCallback<String> callback);

        void postProductLike(String id, CommonCallback<String> callback);

        /**
         * Sends the chosen option ids for the vote with the given id; cancelVote needs only that
         * id.
         */
        void postVote(Long id, List<Long> list, CommonCallback<String> callback);

        void cancelVote(Long id, CommonCallback<String> callback);

        void cancelHavingSameIssue(Long id, CommonCallback<String> callback);

        void havingSameIssue(Long id, CommonCallback<String> callback);

        /**
         * Unlike deleteLike, which takes an id, postLike takes a single info string.
         */
        void postLike(String info, CommonCallback<String> callback);

        void getPostDetail(Long id, CommonCallback<PostEntity> callback);

        void getVoteData(Long id, CommonCallback<VoteEntity> callback);

        void joinForum(String id, CommonCallback<String> callback);

        void getForumFollowStatus(String id, CommonCallback<Boolean> callback);

        void getPostLikeParam(CommonCallback<PostLikeParamEntity> callback);

        void logPhoneModelClick(String model, CommonCallback<String> callback);

        void getFollowRecommend(int placeType, CommonListCallback<FollowEntity> callback);

        void getPostRecommend(Long id, CommonListCallback<RecommendProductEntity> callback);

        void getPostForums(Long id, CommonListCallback<ForumEntity> callback);

        /**
         * Takes forumList as strings and answers with a list of PostMainBoardEntity items.
         */
        void getPostMainForum(List<String> forumList, CommonListCallback<PostMainBoardEntity> callback);
    }
}
