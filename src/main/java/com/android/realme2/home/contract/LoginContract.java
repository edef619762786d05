/*
 * Defines the MVP contract for the login screen. The View shows loading, success, cancellation and
 * a compliance URL. The presenter exposes guide, region-log and DUID actions. The DataSource wraps
 * the server calls the presenter needs, each reporting through a CommonCallback.
 */
package com.android.realme2.home.contract;

import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.mvp.BaseDataSource;
import com.android.realme2.app.mvp.BasePresent;
import com.android.realme2.app.mvp.BaseView;
import com.android.realme2.home.model.entity.MineInfoEntity;
import com.android.realme2.settings.model.entity.HostEntity;
import com.android.realme2.settings.model.entity.SwitchForumEntity;

public interface LoginContract {
  interface View extends BaseView {
    void showLoading();

    void onLoginSuccess();

    void onLoginCancel(String error);

    void openAccountComplianceUrl(String url);
  }

  abstract class Present extends BasePresent<View, DataSource> {
    public Present(View view) {
      super(view);
    }

    public abstract void isGuide();

    public abstract void logRegionVisitAccept();

    public abstract void uploadDUID(String duid);

    /**
     * Both reqReSign and sdkLogin are empty by default, so a concrete presenter only needs to
     * override them if it supports those steps.
     */
    public void reqReSign() {
    }

    public void sdkLogin() {
    }
  }


  interface DataSource extends BaseDataSource {
    void getIsGuide(CommonCallback<String> callback);

    void getUserProfile(CommonCallback<MineInfoEntity> callback);

    /**
     * The device model and DUID are sent together in one record; LoginDataSource adds a fixed
     * terminal value.
     */
    void reportAccountComplianceInfo(String deviceModel, String duid,
        CommonCallback<String> callback);

    void switchForum(SwitchForumEntity entity, CommonCallback<HostEntity> callback);

    void logOperation(String logItem, String logOperation, CommonCallback<String> callback);

    void uploadDUID(String duid, CommonCallback<String> callback);
  }
}
