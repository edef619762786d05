/*
 * Pairs a view contract for loading, toast and content-visibility calls with an abstract
 * presenter, bound to SettingModel, whose loadData drives that view.
 */
package com.lanmenix.store.setting.contract;

import com.rm.base.app.mvp.BasePresent;
import com.rm.base.app.mvp.MvpView;

import model.SettingModel;

public interface AboutUsContract {
    interface AboutUsView extends MvpView {

        void showLoading();

        void hideLoading();

        void showToast(String msg);

        void setContentVisible(boolean visible);
    }

    abstract class Present extends BasePresent<AboutUsView, SettingModel> {

        public Present(AboutUsView view) {
            super(view);
        }

        public abstract void loadData();
    }
}
