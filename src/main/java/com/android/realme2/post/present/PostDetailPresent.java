/*
 * Drives a post detail screen. It loads the post, keeps its counters and share data, and then,
 * through onPostDetailSuccess, loads either a located comment or the hot comments, and hot
 * comments in turn load the first page of ordinary comments. The like count, ordinary and total
 * comment counts, hot comment count, reply and delete targets, sort flags and bug-report rows are
 * held here between calls, and the view reads them through getters. Each network callback checks
 * mView for null before touching the view, because results may arrive after the view is gone.
 * Follow, unfollow and comment-count changes arrive through RxBus subscriptions opened in the
 * constructor and disposed in onDestroy. Setters such as setReplyInfo, setDeleteCommentInfo and
 * setIsModifyHotComment have to run before the send or delete calls that read their fields.
 */
package com.android.realme2.post.present;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.StringRes;
import androidx.lifecycle.LifecycleOwner;

import com.android.realme.repository.base.UserRepository;
import com.android.realme.utils.ImageUtils;
import com.android.realme.utils.ResHelper;
import com.android.realme.utils.helper.AnalyticsHelper;
import com.android.realme.utils.helper.NetworkHelper;
import com.android.realme2.app.base.CommunityConstants;
import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.data.CommonListCallback;
import com.android.realme2.app.entity.ListPageInfoEntity;
import com.android.realme2.board.model.entity.ForumEntity;
import com.android.realme2.common.entity.AuthorEntity;
import com.android.realme2.common.entity.BugReportEntity;
import com.android.realme2.common.entity.ModelEntity;
import com.android.realme2.common.entity.PostEntity;
import com.android.realme2.common.entity.ShareEntity;
import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.common.util.OppoAnalyticsUtil;
import com.android.realme2.common.util.SessionHelper;
import com.android.realme2.follow.model.data.CommonFollowDataSource;
import com.android.realme2.home.model.entity.SendCommentEntity;
import com.android.realme2.home.model.entity.UpdateCommentNumEntity;
import com.android.realme2.mine.model.entity.UrlEntity;
import com.android.realme2.post.contract.PostDetailContract;
import com.android.realme2.post.model.data.CommonPostFunctionDataSource;
import com.android.realme2.post.model.data.PostDetailDataSource;
import com.android.realme2.post.model.data.PreviewPhotoDataSource;
import com.android.realme2.post.model.entity.AttachmentsEntity;
import com.android.realme2.post.model.entity.CommentEntity;
import com.android.realme2.post.model.entity.CommentLocalImageEntity;
import com.android.realme2.post.model.entity.PostLikeParamEntity;
import com.android.realme2.post.model.entity.RecommendProductEntity;
import com.android.realme2.post.model.entity.ReportEntity;
import com.android.realme2.post.model.entity.VoteEntity;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.CollectionUtils;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.community.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PostDetailPresent extends PostDetailContract.Present {
    /**
     * Compared against the lowercased URL in onOverrideUrlLoading, so a link ending in ".ZIP" also
     * matches.
     */
    private static final String ZIP = ".zip";
    /**
     * Set through setPostId. Every post-scoped request passes it, so it has to be set before
     * getPostDetail or any other request.
     */
    private Long mPostId;
    /**
     * Holds the last .zip link caught by onOverrideUrlLoading; the view reads it back through
     * getZipUrl after the download dialog opens.
     */
    private String mZipUrl;
    /**
     * When it is non-empty, readMessage marks this message as read; when it is empty, readMessage
     * does nothing.
     */
    private String mMessageId;

    private CommonPostFunctionDataSource mPostDataSource;
    private CommonFollowDataSource mFollowDataSource;
    private PreviewPhotoDataSource mPhotoDataSource;

    /**
     * Stays null until the post detail loads, and until then every share getter returns an empty
     * string.
     */
    private ShareEntity mShareData;

    /**
     * Filled from the post's author. While it is empty, follow, unfollow and reporting are
     * disabled, and the RxBus follow events are compared against it.
     */
    private String mAuthorId;
    /**
     * Starts from the author's followStatus in the post detail, and the two follow observers then
     * update it as events arrive.
     */
    private int mFollowStatus;

    /**
     * These three subscriptions are created by the init*Observer methods and are released together
     * in onDestroy.
     */
    private Disposable mFollowDisposable;
    private Disposable mUnfollowDisposable;
    private Disposable mCommentNumDisposable;

    /**
     * -1 means there is no comment to locate. 0 means locate mode without fetching a comment, so
     * the code goes straight to the hot comments. Any other value is fetched by getCommentDetail.
     */
    private Long mCommentId = -1L;
    /**
     * Counts ordinary comments only. The comment-count observer derives it as mTotalCommentNum
     * minus mHotCommentNum.
     */
    private int mCommentNum = 0;
    private int mTotalCommentNum = 0; // 热评区与有效评论区的总评论数
    private int mHotCommentNum = 0; // 热评区的热评数
    private int mLikeNum = 0;
    /**
     * The comment fetched by getCommentDetail; the view reads it through getLocateComment.
     */
    private CommentEntity mLocateComment;
    private boolean mBookmarksAdded = false;

    /**
     * Together with mIsDesc these are the default sort flags: all authors, newest first, the same
     * as the "latest" case in updateCommentSortType.
     */
    private boolean mIsOnlyThreadStarter = false;
    private boolean mIsDesc = true;
    /**
     * Set by the view before a delete or a send. It decides whether the hot-comment or the
     * ordinary-comment callbacks are used, and both paths reset it to false after success.
     */
    private boolean mIsModifyHotComment = false;
    private boolean mIsBugReport = false;
    /**
     * Holds the last page number the server returned. A load-more request asks for this value plus
     * one.
     */
    private int mCommentPage = 0;
    /**
     * -1 means no reply target. While it is -1, postComment sends a top-level comment.
     */
    private int mReplyCommentPos = -1;

    /**
     * Mixed list: ReportEntity rows, then video models, then screenshot URL strings, and a final
     * Boolean for the same-issue flag that changeSameIssueStatus overwrites.
     */
    private final List<Object> mReports = new ArrayList<>();
    private Long mReplyId = -1L;
    /**
     * These delete targets are filled by setDeleteCommentInfo or setDeleteReplyInfo and go back to
     * -1 after a successful delete. A reply position of -1 means a whole comment is being deleted.
     */
    private Long mDeleteCommentId = -1L;

    private int mDeleteCommentPos = -1;
    private int mDeleteReplyPos = -1;

    /**
     * Stays null until getPostLikeParam succeeds with a non-null result.
     */
    private PostLikeParamEntity mPostLikeParam = null;
    private VoteEntity mVoteData = null;

    /**
     * The three RxBus subscriptions are opened here, so this presenter reacts to follow and
     * comment-count events from construction until onDestroy.
     */
    public PostDetailPresent(PostDetailContract.View view) {
        super(view);
        initFollowAuthorObserver();
        initUnfollowAuthorObserver();
        initCommentNumObserver();
    }

    /**
     * mDataSource is typed by the base class, so each detail call casts it to
     * PostDetailContract.DataSource.
     */
    @Override
    protected void initModel() {
        super.initModel();
        mPostDataSource = new CommonPostFunctionDataSource();
        mFollowDataSource = new CommonFollowDataSource();
        mPhotoDataSource = new PreviewPhotoDataSource();
        mDataSource = new PostDetailDataSource();
    }

    /**
     * The result is clamped at zero by getAddNumResult; addLikeNum and addTotalCommentNum clamp
     * the same way.
     */
    @Override
    public void addCommentNum(int num) {
        mCommentNum = getAddNumResult(mCommentNum, num);
    }

    @Override
    public void addLikeNum(int num) {
        mLikeNum = getAddNumResult(mLikeNum, num);
    }

    @Override
    public void addTotalCommentNum(int num) {
        mTotalCommentNum = getAddNumResult(mTotalCommentNum, num);
    }

    /**
     * On success only the view's same-issue state is refreshed. The Boolean at the end of mReports
     * is left alone; changeSameIssueStatus is the call that sets it.
     */
    @Override
    public void cancelHavingSameIssue() {
        if (mView == null) {
            return;
        }
        mPostDataSource.cancelHavingSameIssue(mPostId, new CommonCallback<String>() {
            @Override
            public void onError(String msg, int code) {
                if (mView == null) {
                    return;
                }
                mView.toastMessage(msg);
            }

            @Override
            public void onSuccess(String data) {
                if (mView == null) {
                    return;
                }
                mView.refreshSameIssueStatus(false);
            }
        });
    }

    /**
     * Shows a loading dialog and then re-fetches the vote data on success. This callback hides the
     * dialog only on failure, and getPostVoteData hides it only if the re-fetch also fails.
     */
    @Override
    public void cancelVote() {
        if (mView == null) {
            return;
        }
        mView.showLoadingDialog();
        mPostDataSource.cancelVote(mPostId, new CommonCallback<String>() {
            @Override
            public void onError(String msg, int code) {
                if (mView != null) {
                    mView.toastMessage(msg);
                    mView.hideLoadingDialog();
                }
            }

            @Override
            public void onSuccess(String data) {
                getPostVoteData(mPostId, false);
            }
        });
    }

    /**
     * Runs in this order: agreement dialog check, login check, then the request. The like state
     * and count flip only after the server succeeds, based on the state before the click. For
     * example, a liked comment with 5 likes becomes unliked with 4.
     */
    @Override
    public void changeCommentLike(final CommentEntity comment) {
        if (mView == null || comment == null) {
            return;
        }
        // A true result from the agreement dialog call stops the action here, before the login
        // check.
        boolean isAgree = CommunityCoreManager.get().getCommonFunctionListener().showUserAgreementAdditionalFunctionDialog(AppContextHolder.getCurrentActivity());
        if (isAgree) {
            return;
        }
        if (!UserRepository.get().isLogined()) {
            mView.toLoginActivity();
            return;
        }
        ((PostDetailContract.DataSource) mDataSource).changeLikeComment(comment.id, new CommonCallback<String>() {
            @Override
            public void onError(String msg, int code) {
                if (mView == null) {
                    return;
                }
                mView.onChangeCommentLikeStatus(false, msg, comment);
            }

            @Override
            public void onSuccess(String data) {
                // Logged before the mView check, so a successful like is recorded even after the
                // view is gone. Only the like direction is logged, which is when isLiked was still
                // false.
                if (!comment.isLiked) {
                    AnalyticsHelper.get().logClickEvent("Date","Date_Click_Like_Comment_Success","empty");
                }
                if (mView == null) {
                    return;
                }
                if (comment.isLiked) {
                    comment.isLiked = false;
                    comment.addLikeCount(-1);
                } else {
                    mView.toastMessage(ResHelper.getString(R.string.str_like_it));
                    comment.isLiked = true;
                    comment.addLikeCount(1);
                }
                mView.onChangeCommentLikeStatus(true, "", comment);
            }
        });
    }

    /**
     * Relies on insertReportItem having appended the same-issue Boolean as the last element. On an
     * empty list the call does nothing.
     */
    @Override
    public void changeSameIssueStatus(boolean status) {
        if (mReports.size() == 0) {
            return;
        }
        mReports.set(mReports.size() - 1, status);
    }

    /**
     * Sends the id stored by setDeleteCommentInfo or setDeleteReplyInfo. On success it picks one
     * of four view callbacks from mDeleteReplyPos and mIsModifyHotComment.
     */
    @Override
    public void deleteComment() {
        if (mView == null) {
            return;
        }
        ((PostDetailContract.DataSource) mDataSource).deleteComment(mDeleteCommentId, new CommonCallback<String>() {
            @Override
            public void onError(String msg, int code) {
                if (mView == null) {
                    return;
                }
                mView.toastMessage(msg);
            }

            @Override
            public void onSuccess(String data) {
                if (mView == null) {
                    return;
                }
                // -1 means a top-level comment was removed. Any other value is the index of a
                // reply inside the comment at mDeleteCommentPos.
                if (mDeleteReplyPos == -1) {
                    if (mIsModifyHotComment) {
                        mView.onHotCommentDeleted(mDeleteCommentPos);
                    } else {
                        mView.onCommentDeleted(mDeleteCommentPos);
                    }
                } else {
                    if (mIsModifyHotComment) {
                        mView.onHotReplyDeleted(mDeleteCommentPos, mDeleteReplyPos);
                    } else {
                        mView.onReplyDeleted(mDeleteCommentPos, mDeleteReplyPos);
                    }
                }
                // When either deleted position equals the stored reply position, the reply target
                // is cleared, so the next send does not reply to a removed comment.
                if (mDeleteCommentPos == mReplyCommentPos || mDeleteReplyPos == mReplyCommentPos) {
                    resetReplyInfo();
                }
                // Other screens get the current mTotalCommentNum for this post.
                RxBus.getInstance().postKeyValue("rx_event_update_comment_num",
                        new UpdateCommentNumEntity(mPostId, mTotalCommentNum));
                // Clears all delete targets so that a later delete starts from fresh setter calls.
                mIsModifyHotComment = false;
                mDeleteCommentPos = -1;
                mDeleteReplyPos = -1;
                mDeleteCommentId = -1L;
            }
        });
    }

    /**
     * Watermark-enabled URLs first fetch a watermarked copy through getWaterMarkUrl. Other URLs
     * are saved to the gallery directly.
     */
    @Override
    public void downloadImageWithWaterMark(String url) {
        if (mView == null) {
            return;
        }
        if (NetworkHelper.isEnableWaterMarkUrl(url)) {
            getWaterMarkUrl(url);
        } else {
            ImageUtils.saveToGallery(url);
        }
    }

    /**
     * On success the follow is broadcast on RxBus. This presenter's own follow observer receives
     * it and updates mFollowStatus and the button, the same way as for follows made on other
     * screens.
     */
    @Override
    public void followAuthor() {
        if (mView == null || TextUtils.isEmpty(mAuthorId)) {
            return;
        }
        mFollowDataSource.followUser(mAuthorId, new CommonCallback<String>() {
            @Override
            public void onError(String msg, int code) {
                if (mView == null) {
                    return;
                }
                mView.toastMessage(msg);
            }

            @Override
            public void onSuccess(String data) {
                if (mView == null) {
                    return;
                }
                mView.toastMessage(ResHelper.getString(R.string.str_author_follow_success));
                RxBus.getInstance().postKeyValue("rx_event_follow", mAuthorId);
            }
        });
    }

    public String getAuthorId() {
        return mAuthorId;
    }

    /**
     * Every path, whether empty, error or success, ends in getHotComments, so the comment lists
     * still load when locating the comment fails.
     */
    @Override
    public void getCommentDetail() {
        if (mView == null) {
            return;
        }
        // An id of 0 means locate mode without a specific comment, so no detail request is made.
        if (mCommentId == 0L) {
            getHotComments();
        } else {
            ((PostDetailContract.DataSource) mDataSource).getCommentDetail(String.valueOf(mCommentId), new CommonCallback<CommentEntity>() {
                @Override
                public void onEmpty() {
                    super.onEmpty();
                    getHotComments();
                }

                @Override
                public void onError(String msg, int code) {
                    if (mView == null) {
                        return;
                    }
                    mView.toastMessage(msg);
                    getHotComments();
                }

                @Override
                public void onSuccess(CommentEntity data) {
                    if (mView == null) {
                        return;
                    }
                    // A null result keeps the previously stored located comment.
                    if (data != null) {
                        mLocateComment = data;
                    }
                    getHotComments();
                }
            });
        }
    }

    public int getCommentNum() {
        return mCommentNum;
    }

    /**
     * A refresh always asks for page 1. Loading more asks for mCommentPage + 1, so after the
     * server reported page 2 the next request is page 3.
     */
    @Override
    public void getComments(boolean isRefresh) {
        if (mView == null) {
            return;
        }
        int page = 1;
        if (!isRefresh) {
            page += mCommentPage;
        }
        ((PostDetailContract.DataSource) mDataSource).getComments(mIsOnlyThreadStarter, page, mIsDesc, mPostId,
                new CommonListCallback<CommentEntity>() {
                    @Override
                    public void onEmpty(List<CommentEntity> data) {
                        super.onEmpty(data);
                        if (mView == null) {
                            return;
                        }
                        // Only a refresh with mCommentId of 0 shows the success view on an empty
                        // result. This keeps the page out of the loading state when no located
                        // comment or hot comments were shown.
                        if (mCommentId == 0 && isRefresh) {
                            mView.showSuccessView();
                        }
                        mView.showEmptyComments(isRefresh);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        if (mView == null) {
                            return;
                        }
                        mView.toastMessage(msg);
                        mView.loadCommentsFailed();
                    }

                    @Override
                    public void onSuccess(List<CommentEntity> data, ListPageInfoEntity pageInfo) {
                        if (mView == null) {
                            return;
                        }
                        // The page is taken from the server's reply rather than from the requested
                        // number.
                        mCommentPage = pageInfo.currentPage;
                        if (isRefresh) {
                            // The first argument tells the view whether more pages remain.
                            mView.refreshComments(!pageInfo.isLast, data);
                        } else {
                            mView.loadComments(!pageInfo.isLast, data);
                        }
                    }
                });
    }

    public Long getCompleteCommentId() {
        return mDeleteCommentId;
    }

    /**
     * Hot comments come first, and then page 1 of the ordinary comments on success or empty. On
     * error only the error view is shown and ordinary comments are not requested.
     */
    @Override
    public void getHotComments() {
        if (mView == null) {
            return;
        }
        ((PostDetailContract.DataSource) mDataSource).getHotComments(mPostId, new CommonListCallback<CommentEntity>() {
            @Override
            public void onEmpty(List<CommentEntity> data) {
                super.onEmpty(data);
                getComments(true);
            }

            @Override
            public void onError(String msg, int code) {
                if (mView == null) {
                    return;
                }
                mView.showErrorView(msg);
            }

            @Override
            public void onSuccess(List<CommentEntity> data, ListPageInfoEntity pageInfo ) {
                // Stored before the view check because the comment-count observer subtracts it
                // from the total even while the view is gone.
                mHotCommentNum = data.size();
                if (mView != null) {
                    mView.refreshHotComments(data);
                }
                getComments(true);
            }
        });
    }

    public String getLikeNum() {
        return String.valueOf(mLikeNum);
    }

    public PostLikeParamEntity getLikeParam() {
        return mPostLikeParam;
    }

    public CommentEntity getLocateComment() {
        return mLocateComment;
    }

    public String getMessageId() {
        return mMessageId;
    }

    /**
     * Requests the page after comment.pageReplies.page, so pageReplies must be non-null. On
     * success the returned page info is merged into the same comment object, the replies are
     * appended, and that comment is handed back to the view.
     */
    @Override
    public void getPageReply(CommentEntity comment) {
        if (mView == null) {
            return;
        }
        int page = comment.pageReplies.page + 1;
        ((PostDetailContract.DataSource) mDataSource).getPageReply(
                comment.id, page, mPostId, new CommonListCallback<CommentEntity>() {
                    @Override
                    public void onError(String msg, int code) {
                        if (mView == null) {
                            return;
                        }
                        mView.toastMessage(msg);
                    }

                    @Override
                    public void onSuccess(List<CommentEntity> data, ListPageInfoEntity pageInfo) {
                        if (mView == null) {
                            return;
                        }
                        comment.pageReplies.page = pageInfo.currentPage;
                        comment.pageReplies.first = pageInfo.isFirst;
                        comment.pageReplies.last = pageInfo.isLast;
                        comment.pageReplies.size = pageInfo.size;
                        comment.pageReplies.totalElements = pageInfo.totalElements;
                        comment.pageReplies.totalPages = pageInfo.totalPages;
                        if (comment.pageReplies.content == null) {
                            comment.pageReplies.content = new ArrayList<>();
                        }
                        comment.pageReplies.content.addAll(data);
                        mView.loadNextPageReply(comment);
                        // The loading dialog is hidden only here. The error path just shows a
                        // toast.
                        mView.hideLoadingDialog();
                    }
                });
    }

    /**
     * An empty response and a null post both show the empty view. A post goes to
     * onPostDetailSuccess, which then starts the comment loading chain.
     */
    @Override
    public void getPostDetail() {
        if (mView == null) {
            return;
        }
        mPostDataSource.getPostDetail(mPostId, new CommonCallback<PostEntity>() {
            @Override
            public void onEmpty() {
                super.onEmpty();
                if (mView == null) {
                    return;
                }
                mView.showEmptyView();
            }

            @Override
            public void onError(String msg, int code) {
                if (mView == null) {
                    return;
                }
                mView.showErrorView(msg);
            }

            @Override
            public void onSuccess(PostEntity data) {
                onPostDetailSuccess(data);
            }
        });
    }

    @Override
    public void getPostForumFollowStatus(final ForumEntity item) {
        if (mView == null) {
            return;
        }
        // The forum id is sent as a string; the result goes to the view together with the forum it
        // belongs to.
        mPostDataSource.getForumFollowStatus(String.valueOf(item.id), new CommonCallback<Boolean>() {
            @Override
            public void onError(String msg, int code) {
                if (mView == null) {
                    return;
                }
                mView.toastMessage(msg);
            }

            @Override
            public void onSuccess(Boolean isFollow) {
                if (mView == null) {
                    return;
                }
                mView.refreshForumInfo(item, isFollow);
            }
        });
    }

    /**
     * Only the first forum of the post is used: its follow status is fetched next. No forums
     * refreshes the view with a null forum that is not followed.
     */
    @Override
    public void getPostForums() {
        if (mView == null) {
            return;
        }
        mPostDataSource.getPostForums(mPostId, new CommonListCallback<ForumEntity>() {
            @Override
            public void onError(String msg, int code) {
                if (mView == null) {
                    return;
                }
                mView.toastMessage(msg);
            }

            @Override
            public void onSuccess(List<ForumEntity> data, ListPageInfoEntity pageInfo ) {
                if (mView == null) {
                    return;
                }
                if (data != null && !data.isEmpty()) {
                    ForumEntity item = data.get(0);
                    getPostForumFollowStatus(item);
                } else {
                    mView.refreshForumInfo(null, false);
                }
            }
        });
    }

    public Long getPostId() {
        return mPostId;
    }

    /**
     * Makes no view check and shows nothing to the user. Failures are only logged, and a null
     * result keeps the previous parameters.
     */
    @Override
    public void getPostLikeParam() {
        mPostDataSource.getPostLikeParam(new CommonCallback<PostLikeParamEntity>() {
            @Override
            public void onError(String msg, int code) {
                Log.e("Tag", "onError: " + msg);
            }

            @Override
            public void onSuccess(PostLikeParamEntity data) {
                if (data != null) {
                    mPostLikeParam = data;
                }
            }
        });
    }

    /**
     * An empty list refreshes the view with null, and errors only show a toast.
     */
    @Override
    public void getPostRecommend() {
        if (mView == null) {
            return;
        }
        mPostDataSource.getPostRecommend(mPostId, new CommonListCallback<RecommendProductEntity>() {
            @Override
            public void onEmpty(List<RecommendProductEntity> data) {
                super.onEmpty(data);
                if (mView != null) {
                    mView.refreshRecommend(null);
                }
            }

            @Override
            public void onError(String msg, int code) {
                if (mView == null) {
                    return;
                }
                mView.toastMessage(msg);
            }

            @Override
            public void onSuccess(List<RecommendProductEntity> data, ListPageInfoEntity pageInfo ) {
                if (mView == null) {
                    return;
                }
                mView.refreshRecommend(data);
            }
        });
    }

    /**
     * isGetResult is passed to the view unchanged. On success the view gets the data; on failure
     * the loading dialog is hidden.
     */
    @Override
    public void getPostVoteData(Long postId, boolean isGetResult) {
        if (mView == null) {
            return;
        }
        mPostDataSource.getVoteData(postId, new CommonCallback<VoteEntity>() {
            @Override
            public void onError(String msg, int code) {
                LogUtil2.e(msg);
                if (mView != null) {
                    mView.hideLoadingDialog();
                }
            }

            @Override
            public void onSuccess(VoteEntity data) {
                if (mView != null) {
                    mView.notifyVoteData(data, isGetResult);
                }
            }
        });
    }

    public int getReplyCommentPos() {
        return mReplyCommentPos;
    }

    public Long getReplyId() {
        return mReplyId;
    }

    /**
     * Returns the live list itself, so changes made by insertReportItem and changeSameIssueStatus
     * are visible through it.
     */
    public List getReports() {
        return mReports;
    }

    /**
     * An empty response falls back to the session cached in SessionHelper. A new session is stored
     * there before it is handed to the view.
     */
    @Override
    public void getSessionId() {
        if (mView == null) {
            return;
        }
        ((PostDetailContract.DataSource) mDataSource).getSession(new CommonCallback<String>() {
            @Override
            public void onEmpty() {
                super.onEmpty();
                if (mView == null) {
                    return;
                }
                mView.refreshSession(SessionHelper.get().getSession());
            }

            @Override
            public void onError(String msg, int code) {
                if (mView == null) {
                    return;
                }
                mView.toastMessage(msg);
            }

            @Override
            public void onSuccess(String session) {
                if (mView == null) {
                    return;
                }
                SessionHelper.get().updateSession(session);
                mView.refreshSession(session);
            }
        });
    }

    public String getShareContent() {
        if (mShareData == null) {
            return "";
        }
        return mShareData.content;
    }

    public String getShareImageUrl() {
        if (mShareData == null) {
            return "";
        }
        return mShareData.imageUrl;
    }

    /**
     * Returns the post title, which onPostDetailSuccess stores in the description field.
     */
    public String getShareTitle() {
        if (mShareData == null) {
            return "";
        }
        return mShareData.description;
    }

    public String getShareUrl() {
        if (mShareData == null) {
            return "";
        }
        return mShareData.url;
    }

    public String getTotalCommentNum() {
        return String.valueOf(mTotalCommentNum);
    }

    public VoteEntity getVoteData() {
        return mVoteData;
    }

    public String getZipUrl() {
        return mZipUrl;
    }

    /**
     * Counterpart of cancelHavingSameIssue. On success the view's same-issue state is set to true.
     */
    @Override
    public void havingSameIssue() {
        if (mView == null) {
            return;
        }
        mPostDataSource.havingSameIssue(mPostId, new CommonCallback<String>() {
            @Override
            public void onError(String msg, int code) {
                if (mView == null) {
                    return;
                }
                mView.toastMessage(msg);
            }

            @Override
            public void onSuccess(String data) {
                if (mView == null) {
                    return;
                }
                mView.refreshSameIssueStatus(true);
            }
        });
    }

    /**
     * On each event the total comes from the event and the ordinary count is the total minus the
     * hot comments. For example, a total of 12 with 3 hot comments gives 9. The comments are then
     * reloaded from page 1; getComments drops the reload if the view is gone.
     */
    @Override
    public void initCommentNumObserver() {
        mCommentNumDisposable = RxBus.getInstance().subscribeKeyType("rx_event_update_video_comment_num",
                UpdateCommentNumEntity.class, new Consumer<UpdateCommentNumEntity>() {
                    @Override
                    public void accept(UpdateCommentNumEntity event) throws Exception {
                        mTotalCommentNum =  event.getCommentNum();
                        mCommentNum = mTotalCommentNum - mHotCommentNum;
                        if (mView != null) {
                            mView.updateCommentNum();
                        }
                        getComments(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil2.e("rx_event_update_video_comment_num" + throwable.getMessage());
                    }
                });
    }

    /**
     * Ignores follow events for any user other than the current author. The new status then drives
     * the follow button through updateFollowStatus.
     */
    @Override
    public void initFollowAuthorObserver() {
        mFollowDisposable = RxBus.getInstance().subscribeKeyType("rx_event_follow", String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (mView == null || !TextUtils.equals(s, mAuthorId)) {
                    return;
                }
                // 作者已关注当前用户时变为互相关注（3），否则为已关注（1）
                if (mFollowStatus == CommunityConstants.FollowStatus.FOLLOWED) {
                    mFollowStatus = CommunityConstants.FollowStatus.FOLLOW_EACH_OTHER;
                } else {
                    mFollowStatus = CommunityConstants.FollowStatus.FOLLOWING;
                }
                updateFollowStatus();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtil2.e("rx_event_follow" + throwable.getMessage());
            }
        });
    }

    @Override
    public void initUnfollowAuthorObserver() {
        // Like the follow observer, it only reacts to events for mAuthorId.
        mUnfollowDisposable = RxBus.getInstance().subscribeKeyType("rx_event_unfollow", String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (mView == null || !TextUtils.equals(s, mAuthorId)) {
                    return;
                }
                // 互相关注（3）取消后回到 2，否则为未关注（0）
                if (mFollowStatus == CommunityConstants.FollowStatus.FOLLOW_EACH_OTHER) {
                    mFollowStatus = CommunityConstants.FollowStatus.FOLLOWED;
                } else {
                    mFollowStatus = CommunityConstants.FollowStatus.NOT_FOLLOW_EACH_OTHER;
                }
                updateFollowStatus();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtil2.e("rx_event_unfollow" + throwable.getMessage());
            }
        });
    }

    /**
     * Appends rows in a fixed order without clearing the list first, so each call adds a full set.
     * The module row is added only when a type exists. Video models and screenshot strings follow,
     * and the same-issue Boolean always goes last.
     */
    @Override
    public void insertReportItem(BugReportEntity data) {
        // Setting this flag makes isEnableReport return false for the rest of the presenter's
        // life.
        mIsBugReport = true;
        mReports.add(createReportEntity(R.string.str_model, data.phoneModelName, data.statusName));
        mReports.add(createReportEntity(R.string.str_system_version, data.systemVersion, ""));
        mReports.add(createReportEntity(R.string.str_recurrence_rate, data.recurrenceRate, ""));
        mReports.add(createReportEntity(R.string.str_path_and_procedure, data.recurrencePath, ""));
        if (!TextUtils.isEmpty(data.type)) {
            mReports.add(createReportEntity(R.string.str_log_module, data.type, ""));
        }
        mReports.add(createReportEntity(R.string.str_problem_description, data.problemDescription, ""));
        if (!TextUtils.isEmpty(data.serialNumber)) {
        }
        // The log-file row shows a resource string that says whether a log was submitted.
        mReports.add(createReportEntity(R.string.str_log_file,
                ResHelper.getString(data.hasLogFile ? R.string.str_submitted : R.string.str_none), ""));
        if (CollectionUtils.isNotEmpty(data.videoModels)) {
            mReports.addAll(data.videoModels);
        }
        List<String> images = data.screenshots;
        if (images != null && images.size() > 0) {
            int size = data.screenshots.size();
            for (int i = 0; i < size; i++) {
                mReports.add(data.screenshots.get(i));
            }
        }
        // Must stay the last element, because changeSameIssueStatus overwrites whatever is at the
        // end.
        mReports.add(data.isHavingSameProblem);
    }

    public boolean isBookmarksAdded() {
        return mBookmarksAdded;
    }

    /**
     * Returns false when the author is unknown, when the signed-in user is the author, or when
     * bug-report data has been inserted.
     */
    @Override
    public boolean isEnableReport() {
        if (TextUtils.isEmpty(mAuthorId)) {
            return false;
        }
        boolean isAuthorUser = TextUtils.equals(mAuthorId, UserRepository.get().getUserId());
        boolean isBugReport = isIsBugReport();
        return !isAuthorUser && !isBugReport;
    }

    public boolean isIsBugReport() {
        return mIsBugReport;
    }

    /**
     * True for any id other than -1, including 0, which locates without fetching.
     */
    public boolean isLocateComment() {
        return mCommentId != -1;
    }

    public boolean isMyComment(CommentEntity item) {
        // A comment without an author is never treated as the user's own.
        if (item != null && item.author != null) {
            return TextUtils.equals(item.author.userId, UserRepository.get().getUserId());
        }
        return false;
    }

    /**
     * On success the view is told, and the forum id is broadcast as a string on RxBus.
     */
    @Override
    public void joinPostForum(final Long forumId) {
        if (mView == null) {
            return;
        }
        mPostDataSource.joinForum(String.valueOf(forumId), new CommonCallback<String>() {
            @Override
            public void onError(String msg, int code) {
                if (mView == null) {
                    return;
                }
                mView.toastMessage(msg);
            }

            @Override
            public void onSuccess(String data) {
                if (mView == null) {
                    return;
                }
                mView.onJoinForum();
                RxBus.getInstance().postKeyValue("rx_event_board_join", forumId.toString());
            }
        });
    }

    /**
     * The same platform value is logged to both analytics helpers.
     */
    @Override
    public void logSharePlatformEvent(String platform) {
        AnalyticsHelper.get().logClickEventWithParam("Post_Details", "Post_Details_Click_Share",
                "jump_out", platform);
        OppoAnalyticsUtil.onHomePageEvent("share_post_platform",
                OppoAnalyticsUtil.getLogMap("share_post_platform", platform));
    }

    /**
     * The analytics events are logged before the agreement and login checks, so clicks that stop
     * there are still counted. isBookmark is the current state: true removes the favorite and
     * false adds it.
     */
    @Override
    public void onClickCollect(boolean isBookmark) {
        if (mView == null) {
            return;
        }
        AnalyticsHelper.get().logClickEventWithLogin("Post_Details", "Post_Details_Click_Favorite", "empty");
        AnalyticsHelper.get().logClickEvent("Post_Details","ColleCtion_Button_Event","empty");
        OppoAnalyticsUtil.onDetailPageEvent("add_post_favorite");
        boolean isAgree = CommunityCoreManager.get().getCommonFunctionListener().showUserAgreementAdditionalFunctionDialog(AppContextHolder.getCurrentActivity());
        if (isAgree) {
            return;
        }
        if (!UserRepository.get().isLogined()) {
            mView.toLoginActivity();
            return;
        }
        if (isBookmark) {
            removeFavorite();
        } else {
            addFavorite();
        }
    }

    /**
     * Follows the same order as onClickCollect. isLiked is the current state, so true sends
     * dislikePost and false sends likePost.
     */
    @Override
    public void onClickLike(boolean isLiked) {
        if (mView == null) {
            return;
        }
        AnalyticsHelper.get().logClickEventWithLogin("Post_Details" ,"Post_Details_Click_Like", "empty");
        AnalyticsHelper.get().logClickEvent("Post_Details", "Like_Button_Event", "empty");
        OppoAnalyticsUtil.onDetailPageEvent("like_post");
        boolean isAgree = CommunityCoreManager.get().getCommonFunctionListener().showUserAgreementAdditionalFunctionDialog(AppContextHolder.getCurrentActivity());
        if (isAgree) {
            return;
        }
        if (!UserRepository.get().isLogined()) {
            mView.toLoginActivity();
            return;
        }
        if (isLiked) {
            dislikePost();
        } else {
            likePost();
        }
    }

    /**
     * Needs no login, only the agreement check, before the share dialog opens.
     */
    @Override
    public void onClickShare() {
        if (mView == null) {
            return;
        }
        OppoAnalyticsUtil.onDetailPageEvent("share_post");
        boolean isAgree = CommunityCoreManager.get().getCommonFunctionListener().showUserAgreementAdditionalFunctionDialog(AppContextHolder.getCurrentActivity());
        if (isAgree) {
            return;
        }
        mView.showShareDialog();
    }

    /**
     * Releases the three RxBus subscriptions opened in the constructor, so events no longer reach
     * this presenter.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        RxBus.getInstance().disposeAll(mFollowDisposable, mUnfollowDisposable, mCommentNumDisposable);
    }

    /**
     * Returning true tells the caller the link is handled. For example, ".../Logs.ZIP" lowercases
     * to end in ".zip", so it is stored, the dialog opens and the method returns true. Other links
     * return false.
     */
    @Override
    public boolean onOverrideUrlLoading(String url) {
        if (!TextUtils.isEmpty(url) && mView != null && url.toLowerCase().endsWith(ZIP)) {
            mZipUrl = url;
            mView.showDownloadZipDialog();
            return true;
        }
        return false;
    }

    /**
     * A search product id is preferred over a URL for navigation. The click is logged even when
     * neither exists.
     */
    @Override
    public void onPhoneModelClick(ModelEntity data) {
        if (data == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.searchProductId) && mView != null) {
            mView.toProductDetailActivity(data.searchProductId);
        } else if (!TextUtils.isEmpty(data.url) && mView != null) {
            mView.toUrlDetailActivity(data.url);
        }
        logPhoneModelClick(data.model, data.url);
    }

    /**
     * Like cancelVote, it shows a loading dialog and, on success, re-fetches the vote data for the
     * given postId.
     */
    @Override
    public void postVote(final Long postId, List<Long> optionIds) {
        if (mView == null) {
            return;
        }
        mView.showLoadingDialog();
        mPostDataSource.postVote(postId, optionIds, new CommonCallback<String>() {
            @Override
            public void onError(String msg, int code) {
                if (mView != null) {
                    mView.toastMessage(msg);
                    mView.hideLoadingDialog();
                }
            }

            @Override
            public void onSuccess(String data) {
                getPostVoteData(postId, false);
            }
        });
    }

    /**
     * Errors are ignored. On success, RxBus events are posted so other screens can update their
     * read state.
     */
    @Override
    public void readMessage() {
        if (mView == null || TextUtils.isEmpty(mMessageId)) {
            return;
        }
        ((PostDetailContract.DataSource) mDataSource).readMessage(mMessageId, new CommonCallback<String>() {
            @Override
            public void onError(String msg, int code) {

            }

            @Override
            public void onSuccess(String data) {
                if (mView == null) {
                    return;
                }
                RxBus.getInstance().postKeyValue("rx_event_read_msg", 2);
                RxBus.getInstance().postKeyValue("rx_event_read_sys_msg", mMessageId);
            }
        });
    }

    /**
     * After this, postComment sends a top-level comment instead of a reply.
     */
    public void resetReplyInfo() {
        mReplyCommentPos = -1;
        mReplyId = -1L;
    }

    /**
     * imageList must be non-null; null entries in it are skipped. Meme images are sent as their id
     * in string form, and other images as their URL, in list order.
     */
    @Override
    public void sendComment(String comment, List<CommentLocalImageEntity> imageList, boolean isPrivateComment) {
        if (mView == null) {
            return;
        }
        List<String> imageUrlList = new ArrayList<>();
        for (CommentLocalImageEntity imageEntity : imageList) {
            if (imageEntity == null) {
                continue;
            }
            if (imageEntity.memeChildEntity == null) {
                imageUrlList.add(imageEntity.url);
            } else {
                imageUrlList.add(String.valueOf(imageEntity.memeChildEntity.id));
            }
        }
        postComment(comment, imageUrlList, isPrivateComment);
    }

    public void setBookmarksAdded(boolean bookmarksAdded) {
        mBookmarksAdded = bookmarksAdded;
    }

    public void setCommentId(Long mCommentId) {
        this.mCommentId = mCommentId;
    }

    /**
     * Used for a top-level comment. mDeleteReplyPos is not touched, so it must still be -1 from
     * the last reset.
     */
    public void setDeleteCommentInfo(int pos, Long mCommentId) {
        mDeleteCommentPos = pos;
        mDeleteCommentId = mCommentId;
    }

    /**
     * The first argument is the reply's index and the second is the index of its parent comment.
     */
    public void setDeleteReplyInfo(int mReplyPos, int pos, Long mCommentId) {
        this.mDeleteReplyPos = mReplyPos;
        mDeleteCommentPos = pos;
        mDeleteCommentId = mCommentId;
    }

    public void setIsModifyHotComment(boolean isHotComment) {
        mIsModifyHotComment = isHotComment;
    }

    public void setMessageId(String messageId) {
        mMessageId = messageId;
    }

    public void setPostId(Long mPostId) {
        this.mPostId = mPostId;
    }

    /**
     * Sets the reply target that postComment reads; both values are cleared after a successful
     * send.
     */
    public void setReplyInfo(int pos, Long commentId) {
        mReplyCommentPos = pos;
        mReplyId = commentId;
    }

    public void setVoteData(VoteEntity mVoteData) {
        this.mVoteData = mVoteData;
    }

    @Override
    public void unfollowAuthor() {
        if (mView == null || TextUtils.isEmpty(mAuthorId)) {
            return;
        }
        mFollowDataSource.unfollowUser(mAuthorId, new CommonCallback<String>() {
            @Override
            public void onError(String msg, int code) {
                if (mView == null) {
                    return;
                }
                mView.toastMessage(msg);
            }

            @Override
            public void onSuccess(String data) {
                if (mView == null) {
                    return;
                }
                RxBus.getInstance().postKeyValue("rx_event_unfollow", mAuthorId);
            }
        });
    }

    /**
     * "default" sorts all comments oldest first, "latest" newest first, and "writer" shows only
     * the thread starter's comments, newest first. Unknown types leave the flags as they are.
     * Comments are not reloaded here; the next getComments call uses the new flags.
     */
    @Override
    public void updateCommentSortType(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        switch (type) {
            case "default":
                mIsOnlyThreadStarter = false;
                mIsDesc = false;
                logCommentSortClick("All_Comments_Event", "click_all_comments_button");
                break;
            case "latest":
                mIsOnlyThreadStarter = false;
                mIsDesc = true;
                break;
            case "writer":
                mIsOnlyThreadStarter = true;
                mIsDesc = true;
                logCommentSortClick("THreAd_Starter_Event", "click_thread_starter_button");
                break;
            default:
                break;
        }
    }

    /**
     * Maps mFollowStatus to the button state and its label resource.
     */
    @Override
    public void updateFollowStatus() {
        if (mView == null) {
            return;
        }
        // 1：已关注，3：互相关注，其余为未关注
        switch (mFollowStatus) {
            case CommunityConstants.FollowStatus.FOLLOWING:
                mView.updateFollowStatus(true, R.string.str_following);
                break;
            case CommunityConstants.FollowStatus.FOLLOW_EACH_OTHER:
                mView.updateFollowStatus(true, R.string.str_follow_each_other);
                break;
            default:
                mView.updateFollowStatus(false, R.string.str_follow);
                break;
        }
    }

    /**
     * Turns each path into a File and uploads them all in one request. On success every returned
     * URL becomes a CommentLocalImageEntity, in order, and is handed to the view for insertion.
     */
    @Override
    public void uploadCommentImage(List<String> images, boolean isPrivateComment) {
        if (mView == null) {
            return;
        }
        List<File> files = new ArrayList<>();
        try {
            int size = images.size();
            for (int i = 0; i < size; i++) {
                files.add(new File(images.get(i)));
            }
        } catch (NullPointerException e) {
            if(mView != null){
                mView.toastMessage(ResHelper.getString(R.string.str_image_error));
            }
            LogUtil2.e( "file does not exist");
        }
        ((PostDetailContract.DataSource) mDataSource).uploadCommentImages(files, isPrivateComment, new CommonCallback<AttachmentsEntity>() {
            @Override
            public void onError(String msg, int code) {
                if (mView == null) {
                    return;
                }
                mView.toastMessage(msg);
            }

            @Override
            public void onSuccess(AttachmentsEntity data) {
                if (mView == null) {
                    return;
                }
                List<CommentLocalImageEntity> imageList = new ArrayList<>();
                for (UrlEntity urlEntity : data.urls) {
                    imageList.add(new CommentLocalImageEntity().setUrl(urlEntity.url));
                }
                mView.insertCommentImage(imageList);
            }
        });
    }

    /**
     * On success the view is told; mBookmarksAdded is not changed here.
     */
    private void addFavorite() {
        if (mView == null) {
            return;
        }
        mPostDataSource.postFavorite(String.valueOf(mPostId), new CommonCallback<String>() {
            @Override
            public void onError(String msg, int code) {
                if (mView == null) {
                    return;
                }
                mView.toastMessage(msg);
            }

            @Override
            public void onSuccess(String data) {
                if (mView == null) {
                    return;
                }
                mView.onFavoriteAdd();
            }
        });
    }

    /**
     * Builds one labelled report row. An empty status string means the row carries no status.
     */
    private ReportEntity createReportEntity(@StringRes int title, String content, String status) {
        return new ReportEntity().setTitle(title).setContent(content).setStatus(status);
    }

    /**
     * The like count drops only after the server succeeds, and it is clamped at zero.
     */
    private void dislikePost() {
        if (mView == null) {
            return;
        }
        mPostDataSource.deleteLike(String.valueOf(mPostId), new CommonCallback<String>() {
            @Override
            public void onError(String msg, int code) {
                if (mView == null) {
                    return;
                }
                mView.toastMessage(msg);
            }

            @Override
            public void onSuccess(String data) {
                if (mView == null) {
                    return;
                }
                addLikeNum(-1);
                mView.changeLikeStatus(false);
            }
        });
    }

    private List<String> getUrlFromImage(List<UrlEntity> images) {
        List<String> list = new ArrayList<>();
        for (UrlEntity imageInfoEntity : images) {
            list.add(imageInfoEntity.url);
        }
        return list;
    }

    private void getWaterMarkUrl(String url) {
        if (mView == null) {
            return;
        }
        mView.showLoadingDialog();
        mPhotoDataSource.getWaterMarkUrl(url, new CommonCallback<String>() {
            @Override
            public void onError(String msg, int code) {
                if (mView == null) {
                    return;
                }
                mView.toastMessage(msg);
                mView.hideLoadingDialog();
            }

            @Override
            public void onSuccess(String data) {
                ImageUtils.saveToGallery(data);
                if (mView != null) {
                    mView.hideLoadingDialog();
                }
            }
        });
    }

    /**
     * Adds a signed delta and clamps the result at zero. For example, 0 + -1 gives 0 and 5 + 1
     * gives 6.
     */
    private int getAddNumResult(int needAddNum, int addNum) {
        int result = needAddNum + addNum;
        if (result < 0) {
            result = 0;
        }
        return result;
    }

    /**
     * Success is logged before the view check. The count rises by one only after the server
     * succeeds.
     */
    private void likePost() {
        if (mView == null) {
            return;
        }
        mPostDataSource.postLike(String.valueOf(mPostId), new CommonCallback<String>() {
            @Override
            public void onError(String msg, int code) {
                if (mView == null) {
                    return;
                }
                mView.toastMessage(msg);
            }

            @Override
            public void onSuccess(String data) {
                AnalyticsHelper.get().logClickEvent("Date","Date_Click_Like_Post_Success","empty");
                if (mView == null) {
                    return;
                }
                addLikeNum(1);
                mView.changeLikeStatus(true);
            }
        });
    }

    /**
     * Logs only when both ids are non-empty; "latest" passes no ids because it never calls this.
     */
    private void logCommentSortClick(String eventId, String uploadEventId) {
        if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(uploadEventId)) {
            AnalyticsHelper.get().logClickEvent("Post_Details", eventId, "empty");
            OppoAnalyticsUtil.onDetailPageEvent(uploadEventId);
        }
    }

    /**
     * The store analytics event fires only for store-buy URLs. The server log request ignores its
     * result.
     */
    private void logPhoneModelClick(String model, String url) {
        if (mView == null) {
            return;
        }
        if (NetworkHelper.isStoreBuyUrl(url)) {
            AnalyticsHelper.get().logClickEventWithParam("Store_Click", "Store_Click_Model", "page", "Post Detail");
        }
        mPostDataSource.logPhoneModelClick(model, new CommonCallback<String>() {
            @Override
            public void onError(String msg, int code) {
            }

            @Override
            public void onSuccess(String data) {
            }
        });
    }

    /**
     * Stores the counters, author and share data from the post. Then it loads the located comment
     * or the hot comments, and both paths lead on to the ordinary comments.
     */
    private void onPostDetailSuccess(PostEntity data) {
        if (mView == null) {
            return;
        }
        if (data == null) {
            mView.showEmptyView();
            return;
        }
        // A parse failure keeps the previous values. Both counts share one try, so a bad
        // commonCommentCount also skips parsing commentCount.
        try {
            mCommentNum = Integer.parseInt(data.commonCommentCount);
            mTotalCommentNum = Integer.parseInt(data.commentCount);
        } catch (NumberFormatException e) {
            LogUtil2.e(e.getMessage());
        }
        // Parsed in its own try so that a bad like count does not affect the comment counts.
        try {
            mLikeNum = Integer.parseInt(data.likeCount);
        } catch (NumberFormatException e) {
            LogUtil2.e(e.getMessage());
        }
        mView.refreshData(data);
        AuthorEntity authorEntity = data.author;
        // Without an author, mAuthorId keeps its old value, and follow and report stay disabled
        // while it is empty.
        if (authorEntity != null) {
            mAuthorId = authorEntity.userId;
            mFollowStatus = authorEntity.followStatus;
            mView.refreshAuthorInfo(authorEntity);
        }
        mShareData = new ShareEntity();
        mShareData.description = data.title;
        mShareData.url = data.url;
        // Only the first cover is used as the share image; with no covers, imageUrl stays unset.
        if (CollectionUtils.isNotEmpty(data.covers)) {
            mShareData.imageUrl = data.covers.get(0);
        }
        mShareData.content = data.excerpt;
        if (isLocateComment()) {
            getCommentDetail();
        } else {
            getHotComments();
        }
    }

    private void postComment(String content, List<String> imageList, boolean isPrivateComment) {
        if (mView == null) {
            return;
        }
        SendCommentEntity data = new SendCommentEntity();
        data.content = content;
        data.imageUrls = imageList;
        // A reply id of -1 is sent as null, which makes the comment top-level.
        data.replyId = mReplyId == -1 ? null : mReplyId;
        data.threadId = mPostId;
        data.isAuthorReadOnly = isPrivateComment;
        ((PostDetailContract.DataSource) mDataSource).sendComment(data, new CommonCallback<CommentEntity>() {
            @Override
            public void onError(String msg, int code) {
                if (mView == null) {
                    return;
                }
                mView.toastMessage(msg);
            }

            @Override
            public void onSuccess(CommentEntity mData) {
                AnalyticsHelper.get().logClickEvent("Date","Date_Comment_Success","empty");
                AnalyticsHelper.get().logClickEvent("Post_Details" ,"Post_Details_Click_Comment_Success","empty");
                if (mView == null) {
                    return;
                }
                // A comment in the hot area adds only to the total. Ordinary comments add to both
                // the ordinary count and the total, so the total stays equal to the hot count plus
                // the ordinary count.
                if (!mIsModifyHotComment) {
                    addCommentNum(1);
                }
                addTotalCommentNum(1);
                RxBus.getInstance().postKeyValue("rx_event_update_comment_num",
                        new UpdateCommentNumEntity(mPostId, mTotalCommentNum));
                mView.onCommentSent(mData, mIsModifyHotComment);

                // Clears the hot-comment flag and the reply target so the next send starts as a
                // top-level, non-hot comment.
                mIsModifyHotComment = false;
                mReplyCommentPos = -1;
                mReplyId = -1L;
            }
        });
    }

    /**
     * Counterpart of addFavorite. On success the view is told the bookmark was removed.
     */
    private void removeFavorite() {
        if (mView == null) {
            return;
        }
        mPostDataSource.deleteFavorite(String.valueOf(mPostId), new CommonCallback<String>() {
            @Override
            public void onError(String msg, int code) {
                if (mView == null) {
                    return;
                }
                mView.toastMessage(msg);
            }

            @Override
            public void onSuccess(String data) {
                if (mView == null) {
                    return;
                }
                mView.onFavoriteRemove();
            }
        });
    }
}
