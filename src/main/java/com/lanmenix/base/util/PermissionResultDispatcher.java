package com.lanmenix.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests: asks for the permissions and hands the answer that the activity
 * passes back through {@link #dispatch} to the callback of the pending request.
 */
public class PermissionResultDispatcher {

    public interface Callback {
        void onPermissionGranted();

        void onPermissionDenied(String[] deniedPermissions);
    }

    private static final String EXPLAIN_TAG = "permission_explain_view";

    private static int pendingRequestCode = -1;
    private static Callback pendingCallback;

    public static boolean hasPermissions(Context context, String... permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** Denied and no longer asked by the system: only the settings page can grant it now. */
    public static boolean isPermissionDeniedPermanently(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** Calls back at once when all are granted, else asks the system. */
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, Callback callback) {
        if (hasPermissions(activity, permissions)) {
            if (callback != null) {
                callback.onPermissionGranted();
            }
            return;
        }
        pendingRequestCode = requestCode;
        pendingCallback = callback;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** Hands the activity's permission result to the pending callback of that request code. */
    public static void dispatch(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != pendingRequestCode || pendingCallback == null) {
            return;
        }
        Callback callback = pendingCallback;
        reset();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty() && permissions.length > 0) {
            callback.onPermissionGranted();
        } else {
            callback.onPermissionDenied(denied.toArray(new String[0]));
        }
    }

    /** Shows at the top of the activity why the permission being asked for is needed. */
    public static void showExplainView(Activity activity, String explain) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        dismissExplainView(activity);
        TextView view = new TextView(activity);
        view.setTag(EXPLAIN_TAG);
        view.setText(explain);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xE6333333);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding + StatusBarUtil.getStatusBarHeight(activity), padding, padding);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public static void dismissExplainView(Activity activity) {
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        View view = content == null ? null : content.findViewWithTag(EXPLAIN_TAG);
        if (view != null) {
            content.removeView(view);
        }
    }

    public static void clearCallback() {
        reset();
    }

    public static void reset() {
        pendingRequestCode = -1;
        pendingCallback = null;
    }
}
