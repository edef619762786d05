/*
 * Fetches video stream pages and thread products over HTTP, building each URL through the
 * community function listener and handing the raw response to ResponseParser, which drives the
 * callback. Both methods do nothing when the callback is null, and report failure at once without
 * sending a request when threadId is empty.
 */
package com.rm.community.video.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.community.app.entity.CommunityResponseEntity;
import com.rm.community.common.other.RmCommunityManager;
import com.rm.community.video.contract.VideoStreamContract;
import com.rm.community.video.model.entity.VideoStreamEntity;

import java.util.HashMap;
import java.util.Map;

import com.rm.community.app.callback.ActionCallback;
import com.rm.community.app.callback.ListCallback;
import com.rm.community.app.callback.ResponseParser;

public class VideoStreamDataSource implements VideoStreamContract.DataSource {

    @Override
    public void getVideoStreamList(int page, int type, String threadId, ListCallback<VideoStreamEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(threadId)) {
            callback.onFailure("unknown error ");
            return;
        }
        String url;
        // Only type 2 picks the product-video stream; every other value falls back to the
        // short-video stream.
        if (2 == type) {
            //商品流
            url = RmCommunityManager.get().getFunctionListener().getCommunityUrl("api/store-pond/product-video-stream");
        } else {
            //短视频
            url = RmCommunityManager.get().getFunctionListener().getCommunityUrl("api/store-pond/video-stream");
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // Page size is fixed at 20 for every request.
        params.put("size", "20");
        params.put("threadId", threadId);
        // Network errors reach onFailure with the exception message; successful bodies are parsed
        // as a list of VideoStreamEntity.
        NetworkManagerHolder.getInstance().getForm(url, params).subscribe(s -> {
            ResponseParser.parseList(s, callback, VideoStreamEntity.class);
        }, e -> callback.onFailure(e.getMessage()));
    }

    @Override
    public void getProductsByThread(String threadId, ActionCallback<CommunityResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(threadId)) {
            callback.onFailure("unknown error ");
            return;
        }
        String url = RmCommunityManager.get().getFunctionListener().getCommunityUrl("api/store-app/products/%1$s");
        // The URL template holds a %1$s slot, so formatting puts threadId into the path, e.g.
        // threadId 42 gives a URL ending in products/42.
        url = String.format(url, threadId);
        NetworkManagerHolder.getInstance().get2(url).subscribe(s -> {
            ResponseParser.parseAction(s, callback);
        }, e -> callback.onFailure(e.getMessage()));
    }
}
