/*
 * Defines the MVP contract for the comment page of the video list. The presenter loads comments
 * and reply pages, uploads images, sends comments, toggles likes and deletes comments. The View
 * receives list updates, dialogs and navigation through its callbacks. The DataSource performs the
 * matching network calls, using list callbacks for paged data and single callbacks for everything
 * else.
 */
package com.android.realme2.home.contract;

import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.data.CommonListCallback;
import com.android.realme2.app.mvp.BaseDataSource;
import com.android.realme2.app.mvp.BasePresent;
import com.android.realme2.app.mvp.BaseRefreshLoadView;
import com.android.realme2.common.entity.AuthorEntity;
import com.android.realme2.home.model.entity.SendCommentEntity;
import com.android.realme2.post.model.entity.AttachmentsEntity;
import com.android.realme2.post.model.entity.CommentEntity;
import com.android.realme2.post.model.entity.CommentLocalImageEntity;

import java.io.File;
import java.util.List;

/**
 * @Desc 视频列表评论页面Contract
 */
public interface VideoCommentContract {

  /**
   * Extends the refresh/load list view over CommentEntity items, so paging through comments reuses
   * the base list behaviour.
   */
  interface View extends BaseRefreshLoadView<CommentEntity> {

    void toLoginActivity();

    void toastMessage(String msg);

    void insertCommentImage(List<CommentLocalImageEntity> entity);

    void showLoadingDialog();

    void hideLoadingDialog();

    void onCommentSended(CommentEntity entity);

    /**
     * Deletions are reported by position: a comment position alone for a top-level comment, or a
     * comment position plus a reply position for a reply.
     */
    void onCommentDeleted(int commentPosition);

    void onReplyDeleted(int commentPosition, int replyPosition);

    void toPreviewPhotoActivity(String path);

    void onChangeCommentLikeStatus(boolean isUp, String msg, CommentEntity entity);

    void toHomepageActivity(AuthorEntity author);

    void showCommentMultifunctionDialog(int position, CommentEntity entity);

    /**
     * The reply dialog gets the parent comment's position, the reply id and the entity, so the
     * action can find the reply without searching the list.
     */
    void showReplyMultifunctionDialog(int commentPosition, Long replyId, CommentEntity entity);

    void removeCommentImage(int position);

    /**
     * Reply targets are identified by a comment id here and by a list position in replyComment.
     */
    void replyCommentReply(Long commentId, CommentEntity data);

    void replyComment(int position, CommentEntity entity);

    void enableShowMoreReply(Long commentId, boolean hasMore);

    void loadNextPageReply(CommentEntity entity);
  }

  abstract class Present extends BasePresent<View, DataSource> {

    public Present(View view) {
      super(view);
    }

    public abstract void getComments(boolean isRefresh);

    public abstract void getPageReply(CommentEntity entity);

    /**
     * Takes local file paths and a compression flag; the DataSource's uploadCommentImages takes
     * File objects, so the presenter converts the paths before calling it.
     */
    public abstract void uploadCommentImage(List<String> filePathList, boolean isCompress);

    public abstract void sendComment(String commentText, List<CommentLocalImageEntity> resultList);

    public abstract void changeCommentLike(CommentEntity entity);

    /**
     * Takes no arguments, so the implementation must already know which comment to delete before
     * it is called.
     */
    public abstract void deleteComment();

    /**
     * Adjusts the comment count by num.
     */
    public abstract void addCommentNum(int num);
  }

  /**
   * Paged calls take a page size and an id, and return through CommonListCallback; single-result
   * calls use CommonCallback.
   */
  interface DataSource extends BaseDataSource {
    /**
     * 获取评论列表
     */
    void getComments(int size, Long id, CommonListCallback<CommentEntity> callback);

    /**
     * 获取回复更多列表
     */
    void getPageReply(Long commentId, int size, Long id, CommonListCallback<CommentEntity> callback);

    /**
     * 上传单个或多个图片
     */
    void uploadCommentImages(List<File> files, boolean isCompress, CommonCallback<AttachmentsEntity> callback);

    /**
     * 发送评论
     */
    void sendComment(SendCommentEntity entity, CommonCallback<CommentEntity> callback);

    /**
     * 评论点赞/取消点赞
     */
    void changeLikeComment(Long commentId, CommonCallback<String> callback);

    /**
     * 删除评论
     */
    void deleteComment(Long commentId, CommonCallback<String> callback);
  }
}
