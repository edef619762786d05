/*
 * Presenter for a thread's comment list: it turns view requests into data-source calls and reports
 * each outcome back through the view. Paging keeps mPage for top-level comments and mReplyPage for
 * the replies of one comment at a time, keyed by mReplyCommentId; both are advanced before a
 * request and stepped back on failure. Posting builds a CommentPostEntity, while replies and like
 * changes update the passed CommentEntity in place before the view is given the list position.
 * Each method and callback first checks mView, so results arriving while it is null are dropped.
 */
package com.rm.community.comment.present;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanmenix.base.network.JsonUtil2;
import com.rm.community.app.entity.CommunityListDataEntity;
import com.rm.community.app.entity.CommunityResponseEntity;
import com.rm.community.comment.contract.CommentContract;
import com.rm.community.comment.model.data.CommentDataSource;
import com.rm.community.comment.model.entity.CommentEntity;
import com.rm.community.comment.model.entity.CommentPostEntity;
import com.rm.community.comment.model.entity.CommentRepliesAndPageEntity;
import com.rm.community.comment.model.entity.CommentRepliesEntity;
import com.rm.community.video.model.entity.VideoStreamEntity;

import java.util.ArrayList;
import java.util.List;

import com.rm.community.app.callback.ActionCallback;
import com.rm.community.app.callback.ListCallback;

/**
 * Description:评论业务逻辑
 *
 */
public class CommentPresent extends CommentContract.Present {

    //当前页码
    private int mPage;
    //当前页码
    private int mReplyPage;
    //当前回复页码所属的评论
    private String mReplyCommentId;

    public CommentPresent(CommentContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        // Kept in the inherited mDataSource, so every call below casts it to
        // CommentContract.DataSource.
        mDataSource = new CommentDataSource();
    }

    @Override
    public void getComments(final boolean refresh, String threadId) {
        if (mView == null) {
            return;
        }
        // Without a thread id no request is made and mPage is left unchanged.
        if (TextUtils.isEmpty(threadId)) {
            mView.showErrorView(refresh, "unknown error ");
            return;
        }
        // Refresh restarts at page 1, while load-more advances first: after pages 1 and 2, the
        // next load-more asks for page 3.
        if (refresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        ((CommentContract.DataSource) mDataSource).getComments(
            threadId, "asc",mPage, new ListCallback<CommentEntity>() {
                @Override
                public void onFailure(String s) {
                    super.onFailure(s);
                    if (mView == null) {
                        return;
                    }
                    // Undoing the increment makes the next load-more retry the same page: a failed
                    // page 3 leaves mPage at 2, and a failed refresh keeps it at 1.
                    mView.showErrorView(refresh, s);
                    if (!refresh) {
                        mPage = mPage - 1;
                    } else {
                        mPage = 1;
                    }
                }

                @Override
                public void onEmpty() {
                    super.onEmpty();
                    if (mView != null) {
                        // The empty view is shown for both refresh and load-more, and mPage keeps
                        // its advanced value.
                        mView.showEmptyView();
                    }
                }

                @Override
                public void onSuccess(List<CommentEntity> list, CommunityListDataEntity dataEntity) {
                    if (mView == null) {
                        return;
                    }
                    // Whether more pages exist comes from the response's dataEntity, not from the
                    // size of the list.
                    mView.showSuccessView(refresh, dataEntity.hasNextPage());
                    if (refresh) {
                        mView.refreshList(list);
                    } else {
                        mView.loadList(list);
                    }
                }
            });
    }

    @Override
    public void postComment(VideoStreamEntity videoStreamEntity, String content) {
        if (mView == null) {
            return;
        }
        // A post needs the video's threadId and non-empty text; otherwise failure is reported and
        // no request is sent.
        if (videoStreamEntity == null || TextUtils.isEmpty(content)) {
            mView.showCommentPostResult(false, "unknown error ", null);
            return;
        }
        CommentPostEntity commentPostEntity = new CommentPostEntity();
        commentPostEntity.content = content;
        commentPostEntity.threadId = videoStreamEntity.threadId;
        // Both posting paths in this presenter send false here.
        commentPostEntity.isAuthorReadOnly = false;
        ((CommentContract.DataSource) mDataSource).postComment(commentPostEntity,
            new ActionCallback<CommunityResponseEntity>() {
                @Override
                public void onFailure(String s) {
                    super.onFailure(s);
                    if (mView == null) {
                        return;
                    }
                    mView.showCommentPostResult(false, s, null);
                }

                @Override
                public void onSuccess(CommunityResponseEntity listDataEntity) {
                    if (mView == null) {
                        return;
                    }
                    // data carries the created comment as JSON; empty data counts as failure even
                    // though the call itself succeeded.
                    if (TextUtils.isEmpty(listDataEntity.data)) {
                        mView.showCommentPostResult(false, "unknown error ", null);
                        return;
                    }
                    // Reports a refresh-style success with no next page, then hands over the new
                    // comment parsed from data.
                    mView.showSuccessView(true, false);
                    mView.showCommentPostResult(true, "",JsonUtil2.fromJson(listDataEntity.data,CommentEntity.class));
                }
            });
    }

    /**
     * contentId is sent as replyId and threadId is taken from replyCommentEntity. position is only
     * passed back to the view with each result.
     */
    @Override
    public void postReplyComment(final int position,
        final CommentEntity replyCommentEntity, String contentId,String content) {
        if (mView == null) {
            return;
        }
        if (replyCommentEntity == null || TextUtils.isEmpty(contentId)
                || TextUtils.isEmpty(content)) {
            mView.showCommentReplyPostResult(false, "unknown error ", position);
            return;
        }
        CommentPostEntity commentPostEntity = new CommentPostEntity();
        commentPostEntity.content = content;
        commentPostEntity.threadId = replyCommentEntity.threadId;
        commentPostEntity.replyId = contentId;
        commentPostEntity.isAuthorReadOnly = false;
        ((CommentContract.DataSource) mDataSource).postComment(commentPostEntity,
            new ActionCallback<CommunityResponseEntity>() {
                @Override
                public void onFailure(String s) {
                    super.onFailure(s);
                    if (mView == null) {
                        return;
                    }
                    mView.showCommentReplyPostResult(false, s, position);
                }

                @Override
                public void onSuccess(CommunityResponseEntity listDataEntity) {
                    if (mView == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(listDataEntity.data)) {
                        mView.showCommentReplyPostResult(false, "unknown error ", position);
                        return;
                    }
                    // Makes sure the page and its list exist before the parsed reply is inserted
                    // at the front.
                    if (replyCommentEntity.pageReplies == null) {
                        replyCommentEntity.pageReplies = new CommentRepliesAndPageEntity();
                    }
                    if (replyCommentEntity.pageReplies.content == null) {
                        replyCommentEntity.pageReplies.content = new ArrayList<>();
                    }
                    CommentRepliesEntity entity =
                        JsonUtil2.fromJson(listDataEntity.data, CommentRepliesEntity.class);
                    // rootCommentId is filled in locally with the parent's id, so
                    // isShowReplyAuthor can compare it with the reply's replyId.
                    entity.rootCommentId = replyCommentEntity.id;
                    // Puts the reply at index 0 and raises totalElements by one before the view is
                    // told which position changed.
                    replyCommentEntity.addReplyCommentToTop(entity);
                    mView.showCommentReplyPostResult(true, "", position);
                }
            });
    }

    @Override
    public void getReplyComments(final boolean refresh, CommentEntity entity) {
        if (mView == null) {
            return;
        }
        if (entity == null) {
            mView.showReplyGetResult(refresh,false,"unknown error ",true);
            return;
        }
        String replyCommentId = String.valueOf(entity.id);
        if (!TextUtils.equals(replyCommentId, mReplyCommentId)) {
            mReplyCommentId = replyCommentId;
            // Resetting to 0 means a load-more on a newly chosen comment requests page 1 (0 + 1),
            // the same page a refresh would.
            mReplyPage = 0;
        }
        if (refresh) {
            mReplyPage = 1;
        } else {
            // The page is advanced before the request and rolled back in onFailure, the same as in
            // getComments. mReplyPage starts over whenever replies of a different comment are
            // loaded.
            mReplyPage++;
        }
        ((CommentContract.DataSource) mDataSource).getReplyComments(entity.threadId, entity.id,
            mReplyPage, new ListCallback<CommentRepliesEntity>() {
                @Override
                public void onFailure(String s) {
                    super.onFailure(s);
                    if (mView == null) {
                        return;
                    }
                    mView.showReplyGetResult(refresh,false,s,true);
                    if (!refresh) {
                        mReplyPage = mReplyPage - 1;
                    } else {
                        mReplyPage = 1;
                    }
                }

                @Override
                public void onEmpty() {
                    super.onEmpty();
                    if (mView != null) {
                        // An empty page is reported as a success with the next-page flag false.
                        mView.showReplyGetResult(refresh,true,"",false);
                    }
                }

                @Override
                public void onSuccess(List<CommentRepliesEntity> list, CommunityListDataEntity dataEntity) {
                    if (mView == null) {
                        return;
                    }
                    mView.showReplyGetResult(refresh,true,"",dataEntity.hasNextPage());
                    // Refresh and load-more both go through refreshReplyList, which gets the
                    // refresh flag to tell them apart.
                    mView.refreshReplyList(refresh, list);
                }

            });
    }

    /**
     * Sends only the comment id. The isLiked and likesCount values returned by the server then
     * overwrite the entity; the presenter never flips them itself.
     */
    @Override
    public void commentLikeStateChange(final int position, final CommentEntity commentEntity) {
        if (mView == null) {
            return;
        }
        if (commentEntity == null) {
            mView.showCommentLikeStateChangeResult(false, "unknown error ", position);
            return;
        }
        ((CommentContract.DataSource) mDataSource).commentLikeStateChange(commentEntity.id,
            new ActionCallback<CommunityResponseEntity>() {
                @Override
                public void onFailure(String s) {
                    super.onFailure(s);
                    if (mView == null) {
                        return;
                    }
                    mView.showCommentLikeStateChangeResult(false, s, position);
                }

                @Override
                public void onSuccess(CommunityResponseEntity listDataEntity) {
                    if (mView == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(listDataEntity.data)) {
                        mView.showCommentLikeStateChangeResult(false, "unknown error ", position);
                        return;
                    }
                    // fastjson's getBooleanValue and getIntValue give false and 0 for a missing
                    // key, so a partial response resets those fields to false and 0.
                    JSONObject object = JSON.parseObject(listDataEntity.data);
                    commentEntity.isLiked = object.getBooleanValue("isLiked");
                    commentEntity.likesCount = object.getIntValue("likesCount");
                    mView.showCommentLikeStateChangeResult(true, "", position);
                }
            });
    }
}
