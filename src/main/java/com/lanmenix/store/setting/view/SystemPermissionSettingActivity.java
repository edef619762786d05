/*
 * Shows whether camera, overlay, storage, location and notification access are granted, and sends
 * the user to the system settings to change them. init loads the label strings and reads the
 * current grant states into boolean fields. initViews binds the status labels and renders them, so
 * init must run first. onRestart reads the states again and redraws, so the labels reflect changes
 * made in system settings once the user comes back. Each row opens the app-details settings page,
 * except the overlay row, which opens the overlay settings page.
 */
package com.lanmenix.store.setting.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.PermissionResultDispatcher;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.store.R;
import com.lanmenix.store.app.base.AppBaseActivity;

public class SystemPermissionSettingActivity extends AppBaseActivity {

    private final String[] cameraPermissions = new String[]{
            Manifest.permission.CAMERA
    };
    /**
     * Not final because init swaps in the media-read permissions on API 33 and above.
     */
    private String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Each flag holds the last value read by loadPermissionStates; refreshStatusViews only reads
     * these flags and never queries the system.
     */
    private boolean cameraGranted;
    private boolean storageGranted;
    private boolean locationGranted;
    /**
     * Stays false below API 23, because only newer versions check it, so the overlay row shows the
     * "to set" text there.
     */
    private boolean overlayGranted;
    private boolean notificationEnabled;
    private TextView cameraStatusTv;
    private TextView overlayStatusTv;
    private TextView storageStatusTv;
    private TextView locationStatusTv;
    private TextView notificationStatusTv;
    private String openedText;
    private String toSetText;

    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent starter = new Intent(activity, SystemPermissionSettingActivity.class);
        activity.startActivity(starter);
    }

    public void openAppDetailSettings() {
        Intent intent = new Intent();
        // NEW_TASK opens the system settings page in its own task rather than on top of this
        // activity's stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    public void openOverlaySettings() {
        Intent intent = new Intent();
        // The dedicated overlay settings action exists from API 23; older versions fall back to
        // the app-details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        }
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public boolean isDealEdgeTop() {
        return false;
    }

    @Override
    public boolean isDealEdgeBottom() {
        return true;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_system_permission_setting);
    }

    @Override
    public void init(Bundle bundle) {
        openedText = getString(R.string.app_permission_opened);
        toSetText = getString(R.string.app_permission_to_set);
        // Below API 33 the storage row checks the external-storage read and write pair; from 33 it
        // checks image and video read access instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storagePermissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
            };
        }
        loadPermissionStates();
    }

    private void loadPermissionStates() {
        cameraGranted = PermissionResultDispatcher.hasPermissions(this, cameraPermissions);
        // A group counts as granted only when PermissionResultDispatcher reports all of its
        // permissions granted.
        storageGranted = PermissionResultDispatcher.hasPermissions(this, storagePermissions);
        locationGranted = PermissionResultDispatcher.hasPermissions(this, locationPermissions);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            overlayGranted = Settings.canDrawOverlays(this);
        }
        // Read through the application context; areNotificationsEnabled reports whether the user
        // has blocked this app's notifications.
        notificationEnabled = NotificationManagerCompat.from(AppContextHolder.getContext()).areNotificationsEnabled();
    }

    private void refreshStatusViews() {
        // Each label shows openedText when its flag is true, otherwise toSetText; both strings are
        // loaded in init.
        cameraStatusTv.setText(cameraGranted ? openedText : toSetText);
        overlayStatusTv.setText(overlayGranted ? openedText : toSetText);
        storageStatusTv.setText(storageGranted ? openedText : toSetText);
        locationStatusTv.setText(locationGranted ? openedText : toSetText);
        notificationStatusTv.setText(notificationEnabled ? openedText : toSetText);
    }

    @Override
    public void initViews() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setLightStatusBar(this);
        findViewById(R.id.view_bar).setOnClickListener(v -> finish());
        // 标题栏上方view版本适配
        View view = findViewById(R.id.view_status_bar_line);
        // Sizes the spacer view to the status bar height, since the status bar is made translucent
        // above. The spacer gets new layout params if it has none.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        } else {
            layoutParams.height = statusBarHeight;
        }
        view.setLayoutParams(layoutParams);

        findViewById(R.id.layout_camera_permissiton_open_state).setOnClickListener(v -> openAppDetailSettings());
        cameraStatusTv = findViewById(R.id.tv_open_camera_permission);

        findViewById(R.id.layout_suspension_window_permissiton_open_state).setOnClickListener(v -> openOverlaySettings());
        overlayStatusTv = findViewById(R.id.tv_open_suspension_window_permission);

        findViewById(R.id.layout_storage_permission_open_state).setOnClickListener(v -> openAppDetailSettings());
        storageStatusTv = findViewById(R.id.tv_open_storage_permission);

        findViewById(R.id.layout_location_permission_open_state).setOnClickListener(v -> openAppDetailSettings());
        locationStatusTv = findViewById(R.id.tv_open_location_permission);


        View vClNotificationPermission = findViewById(R.id.cl_notification_permission);
        // The notification row is shown only on API 33 and above, although its state is still read
        // and shown on every version.
        vClNotificationPermission.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? View.VISIBLE : View.GONE);

        findViewById(R.id.layout_notification_permission_open_state).setOnClickListener(v -> openAppDetailSettings());
        notificationStatusTv = findViewById(R.id.tv_open_notification_permission);
        refreshStatusViews();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the user returns from system settings, so granting or revoking there updates
        // the labels without recreating the screen.
        loadPermissionStates();
        refreshStatusViews();
    }

}
