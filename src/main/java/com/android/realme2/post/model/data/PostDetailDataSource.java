/*
 * Implements the post detail data source by turning each request into a call on the shared
 * NetworkManager and reporting back through the caller's callback. Every method first returns
 * silently when the callback is null, then builds a form map or a path and sends a GET, POST, PUT,
 * DELETE, file upload or JSON body request before subscribing. Successful responses go to
 * DataDealUtil, which is given the entity class to decode into where one is needed. The exception
 * is getSession, which hands the raw response straight to onSuccess. Every failure is turned into
 * a network error message and reported with CODE_NETWORK_ERROR.
 */
package com.android.realme2.post.model.data;

import com.android.realme.utils.PostUtils;
import com.android.realme.utils.helper.NetworkHelper;
import com.android.realme2.app.base.CommunityConstants;
import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.data.CommonListCallback;
import com.android.realme2.app.data.DataDealUtil;
import com.android.realme2.common.network.NetworkManager;
import com.android.realme2.home.model.entity.SendCommentEntity;
import com.android.realme2.post.contract.PostDetailContract;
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

public class PostDetailDataSource implements PostDetailContract.DataSource {
    /**
     * Requests one page of replies under a comment. The comment id is substituted into the path,
     * while page, a fixed size of 10 and the thread id travel as form parameters. For example,
     * commentId 42 with page 2 gives the path api/comment/42/page-reply with page=2 and size=10.
     */
    @Override
    public void getPageReply(Long commentId, int page, Long threadId, CommonListCallback<CommentEntity> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("size", "10");
        params.put("threadId", String.valueOf(threadId));
        String url = "api/comment/{id}/page-reply".replace("{id}", String.valueOf(commentId));
        NetworkManager.get().getForm(url, params)
            .subscribe(
                response -> DataDealUtil.dealListData(response, callback, CommentEntity.class),
                throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                    CommunityConstants.NetWork.CODE_NETWORK_ERROR)
            );
    }

    /**
     * Loads one page of comments for a thread, ten per page. The isOnlyShowThread flag is sent as
     * onlyShowThreadStarter, and pageReply and withRank are always sent as true, so each entry can
     * carry its reply page and rank data.
     */
    @Override
    public void getComments(boolean isOnlyShowThread, int page, boolean asc, Long threadId,
                            CommonListCallback<CommentEntity> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("onlyShowThreadStarter", String.valueOf(isOnlyShowThread));
        params.put("page", String.valueOf(page));
        params.put("size", "10");
        params.put("sortByCreatedAt", asc ? "desc" : "asc");
        params.put("threadId", String.valueOf(threadId));
        params.put("pageReply", String.valueOf(true));
        params.put("withRank", String.valueOf(true));
        NetworkManager.get().getForm("api/comment", params)
            .subscribe(
                response -> DataDealUtil.dealListData(response, callback, CommentEntity.class),
                throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                    CommunityConstants.NetWork.CODE_NETWORK_ERROR)
            );
    }

    /**
     * Fetches hot comments for a thread in a single request. There is no page parameter; instead
     * size is raised to 100, and hot, pageReply and withRank are all set to true.
     */
    @Override
    public void getHotComments(Long threadId, CommonListCallback<CommentEntity> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("size", "100");
        params.put("threadId", String.valueOf(threadId));
        params.put("hot", String.valueOf(true));
        params.put("pageReply", String.valueOf(true));
        params.put("withRank", String.valueOf(true));
        NetworkManager.get().getForm("api/comment", params)
            .subscribe(
                response -> DataDealUtil.dealListData(response, callback, CommentEntity.class),
                throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                    CommunityConstants.NetWork.CODE_NETWORK_ERROR)
            );
    }

    /**
     * Uploads the files as bodies built by PostUtils.getFileBody, with the watermark choice sent
     * as a form value alongside them. The reply decodes into a single AttachmentsEntity.
     */
    @Override
    public void uploadCommentImages(List<File> files, boolean isWatermark,
                                    CommonCallback<AttachmentsEntity> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("isWatermark", String.valueOf(isWatermark));
        NetworkManager.get().uploadFiles("api/upload/comment-attachments",
            params, PostUtils.getFileBody(files))
            .subscribe(
                response -> DataDealUtil.dealData(response, callback, AttachmentsEntity.class),
                throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                    CommunityConstants.NetWork.CODE_NETWORK_ERROR)
            );
    }

    /**
     * Same request shape as uploadCommentImages but sent to the comment-emoji upload path, so
     * callers choose the endpoint by choosing the method.
     */
    @Override
    public void uploadCommentEmoji(List<File> files, boolean isWatermark,
                                   CommonCallback<AttachmentsEntity> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("isWatermark", String.valueOf(isWatermark));
        NetworkManager.get().uploadFiles("api/upload/comment-emoji",
            params, PostUtils.getFileBody(files))
            .subscribe(
                response -> DataDealUtil.dealData(response, callback, AttachmentsEntity.class),
                throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                    CommunityConstants.NetWork.CODE_NETWORK_ERROR)
            );
    }

    /**
     * Posts the comment as a JSON body serialised by Gsons. Unlike the other methods here it sets
     * its threads: the request is subscribed on the io scheduler and the result is observed on the
     * Android main thread. Each response is held back 500 ms before DataDealUtil sees it; with
     * this delay overload, errors pass through without waiting.
     */
    @Override
    public void sendComment(SendCommentEntity entity, CommonCallback<CommentEntity> callback) {
        if (callback == null) {
            return;
        }
        NetworkManager.get().postBody("api/comment", Gsons.toJson(entity))
            .delay(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                response -> DataDealUtil.dealData(response, callback, CommentEntity.class),
                throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                    CommunityConstants.NetWork.CODE_NETWORK_ERROR)
            );
    }

    /**
     * Sends a POST with no body to the comment's like path. The reply is handed to DataDealUtil
     * without a target class, which matches the String callback.
     */
    @Override
    public void changeLikeComment(Long commentId, CommonCallback<String> callback) {
        if (callback == null) {
            return;
        }
        String url = "api/comment/{id}/like".replace("{id}", String.valueOf(commentId));
        NetworkManager.get().post(url)
            .subscribe(
                response -> DataDealUtil.dealData(response, callback),
                throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                    CommunityConstants.NetWork.CODE_NETWORK_ERROR)
            );
    }

    /**
     * Issues a DELETE on the comment's own path; the reply is handled the same way as in
     * changeLikeComment.
     */
    @Override
    public void deleteComment(Long commentId, CommonCallback<String> callback) {
        if (callback == null) {
            return;
        }
        String url = "api/comment/{id}".replace("{id}", String.valueOf(commentId));
        NetworkManager.get().delete(url)
            .subscribe(
                response -> DataDealUtil.dealData(response, callback),
                throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                    CommunityConstants.NetWork.CODE_NETWORK_ERROR)
            );
    }

    /**
     * Sends a PUT to the system message path with the id appended directly, rather than through
     * placeholder replacement.
     */
    @Override
    public void readMessage(String id, CommonCallback<String> callback) {
        if (callback == null) {
            return;
        }
        NetworkManager.get()
            .put("api/message/system/" + id)
            .subscribe(
                response -> DataDealUtil.dealData(response, callback),
                throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                    CommunityConstants.NetWork.CODE_NETWORK_ERROR)
            );
    }

    /**
     * Fetches the web-session endpoint through get2 and passes the response straight to onSuccess
     * with no DataDealUtil step, so any decoding is left to the caller.
     */
    @Override
    public void getSession(CommonCallback<String> callback) {
        if (callback == null) {
            return;
        }
        NetworkManager.get()
            .get2("api/account/web-session")
            .subscribe(
                response -> callback.onSuccess(response),
                throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                    CommunityConstants.NetWork.CODE_NETWORK_ERROR)
            );
    }

    /**
     * Loads a single comment with the pageReply and withRank flags set. Unlike getPageReply, the
     * id already arrives as a String and replaces the placeholder as given.
     */
    @Override
    public void getCommentDetail(String commentId,
                                 CommonCallback<CommentEntity> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageReply", String.valueOf(true));
        params.put("withRank", String.valueOf(true));
        String url = "api/comment/{id}".replace("{id}", commentId);
        NetworkManager.get().getForm(url, params)
            .subscribe(
                response -> DataDealUtil.dealData(response, callback, CommentEntity.class),
                throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                    CommunityConstants.NetWork.CODE_NETWORK_ERROR)
            );
    }
}
