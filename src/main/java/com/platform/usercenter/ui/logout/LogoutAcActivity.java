/*
 * Shows a fixed sign-out notice whose confirm button closes the activity.
 */
package com.platform.usercenter.ui.logout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.platform.usercenter.R;

/**
 * Tells the user that the account was signed out on this device (token invalid, account gone or
 * logged out by the server), opened by the refresh-token flow for another app's request.
 */
public class LogoutAcActivity extends AppCompatActivity {

    /**
     * Starts the notice and finishes the caller, so leaving the notice does not return to the
     * calling activity.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, LogoutAcActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold logout_ac_confirm; otherwise findViewById gives null and setting
        // the listener throws.
        setContentView(R.layout.activity_logout_ac);
        findViewById(R.id.logout_ac_confirm).setOnClickListener(v -> finish());
    }
}
