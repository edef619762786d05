/*
 * Wraps the server's comment endpoints for a thread: listing comments, paging replies under one
 * comment, posting, liking, deleting and uploading images. Each method fills a path and an
 * optional form map, issues the request through NetworkManager.get() and subscribes at once. It
 * then hands the response to DataDealUtil, with the entity class where the callback is typed. A
 * failure becomes one onError call with NetworkHelper's message and the shared network-error code.
 * No state is kept, so calls are independent of each other.
 */
package com.android.realme2.home.model.data;

import com.android.realme.utils.PostUtils;
import com.android.realme.utils.helper.NetworkHelper;
import com.android.realme2.app.base.CommunityConstants;
import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.data.CommonListCallback;
import com.android.realme2.app.data.DataDealUtil;
import com.android.realme2.common.network.NetworkManager;
import com.android.realme2.home.contract.VideoCommentContract;
import com.android.realme2.home.model.entity.SendCommentEntity;
import com.android.realme2.post.model.entity.AttachmentsEntity;
import com.android.realme2.post.model.entity.CommentEntity;
import com.android.realme2.utils.json.Gsons;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class VideoCommentDataSource implements VideoCommentContract.DataSource {

    @Override
    public void getComments(int pageIndex, Long threadId, CommonListCallback<CommentEntity> callback) {
        // A null callback ends the call before any request is built, so nothing is sent.
        if (callback == null) {
            return;
        }
        // Asks for page pageIndex of ten comments, oldest first, not limited to the thread
        // starter, with pageReply set to true; a null threadId is sent as the text null.
        Map<String, String> map = new HashMap<>();
        map.put("onlyShowThreadStarter", String.valueOf(false));
        map.put("page", String.valueOf(pageIndex));
        map.put("size", "10");
        map.put("sortByCreatedAt", "asc");
        map.put("threadId", String.valueOf(threadId));
        map.put("pageReply", String.valueOf(true));

        NetworkManager.get().getForm("api/comment", map).subscribe(
            response -> DataDealUtil.dealListData(response, callback, CommentEntity.class),
                throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void getPageReply(Long commentId, int pageIndex, Long postId, CommonListCallback<CommentEntity> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(pageIndex));
        map.put("size", "10");
        map.put("threadId", String.valueOf(postId));

        // Puts the comment id into the path, e.g. commentId 42 gives api/comment/42/page-reply;
        // page, size and thread id go in the query.
        String url = "api/comment/{id}/page-reply".replace("{id}", String.valueOf(commentId));

        NetworkManager.get().getForm(url, map).subscribe(
                response -> DataDealUtil.dealListData(response, callback, CommentEntity.class),
                throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void sendComment(SendCommentEntity sendCommentEntity, CommonCallback<CommentEntity> callback) {
        if (callback == null) {
            return;
        }
        // The entity's fields, under their serialized names, form the JSON body.
        String json = Gsons.toJson(sendCommentEntity);
        // The response waits 500 ms before delivery. The request runs on the io scheduler and the
        // callback on the Android main thread; this is the only method here that sets its own
        // threads.
        NetworkManager.get().postBody("api/comment", json).delay(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> DataDealUtil.dealData(response, callback, CommentEntity.class),
                        throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void changeLikeComment(Long commentId, CommonCallback<String> callback) {
        if (callback == null) {
            return;
        }
        // Same id substitution, e.g. 7 gives api/comment/7/like; the POST has no body and the
        // result reaches a String callback without an entity class.
        String url = "api/comment/{id}/like".replace("{id}", String.valueOf(commentId));
        NetworkManager.get().post(url)
                .subscribe(
                        response -> DataDealUtil.dealData(response, callback),
                        throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable), CommunityConstants.NetWork.CODE_NETWORK_ERROR));

    }

    @Override
    public void deleteComment(Long commentId, CommonCallback<String> callback) {
        if (callback == null) {
            return;
        }
        // A DELETE on the comment's own path, with the result reported as a String.
        String url = "api/comment/{id}".replace("{id}", String.valueOf(commentId));
        NetworkManager.get().delete(url)
                .subscribe(
                        response -> DataDealUtil.dealData(response, callback),
                        throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void uploadCommentImages(List<File> imagePaths, boolean isWatermark, CommonCallback<AttachmentsEntity> callback) {
        if (callback == null) {
            return;
        }

        // The watermark flag travels as the text true or false next to the file parts that
        // PostUtils builds from the list.
        Map<String, String> map = new HashMap<>();
        map.put("isWatermark", String.valueOf(isWatermark));
        NetworkManager.get().uploadFiles("api/upload/comment-attachments", map,
                PostUtils.getFileBody(imagePaths)).subscribe(
                response -> DataDealUtil.dealData(response, callback, AttachmentsEntity.class),
                throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }
}
