/*
 * Builds requests for the short-video feed and sends them through NetworkManager. Responses are
 * parsed into ShortVideoEntity by DataDealUtil.dealData. getShortVideoData builds a form only from
 * the values that are set, and falls back to a bare GET when none are. getCurrentShortVideo always
 * posts the thread id and page name. Errors reach callback.onError with the common network-error
 * code.
 */
package com.android.realme2.home.model.data;

import android.text.TextUtils;

import com.android.realme.utils.helper.NetworkHelper;
import com.android.realme2.app.base.CommunityConstants;
import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.data.DataDealUtil;
import com.android.realme2.common.network.NetworkManager;
import com.android.realme2.home.contract.ShortVideoContract;
import com.android.realme2.home.model.entity.ShortVideoEntity;

import java.util.HashMap;
import java.util.Map;

public class ShortVideoDataSource implements ShortVideoContract.DataSource {

  @Override
  public void getShortVideoData(Long threadId, Long firstId, String tcmId, Long outId,
      String outUrl,
      CommonCallback<ShortVideoEntity> callback) {
    // Comparing the Long arguments with 0 unboxes them, so threadId, firstId and outId must be
    // non-null.
    Map<String, String> map = new HashMap<>();
    if (threadId > 0) {
      map.put("id", String.valueOf(threadId));
    }
    if (firstId > 0) {
      map.put("skipId", String.valueOf(firstId));
    }
    if (!TextUtils.isEmpty(tcmId)) {
      map.put("tcmId", tcmId);
    }
    // outId is sent as "threadId", while the threadId argument was sent as "id" above.
    if (outId > 0) {
      map.put("threadId", String.valueOf(outId));
    }
    if (!TextUtils.isEmpty(outUrl)) {
      map.put("url", outUrl);
    }

    // If every id is 0 or less and both strings are empty, the map stays empty and the same path
    // is requested with GET instead of a form POST.
    if (!map.isEmpty()) {
      NetworkManager.get().postForm("api/video-stream/next", map).subscribe(
          result -> DataDealUtil.dealData(result, callback, ShortVideoEntity.class),
          error -> callback.onError(NetworkHelper.getNetworkErrorMsg(error),
              CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    } else {
      NetworkManager.get().get2("api/video-stream/next").subscribe(
          result -> DataDealUtil.dealData(result, callback, ShortVideoEntity.class),
          error -> callback.onError(NetworkHelper.getNetworkErrorMsg(error),
              CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }
  }

  @Override
  public void getCurrentShortVideo(Long threadId, String logPageName, String tcmId,
      CommonCallback<ShortVideoEntity> callback) {
    Map<String, String> map = new HashMap<>();
    // String.valueOf turns a null id or page name into the text "null" rather than leaving the
    // field out; the page name is sent under the key "url".
    map.put("threadId", String.valueOf(threadId));
    map.put("url", String.valueOf(logPageName));
    if (!TextUtils.isEmpty(tcmId)) {
      map.put("tcmId", tcmId);
    }
    NetworkManager.get().postForm("api/video-stream/current", map).subscribe(
        result -> DataDealUtil.dealData(result, callback, ShortVideoEntity.class),
        error -> callback.onError(NetworkHelper.getNetworkErrorMsg(error),
            CommunityConstants.NetWork.CODE_NETWORK_ERROR));
  }
}
