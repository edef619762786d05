/*
 * Account-info screen that also serves as a push target: start and getIntentWithContent lead to it
 * only when a session is logged in, and otherwise to login or to the main screen's push intent. On
 * creation it marks the push message from the intent extras, and initViews wires the back bar,
 * checks for an app update and then finishes the activity at once.
 */
package com.lanmenix.store.user.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.widget.CommonBackBar;
import com.lanmenix.store.R;
import com.lanmenix.store.app.base.AppBaseActivity;
import com.lanmenix.store.app.base.UserSessionManager;
import com.lanmenix.store.common.other.AppVersionHelper;
import com.lanmenix.store.home.view.MainActivity;
import com.rm.store.common.other.RmStoreCommonHelper;

/**
 * Description 个人信息
 */
@PageTrack(pid = "account_info")
public class AccountInfoActivity extends AppBaseActivity {


    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        if (UserSessionManager.getInstance().isLoggedIn()) {
            activity.startActivity(new Intent(activity, AccountInfoActivity.class));
        } else {
            // LoginActivity.start is not for-result, so this screen is not opened after the user
            // logs in.
            LoginActivity.start(activity);
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // If push_id or push_source_type is absent, getStringExtra returns null and that null is
        // passed on.
        RmStoreCommonHelper.get().updatePushMessageStatus(getIntent().getStringExtra("push_id"),
                getIntent().getStringExtra("push_source_type"));
    }

    public static Intent getIntentWithContent() {
        Intent intent;
        if (UserSessionManager.getInstance().isLoggedIn()) {
            intent = new Intent(AppContextHolder.getContext(), AccountInfoActivity.class);
        } else {
            intent = MainActivity.getPushIntent(null);
        }
        // NEW_TASK lets the application context start the activity from outside an Activity;
        // CLEAR_TOP removes any activities above an existing instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void initViews() {
        CommonBackBar backBar = findViewById(R.id.view_bar);
        // 返回事件
        backBar.setOnBackListener(v -> {
            finish();
        });
        backBar.setOnCloseListener(v -> finish());
        AppVersionHelper.checkUpdate(this);
        finish();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_account_info);
    }
}
