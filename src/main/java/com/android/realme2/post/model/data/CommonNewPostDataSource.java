/*
 * Implements the post-editing data source by turning each request into a call on the shared
 * NetworkManager singleton and reporting the outcome through the caller's callback. Every method
 * first drops the request when the callback is null. It then builds a path (filling an {id}
 * placeholder where needed) plus a JSON body from Gsons, a form map or multipart bodies from
 * PostUtils, and subscribes once. Successful response strings are parsed into the requested type
 * by DataDealUtil, while transport failures become onError with a message from NetworkHelper and
 * the network error code. Draft, edit-detail and video-permission requests set io and main-thread
 * scheduling, and all but the permission check also add a delay and retries; the rest subscribe
 * without any of these.
 */
package com.android.realme2.post.model.data;

import com.android.realme.utils.PostUtils;
import com.android.realme.utils.helper.NetworkHelper;
import com.android.realme2.app.base.CommunityConstants;
import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.data.CommonListCallback;
import com.android.realme2.app.data.DataDealUtil;
import com.android.realme2.common.entity.PostEntity;
import com.android.realme2.common.network.NetworkManager;
import com.android.realme2.post.contract.CommonPostContract;
import com.android.realme2.post.model.entity.AttachmentsEntity;
import com.android.realme2.post.model.entity.DraftDetailEntity;
import com.android.realme2.post.model.entity.EditPostParamEntity;
import com.android.realme2.post.model.entity.NewDraftParamEntity;
import com.android.realme2.post.model.entity.NewPostParamEntity;
import com.android.realme2.post.model.entity.PostDetailEntity;
import com.android.realme2.post.model.entity.TopicEntity;
import com.android.realme2.utils.json.Gsons;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CommonNewPostDataSource implements CommonPostContract.DataSource {
    /**
     * Sent as the size query value for topic lists; it is a String because the form map holds only
     * strings.
     */
    private static final String PAGE_SIZE = "20";

    @Override
    public void editPost(EditPostParamEntity params, CommonCallback<PostEntity> callback) {
        // A null callback returns before any request is built, so nothing is sent; the same guard
        // opens every method here.
        if (callback == null) {
            return;
        }
        // Editing sends PUT to the same path that uploadPost uses with POST. No scheduler is set
        // on this chain, so the callback runs on whichever thread the returned observable delivers
        // on.
        NetworkManager.get().putBody("api/thread", Gsons.toJson(params))
                .subscribe((String response) ->
                                DataDealUtil.dealData(response, callback, PostEntity.class),
                        (Throwable t) -> callback.onError(NetworkHelper.getNetworkErrorMsg(t), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void getDraftDetail(Long draftId, CommonCallback<DraftDetailEntity> callback) {
        if (callback == null) {
            return;
        }
        // String.valueOf fills the placeholder, e.g. draftId 42 gives api/account/draft/42; a null
        // id becomes the text null in the path.
        String url = "api/account/draft/{id}".replace("{id}", String.valueOf(draftId));
        // delay holds a successful response 500 ms before delivery, and this overload does not
        // delay errors. retry(3) resubscribes up to three times after an error, so the request can
        // go out four times before onError is reached. subscribeOn runs the request on the io
        // scheduler and observeOn hands results to the Android main thread.
        NetworkManager.get().get2(url)
                .delay(500L, TimeUnit.MILLISECONDS)
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((String response) ->
                                DataDealUtil.dealData(response, callback, DraftDetailEntity.class),
                        (Throwable t) -> callback.onError(NetworkHelper.getNetworkErrorMsg(t), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void getPostEditDetail(Long postId, CommonCallback<PostDetailEntity> callback) {
        if (callback == null) {
            return;
        }
        String url = "api/thread/edit/{id}".replace("{id}", String.valueOf(postId));
        // Same delay, retry and threading chain as getDraftDetail, with the post id placed in the
        // edit path.
        NetworkManager.get().get2(url)
                .delay(500L, TimeUnit.MILLISECONDS)
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((String response) ->
                                DataDealUtil.dealData(response, callback, PostDetailEntity.class),
                        (Throwable t) -> callback.onError(NetworkHelper.getNetworkErrorMsg(t), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void getTopicData(int type, boolean isMore, CommonListCallback<TopicEntity> callback) {
        if (callback == null) {
            return;
        }
        // hot topics when loading more, otherwise the chosen ones
        String url = isMore ? "api/tcm/hotList" : "api/tcm/chooseList";
        // type goes out as the page number and PAGE_SIZE as size, e.g. type 2 asks for page=2 and
        // size=20. Results are parsed as a list through dealListData.
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(type));
        map.put("size", PAGE_SIZE);

        NetworkManager.get().getForm(url, map)
                .subscribe((String response) ->
                                DataDealUtil.dealListData(response, callback, TopicEntity.class),
                        (Throwable t) -> {
                            callback.onError(NetworkHelper.getNetworkErrorMsg(t), CommunityConstants.NetWork.CODE_NETWORK_ERROR);
                        });
    }

    @Override
    public void getVideoPermit(CommonCallback<Boolean> callback) {
        if (callback == null) {
            return;
        }
        // Threads are switched as in the draft calls, but there is no delay or retry, so a single
        // failure reaches onError at once. The response is parsed as a Boolean.
        NetworkManager.get().get2("api/account/video-permission")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((String response) ->
                                DataDealUtil.dealData(response, callback, Boolean.class),
                        (Throwable t) -> callback.onError(NetworkHelper.getNetworkErrorMsg(t), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void saveDraft(NewDraftParamEntity params, CommonCallback<Long> callback) {
        if (callback == null) {
            return;
        }
        // Same delay and retry as the detail calls; every retry resubscribes, which sends the POST
        // again. The response is parsed as a Long.
        NetworkManager.get().postBody("api/thread/draft", Gsons.toJson(params))
                .delay(500L, TimeUnit.MILLISECONDS)
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((String response) ->
                                DataDealUtil.dealData(response, callback, Long.class),
                        (Throwable t) -> callback.onError(NetworkHelper.getNetworkErrorMsg(t), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void updateDraft(Long draftId, NewDraftParamEntity params, CommonCallback<String> callback) {
        if (callback == null) {
            return;
        }
        String url = "api/thread/draft/{id}".replace("{id}", String.valueOf(draftId));
        // dealData is given no target class here, unlike the other calls in this class.
        NetworkManager.get().putBody(url, Gsons.toJson(params))
                .delay(500L, TimeUnit.MILLISECONDS)
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((String response) ->
                                DataDealUtil.dealData(response, callback),
                        (Throwable t) -> callback.onError(NetworkHelper.getNetworkErrorMsg(t), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void uploadImages(List<File> files, boolean hasWatermark,
                             CommonCallback<AttachmentsEntity> callback) {
        if (callback == null) {
            return;
        }
        // The watermark flag travels as a form field holding the text true or false, next to the
        // multipart file parts built from the list.
        Map<String, String> map = new HashMap<>();
        map.put("isWatermark", String.valueOf(hasWatermark));
        NetworkManager.get().uploadFiles("api/upload/attachments", map, PostUtils.getFileBody(files))
                .subscribe((String response) ->
                                DataDealUtil.dealData(response, callback, AttachmentsEntity.class),
                        (Throwable t) -> callback.onError(NetworkHelper.getNetworkErrorMsg(t), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void uploadPost(NewPostParamEntity params, CommonCallback<PostEntity> callback) {
        if (callback == null) {
            return;
        }
        // Creating a post is a single POST with no delay, retry or scheduler change, so a failure
        // is reported once through onError.
        NetworkManager.get().postBody("api/thread", Gsons.toJson(params))
                .subscribe((String response) ->
                                DataDealUtil.dealData(response, callback, PostEntity.class),
                        (Throwable t) -> callback.onError(NetworkHelper.getNetworkErrorMsg(t), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void uploadVideoCover(File cover, CommonCallback<AttachmentsEntity> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The map is empty, so only the part built from the cover goes to the video endpoint, the
        // same one uploadVideos sends video and cover to.
        NetworkManager.get().uploadFiles("api/upload/video", map, PostUtils.getCoverBody(cover))
                .subscribe((String response) ->
                                DataDealUtil.dealData(response, callback, AttachmentsEntity.class),
                        (Throwable t) -> callback.onError(NetworkHelper.getNetworkErrorMsg(t), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void uploadVideos(File file, File cover, CommonCallback<AttachmentsEntity> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        NetworkManager.get().uploadFiles("api/upload/video", map, PostUtils.getVideoBody(file, cover))
                .subscribe((String response) ->
                                DataDealUtil.dealData(response, callback, AttachmentsEntity.class),
                        (Throwable t) -> callback.onError(NetworkHelper.getNetworkErrorMsg(t), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void uploadVoteImages(List<File> files, CommonCallback<AttachmentsEntity> callback) {
        if (callback == null) {
            return;
        }
        // Uses the uploadFiles overload without a form map, so no watermark field accompanies the
        // vote images.
        NetworkManager.get().uploadFiles("api/upload/thread-vote", PostUtils.getFileBody(files))
                .subscribe((String response) ->
                                DataDealUtil.dealData(response, callback, AttachmentsEntity.class),
                        (Throwable t) -> callback.onError(NetworkHelper.getNetworkErrorMsg(t), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

}
