/*
 * Screen with no layout that only routes the user to notifications. It finishes at once when
 * notifications are already enabled and asks for POST_NOTIFICATIONS on API 33 and later. Otherwise
 * it opens the system notification settings through RmStoreActivityStartHelper before finishing.
 */
package com.rm.store.home.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.common.other.RmStoreActivityStartHelper;

/**
 * 通知权限申请页（透明）：Android 13起申请通知权限，未获允许或更早的系统打开系统的通知设置
 */
public class NotificationPermissionRequestActivity extends StoreBaseActivity {

    /**
     * Matched in onRequestPermissionsResult, so results of other requests are ignored.
     */
    private static final int REQUEST_CODE = 1001;

    public static void start(Activity activity) {
        start(activity, 0);
    }

    /**
     * @param from 来源：1首页、2直播、3任务与会员
     */
    public static void start(Activity activity, int from) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, NotificationPermissionRequestActivity.class);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    public void setContentView() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            finish();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE);
            // Returning here keeps the activity open until the permission result arrives; finish
            // happens in onRequestPermissionsResult.
            return;
        }
        RmStoreActivityStartHelper.get().toOpenNotification(this);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // An empty result array, which Android gives when the request is interrupted, is handled
        // like a denial and also opens the settings.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            RmStoreActivityStartHelper.get().toOpenNotification(this);
        }
        finish();
    }
}
