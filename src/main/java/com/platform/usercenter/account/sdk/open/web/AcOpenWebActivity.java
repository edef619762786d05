/*
 * Hosts account web pages in the shared web view activity. It closes itself when a local
 * login-success broadcast arrives and forwards trace ids to the caller's ResultReceiver. The
 * receiver comes from the launch intent, and each intent that carries a trace id, whether the
 * first one or a new one, is sent back through it.
 */
package com.platform.usercenter.account.sdk.open.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.platform.account.webview.activity.AccountWebViewActivity;
import com.platform.usercenter.account.sdk.open.utils.AcOpenScreenUtil;
import com.platform.usercenter.common.util.AcLogUtil;

/**
 * 网页
 *
 */
public class AcOpenWebActivity extends AccountWebViewActivity {
    private static final String TAG = "AcOpenWebActivity";

    private LoginSuccessBroadcast mLoginSuccessBroadCast;
    /**
     * Supplied by the launching code under key_result_receiver; while it is null, trace ids are
     * not reported.
     */
    private ResultReceiver mWebViewOpenResultReceiver;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("com.account.open.action.broadcast.login_success");
        mLoginSuccessBroadCast = new LoginSuccessBroadcast();
        AcLogUtil.i(TAG, "register login success broadcast");
        // Must be read before saveTraceId, which does nothing while this field is still null.
        this.mWebViewOpenResultReceiver = (ResultReceiver)this.getIntent().getParcelableExtra("key_result_receiver");
        this.saveTraceId(getIntent());
        // Registered here and unregistered in onDestroy, so the page reacts to the broadcast only
        // while it exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(mLoginSuccessBroadCast, filter);
        AcOpenScreenUtil.setScreenPortraitBySmallWindow(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AcLogUtil.i(TAG, "unregister login broadcast");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLoginSuccessBroadCast);
    }


    private class LoginSuccessBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            AcLogUtil.i(TAG, "LoginSuccessBroadcast receive");
            // The action is rechecked even though the filter is built for this one action.
            if ("com.account.open.action.broadcast.login_success".equals(intent.getAction())) {
                AcLogUtil.i(TAG, "LoginSuccessBroadcast receive LOGIN_SUCCESS_BROADCAST_ACTION, finish login page");
                finish();
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance reports the new intent's trace id through the receiver taken from the
        // first intent.
        this.saveTraceId(intent);
    }

    private void saveTraceId(Intent intent) {
        String traceId = intent.getStringExtra("TRACEID_CALLBACK_KEY");
        if (!TextUtils.isEmpty(traceId) && this.mWebViewOpenResultReceiver != null) {
            // Result code -1 carries every extra of that intent, not only the trace id, and the
            // receiver is then written back onto the activity's own intent.
            this.mWebViewOpenResultReceiver.send(-1, intent.getExtras());
            this.getIntent().putExtra("key_result_receiver", this.mWebViewOpenResultReceiver);
        }

    }
}
