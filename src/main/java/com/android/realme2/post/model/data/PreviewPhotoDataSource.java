/*
 * Sends an image URL as the url form parameter of a GET to the upload watermark path. The reply
 * reaches the callback as a String through DataDealUtil, and any failure arrives as a network
 * error message with CODE_NETWORK_ERROR.
 */
package com.android.realme2.post.model.data;

import com.android.realme.utils.helper.NetworkHelper;
import com.android.realme2.app.base.CommunityConstants;
import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.data.DataDealUtil;
import com.android.realme2.common.network.NetworkManager;
import com.android.realme2.post.contract.PreviewPhotoContact;

import java.util.HashMap;
import java.util.Map;

public class PreviewPhotoDataSource implements PreviewPhotoContact.DataSource {
    /**
     * A null callback ends the call before any request is built, so callers that pass none cause
     * no network traffic.
     */
    @Override
    public void getWaterMarkUrl(String url, CommonCallback<String> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        NetworkManager.get().getForm("api/upload/watermark", params)
            .subscribe(
                response -> DataDealUtil.dealData(response, callback),
                throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                    CommunityConstants.NetWork.CODE_NETWORK_ERROR)
            );
    }
}
