/*
 * Handles the WebChromeClient requests that need a runtime permission on behalf of a host
 * Activity: file uploads, geolocation prompts and WebView PermissionRequests. Each entry method
 * stores the pending request in fields and asks its own PermissionHelper. That helper's listener
 * reads the fields back and grants, denies, or for files opens a one-item picture picker whose
 * pick is sent to the page. Because pending requests live in fields, a new request of the same
 * kind replaces an unanswered one; release drops the file and location helpers and the Activity.
 */
package com.rm.store.common.widget.webview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.lanmenix.base.image.GlideImageEngine;
import com.rm.base.app.helper.RegionHelper;

import java.io.File;
import java.util.ArrayList;

public class WebChromeClientDelegate {
    public static final int REQUEST_CODE = 188;
    private Activity activity;
    // 把文件对象赋值给下面两个value,返回响应的内容给js
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * The accept string from the page; openGallery2 only checks whether it contains "image" and/or
     * "video".
     */
    private String acceptType = "";
    private boolean supportCapture;
    private PermissionHelper filePermissionHelper;
    // location permission
    private PermissionHelper locationPermissionHelper;
    private GeolocationPermissions.Callback geoCallback;
    private String origin = "";
    // media permission
    private PermissionHelper mediaPermissionHelper;
    private PermissionRequest permissionRequest;
    
    public WebChromeClientDelegate(Activity activity) {
        // In every helper, the settings-dialog and explain-dialog outcomes count as a refusal: the
        // upload completes with null, geolocation is refused, or the media request is denied. Only
        // onSuccess opens the picker or grants.
        this.activity = activity;
        // 权限辅助类
        filePermissionHelper = new PermissionHelper(activity, new PermissionHelper.PermissionListener() {
            @Override
            public void onShowSettingDialog() {
                openGallery2(acceptType, supportCapture, false);
            }
            
            @Override
            public void onShowExplainDialog() {
                openGallery2(acceptType, supportCapture, false);
            }
            
            @Override
            public void onSuccess() {
                openGallery2(acceptType, supportCapture, true);
            }
            
        });
        locationPermissionHelper = new PermissionHelper(this.activity, new PermissionHelper.PermissionListener() {
            
            @Override
            public void onShowSettingDialog() {
                respondGeolocation(origin, geoCallback, false);
            }
            
            @Override
            public void onShowExplainDialog() {
                respondGeolocation(origin, geoCallback, false);
            }
            
            @Override
            public void onSuccess() {
                respondGeolocation(origin, geoCallback, true);
            }
        });
        
        mediaPermissionHelper = new PermissionHelper(this.activity, new PermissionHelper.PermissionListener() {
            @Override
            public void onShowSettingDialog() {
                grantPermission(permissionRequest, false);
            }
            
            @Override
            public void onShowExplainDialog() {
                grantPermission(permissionRequest, false);
            }
            
            @Override
            public void onSuccess() {
                grantPermission(permissionRequest, true);
            }
            
        });
    }
    
    /**
     * 把选择的文件回调给js
     */
    private void deliverUploadResult(LocalMedia localMedia) {
        if (localMedia == null) {
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
            }
            return;
        }
        Uri result = null;
        String path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? localMedia.getSandboxPath() : localMedia.getPath();
        if (TextUtils.isEmpty(path)) {
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
            }
            return;
        }
        if (PictureMimeType.isContent(path)) {
            result = Uri.parse(path);
        } else {
            result = Uri.fromFile(new File(path));
        }
        if (uploadMessageAboveL == null) return;
        uploadMessageAboveL.onReceiveValue(result != null ? new Uri[]{result} : null);
    }
    
    private void openGallery2(final String inputType, final boolean capture, boolean hasCameraPermission) {
        if (!hasCameraPermission) {
            deliverUploadResult(null);
            return;
        }
        if (inputType == null) {
            deliverUploadResult(null);
            return;
        }
        PictureSelectionModel pictureSelectionModel;
        if (inputType.contains(  "image") && inputType.contains( "video")) {
            pictureSelectionModel = PictureSelector.create(activity)
                    .openGallery(SelectMimeType.ofAll());
        } else if (inputType.contains(  "image")) {
            pictureSelectionModel = PictureSelector.create(activity)
                    .openGallery(SelectMimeType.ofImage());
        } else if (inputType.contains(  "video")) {
            pictureSelectionModel = PictureSelector.create(activity)
                    .openGallery(SelectMimeType.ofVideo());
        } else {
            pictureSelectionModel = PictureSelector.create(activity)
                    .openGallery(SelectMimeType.ofAll());
        }
        
        if (pictureSelectionModel == null) {
            deliverUploadResult(null);
            return;
        }
        // One item at most, four per row, no camera tile; the language index depends on whether
        // the region is China, and picked files go through startSandboxFileTransform.
        pictureSelectionModel.setImageEngine(GlideImageEngine.getInstance())
                // 是/否显示拍摄
                .isDisplayCamera(false)
                .setMaxSelectNum(1)
                // 列表每行显示个数
                .setImageSpanCount(4)
                .setLanguage(RegionHelper.get().isChina() ? 0 : 2)
                .setSandboxFileEngine(WebChromeClientDelegate::startSandboxFileTransform)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onCancel() {
                        deliverUploadResult(null);
                    }
                    
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first item is delivered, which is the whole selection given the
                        // limit of one. The callbacks and accept state are reset only here; cancel
                        // and empty results leave them set.
                        int count = result == null ? 0 : result.size();
                        if (count == 0) {
                            deliverUploadResult(null);
                            return;
                        }
                        deliverUploadResult(result.get(0));
                        uploadMessage = null;
                        uploadMessageAboveL = null;
                        acceptType = "";
                        supportCapture = false;
                    }
                    
                });
        
        
    }
    
    /**
     * Copies srcPath into the app sandbox and reports the source path with the copy's path to the
     * picker, which is how a sandbox path becomes available to deliverUploadResult on Q and later.
     */
    private static void startSandboxFileTransform(Context context, String srcPath, String mimeType,
                                                  OnKeyValueResultCallbackListener call) {
        if (call != null) {
            call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mimeType));
        }
    }
    
    /**
     * The request is held until the media helper answers, which calls grantPermission with this
     * stored value.
     */
    public void onPermissionRequest(PermissionRequest request) {
        permissionRequest = request;
        mediaPermissionHelper.checkCameraPermission();
    }
    
    /**
     * Grants exactly the resources the page asked for, or denies the whole request; a request with
     * no resources is left unanswered.
     */
    public void grantPermission(PermissionRequest request, boolean result) {
        if (request == null || request.getResources() == null || request.getResources().length == 0) {
            return;
        }
        if (result) {
            request.grant(request.getResources());
        } else {
            request.deny();
        }
    }
    
    /**
     * Stores the accept type, then waits for storage permission; the file helper's onSuccess opens
     * the picker.
     */
    public void startFileChooser(ValueCallback<Uri> valueCallback, String acceptType, boolean capture) {
        this.uploadMessage = valueCallback;
        this.acceptType = acceptType;
        this.supportCapture = capture;
        filePermissionHelper.checkStoragePermission();
    }
    
    /**
     * Same flow as startFileChooser; this callback is the one deliverUploadResult answers.
     */
    public void startFileChooserMulti(ValueCallback<Uri[]> filePathCallback, String acceptType, boolean capture) {
        uploadMessageAboveL = filePathCallback;
        this.acceptType = acceptType;
        this.supportCapture = capture;
        filePermissionHelper.checkStoragePermission();
    }
    
    /**
     * Origin and callback are kept in fields until the location helper answers through
     * respondGeolocation.
     */
    public void showGeolocationPrompt(String origin, GeolocationPermissions.Callback geoCallback) {
        this.origin = origin;
        this.geoCallback = geoCallback;
        locationPermissionHelper.checkLocationPermission();
    }
    
    public void respondGeolocation(String origin, GeolocationPermissions.Callback geoCallback, boolean result) {
        // invoke(origin, allow, retain) with retain set to !result: a refusal is remembered by the
        // WebView beyond this page, while a grant is asked for again. An empty origin or null
        // callback leaves the prompt unanswered.
        if (geoCallback == null) {
            return;
        }
        if (TextUtils.isEmpty(origin)) {
            return;
        }
        geoCallback.invoke(origin, result, !result);
    }
    
    /**
     * Once released, the file and location entry points have no helper to call, so this must be
     * the last call on this delegate.
     */
    public void release() {
        if (filePermissionHelper != null) {
            filePermissionHelper.release();
            filePermissionHelper = null;
        }
        if (locationPermissionHelper != null) {
            locationPermissionHelper.release();
            locationPermissionHelper = null;
        }
        activity = null;
    }
}
