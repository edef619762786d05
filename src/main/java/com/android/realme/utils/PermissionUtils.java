/*
 * Gates camera, media, storage and location features behind runtime permission checks, then runs a
 * success or a failure callback. Each public check method only picks the permission set (media
 * permissions on Android 13 and later, external storage before), the rationale string and the
 * denial toast text, and passes them to checkPermission. That method runs the success action at
 * once when nothing needs asking. Otherwise it asks through XXPermissions and sends a refusal
 * either to a toast plus the failure action or, for a permanent refusal, to a dialog that can open
 * the settings page.
 */
package com.android.realme.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.android.realme2.common.widget.ConfirmDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lanmenix.base.util.VersionUtils;
import com.lanmenix.base.util.PermissionResultDispatcher;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.community.R;

import io.reactivex.functions.Action;

import java.util.List;

/**
 * description ：权限检查工具类
 */
public class PermissionUtils {

    /**
     * 检查拍摄权限
     */
    public static void checkVideoPermission(Activity activity, @NonNull Action action, Action failAction) {
        // On Android 13 and later the video check asks for READ_MEDIA_VIDEO; older systems get
        // both external storage permissions instead. The empty denial message means a plain
        // refusal shows no toast and only the failure action runs.
        if (VersionUtils.isAndroid13OrLater()) {
            checkPermission(
                    activity,
                    R.string.str_rationale_dialog_rx_picker_hint, "",
                    action, failAction,
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_MEDIA_VIDEO
            );
        } else {
            checkPermission(
                    activity,
                    R.string.str_rationale_dialog_rx_picker_hint, "",
                    action, failAction,
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            );
        }
    }

    /**
     * 检查拍照权限
     */
    public static void checkCameraPermission(Activity activity, @NonNull Action action, Action failAction) {
        // Both branches request only CAMERA, so the outcome does not depend on the Android
        // version.
        if (VersionUtils.isAndroid13OrLater()) {
            checkPermission(
                    activity,
                    R.string.str_rationale_dialog_rx_picker_hint, "",
                    action, failAction,
                    Manifest.permission.CAMERA
            );
        } else {
            checkPermission(
                    activity,
                    R.string.str_rationale_dialog_rx_picker_hint, "",
                    action, failAction,
                    Manifest.permission.CAMERA
            );
        }
    }


    /**
     * 检查发帖权限
     */
    public static void checkSendPostPermission(Activity activity,
                                               @NonNull Action action, @Nullable Action failedAction) {
        // Requests only WRITE_EXTERNAL_STORAGE on every Android version; the denial toast text is
        // read from resources before the request starts.
        checkPermission(activity,
                R.string.str_send_post_permission,
                activity.getString(R.string.str_send_post_permission_fail),
                action, failedAction,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 检查选择图片权限
     */
    public static void checkPickPicturePermission(Activity activity, @NonNull Action action, Action failAction) {
        // Android 13 and later asks for READ_MEDIA_IMAGES alone, while older versions ask for read
        // and write external storage, and every permission in the set must be granted for action
        // to run.
        if (VersionUtils.isAndroid13OrLater()) {
            checkPermission(
                    activity,
                    R.string.str_write_permission,
                    activity.getString(R.string.str_write_permission_fail),
                    action,
                    failAction,
                    Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            checkPermission(activity,
                    R.string.str_write_permission,
                    activity.getString(R.string.str_write_permission_fail),
                    action,
                    failAction,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * 检查保存图片权限
     */
    public static void checkSavePicturePermission(Activity activity,
                                                  @NonNull Action action, @Nullable Action failedAction) {
        // Uses the same permission split as picture picking, but with the save-picture rationale
        // and toast text.
        if (VersionUtils.isAndroid13OrLater()) {
            checkPermission(
                    activity,
                    R.string.str_save_picture_permission,
                    activity.getString(R.string.str_save_picture_permission_fail),
                    action,
                    failedAction,
                    Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            checkPermission(
                    activity,
                    R.string.str_save_picture_permission,
                    activity.getString(R.string.str_save_picture_permission_fail),
                    action, failedAction,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }


    /**
     * 检查定位权限
     */
    public static void checkLocationPermission(Activity activity,
                                               @NonNull Action action, Action failedAction) {
        // Coarse and fine location are requested together in both branches, so action runs only
        // when both are granted.
        if (VersionUtils.isAndroid13OrLater()) {
            checkPermission(activity,
                    R.string.str_location, "",
                    action, failedAction,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            checkPermission(activity,
                    R.string.str_location, "",
                    action, failedAction,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * 检查下载文件权限
     */
    public static void checkDownloadPermission(Activity activity, @NonNull Action action, @Nullable Action failedAction) {
        // On Android 13 and later the download check reuses the save-picture strings and asks for
        // image and video media access; older versions use the save-file strings and both external
        // storage permissions.
        if (VersionUtils.isAndroid13OrLater()) {
            checkPermission(activity,
                    R.string.str_save_picture_permission,
                    activity.getString(R.string.str_save_picture_permission_fail),
                    action, failedAction,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
            );
        } else {
            checkPermission(activity,
                    R.string.str_save_file_permission,
                    activity.getString(R.string.str_save_file_permission_fail),
                    action, failedAction,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * 已授权或系统低于 Android 6.0 时直接执行 permitAction，否则发起权限请求
     */
    public static void checkPermission(Activity activity,
                                       @StringRes int contentId, String noAskErrMsg,
                                       @NonNull Action permitAction, @Nullable Action failedAction,
                                       String... permissions) {
        // Below Android 6.0 permissions are granted at install time, so there is nothing to
        // request and permitAction runs at once. The same happens when PermissionResultDispatcher
        // reports the permissions as granted. Exceptions from the action are printed, not
        // rethrown, so callers never see them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionResultDispatcher.isGranted(activity, permissions)) {
            try {
                permitAction.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning here means no request is shown for permissions that are already held.
            return;
        }
        // Asks for the whole varargs set in one request; the callback below decides the outcome
        // from the grant and denial flags that XXPermissions reports.
        XXPermissions.with(activity)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> grantedPermissions, boolean all) {
                        // all is false when only part of the set was granted. That case is handled
                        // like a refusal, so permitAction is not run on a partial grant.
                        if (all) {
                            try {
                                permitAction.run();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            //用户拒绝
                            onRequestPermissionFailed(noAskErrMsg, failedAction);
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions, boolean never) {
                        // never marks a refusal the system will no longer prompt for, so the user
                        // is shown a dialog offering the settings page, with the contentId text as
                        // its body. Any other refusal shows noAskErrMsg as a toast and runs
                        // failedAction.
                        if (never) {
                            showPermissionDeniedNeverDialog(activity, activity.getString(contentId), failedAction, permissions);
                        } else {
                            //用户拒绝
                            onRequestPermissionFailed(noAskErrMsg, failedAction);
                        }
                    }
                });
    }


    /**
     * Shared refusal path: shows errMsg as a toast only when it is non-empty, then runs
     * failedAction if one was given and prints any exception it throws. Callers that pass "" get
     * the failure action without a toast.
     */
    private static void onRequestPermissionFailed(String errMsg, @Nullable Action failedAction) {
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtil.showToast(errMsg);
        }
        if (failedAction != null) {
            try {
                failedAction.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 用户拒绝并不再提示显示弹框进行二次确认
     */
    private static void showPermissionDeniedNeverDialog(Activity activity,
                                                        String content, Action failedAction, String... permissions) {
        // Builds a confirmation dialog whose accept button opens this app's permission settings
        // through XXPermissions with the application context; the cancel button does nothing by
        // itself.
        Dialog dialog = ConfirmDialog.createPermissionDeniedDialog(activity, content, new ConfirmDialog.ConfirmClickListener() {
            @Override
            public void onAcceptClick() {
                XXPermissions.startPermissionActivity(AppContextHolder.getContext(), permissions);
            }

            @Override
            public void onCancelClick() {
            }
        });
        // failedAction is attached to dismissal rather than to either button, so it runs when the
        // dialog is dismissed, whatever choice led there. Nothing here checks the permissions
        // again after the user returns from settings.
        dialog.setOnDismissListener(dialog1 -> {
            if (failedAction != null) {
                try {
                    failedAction.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }
}
