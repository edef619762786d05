/*
 * Implements the login screen's server calls. Every method returns at once when the callback is
 * null; otherwise it sends one request through NetworkManager. Responses go to
 * DataDealUtil.dealData, which also parses into an entity class where one is passed. Failures
 * become callback.onError with a network error message and the common network-error code.
 */
package com.android.realme2.home.model.data;

import com.android.realme.repository.base.UserRepository;
import com.android.realme.utils.helper.NetworkHelper;
import com.android.realme2.app.base.CommunityConstants;
import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.data.DataDealUtil;
import com.android.realme2.common.network.NetworkManager;
import com.android.realme2.home.contract.LoginContract;
import com.android.realme2.home.model.entity.MineInfoEntity;
import com.android.realme2.settings.model.entity.HostEntity;
import com.android.realme2.settings.model.entity.SwitchForumEntity;
import com.android.realme2.start.model.entity.LogOperationParamEntity;
import com.android.realme2.utils.json.Gsons;
import com.lanmenix.base.util.AppUtil;

import java.util.Collections;

import util.MapUtil;

public class LoginDataSource implements LoginContract.DataSource {

  @Override
  public void getIsGuide(CommonCallback<String> callback) {
    if (callback == null) {
      return;
    }

    // A GET with no parameters; the raw string result is handed to the callback.
    NetworkManager.get().get2("api/message/guide/first").subscribe(
        result -> DataDealUtil.dealData(result, callback),
        error -> callback.onError(NetworkHelper.getNetworkErrorMsg(error),
            CommunityConstants.NetWork.CODE_NETWORK_ERROR));
  }

  @Override
  public void getUserProfile(CommonCallback<MineInfoEntity> callback) {
    if (callback == null) {
      return;
    }
    // Passing MineInfoEntity.class makes dealData parse the response into that type before it
    // reaches the callback.
    NetworkManager.get().get2("api/account/profile").subscribe(
        result -> DataDealUtil.dealData(result, callback, MineInfoEntity.class),
        error -> callback.onError(NetworkHelper.getNetworkErrorMsg(error),
            CommunityConstants.NetWork.CODE_NETWORK_ERROR));
  }

  @Override
  public void logOperation(String logItem, String logOperation, CommonCallback<String> callback) {
    if (callback == null) {
      return;
    }
    // Both placeholders are filled by String.replace, so logItem and logOperation must be
    // non-null, or replace throws. For example, item "a" with operation "b" gives
    // "api/account/log/a/b".
    String url = "api/account/log/{item}/{operation}"
        .replace("{item}", logItem)
        .replace("{operation}", logOperation);
    LogOperationParamEntity logEntity = new LogOperationParamEntity();
    // The body always sends an empty id list, the app name and a fixed version string.
    logEntity.setIds(Collections.emptyList());
    logEntity.setAppName(AppUtil.getAppName());
    logEntity.setVersion("1409");
    // The user id is set only when a user is logged in, so guest calls send the body without it.
    if (UserRepository.get().isLogined()) {
      logEntity.setUserId(UserRepository.get().getUserId());
    }
    NetworkManager.get().postBody(url, Gsons.toJson(logEntity)).subscribe(
        result -> DataDealUtil.dealData(result, callback),
        error -> callback.onError(NetworkHelper.getNetworkErrorMsg(error),
            CommunityConstants.NetWork.CODE_NETWORK_ERROR));
  }

  @Override
  public void reportAccountComplianceInfo(String deviceModel, String duid,
      CommonCallback<String> callback) {
    if (callback == null) {
      return;
    }
    // Builds a three-key JSON object; "terminal" is always "APP", and the other two come straight
    // from the arguments.
    String params = Gsons.toJson(
        MapUtil.mapOf("deviceModel", deviceModel, "duid", duid, "terminal", "APP"));
    NetworkManager.get().postBody("api/device/record", params).subscribe(
        result -> DataDealUtil.dealData(result, callback),
        error -> callback.onError(NetworkHelper.getNetworkErrorMsg(error),
            CommunityConstants.NetWork.CODE_NETWORK_ERROR));
  }

  @Override
  public void switchForum(SwitchForumEntity entity, CommonCallback<HostEntity> callback) {
    if (callback == null) {
      return;
    }
    // The whole SwitchForumEntity is serialized to JSON as the body, and the reply is parsed as a
    // HostEntity.
    String params = Gsons.toJson(entity);
    NetworkManager.get().postBody("api/auth/switch-forum", params).subscribe(
        result -> DataDealUtil.dealData(result, callback, HostEntity.class),
        error -> callback.onError(NetworkHelper.getNetworkErrorMsg(error),
            CommunityConstants.NetWork.CODE_NETWORK_ERROR));
  }

  @Override
  public void uploadDUID(String duid, CommonCallback<String> callback) {
    if (callback == null) {
      return;
    }
    // The DUID is posted as the raw body string, not wrapped in JSON.
    NetworkManager.get().postBody("api/account/guid", duid).subscribe(
        result -> DataDealUtil.dealData(result, callback),
        error -> callback.onError(NetworkHelper.getNetworkErrorMsg(error),
            CommunityConstants.NetWork.CODE_NETWORK_ERROR));
  }
}
