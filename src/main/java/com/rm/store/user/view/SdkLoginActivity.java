/*
 * Logs the user into the store with an SDK token and then closes. getDataByFirst authorises
 * through mPresent.auth when StoreSdkFacade holds a token. Without a token it hands off to an
 * external login screen through the listener in RmStoreActivityStartHelper, or finishes if no
 * listener is set. onStart does nothing on its first call, tracked by mIsInit. On later calls,
 * such as the return from that external login, it authorises if a token now exists and the session
 * is not logged in, and otherwise closes.
 */
package com.rm.store.user.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lanmenix.base.R;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.StoreSdkFacade;
import com.rm.store.user.contract.SdkLoginContract;
import com.rm.store.user.present.SdkLoginPresent;

/**
 * SDK中使用的登录
 */
public class SdkLoginActivity extends StoreBaseActivity implements SdkLoginContract.View {
    
    /**
     * present
     */
    private SdkLoginPresent mPresent;
    
    /**
     * 是否初始化
     */
    private boolean mIsInit = false;
    
    /**
     * base
     */
    private LoadBaseView mBaseView;
    
    /**
     * 开始
     */
    public static void start(Activity context) {
        // A null activity launches nothing.
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, SdkLoginActivity.class));
    }
    
    
    @Override
    public void finishActivity() {
        // Contract callback for closing the screen, also used here when there is no way to log in.
        finish();
    }
    
    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        if (TextUtils.isEmpty(StoreSdkFacade.getInstance().getToken())) {
            // The external login receives this activity; when the user returns, onStart decides
            // whether to authorise or close.
            if (RmStoreActivityStartHelper.get().getOnActivityStartListener() != null) {
                // 使用外部登录
                RmStoreActivityStartHelper.get().getOnActivityStartListener().onLoginActivityStart(this);
            } else {
                // 无外部登录时关闭
                finishActivity();
            }
        } else {
            // 使用token授权
            mPresent.auth(StoreSdkFacade.getInstance().getToken());
        }
    }
    
    @Override
    public void init(Bundle savedInstanceState) {
        // 绑定
        getLifecycle().addObserver(new SdkLoginPresent(this));
    }
    
    @Override
    public void initViews() {
        // The imported R is com.lanmenix.base.R, so this activity's own ids and layout are named
        // through the fully qualified com.rm.store.R.
        mBaseView = findViewById(com.rm.store.R.id.view_base);
        mBaseView.getLoadingView().setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
        
    }
    
    @Override
    protected void onStart() {
        super.onStart();

        // The first onStart only records that it ran; the checks below apply from the second
        // onStart on.
        if (!mIsInit) {
            mIsInit = true;
            return;
        }

        // Authorises only when a token exists and the session is not yet logged in; an already
        // logged-in session or a still missing token closes the screen.
        if (!StoreUserSession.getInstance().isLoggedIn() && !TextUtils.isEmpty(StoreSdkFacade.getInstance().getToken())) {
            // 使用token授权
            mPresent.auth(StoreSdkFacade.getInstance().getToken());
        } else {
            finishActivity();
        }

    }
    
    @Override
    public void refreshData(Void data) {
    
    }
    
    @Override
    public void refreshMyOrderEntranceRedDotState(boolean isExistRedDot) {
        
    }
    
    @Override
    public void setContentView() {
        setContentView(com.rm.store.R.layout.store_activity_sdk_login);
    }
    
    @Override
    public void setPresenter(BasePresenter present) {
        mPresent = (SdkLoginPresent) present;
    }
    
    @Override
    public void showEmptyView() {
    
    }
    
    @Override
    public void showErrorView(String msg) {
        // The msg argument goes unused, so every error shows the same fixed failure toast.
        ToastUtil.showToastRes(com.rm.store.R.string.store_login_fail);
        mBaseView.setVisibility(View.GONE);
        mBaseView.setState(LoadBaseView.ERROR);
    }
    
    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }
    
    @Override
    public void showSuccessView() {
        ToastUtil.showToastRes(com.rm.store.R.string.store_login_success);
        mBaseView.setVisibility(View.GONE);
        mBaseView.setState(LoadBaseView.SUCCESS);
    }
}
