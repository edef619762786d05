/*
 * Sends the browser screen's requests through the shared network client: a CMID for a page URL,
 * the web session cookie, and marking a system message as read. Each method returns at once when
 * callback is null. Any stream error becomes onError with a readable message and the network-error
 * code.
 */
package com.android.realme2.common.model.data;

import com.android.realme.utils.helper.NetworkHelper;
import com.android.realme2.app.base.CommunityConstants;
import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.data.DataDealUtil;
import com.android.realme2.common.contract.BrowserContract;
import com.android.realme2.common.entity.CmidEntity;
import com.android.realme2.common.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class BrowserDataSource implements BrowserContract.DataSource {
    @Override
    public void getCMID(String url, CommonCallback<CmidEntity> callback) {
        if (callback == null) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        // The URL goes as the form field "url"; DataDealUtil parses the reply into a CmidEntity
        // and picks the callback branch.
        NetworkManager.get().getForm("api/account/cmid", map).subscribe(data ->
                        DataDealUtil.dealData(data, callback, CmidEntity.class),
                e -> callback.onError(NetworkHelper.getNetworkErrorMsg(e),
                        CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void getSession(CommonCallback<String> callback) {
        if (callback == null) {
            return;
        }

        // The cookie value goes straight to onSuccess, without passing through DataDealUtil.
        NetworkManager.get().fetchCookie("api/account/web-session").subscribe(session -> {
                    callback.onSuccess(session);
                }, e -> callback.onError(NetworkHelper.getNetworkErrorMsg(e), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void readMessage(String messageId, CommonCallback<String> callback) {
        if (callback == null) {
            return;
        }

        // The message id becomes the last path segment of the request.
        NetworkManager.get().get2("api/message/system/" + messageId).subscribe(data -> {
            DataDealUtil.dealData(data, callback);
        }, e -> {
            callback.onError(NetworkHelper.getNetworkErrorMsg(e), CommunityConstants.NetWork.CODE_NETWORK_ERROR);
        });
    }
}
