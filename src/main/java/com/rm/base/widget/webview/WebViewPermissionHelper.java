/*
 * Requests runtime permissions for a WebView page, with one group for media or storage and one for
 * location. Each check method ignores repeat calls within one second and reports onSuccess at once
 * if the group is already held. Otherwise it schedules an explanation view after 300 ms and
 * requests the group, then maps the result onto the listener: granted gives onSuccess, permanently
 * denied gives showSettingDialog, any other denial gives showExplainDialog. mIsShowExplainView is
 * shared by both methods and cleared when a result arrives, so a late explanation is skipped.
 * Results are recorded through PermissionRecordHelper.
 */
package com.rm.base.widget.webview;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.rm.base.R;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.base.util.HandlerUtil;
import com.lanmenix.base.util.PermissionRecordHelper;
import com.lanmenix.base.util.PermissionResultDispatcher;

import java.util.Arrays;

public class WebViewPermissionHelper {
    private final String TAG = WebViewPermissionHelper.class.getSimpleName();
    private Activity mActivity;
    private PermissionListener mListener;
    /**
     * Shared by both check methods, so the location and media requests use the same request code.
     */
    public static final int REQUEST_CODE_PERMISSION = 100101;

    /**
     * Storage group below Android 13; the constructor replaces it with the media image and video
     * permissions on TIRAMISU and later.
     */
    private String[] mExternalPermission = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    private String[] mLocationPermission = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    public WebViewPermissionHelper(Activity activity, PermissionListener listener) {
        mActivity = activity;
        mListener = listener;

        // From Android 13 the storage permissions are replaced by separate image and video media
        // permissions, so only those are checked there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mExternalPermission = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
            };
        }

    }

    /**
     * 限制一下申请的频率
     */
    private long mLastCheckCameraPermissionTime;

    /**
     * Despite the name, this checks mExternalPermission (storage or media), not the camera.
     */
    public void checkCameraPermission() {
        long current = System.currentTimeMillis();
        // A zero timestamp means no earlier check, so the first call always proceeds; with checks
        // at 1000 ms and 1500 ms the second returns with no listener call at all.
        if (mLastCheckCameraPermissionTime > 0) {
            if (current - mLastCheckCameraPermissionTime < 1000) {
                return;
            }
        }
        mLastCheckCameraPermissionTime = current;
        if (PermissionResultDispatcher.hasPermissions(mActivity, mExternalPermission)) {
            if (mListener != null) {
                mListener.onSuccess();
            }
        } else {
            // The flag is set before posting so the delayed task can see it; if the result arrives
            // within 300 ms the flag is already false and no explanation view appears.
            mIsShowExplainView = true;
            HandlerUtil.postDelayed(() -> {
                if (mIsShowExplainView) {
                    PermissionResultDispatcher.showExplainView(mActivity, mActivity.getResources().getString(R.string.rmbase_album_need_permission_explain));
                }
            }, 300);
            PermissionResultDispatcher.requestPermissions(mActivity, REQUEST_CODE_PERMISSION, mExternalPermission, new PermissionResultDispatcher.Callback() {
                @Override
                public void onPermissionGranted() {
                    LogUtil2.I(TAG, "onPermissionGranted");
                    mIsShowExplainView = false;
                    PermissionResultDispatcher.dismissExplainView(mActivity);
                    if (mListener != null) {
                        mListener.onSuccess();
                    }
                    PermissionRecordHelper.savePermissionRecord(mExternalPermission, true);
                }

                @Override
                public void onPermissionDenied(String[] deniedPermissions) {
                    LogUtil2.I(TAG, "onPermissionDenied:" + Arrays.toString(deniedPermissions));
                    mIsShowExplainView = false;
                    PermissionResultDispatcher.dismissExplainView(mActivity);
                    // Permanent denial means the system will no longer prompt, so the listener is
                    // steered to the settings path instead of the explain path.
                    if (PermissionResultDispatcher.isPermissionDeniedPermanently(mActivity, mExternalPermission)) {
                        LogUtil2.I(TAG, "checkCameraPermission,showSettingDialog");
                        if (mListener != null) {
                            mListener.showSettingDialog();
                        }
                    } else {
                        LogUtil2.I(TAG, "checkCameraPermission,showExplainDialog");
                        if (mListener != null) {
                            mListener.showExplainDialog();
                        }
                    }
                    // A grant records the whole group, while a denial records only the permissions
                    // reported as denied.
                    PermissionRecordHelper.savePermissionRecord(deniedPermissions, false);
                }
            });
        }
    }

    /**
     * Shared by both check methods; a result from either one clears it, including for a delayed
     * task posted by the other.
     */
    boolean mIsShowExplainView = false;
    /**
     * 限制一下申请的频率
     */
    private long mLastCheckLocationPermissionTime;

    /**
     * Same flow as checkCameraPermission with the location group and its own timestamp, so the two
     * throttles are independent.
     */
    public void checkLocationPermission() {
        long current = System.currentTimeMillis();
        if (mLastCheckLocationPermissionTime > 0) {
            if (current - mLastCheckLocationPermissionTime < 1000) {
                return;
            }
        }
        mLastCheckLocationPermissionTime = current;
        if (PermissionResultDispatcher.hasPermissions(mActivity, mLocationPermission)) {
            if (mListener != null) {
                mListener.onSuccess();
            }
        } else {
            mIsShowExplainView = true;
            HandlerUtil.postDelayed(() -> {
                if (mIsShowExplainView) {
                    PermissionResultDispatcher.showExplainView(mActivity, mActivity.getResources().getString(R.string.rmbase_location_need_permission_explain));
                }
            }, 300);
            PermissionResultDispatcher.requestPermissions(mActivity, REQUEST_CODE_PERMISSION, mLocationPermission, new PermissionResultDispatcher.Callback() {
                @Override
                public void onPermissionGranted() {
                    LogUtil2.I(TAG, "checkLocationPermission onPermissionGranted");
                    mIsShowExplainView = false;
                    PermissionResultDispatcher.dismissExplainView(mActivity);
                    if (mListener != null) {
                        mListener.onSuccess();
                    }
                    PermissionRecordHelper.savePermissionRecord(mLocationPermission, true);
                }

                @Override
                public void onPermissionDenied(String[] deniedPermissions) {
                    LogUtil2.I(TAG, "checkLocationPermission onPermissionDenied:" + Arrays.toString(deniedPermissions));
                    mIsShowExplainView = false;
                    PermissionResultDispatcher.dismissExplainView(mActivity);
                    if (PermissionResultDispatcher.isPermissionDeniedPermanently(mActivity, mLocationPermission)) {
                        LogUtil2.I(TAG, "checkLocationPermission,showSettingDialog");
                        if (mListener != null) {
                            mListener.showSettingDialog();
                        }
                    } else {
                        LogUtil2.I(TAG, "checkLocationPermission,showExplainDialog");
                        if (mListener != null) {
                            mListener.showExplainDialog();
                        }
                    }

                    PermissionRecordHelper.savePermissionRecord(deniedPermissions, false);
                }
            });
        }
    }

    public void release() {
        // Releases the shared PermissionResultDispatcher state, which also affects the other helper
        // instance.
        PermissionResultDispatcher.reset();
        // Clearing the flag stops a still-pending delayed task from showing the explanation, which
        // would otherwise read from the activity just set to null.
        mIsShowExplainView = false;
        mActivity = null;
    }

    /**
     * For each check that gets past the throttle, one of these methods is called once the outcome
     * is known, provided a listener was given.
     */
    public interface PermissionListener {
        void showSettingDialog();

        void onSuccess();

        void showExplainDialog();
    }
}
