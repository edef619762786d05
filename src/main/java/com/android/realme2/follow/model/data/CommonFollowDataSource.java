/*
 * Implements the follow operations as POST requests through the shared NetworkManager. Each method
 * checks its input, builds the URL or form body, and subscribes. A success result is passed to
 * DataDealUtil.dealData, which delivers it to the callback. A network error becomes
 * callback.onError with a readable message and the common network-error code.
 */
package com.android.realme2.follow.model.data;

import android.text.TextUtils;

import com.android.realme.utils.helper.NetworkHelper;
import com.android.realme2.app.base.CommunityConstants;
import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.data.CommunityDataConstants;
import com.android.realme2.app.data.DataDealUtil;
import com.android.realme2.common.network.NetworkManager;
import com.android.realme2.follow.contract.CommonFollowContract;

import java.util.HashMap;
import java.util.Map;

public class CommonFollowDataSource implements CommonFollowContract.FollowDataSource {

  @Override
  public void followUser(String userId, CommonCallback<String> callback) {
    // An empty id or a null callback returns at once without sending a request, so the callback
    // never fires in that case.
    if (TextUtils.isEmpty(userId) || callback == null) {
      return;
    }
    // The id is substituted into the path, so user "42" becomes "api/user/42/follow".
    String url = "api/user/{id}/follow".replace("{id}", userId);
    NetworkManager.get().post(url).subscribe(result -> DataDealUtil.dealData(result, callback),
        error -> callback.onError(NetworkHelper.getNetworkErrorMsg(error),
            CommunityConstants.NetWork.CODE_NETWORK_ERROR));
  }

  @Override
  public void removeFollowCard(String userId, CommonCallback<String> callback) {
    if (TextUtils.isEmpty(userId) || callback == null) {
      return;
    }
    // The dismissed user's id travels as the form field "closeUserId" rather than in the path,
    // unlike follow and unfollow.
    Map<String, String> map = new HashMap<>();
    map.put("closeUserId", userId);
    String url = CommunityDataConstants.URL_FOLLOWCARD_CLOSE;
    NetworkManager.get().postForm(url, map).subscribe(result -> DataDealUtil.dealData(result, callback),
        error -> callback.onError(NetworkHelper.getNetworkErrorMsg(error),
            CommunityConstants.NetWork.CODE_NETWORK_ERROR));
  }

  @Override
  public void unfollowUser(String userId, CommonCallback<String> callback) {
    if (TextUtils.isEmpty(userId) || callback == null) {
      return;
    }
    // This mirrors followUser, but the path ends in "unfollow"; for example
    // "api/user/42/unfollow".
    String url = "api/user/{id}/unfollow".replace("{id}", userId);
    NetworkManager.get().post(url).subscribe(result -> DataDealUtil.dealData(result, callback),
        error -> callback.onError(NetworkHelper.getNetworkErrorMsg(error),
            CommunityConstants.NetWork.CODE_NETWORK_ERROR));
  }
}
