/*
 * Serves the bug-report flow with the same pattern as the post data source: each method drops the
 * request when the callback is null, sends it through the NetworkManager singleton, and has
 * DataDealUtil parse the response string into the callback's type. Transport failures go to
 * onError with NetworkHelper's message and the network error code. No chain here sets a scheduler,
 * delay or retry, so each request is sent once and results arrive on whatever thread the returned
 * observable uses.
 */
package com.android.realme2.post.model.data;

import com.android.realme.utils.PostUtils;
import com.android.realme.utils.helper.NetworkHelper;
import com.android.realme2.app.base.CommunityConstants;
import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.data.DataDealUtil;
import com.android.realme2.common.entity.PostEntity;
import com.android.realme2.common.network.NetworkManager;
import com.android.realme2.mine.model.entity.UrlEntity;
import com.android.realme2.post.contract.CommonPostContract;
import com.android.realme2.post.model.entity.AttachmentsEntity;
import com.android.realme2.post.model.entity.NewReportParamEntity;
import com.android.realme2.utils.json.Gsons;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonNewReportDataSource implements CommonPostContract.BugDataSourece {
    @Override
    public void getBackNumberId(CommonCallback<String> callback) {
        if (callback == null) {
            return;
        }
        // A plain GET whose response is parsed as a String.
        NetworkManager.get().get2("api/account/backNumberId")
                .subscribe((String response) ->
                        DataDealUtil.dealData(response, callback, String.class), (Throwable t) ->
                        callback.onError(NetworkHelper.getNetworkErrorMsg(t), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void uploadImages(List<File> files, boolean hasWatermark,
                             final CommonCallback<AttachmentsEntity> callback) {
        if (callback == null) {
            return;
        }
        // Matches the post data source's image upload, including the true or false isWatermark
        // form field and the attachments endpoint.
        Map<String, String> map = new HashMap<>();
        map.put("isWatermark", String.valueOf(hasWatermark));
        NetworkManager.get().uploadFiles("api/upload/attachments", map, PostUtils.getFileBody(files))
                .subscribe((String response) ->
                        DataDealUtil.dealData(response, callback, AttachmentsEntity.class), (Throwable t) ->
                        callback.onError(NetworkHelper.getNetworkErrorMsg(t), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void uploadReport(NewReportParamEntity params, CommonCallback<PostEntity> callback) {

        if (callback == null) {
            return;
        }
        // The whole report params object is serialized to JSON and posted once; the reply is
        // parsed as a PostEntity.
        NetworkManager.get().postBody("api/thread/bug-report", Gsons.toJson(params))
                .subscribe((String response) ->
                                DataDealUtil.dealData(response, callback, PostEntity.class),
                        (Throwable t) -> callback.onError(NetworkHelper.getNetworkErrorMsg(t), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void uploadReportLog(File file, final CommonCallback<UrlEntity> callback) {
        if (callback == null) {
            return;
        }
        // uploadFile takes a single part built from one File by the getFileBody overload, and the
        // reply is parsed into a UrlEntity rather than attachments.
        NetworkManager.get().uploadFile("api/upload/bug-report-log", PostUtils.getFileBody(file))
                .subscribe((String response) -> DataDealUtil.dealData(response, callback, UrlEntity.class),
                        (Throwable t) -> callback.onError(NetworkHelper.getNetworkErrorMsg(t), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void uploadVideos(File file, File cover, CommonCallback<AttachmentsEntity> callback) {
        if (callback == null) {
            return;
        }
        // The empty map adds no form fields; video and cover go to a bug-report video endpoint
        // instead of api/upload/video.
        Map<String, String> map = new HashMap<>();
        NetworkManager.get().uploadFiles("api/upload/bug-report-video", map, PostUtils.getVideoBody(file, cover))
                .subscribe((String response) ->
                        DataDealUtil.dealData(response, callback, AttachmentsEntity.class), (Throwable t) ->
                        callback.onError(NetworkHelper.getNetworkErrorMsg(t), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }
}
