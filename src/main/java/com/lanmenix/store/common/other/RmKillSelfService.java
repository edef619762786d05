/*
 * Foreground service that relaunches an app from its package name and then ends its own process. A
 * caller passes the package name in the packageName extra. onCreate moves the service to the
 * foreground with a notification, and onStartCommand schedules restartApp after a short delay.
 * restartApp then starts that package's launch activity, stops the service and kills the current
 * process. Region and language are refreshed when the base context attaches, and again for the
 * application on destroy.
 */
package com.lanmenix.store.common.other;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.IBinder;
import android.os.Process;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.lanmenix.base.util.HandlerUtil;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.store.R;
import com.rm.base.app.helper.RegionHelper;

/**
 * <p>
 * desc: kill self service
 * </p>
 */

@Deprecated
public class RmKillSelfService extends Service {

    public static final String PACKAGE_NAME = "packageName";

    /**
     * Delay in milliseconds before restartApp runs.
     */
    private static final int RESTART_TIMEOUT = 100;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // This runs once the base context exists, before onCreate builds the notification.
        RegionHelper.get().refreshRegionAndLanguage(this);
    }

    public Notification createForegroundNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "message");
        // The China region uses a separate small icon; the title and group both use the app name.
        builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setContentTitle(AppContextHolder.getContext().getResources().getString(R.string.app_name))
                .setContentText(AppContextHolder.getContext().getResources().getString(R.string.running))
                .setWhen(System.currentTimeMillis())
                .setGroup((AppContextHolder.getContext().getResources().getString(R.string.app_name)))
                .setGroupSummary(false)
                .setAutoCancel(true)
                .setSmallIcon(RegionHelper.get().isChina() ? R.drawable.ic_notification_cn : R.drawable.ic_notification)
                .setColor(Color.WHITE)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        return builder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification id 1 keeps the service in the foreground from the moment it is created.
        startForeground(1, createForegroundNotification());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The extra names the package to relaunch. A system restart of the service brings a null
        // intent and nothing to relaunch, so the service only stops then.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        final String packageName = intent.getStringExtra(PACKAGE_NAME);
        HandlerUtil.postDelayed(() -> restartApp(packageName), RESTART_TIMEOUT);
        // The default Service result asks the system to recreate the service if its process dies,
        // and that recreation reaches the null-intent branch above.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RegionHelper.get().refreshApplicationRegionAndLanguage();
    }

    private void restartApp(String packageName) {
        Intent startIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        // CLEAR_TOP clears any activities above an existing instance of the launch activity in its
        // task.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startIntent);
        stopSelf();
        // Killing the process comes last, after the launch and stopSelf calls have been made.
        Process.killProcess(Process.myPid());
    }

}
