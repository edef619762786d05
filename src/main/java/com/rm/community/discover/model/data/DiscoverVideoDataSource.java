/*
 * Fetches one page of discover-tab video posts as a form GET request. Successful responses go
 * through ResponseParser into CommunityRecommendContentEntity items for the callback, and stream
 * errors reach onError with the throwable's message.
 */
package com.rm.community.discover.model.data;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.community.common.entity.CommunityRecommendContentEntity;
import com.rm.community.common.other.RmCommunityManager;
import com.rm.community.discover.contract.DiscoverVideoContract;

import java.util.HashMap;
import java.util.Map;

import com.rm.community.app.callback.ListCallback;
import com.rm.community.app.callback.ResponseParser;

/**
 * 发现tab - 视频  model实现类
 */
public class DiscoverVideoDataSource implements DiscoverVideoContract.DataSource {

    @Override
    public void getData(int page, final ListCallback<CommunityRecommendContentEntity> callback) {
        // Without a callback there is nobody to report to, so no request is sent.
        if (callback == null) {
            return;
        }

        Map<String, String> param = new HashMap<>();
        // Page size is fixed at twenty. The page number is passed through unchanged, and the
        // presenter starts its numbering at 1.
        param.put("size", "20");
        param.put("page", String.valueOf(page));

        NetworkManagerHolder.getInstance().getForm(RmCommunityManager.get().getFunctionListener().getCommunityUrl("api/store-pond/video-posts"), param)
                .subscribe(result -> ResponseParser.parse(result, callback, CommunityRecommendContentEntity.class),
                throwable -> {
                    callback.onError(throwable.getMessage());
                });
    }
}
