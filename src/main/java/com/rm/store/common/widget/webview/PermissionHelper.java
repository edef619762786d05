package com.rm.store.common.widget.webview;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.lanmenix.base.util.HandlerUtil;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.base.util.PermissionResultDispatcher;
import com.lanmenix.base.util.PermissionRecordHelper;
import com.rm.store.R;
import com.rm.store.common.other.PermissionExplainHelper;

/**
 * Runtime permission checks for the web view's camera, file chooser and location requests. All
 * requests share REQUEST_CODE, and one listener receives every result whichever permission was
 * asked for.
 */
public class PermissionHelper {
    private final String TAG = PermissionHelper.class.getSimpleName();
    public static final int REQUEST_CODE = 100101;
    private Activity activity; // Reference to the activity for permission checks
    private PermissionListener listener; // Listener for permission result callbacks
    private String[] storagePermissions = new String[]{        // Array of storage permissions
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};  // Array of location permissions

    private String[] cameraPermissions = new String[]{     // Array of camera permissions
            Manifest.permission.CAMERA};

    // Timestamps for tracking the last permission check times
    private long lastLocationTime; // Timestamp for the last location check time

    private long lastCameraTime;   // Timestamp for the last camera check
    private long lastFileChooserTime; // Timestamp for the last gallery (file chooser check)

    /**
     * True while a system permission dialog is open. The delayed explain runnables read it, so an
     * explanation is shown only if the request is still pending after 300 ms.
     */
    boolean requesting = false;

    /**
     * Constructor for PermissionHelper.
     * Initializes the permissions with appropriate values depending on the Android version.
     *
     * @param activity the activity for permission checks
     * @param listener the listener for permission result callbacks
     */
    public PermissionHelper(Activity activity, PermissionListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Update the storage permissions based on the Android version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13, media read permissions replace the storage pair, so the file
            // chooser asks for images and video instead.
            storagePermissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO};
        }
    }

    private void showCameraExplain() {
        if (requesting) {
            PermissionExplainHelper.showPermissionExplain(activity, activity.getResources().getString(R.string.rmbase_camera_need_permission_explain));
        }
    }

    private void showAlbumExplain() {
        if (requesting) {
            PermissionExplainHelper.showPermissionExplain(activity, activity.getResources().getString(R.string.rmbase_album_need_permission_explain));
        }
    }

    private void showLocationExplain() {
        if (requesting) {
            PermissionExplainHelper.showPermissionExplain(activity, activity.getResources().getString(R.string.rmbase_location_need_permission_explain));
        }
    }

    /**
     * Checks the camera permission and handles the permission request.
     */
    public void checkCameraPermission() {
        long now = System.currentTimeMillis();
        // Calls within 1000 ms of the previous camera check are dropped without any callback, e.g.
        // a second tap 400 ms later does nothing.
        if (lastCameraTime > 0 && (now - lastCameraTime) < 1000) {
            return;
        }
        lastCameraTime = now;
        // Check if the app has the required camera permissions
        if (PermissionResultDispatcher.hasPermissions(activity, cameraPermissions)) {
            // If permissions are granted, invoke the onSuccess callback
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            requesting = true;
            // Delayed so a quick answer, or an immediate result, can clear requesting before the
            // explanation appears.
            HandlerUtil.postDelayed(this::showCameraExplain, 300);
            // If not granted, request the camera permissions
            PermissionResultDispatcher.requestPermissions(activity, REQUEST_CODE, cameraPermissions, new PermissionResultDispatcher.Callback() {
                @Override
                public void onPermissionDenied(String[] deniedPermissions) {
                    // Concatenating the array logs its identity, not the names of the permissions.
                    LogUtil2.i(TAG, "onPermissionDenied:" + deniedPermissions);
                    requesting = false;
                    PermissionExplainHelper.hidePermissionExplain(activity);
                    // Check if the permissions were permanently denied
                    if (PermissionResultDispatcher.isPermissionDeniedPermanently(activity, cameraPermissions)) {
                        LogUtil2.i(TAG, "checkCameraPermission,showSettingDialog");
                        // If permanently denied, show a dialog with settings option
                        if (listener != null) {
                            listener.onShowSettingDialog();
                        }
                    } else {
                        LogUtil2.i(TAG, "checkCameraPermission,showExplainDialog");
                        // If denied, show an explanation dialog
                        if (listener != null) {
                            listener.onShowExplainDialog();
                        }
                    }
                    PermissionRecordHelper.savePermissionRecord(deniedPermissions, false);
                }

                @Override
                public void onPermissionGranted() {
                    LogUtil2.i(TAG, "onPermissionGranted");
                    requesting = false;
                    PermissionExplainHelper.hidePermissionExplain(activity);
                    // If granted, call the success callback
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    PermissionRecordHelper.savePermissionRecord(cameraPermissions, true);
                }
            });
        }
    }

    /**
     * Checks the storage permission and handles the permission request.
     */
    public void checkStoragePermission() {
        long now = System.currentTimeMillis();
        if (lastFileChooserTime > 0 && (now - lastFileChooserTime) < 1000) {
            return;
        }
        lastFileChooserTime = now;
        // Check if storage permissions are granted
        if (PermissionResultDispatcher.hasPermissions(activity, storagePermissions)) {
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            requesting = true;
            HandlerUtil.postDelayed(this::showAlbumExplain, 300);
            PermissionResultDispatcher.requestPermissions(activity, REQUEST_CODE, storagePermissions, new PermissionResultDispatcher.Callback() {
                @Override
                public void onPermissionDenied(String[] deniedPermissions) {

                    LogUtil2.i(TAG, "onPermissionDenied:" + deniedPermissions);

                    requesting = false;
                    PermissionExplainHelper.hidePermissionExplain(activity);

                    if (PermissionResultDispatcher.isPermissionDeniedPermanently(activity, storagePermissions)) {
                        LogUtil2.i(TAG, "checkFileChooserPermission,showSettingDialog");
                        if (listener != null) {
                            listener.onShowSettingDialog();
                        }

                    } else {
                        LogUtil2.i(TAG, "checkFileChooserPermission,showExplainDialog");
                        if (listener != null) {
                            listener.onShowExplainDialog();
                        }
                    }
                    PermissionRecordHelper.savePermissionRecord(deniedPermissions, false);
                }

                @Override
                public void onPermissionGranted() {
                    LogUtil2.i(TAG, "onPermissionGranted");
                    requesting = false;
                    PermissionExplainHelper.hidePermissionExplain(activity);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    PermissionRecordHelper.savePermissionRecord(storagePermissions, true);


                }
            });

        }
    }

    /**
     * Checks the location permission and handles the permission request.
     */
    public void checkLocationPermission() {
        long now = System.currentTimeMillis();
        if (lastLocationTime > 0 && (now - lastLocationTime) < 1000) {
            return;
        }
        lastLocationTime = now;
        // Check if the required location permissions are granted
        if (PermissionResultDispatcher.hasPermissions(activity, locationPermissions)) {
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            requesting = true;
            HandlerUtil.postDelayed(this::showLocationExplain, 300);
            PermissionResultDispatcher.requestPermissions(activity, REQUEST_CODE, locationPermissions, new PermissionResultDispatcher.Callback() {
                @Override
                public void onPermissionDenied(String[] deniedPermissions) {
                    LogUtil2.i(TAG, "checkLocationPermission onPermissionDenied:" + deniedPermissions);

                    requesting = false;
                    PermissionExplainHelper.hidePermissionExplain(activity);


                    if (PermissionResultDispatcher.isPermissionDeniedPermanently(activity, locationPermissions)) {
                        LogUtil2.i(TAG, "checkLocationPermission,showSettingDialog");

                        if (listener != null) {
                            listener.onShowSettingDialog();
                        }

                    } else {
                        LogUtil2.i(TAG, "checkLocationPermission,showExplainDialog");

                        if (listener != null) {
                            listener.onShowExplainDialog();
                        }
                    }
                    PermissionRecordHelper.savePermissionRecord(deniedPermissions, false);
                }

                @Override
                public void onPermissionGranted() {
                    LogUtil2.i(TAG, "checkLocationPermission onPermissionGranted");
                    requesting = false;
                    PermissionExplainHelper.hidePermissionExplain(activity);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    PermissionRecordHelper.savePermissionRecord(locationPermissions, true);

                }
            });

        }
    }

    /**
     * Resets the permission dispatcher and clears the activity reference.
     */
    public void release() {
        // Clearing requesting stops a pending explain runnable; reset drops the pending result callback.
        requesting = false;
        PermissionResultDispatcher.reset();
        activity = null;  // Clear the activity reference
    }


    /**
     * Interface for handling permission callbacks.
     */
    public interface PermissionListener {

        /**
         * Called when all requested permissions are granted.
         */
        void onSuccess();

        /**
         * Called when permissions are denied permanently, prompting the user
         * to go to settings.
         */
        void onShowSettingDialog();

        /**
         * Called when permissions are denied but can be requested again, typically
         * showing an explanation to the user.
         */
        void onShowExplainDialog();
    }
}
