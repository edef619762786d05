/*
 * Presenter for the reply screen of a single comment: it pages that comment's replies, posts new
 * replies and changes the comment's like state. It reports each outcome to the view. mReplyPage is
 * its only state; load-more advances it before the request and a failure steps it back, while
 * refresh or resetPage sets it to 1. Unlike CommentPresent, it inserts a posted reply into no
 * list; it hands the parsed reply to the view.
 */
package com.rm.community.comment.present;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanmenix.base.network.JsonUtil2;
import com.rm.community.app.entity.CommunityListDataEntity;
import com.rm.community.app.entity.CommunityResponseEntity;
import com.rm.community.comment.contract.CommentRepliesContract;
import com.rm.community.comment.model.data.CommentRepliesDataSource;
import com.rm.community.comment.model.entity.CommentEntity;
import com.rm.community.comment.model.entity.CommentPostEntity;
import com.rm.community.comment.model.entity.CommentRepliesEntity;

import java.util.List;

import com.rm.community.app.callback.ActionCallback;
import com.rm.community.app.callback.ListCallback;

public class CommentRepliesPresent extends CommentRepliesContract.Present {

    /**
     * 当前页码
     */
    private int mReplyPage;

    public CommentRepliesPresent(CommentRepliesContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        // Kept in the inherited mDataSource and cast to CommentRepliesContract.DataSource at each
        // call.
        mDataSource = new CommentRepliesDataSource();
    }

    @Override
    public void getReplyComments(final boolean refresh, CommentEntity commentEntity) {
        if (mView == null) {
            return;
        }
        // No request is made without a comment, and mReplyPage is left as it was.
        if (commentEntity == null) {
            mView.showErrorView(refresh, "unknown error ");
            return;
        }
        // There is no per-comment key here, so paging starts again at 1 only through refresh or
        // resetPage.
        if (refresh) {
            mReplyPage = 1;
        } else {
            mReplyPage++;
        }
        ((CommentRepliesContract.DataSource) mDataSource).getReplyComments(commentEntity.threadId, commentEntity.id,
            mReplyPage, new ListCallback<CommentRepliesEntity>() {
                @Override
                public void onFailure(String s) {
                    super.onFailure(s);
                    if (mView == null) {
                        return;
                    }
                    mView.showErrorView(refresh, s);
                    // A failed load-more steps back: a failed page 3 leaves mReplyPage at 2, so
                    // the next load-more asks for 3 again.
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
                        // mReplyPage keeps its advanced value when the page comes back empty.
                        mView.showEmptyView();
                    }
                }

                @Override
                public void onSuccess(List<CommentRepliesEntity> list, CommunityListDataEntity dataEntity) {
                    if (mView == null) {
                        return;
                    }
                    // The next-page flag comes from dataEntity, and refresh decides between
                    // refreshList and loadList.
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
    public void postReplyComment(final CommentEntity commentEntity,
                                 final CommentRepliesEntity replyRepliesEntity, final String content) {
        if (mView == null) {
            return;
        }
        if (commentEntity == null || TextUtils.isEmpty(content)) {
            mView.showCommentReplyPostResult(false, "unknown error ", null);
            return;
        }
        CommentPostEntity commentPostEntity = new CommentPostEntity();
        commentPostEntity.content = content;
        commentPostEntity.threadId = commentEntity.threadId;
        // With no reply selected, replyId is the comment's own id; otherwise it is the selected
        // reply's id. Answering reply R sends R.id, while threadId still comes from the comment.
        if (replyRepliesEntity == null) {
            commentPostEntity.replyId = commentEntity.id;
        } else {
            commentPostEntity.replyId = replyRepliesEntity.id;
        }
        commentPostEntity.isAuthorReadOnly = false;
        ((CommentRepliesContract.DataSource) mDataSource).postComment(commentPostEntity,
            new ActionCallback<CommunityResponseEntity>() {
                @Override
                public void onFailure(String s) {
                    super.onFailure(s);
                    if (mView == null) {
                        return;
                    }
                    mView.showCommentReplyPostResult(false, s, null);
                }

                @Override
                public void onSuccess(CommunityResponseEntity listDataEntity) {
                    if (mView == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(listDataEntity.data)) {
                        mView.showCommentReplyPostResult(false, "unknown error ", null);
                        return;
                    }
                    CommentRepliesEntity repliesEntity = JsonUtil2.fromJson(listDataEntity.data,
                        CommentRepliesEntity.class);
                    // rootCommentId is filled in locally with the parent comment's id, so
                    // isShowReplyAuthor is true only when replyId differs from it.
                    repliesEntity.rootCommentId=commentEntity.id;
                    // The parsed reply goes to the view; the comment's pageReplies is not touched
                    // here.
                    mView.showCommentReplyPostResult(true, "",repliesEntity);
                }
            });
    }

    @Override
    public void resetPage() {
        mReplyPage = 1;
    }

    /**
     * Changes the like state of the comment passed in, and no list position goes back to the view.
     */
    @Override
    public void commentLikeStateChange(final CommentEntity commentEntity) {
        if (mView == null) {
            return;
        }
        if (commentEntity == null) {
            mView.showCommentLikeStateChangeResult(false, "unknown error ");
            return;
        }
        ((CommentRepliesContract.DataSource) mDataSource).commentLikeStateChange(commentEntity.id,
            new ActionCallback<CommunityResponseEntity>() {
                @Override
                public void onFailure(String s) {
                    super.onFailure(s);
                    if (mView == null) {
                        return;
                    }
                    mView.showCommentLikeStateChangeResult(false, s);
                }

                @Override
                public void onSuccess(CommunityResponseEntity listDataEntity) {
                    if (mView == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(listDataEntity.data)) {
                        mView.showCommentLikeStateChangeResult(false, "unknown error ");
                        return;
                    }
                    // Missing keys become false and 0 under fastjson's value getters, and the
                    // server's values replace the entity's fields.
                    JSONObject object = JSON.parseObject(listDataEntity.data);
                    commentEntity.isLiked = object.getBooleanValue("isLiked");
                    commentEntity.likesCount = object.getIntValue("likesCount");
                    mView.showCommentLikeStateChangeResult(true, "");
                }
            });
    }


}
