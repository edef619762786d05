/*
 * Requests storage (or media, on Android 13 and later) and location permissions for one activity
 * and reports the outcome through PermissionCallback. Each request method ignores calls that come
 * within a second of the previous one of its kind, reports success at once if the permissions are
 * already held, and otherwise asks the system. If no result has arrived 300 ms after asking, an
 * explanation is shown. A result clears the pending flag, hides that explanation and chooses the
 * success, settings or explain callback, then records the outcome. release detaches the dispatcher
 * callback and the activity.
 */
package com.rm.store.common.other;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.lanmenix.base.util.HandlerUtil;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.base.util.PermissionRecordHelper;
import com.lanmenix.base.util.PermissionResultDispatcher;
import com.rm.store.R;

/**
 * @Description 商城权限管理
 */
public class StorePermissionHelper {

    private final String logTag = "RmStorePermissionHelper";

    private Activity activity;

    private PermissionCallback callback;

    /**
     * Replaced in the constructor by the image and video media permissions on Android 13 and
     * later.
     */
    private String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    // 存储权限最后一次请求时间
    private long lastStorageRequestTime;

    private static String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    // 位置权限最后一次请求时间
    private long lastLocationRequestTime;

    /**
     * True from the moment a system request is made until its result or release; the delayed
     * explanation is only shown while it is true.
     */
    private boolean requestPending = false;

    /**
     * onSuccess follows a grant or permissions already held; on denial, onShowSettingDialog or
     * onShowExplainDialog is chosen by the rationale check.
     */
    public interface PermissionCallback {

        void onSuccess();

        void onShowSettingDialog();

        void onShowExplainDialog();
    }

    public StorePermissionHelper(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storagePermissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
            };
        }
    }

    /**
     * 判断是否有定位权限
     *
     * @param context 上下文
     * @return 定位权限获取情况
     */
    public static boolean hasLocationPermission(Context context) {
        if (context == null) {
            return false;
        }
        // 用户协议弹窗显示时，不能直接申请定位弹窗
        if (RmStoreActivityStartHelper.get().isNeedShowUserAgreementAdditionalFunctionDialog()) {
            return false;
        }
        return PermissionResultDispatcher.hasPermissions(context, locationPermissions);
    }

    /**
     * 延迟显示相册权限说明
     */
    private void showAlbumPermissionExplain() {
        // Runs 300 ms after a request; if the result came first, requestPending is already false
        // and nothing is shown.
        if (requestPending) {
            PermissionExplainHelper.showPermissionExplain(activity,
                    activity.getResources().getString(R.string.rmbase_album_need_permission_explain));
        }
    }

    /**
     * 延迟显示定位权限说明
     */
    private void showLocationPermissionExplain() {
        if (requestPending) {
            PermissionExplainHelper.showPermissionExplain(activity,
                    activity.getResources().getString(R.string.rmbase_location_need_permission_explain));
        }
    }

    /**
     * Only the storage set is asked for; location uses requestLocationPermission, which keeps its
     * own timestamp, so the two throttle separately.
     */
    public void requestStoragePermission() {
        long now = System.currentTimeMillis();
        // Throttle: with a previous call at 5000, a call at 5600 returns without effect, while one
        // at 6000 goes on because 1000 is not below 1000.
        if (lastStorageRequestTime > 0 && (now - lastStorageRequestTime) < 1000) {
            return;
        }
        // Stamped before the grant check, so a call that finds the permissions already held also
        // starts the one-second window.
        lastStorageRequestTime = now;
        if (PermissionResultDispatcher.hasPermissions(activity, storagePermissions)) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            // Set before posting the delayed explanation so the posted check sees the request as
            // outstanding.
            requestPending = true;
            HandlerUtil.postDelayed(() -> showAlbumPermissionExplain(), 300);
            // Request code 1101 is also the one used for the location request.
            PermissionResultDispatcher.requestPermissions(activity,
                    1101,
                    storagePermissions,
                    new PermissionResultDispatcher.Callback() {
                        @Override
                        public void onPermissionDenied(String[] declinedPermissions) {
                            LogUtil2.info(logTag, "onPermissionDenied:" + declinedPermissions);
                            requestPending = false;
                            PermissionExplainHelper.hidePermissionExplain(activity);
                            // When a rationale may still be shown the callback asks for the
                            // explain dialog, otherwise for the settings dialog.
                            if (!PermissionResultDispatcher.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
                                LogUtil2.info(logTag, "checkCameraPermission,showSettingDialog");
                                if (callback != null) {
                                    callback.onShowSettingDialog();
                                }
                            } else {
                                LogUtil2.info(logTag, "checkCameraPermission,showExplainDialog");
                                if (callback != null) {
                                    callback.onShowExplainDialog();
                                }
                            }
                            // Only the permissions the dispatcher reports as declined are recorded
                            // as refused.
                            PermissionRecordHelper.savePermissionRecord(declinedPermissions, false);
                        }

                        @Override
                        public void onPermissionGranted() {
                            LogUtil2.info(logTag, "onPermissionGranted");
                            requestPending = false;
                            PermissionExplainHelper.hidePermissionExplain(activity);
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            // On a grant the whole storage set is recorded as allowed.
                            PermissionRecordHelper.savePermissionRecord(storagePermissions, true);
                        }
                    });
        }
    }

    /**
     * Same flow as the storage request, with its own throttle timestamp but the same
     * requestPending flag and request code.
     */
    public void requestLocationPermission() {
        long now = System.currentTimeMillis();
        if (lastLocationRequestTime > 0 && (now - lastLocationRequestTime) < 1000) {
            return;
        }
        lastLocationRequestTime = now;
        // Already holding both location permissions skips the system dialog and calls onSuccess
        // straight away.
        if (PermissionResultDispatcher.hasPermissions(activity, locationPermissions)) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            requestPending = true;
            HandlerUtil.postDelayed(() -> showLocationPermissionExplain(), 300);
            PermissionResultDispatcher.requestPermissions(activity,
                    1101,
                    locationPermissions,
                    new PermissionResultDispatcher.Callback() {
                        @Override
                        public void onPermissionDenied(String[] declinedPermissions) {
                            // The rationale check below decides between the settings and the
                            // explain callback in the same way as for storage.
                            LogUtil2.info(logTag, "checkLocationPermission onPermissionDenied:" + declinedPermissions);
                            requestPending = false;
                            PermissionExplainHelper.hidePermissionExplain(activity);
                            if (!PermissionResultDispatcher.shouldShowRequestPermissionRationale(activity, locationPermissions)) {
                                LogUtil2.info(logTag, "checkLocationPermission,showSettingDialog");
                                if (callback != null) {
                                    callback.onShowSettingDialog();
                                }
                            } else {
                                LogUtil2.info(logTag, "checkLocationPermission,showExplainDialog");
                                if (callback != null) {
                                    callback.onShowExplainDialog();
                                }
                            }
                            PermissionRecordHelper.savePermissionRecord(declinedPermissions, false);
                        }

                        @Override
                        public void onPermissionGranted() {
                            LogUtil2.info(logTag, "checkLocationPermission onPermissionGranted");
                            requestPending = false;
                            PermissionExplainHelper.hidePermissionExplain(activity);
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            // On a grant the whole location set is recorded as allowed.
                            PermissionRecordHelper.savePermissionRecord(locationPermissions, true);
                        }
                    });
        }
    }

    /**
     * Clears the dispatcher callback and drops the activity. A delayed explanation still pending
     * is suppressed by clearing requestPending.
     */
    public void release() {
        PermissionResultDispatcher.clearCallback();
        // Cleared before the activity is dropped, so a delayed explanation that runs later returns
        // before it touches the activity.
        requestPending = false;
        // After this the request methods would work with a null activity, so they are meant to be
        // called only before release.
        activity = null;
    }
}
