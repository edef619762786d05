/*
 * Reveals the view's content, but first logs out any logged-in user through SettingModel, showing
 * a loader meanwhile and hiding the content if that request fails.
 */
package com.lanmenix.store.setting.present;

import com.lanmenix.store.app.base.UserManager;
import com.lanmenix.store.app.entity.ResponseEntity;
import com.lanmenix.store.setting.contract.AboutUsContract;

import callback.RequestCallback;

import model.SettingModel;

public class AboutUsPresent extends AboutUsContract.Present {

    public AboutUsPresent(AboutUsContract.AboutUsView aboutUsView) {
        super(aboutUsView);
    }

    @Override
    protected void init() {
        super.init();
        // loadData casts model to SettingModel, so it has to be created here after the base setup.
        model = new SettingModel();
    }


    @Override
    public void loadData() {
        if (view == null) {
            return;
        }

        // Without a login there is nothing to log out, so the content shows at once.
        if (!UserManager.getInstance().isLogin()) {
            view.setContentVisible(true);
            return;
        }
        view.showLoading();
        ((SettingModel) model).logout(new RequestCallback<ResponseEntity>() {
            @Override
            public void onFail(String message) {
                // The view can be detached while the request runs, so each callback rechecks it
                // before use.
                if (view != null) {
                    view.hideLoading();
                    view.setContentVisible(false);
                }
            }

            @Override
            public void onSuccess(ResponseEntity data) {
                // Local user data is cleared even if the view is already gone.
                UserManager.getInstance().clearUser();
                if (view != null) {
                    view.hideLoading();
                    view.setContentVisible(true);
                }
            }
        });

    }
}
