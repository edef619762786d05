/*
 * Connects a WebView's file-chooser and geolocation requests to runtime permission checks and a
 * gallery picker. The public entry methods store the page's callback, accept type or origin in
 * fields, then ask a WebViewPermissionHelper to check permissions. That helper's listener calls
 * back into the private chooser method or into dealLocation with a success flag. On success the
 * chooser opens a one-item gallery and delivers the pick to the stored callback as a Uri. On
 * denial or cancel the callback is answered with null, and release drops both helpers and the
 * activity.
 */
package com.rm.base.widget.webview;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.rm.base.app.helper.RegionHelper;
import com.lanmenix.base.image.GlideImageEngine;

import java.io.File;
import java.util.ArrayList;

public class BaseWebViewPermissionDealHelper {
    public static final int FILE_CHOOSER_REQUEST_CODE = 188;
    private Activity mActivity;
    private WebViewPermissionHelper mPermissionFileChooserHelper;
    /**
     * Single-Uri callback, used by onFileChooserReceiveValue only below Lollipop; a selection is
     * delivered here only on those versions.
     */
    private ValueCallback<Uri> mUploadFile;
    /**
     * Array callback, used on Lollipop and above; both callbacks may be set at once, and the SDK
     * check picks which one gets a selection.
     */
    private ValueCallback<Uri[]> mUploadFiles;
    /**
     * Read later by the permission listener rather than passed through, so the entry methods must
     * assign it before starting the check.
     */
    private String mAcceptType = "";
    private boolean mIsSupportCapture;

    private GeolocationPermissions.Callback mLocationCallback;
    private String mLocationOrigin = "";
    private WebViewPermissionHelper mPermissionLocationHelper;

    public BaseWebViewPermissionDealHelper(Activity activity) {
        this.mActivity = activity;

        // Each of the three outcomes answers the page: setting and explain both pass false, so a
        // refusal resolves the pending callback with null instead of leaving it waiting.
        mPermissionFileChooserHelper = new WebViewPermissionHelper(mActivity, new WebViewPermissionHelper.PermissionListener() {
            @Override
            public void showSettingDialog() {
                dealH5FileChooserInputTypeFile(mAcceptType, mIsSupportCapture, false);
            }

            @Override
            public void onSuccess() {
                dealH5FileChooserInputTypeFile(mAcceptType, mIsSupportCapture, true);
            }

            @Override
            public void showExplainDialog() {
                dealH5FileChooserInputTypeFile(mAcceptType, mIsSupportCapture, false);
            }
        });

        // Same pattern for location: any refusal is reported to the page as a denial through
        // dealLocation with success false.
        mPermissionLocationHelper = new WebViewPermissionHelper(mActivity, new WebViewPermissionHelper.PermissionListener() {
            @Override
            public void showSettingDialog() {
                dealLocation(mLocationOrigin, mLocationCallback, false);
            }

            @Override
            public void onSuccess() {
                dealLocation(mLocationOrigin, mLocationCallback, true);
            }

            @Override
            public void showExplainDialog() {
                dealLocation(mLocationOrigin, mLocationCallback, false);
            }
        });
    }


    /**
     * Fields are set before the check because the listener reads them back; if the helper
     * throttles the call (within one second of its last check), no listener method runs and this
     * callback is not answered.
     */
    public void dealH5FileChooserInputTypeFile(ValueCallback<Uri> uploadFile, String acceptType, boolean isSupportCapture) {
        this.mUploadFile = uploadFile;
        this.mAcceptType = acceptType;
        this.mIsSupportCapture = isSupportCapture;

        mPermissionFileChooserHelper.checkCameraPermission();
    }

    public void dealH5FileChooserInputTypeFiles(ValueCallback<Uri[]> filePathCallback, String acceptType, boolean isSupportCapture) {
        this.mUploadFiles = filePathCallback;
        this.mAcceptType = acceptType;
        this.mIsSupportCapture = isSupportCapture;

        mPermissionFileChooserHelper.checkCameraPermission();
    }


    private void dealH5FileChooserInputTypeFile(String acceptType, boolean isSupportCapture, boolean success) {
        if (!success) {
            onFileChooserReceiveValue(null);
            return;
        }
        if (acceptType == null) {
            onFileChooserReceiveValue(null);
            return;
        }

        PictureSelectionModel selectionModel;
        if (acceptType.contains("image") && acceptType.contains("video")) {
            selectionModel = PictureSelector.create(mActivity).openGallery(SelectMimeType.ofAll());
        } else if (acceptType.contains("image")) {
            selectionModel = PictureSelector.create(mActivity).openGallery(SelectMimeType.ofImage());
        } else if (acceptType.contains("video")) {
            selectionModel = PictureSelector.create(mActivity).openGallery(SelectMimeType.ofVideo());
        } else {
            selectionModel = PictureSelector.create(mActivity).openGallery(SelectMimeType.ofAll());
        }
        if (selectionModel == null) {
            onFileChooserReceiveValue(null);
            return;
        }

        // The sandbox engine copies each picked file into the app sandbox, which is what gives
        // onFileChooserReceiveValue a sandbox path to read on Android Q and later.
        selectionModel.setImageEngine(GlideImageEngine.getInstance()).setSandboxFileEngine((context, srcPath, mineType, call) -> {
                    if (call != null) {
                        // 如果不需要沙盒文件可以直接把path返回到call.onCallback()
                        call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
                    }
                })
                .isDisplayCamera(false)
                .setMaxSelectNum(1)
                .setImageSpanCount(4)
                .setLanguage(RegionHelper.get().isChina() ? 0 : 2)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // A null or empty result list is treated like a cancel.
                        int size = result == null ? 0 : result.size();
                        if (size == 0) {
                            onFileChooserReceiveValue(null);
                            return;
                        }
                        // Only the first item is delivered, matching the one-item limit; fields
                        // are reset only on this path, while the null paths leave them set.
                        onFileChooserReceiveValue(result.get(0));
                        mUploadFile = null;
                        mUploadFiles = null;
                        mAcceptType = "";
                        mIsSupportCapture = false;
                    }

                    @Override
                    public void onCancel() {
                        onFileChooserReceiveValue(null);
                    }
                });
    }

    /**
     * Stores origin and callback for the location listener, which reads them back once the
     * permission check finishes.
     */
    public void dealLocation(String origin, GeolocationPermissions.Callback callback) {
        this.mLocationOrigin = origin;
        this.mLocationCallback = callback;

        mPermissionLocationHelper.checkLocationPermission();
    }

    /**
     * WebKit's invoke takes origin, allow and retain: a grant is allowed but not retained, while a
     * denial is retained; a null callback or empty origin returns without any answer.
     */
    public void dealLocation(String origin, GeolocationPermissions.Callback callback, boolean success) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(origin)) {
            return;
        }
        callback.invoke(origin, success, !success);
    }

    /**
     * Null means "no file": both the array callback and the single-Uri callback are answered with
     * null on this path.
     */
    private void onFileChooserReceiveValue(LocalMedia result) {

        if (result == null) {
            if (mUploadFiles != null) {
                mUploadFiles.onReceiveValue(null);
            }
            if (mUploadFile != null) {
                mUploadFile.onReceiveValue(null);
            }
            return;
        }
        String path;
        // From Q on, the sandbox copy is used instead of the source path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            path = result.getSandboxPath();
        } else {
            path = result.getPath();
        }
        // An empty path answers only the array callback; the single-Uri callback is not called
        // here.
        if (TextUtils.isEmpty(path)) {
            if (mUploadFiles != null) {
                mUploadFiles.onReceiveValue(null);
            }
            return;
        }

        Uri uri;
        if (PictureMimeType.isContent(path)) {
            uri = Uri.parse(path);
        } else {
            uri = Uri.fromFile(new File(path));
        }

        // On Lollipop and above the array callback receives a one-element array; on older versions
        // the single callback receives the Uri, and a missing callback simply ends the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mUploadFiles == null) {
                return;
            }
            mUploadFiles.onReceiveValue(uri != null ? new Uri[]{uri} : null);
        } else {
            if (mUploadFile == null) {
                return;
            }
            mUploadFile.onReceiveValue(uri);
        }

    }

    /**
     * Entry methods must not be called after this, since both helpers are set to null.
     */
    public void release() {
        if (mPermissionFileChooserHelper != null) {
            mPermissionFileChooserHelper.release();
            mPermissionFileChooserHelper = null;
        }
        if (mPermissionLocationHelper != null) {
            mPermissionLocationHelper.release();
            mPermissionLocationHelper = null;
        }
        mActivity = null;
    }
}
