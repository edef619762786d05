/*
 * Presenter for a video post's comment panel: it loads top-level comments and reply pages, sends
 * comments, uploads images, toggles likes and deletes comments through VideoCommentDataSource, and
 * reports each result to the view. Reply and delete targets are kept in fields set by
 * setReplyInfo, setDeleteCommentInfo or setDeleteReplyInfo before sendComment or deleteComment
 * runs, and cleared when those calls succeed. mCommentNum is a local count seeded by setCommentNum
 * and raised by addCommentNum. Every callback returns before touching the view when mView is null.
 */
package com.android.realme2.home.present;

import android.text.TextUtils;

import com.android.realme.repository.base.UserRepository;
import com.android.realme.utils.ResHelper;
import com.android.realme.utils.helper.AnalyticsHelper;
import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.data.CommonListCallback;
import com.android.realme2.app.entity.ListPageInfoEntity;
import com.android.realme2.app.mvp.BaseView;
import com.android.realme2.common.entity.AuthorEntity;
import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.home.contract.VideoCommentContract;
import com.android.realme2.home.model.data.VideoCommentDataSource;
import com.android.realme2.home.model.entity.SendCommentEntity;
import com.android.realme2.mine.model.entity.UrlEntity;
import com.android.realme2.post.model.entity.AttachmentsEntity;
import com.android.realme2.post.model.entity.CommentEntity;
import com.android.realme2.post.model.entity.CommentLocalImageEntity;
import com.android.realme2.post.model.entity.MemeChildEntity;
import com.android.realme2.post.model.entity.PageReplyEntity;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.community.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoCommentPresent extends VideoCommentContract.Present {
    /**
     * Post whose comments are handled; sent as the post id to getComments and getPageReply and as
     * threadId in sendComment, so setPostId must run before those calls.
     */
    private Long mPostId;

    /**
     * Current comment page.
     */
    private int mCommentPage = 0;

    /**
     * The current comment pos when reply.
     */
    private int mReplyCommentPos = -1;

    /**
     * The current reply id.
     */
    private Long mReplyId = -1L;

    /**
     * Id passed to deleteComment; -1 means no target is set, and it is put back to -1 after a
     * successful delete.
     */
    private Long mDeleteCommentId = -1L;

    /**
     * The current comment pos when delete.
     */
    private int mDeleteCommentPos = -1;

    /**
     * The current reply pos when delete.
     */
    private int mDeleteReplyPos = -1;
    /**
     * Kept at zero or above by addCommentNum; setCommentNum overwrites it without that clamp.
     */
    private int mCommentNum = 0;

    public VideoCommentPresent(VideoCommentContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        // Every network call in this class goes through mDataSource, so those calls depend on
        // initModel having run.
        mDataSource = new VideoCommentDataSource();
    }

    /**
     * set post information
     *
     * @param id  the id of post
     */
    public void setPostId(Long id) {
        mPostId = id;
    }

    /**
     * Set reply information
     *
     * @param commentPos position
     * @param replyId    the id of replied comment
     */
    public void setReplyInfo(int commentPos, Long replyId) {
        this.mReplyCommentPos = commentPos;
        this.mReplyId = replyId;
    }

    /**
     * Reset reply information
     */
    public void resetReplyInfo() {
        this.mReplyCommentPos = -1;
        this.mReplyId = -1L;
    }

    /**
     * Set delete information
     *
     * @param commentPos comment position
     * @param commentId     the id of comment
     */
    public void setDeleteCommentInfo(int commentPos, Long commentId) {
        this.mDeleteCommentPos = commentPos;
        this.mDeleteCommentId = commentId;
        // Clearing the reply position makes deleteComment treat the target as a top-level comment
        // even if an earlier reply delete left a position behind.
        this.mDeleteReplyPos = -1;
    }

    /**
     * Marks a reply for deletion: postion is the reply's index under the comment at commentPos,
     * and any value other than -1 makes a successful deleteComment call onReplyDeleted instead of
     * onCommentDeleted.
     */
    public void setDeleteReplyInfo(int postion, int commentPos, Long commentId) {
        this.mDeleteReplyPos = postion;
        this.mDeleteCommentPos = commentPos;
        this.mDeleteCommentId = commentId;
    }

    @Override
    public void getComments(boolean isRefresh) {
        if (mView == null) {
            return;
        }

        // A refresh always asks for page 1; a load-more asks for the page after the last one
        // loaded, e.g. mCommentPage 2 requests page 3, and the initial 0 requests page 1.
        int page;
        if (isRefresh) {
            page = 1;
        } else {
            page = mCommentPage + 1;
        }

        mDataSource.getComments(page, mPostId, new CommonListCallback<CommentEntity>() {
            @Override
            public void onEmpty(List<CommentEntity> list) {
                super.onEmpty(list);
                if (mView == null) {
                    return;
                }

                mView.showEmptyView(isRefresh);
            }

            @Override
            public void onError(String errorMessage, int errorCode) {
                if (mView == null) {
                    return;
                }

                mView.showErrorView(isRefresh, errorMessage);
            }

            @Override
            public void onSuccess(List<CommentEntity> data, ListPageInfoEntity pageInfo) {
                if (mView == null) {
                    return;
                }

                // The page number comes from the server's currentPage, not the requested one;
                // empty and error results leave it unchanged, so a failed load-more asks for the
                // same page again.
                mCommentPage = pageInfo.currentPage;
                if (isRefresh) {
                    // The second argument is true while pages remain (isLast false), telling the
                    // view more can be loaded.
                    mView.showSuccessView(true, !pageInfo.isLast);
                    mView.refreshList(data);
                } else {
                    mView.showSuccessView(false, !pageInfo.isLast);
                    mView.loadList(data);
                }
            }
        });
    }

    @Override
    public void sendComment(String content, List<CommentLocalImageEntity> imageList) {
        if (mView == null) {
            return;
        }

        // Each non-null image adds one string: its uploaded url for a plain image, or the meme id
        // as text when memeChildEntity is set; null entries are skipped.
        ArrayList<String> imageUrls = new ArrayList<>();
        for (CommentLocalImageEntity localImageEntity : imageList) {
            if (localImageEntity == null) {
                continue;
            }

            if (localImageEntity.memeChildEntity == null) {
                imageUrls.add(localImageEntity.url);
            } else {
                imageUrls.add(String.valueOf(localImageEntity.memeChildEntity.id));
            }
        }

        SendCommentEntity commentEntity = new SendCommentEntity();
        commentEntity.content = content;
        commentEntity.imageUrls = imageUrls;
        // The -1 sentinel is sent as null so a plain comment carries no reply id.
        commentEntity.replyId = (mReplyId == -1L) ? null : mReplyId;
        commentEntity.threadId = mPostId;
        commentEntity.isAuthorReadOnly = false;

        mDataSource.sendComment(commentEntity, new CommonCallback<CommentEntity>() {
            @Override
            public void onError(String errorMessage, int errorCode) {
                if (mView == null) {
                    return;
                }

                mView.toastMessage(errorMessage);
            }

            @Override
            public void onSuccess(CommentEntity data) {
                // These events are logged before the mView check, so they are recorded even when
                // the view is gone.
                AnalyticsHelper.get().logClickEvent("Date", "Date_Comment_Success", "empty");
                AnalyticsHelper.get().logClickEvent("Post_Details", "Post_Details_Click_Comment_Success", "empty");
                if (mView == null) {
                    return;
                }

                // The count rises and the reply target is cleared only on success; after an error
                // the target stays, so sending again still replies to the same comment.
                addCommentNum(1);
                mView.onCommentSended(data);

                mReplyCommentPos = -1;
                mReplyId = -1L;
            }
        });
    }

    @Override
    public void getPageReply(final CommentEntity commentEntity) {
        if (mView == null) {
            return;
        }

        // The next reply page follows the comment's own pageReplies.page, e.g. page 1 requests
        // page 2, so pageReplies must be non-null here.
        int page = commentEntity.pageReplies.page + 1;
        mDataSource.getPageReply(commentEntity.id, page, mPostId, new CommonListCallback<CommentEntity>() {
            @Override
            public void onError(String errorMessage, int errorCode) {
                if (mView == null) {
                    return;
                }

                mView.toastMessage(errorMessage);
            }

            @Override
            public void onSuccess(List<CommentEntity> data, ListPageInfoEntity pageInfo) {
                if (mView == null) {
                    return;
                }

                // Update reply page information & data
                PageReplyEntity replyEntity = commentEntity.pageReplies;
                // Paging fields are copied from the server response onto the comment so the next
                // getPageReply continues from currentPage.
                replyEntity.page = pageInfo.currentPage;
                replyEntity.first = pageInfo.isFirst;
                replyEntity.last = pageInfo.isLast;
                replyEntity.size = pageInfo.size;
                replyEntity.totalElements = pageInfo.totalElements;
                replyEntity.totalPages = pageInfo.totalPages;
                if (replyEntity.content == null) {
                    replyEntity.content = new ArrayList<>();
                }

                // New replies are appended to those already shown, with the list created on first
                // use.
                replyEntity.content.addAll(data);
                mView.loadNextPageReply(commentEntity);
                mView.hideLoadingDialog();
            }
        });
    }

    @Override
    public void uploadCommentImage(List<String> localImages, boolean selectFlag) {
        if (mView == null) {
            return;
        }

        // Each path becomes a File; if a null list throws, the user sees an error toast, yet the
        // upload below still runs with the files gathered so far, possibly none.
        List<File> imageFiles = new ArrayList<>();
        try {
            int count = localImages.size();
            for (int i = 0; i < count; i++) {
                imageFiles.add(new File(localImages.get(i)));
            }
        } catch (NullPointerException e) {
            if (mView != null) {
                mView.toastMessage(ResHelper.getString(R.string.str_image_error));
            }
            LogUtil2.log("file does not exist");
        }

        mDataSource.uploadCommentImages(imageFiles, selectFlag, new CommonCallback<AttachmentsEntity>() {
            @Override
            public void onError(String errorMessage, int errorCode) {
                if (mView == null) {
                    return;
                }

                mView.toastMessage(errorMessage);
            }

            @Override
            public void onSuccess(AttachmentsEntity attachmentsEntity) {
                if (mView == null) {
                    return;
                }

                // Each returned url becomes one image entity, in the order the server listed them.
                List<CommentLocalImageEntity> localImageEntityList = new ArrayList<>();
                for (UrlEntity urlEntity : attachmentsEntity.urls) {
                    localImageEntityList.add(new CommentLocalImageEntity().setUrl(urlEntity.url));
                }
                mView.insertCommentImage(localImageEntityList);
            }
        });
    }

    @Override
    public void changeCommentLike(final CommentEntity commentEntity) {
        if (mView == null || commentEntity == null) {
            return;
        }
        // The agreement check runs before the login check; when it returns true the like request
        // is not sent.
        if (CommunityCoreManager.get().getCommonFunctionListener().showUserAgreementAdditionalFunctionDialog(AppContextHolder.getCurrentActivity())) {
            return;
        }
        if (!UserRepository.get().isLogined()) {
            mView.toLoginActivity();
            return;
        }

        // The same request is used for liking and unliking; the direction is decided locally from
        // isLiked when it succeeds.
        mDataSource.changeLikeComment(commentEntity.id, new CommonCallback<String>() {
            @Override
            public void onError(String errorMessage, int errorCode) {
                if (mView == null) {
                    return;
                }
                mView.onChangeCommentLikeStatus(false, errorMessage, commentEntity);
            }

            @Override
            public void onSuccess(String data) {
                // isLiked still holds the state before the toggle here, so the event is logged
                // only when this call was a like.
                if (!commentEntity.isLiked) {
                    AnalyticsHelper.get().logClickEvent("Date", "Date_Click_Like_Comment_Success", "empty");
                }
                if (mView == null) {
                    return;
                }

                // Liked comments become unliked with one fewer like; otherwise the comment becomes
                // liked with one more like and a toast.
                if (commentEntity.isLiked) {
                    commentEntity.isLiked = false;
                    commentEntity.addLikeCount(-1);
                } else {
                    mView.toastMessage(ResHelper.getString(R.string.str_like_it));
                    commentEntity.isLiked = true;
                    commentEntity.addLikeCount(1);
                }

                mView.onChangeCommentLikeStatus(true, "", commentEntity);
            }
        });
    }

    @Override
    public void deleteComment() {
        if (mView == null) {
            return;
        }

        mDataSource.deleteComment(mDeleteCommentId, new CommonCallback<String>() {
            @Override
            public void onError(String errorMessage, int errorCode) {
                if (mView == null) {
                    return;
                }

                mView.toastMessage(errorMessage);
            }

            @Override
            public void onSuccess(String data) {
                if (mView == null) {
                    return;
                }
                // A reply position of -1 removes the top-level comment at mDeleteCommentPos;
                // otherwise only the reply at mDeleteReplyPos under that comment is removed, and
                // all three delete fields are then reset.
                if (mDeleteReplyPos == -1) {
                    mView.onCommentDeleted(mDeleteCommentPos);
                } else {
                    mView.onReplyDeleted(mDeleteCommentPos, mDeleteReplyPos);
                }
                mDeleteCommentPos = -1;
                mDeleteReplyPos = -1;
                mDeleteCommentId = -1L;
            }
        });
    }

    @Override
    public void addCommentNum(int num) {
        mCommentNum = getAddNumResult(mCommentNum, num);
    }

    /**
     * Clamps the sum at zero, e.g. old 1 plus -3 gives -2, which is returned as 0.
     */
    private int getAddNumResult(int oldNum, int addNum) {
        int validNum = oldNum + addNum;
        return validNum < 0 ? 0 : validNum;
    }

    public int getReplyCommentPos() {
        return mReplyCommentPos;
    }

    public int getCommentNum() {
        return mCommentNum;
    }

    /**
     * Returns the pending delete id, which is -1 when none is set or after a successful delete.
     */
    public Long getCompleteCommentId() {
        return mDeleteCommentId;
    }

    public Long getReplyId() {
        return mReplyId;
    }

    public void setCommentNum(int numFromDetail) {
        mCommentNum = numFromDetail;
    }

    public boolean isMyComment(CommentEntity commentEntity) {
        if (commentEntity == null || commentEntity.author == null) {
            return false;
        }
        // TextUtils.equals also returns true when both ids are null.
        return TextUtils.equals(commentEntity.author.userId, UserRepository.get().getUserId());
    }

}
