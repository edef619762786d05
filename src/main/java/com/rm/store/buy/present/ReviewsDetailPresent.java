/*
 * Drives a review detail screen: a header request for the review itself, paged comments, deleting
 * comments, replying, and likes on the review or on comments. getHeaderData must succeed before
 * comments load, and it starts getComment at page 1. deleteComment and commentReply both re-run
 * getHeaderData, so each reloads the header and then the first comment page. Likes flip the local
 * isLike flag and move likeNum by one only after the server reports success.
 */
package com.rm.store.buy.present;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.ReviewsDetailContract;
import com.rm.store.buy.model.data.ReviewsDetailDataSource;
import com.rm.store.buy.model.entity.ReviewsDetailCommentEntity;
import com.rm.store.buy.model.entity.ReviewsEntity;

import java.util.List;

import app.api.ResultCallback;
import app.api.StoreListCallback;

public class ReviewsDetailPresent extends ReviewsDetailContract.Present {

    /**
     * mPage is the comment page last requested. mReviewsNo is the last review number used, which
     * deleteComment reads to reload.
     */
    private int mPage;
    private String mReviewsNo;

    public ReviewsDetailPresent(ReviewsDetailContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new ReviewsDetailDataSource();
    }

    @Override
    public void getHeaderData(String reviewsNo, String commentId, String commentReplyId) {
        if (mView == null) {
            return;
        }
        ((ReviewsDetailContract.DataSource) mDataSource).getHeaderData(reviewsNo, commentId, commentReplyId, new ResultCallback<StoreResponseEntity>() {
            // When the header callback's onStart runs, the comment list is cleared and shown with
            // no next page.
            @Override
            public void onStart() {
                super.onStart();
                if (mView == null) {
                    return;
                }
                mView.showSuccessView(true, false);
                mView.refreshList(null);
            }

            @Override
            public void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
                if (mView == null) {
                    return;
                }
                // Codes 31018 and 31019 show the delete-error view; any other failure shows the
                // full error view as a refresh.
                if (code == 31018 || code == 31019) {
                    mView.showDeleteErrorView(msg);
                } else {
                    mView.showErrorView(true, msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                // A null response is reported as an error and stops here, so comments are not
                // requested.
                if (data == null) {
                    mView.showErrorView(true, "unknown error");
                    return;
                }
                // The header is refreshed with the parsed review, and mReviewsNo is saved for
                // later reloads.
                ReviewsEntity reviewsEntity = JsonUtil2.fromJson(data.getStringData(), ReviewsEntity.class);
                mView.refreshHeaderView(reviewsEntity);
                mView.showSuccessView(true, false);
                mReviewsNo = reviewsNo;
                // 这里要建立在详情加载成功之后再加载评论
                getComment(true, reviewsNo, commentId, commentReplyId);
            }
        });
    }

    @Override
    public void getComment(boolean refresh, String reviewsNo, String positionCommentId, String positionCommentReplyId) {
        if (mView == null) {
            return;
        }
        // Without a review number no page is requested and an error view replaces the list.
        if (TextUtils.isEmpty(reviewsNo)) {
            mView.showErrorView(true, "unknown error");
            return;
        }
        // A refresh restarts at page 1, and a load-more advances one page. Pages hold 10 comments,
        // so page 3 covers comments 21 to 30.
        if (refresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        mReviewsNo = reviewsNo;
        ((ReviewsDetailContract.DataSource) mDataSource).getComment(reviewsNo, positionCommentId, positionCommentReplyId, mPage, 10, new StoreListCallback<ReviewsDetailCommentEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView == null) {
                    return;
                }
                mView.showSuccessView(refresh, false);
                if (refresh) {
                    mView.refreshList(null);
                } else {
                    mView.loadList(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // The page is rolled back as in a retry, and the error appears only as a toast,
                // leaving the comments already listed on screen.
                if (mView != null) {
                    if (refresh) {
                        mPage = 1;
                    } else {
                        mPage--;
                    }
                    mView.showToast(msg);
                }
            }

            @Override
            public void onSuccess(List<ReviewsDetailCommentEntity> datas, StoreListDataEntity dataEntity) {
                if (mView == null) {
                    return;
                }
                // The server's pageNum replaces the local count, and hasNextPage decides whether
                // the view offers more.
                mView.showSuccessView(refresh, dataEntity.hasNextPage());
                mPage = dataEntity.pageNum;
                if (refresh) {
                    mView.refreshList(datas);
                } else {
                    mView.loadList(datas);
                }
            }
        });
    }

    @Override
    public void deleteComment(String replyId) {
        ((ReviewsDetailContract.DataSource) mDataSource).deleteComment(replyId, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.showToast(msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                // After a delete the header reloads with blank position ids, which then reloads
                // comments from page 1.
                getHeaderData(mReviewsNo, "", "");
            }
        });
    }

    @Override
    public void reviewsLike(ReviewsEntity reviewsEntity) {
        if (mView == null) {
            return;
        }
        ((ReviewsDetailContract.DataSource) mDataSource).commentReplyLike(reviewsEntity.reviewsNo, reviewsEntity.isLike, 1, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.commentLikeResult(false, msg, 0);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (data == null) {
                    return;
                }
                // isFail marks a failed like even when the call itself succeeded, and it is
                // reported with the server message and position 0.
                if (data.isFail()) {
                    mView.commentLikeResult(false, data.msg, 0);
                } else {
                    reviewsEntity.isLike = !reviewsEntity.isLike;
                    if (reviewsEntity.isLike) {
                        reviewsEntity.likeNum++;
                    } else {
                        reviewsEntity.likeNum--;
                    }
                    mView.refreshFooterView(reviewsEntity);
                }
            }
        });
    }

    @Override
    public void commentReplyLike(ReviewsDetailCommentEntity reviewsDetailCommentEntity, int commentType, int childPosition, int position) {
        if (mView == null) {
            return;
        }
        if (reviewsDetailCommentEntity == null) {
            return;
        }
        // For commentType 1 the top-level comment's flag is read. For 2 the child at childPosition
        // is read, and an index past the last child leaves isLike false. The request always uses
        // the parent's reviewsCommonId with type 2.
        boolean isLike = false;
        if (commentType == 1) {
            isLike = reviewsDetailCommentEntity.isLike;
        } else if (commentType == 2) {
            if (childPosition <= reviewsDetailCommentEntity.children.size() - 1) {
                isLike = reviewsDetailCommentEntity.children.get(childPosition).isLike;
            }
        }
        ((ReviewsDetailContract.DataSource) mDataSource).commentReplyLike(reviewsDetailCommentEntity.reviewsCommonId, isLike, 2, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.commentLikeResult(false, msg, position);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (data == null) {
                    return;
                }
                if (data.isFail()) {
                    mView.commentLikeResult(false, data.msg, position);
                } else {
                    // The local update follows the same commentType branch and the same
                    // child-index check as the value sent.
                    if (commentType == 1) {
                        reviewsDetailCommentEntity.isLike = !reviewsDetailCommentEntity.isLike;
                        if (reviewsDetailCommentEntity.isLike) {
                            reviewsDetailCommentEntity.likeNum++;
                        } else {
                            reviewsDetailCommentEntity.likeNum--;
                        }
                    } else if (commentType == 2) {
                        if (childPosition <= reviewsDetailCommentEntity.children.size() - 1) {
                            reviewsDetailCommentEntity.children.get(childPosition).isLike = !reviewsDetailCommentEntity.children.get(childPosition).isLike;
                            if (reviewsDetailCommentEntity.children.get(childPosition).isLike) {
                                reviewsDetailCommentEntity.children.get(childPosition).likeNum++;
                            } else {
                                reviewsDetailCommentEntity.children.get(childPosition).likeNum--;
                            }
                        }
                    }
                    // The row position is returned with the result, which is true and carries the
                    // server message.
                    mView.commentLikeResult(true, data.msg, position);
                }
            }
        });
    }

    @Override
    public void commentReply(String replyContent, String replyCommonId, String toReplayId, String toUserId, String toUserName) {
        ((ReviewsDetailContract.DataSource) mDataSource).commentReply(replyContent, replyCommonId, toReplayId, toUserId, toUserName, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.showToast(msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                // After a reply, replyCommonId is passed as the review number to getHeaderData,
                // which reloads the header and the first comment page.
                getHeaderData(replyCommonId, "", "");
            }
        });
    }
}
