/*
 * Pairs the login screen's view with its presenter: the view can report a cancelled login with an
 * error code or finish with the login outcome, and the presenter exposes each step of the flow as
 * an abstract request, with its data source typed as UserContract.DataSource.
 */
package com.lanmenix.store.user.contract;

import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;

/**
 * 登录页：通过账号SDK授权登录，换取商城的登录态
 */
public interface LoginContract {

    interface View extends BaseRefreshView<Void> {

        void loginCancelWithErrorCode(String code);

        void finishWithResult(boolean isLogin);
    }

    abstract class Present extends BasePresenter<View, UserContract.DataSource> {

        public Present(View view) {
            super(view);
        }

        public abstract void reqReSignIn();

        public abstract void reqToken();

        public abstract void authLoginStatus();

        public abstract void getImAccount();

        public abstract void loginFail();

        public abstract void loginSuccess();
    }
}
