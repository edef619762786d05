/*
 * Runs the camera path for picking a new avatar. launch checks the camera permission, showing an
 * explanatory dialog first when it is missing. A granted permission opens the camera writing to
 * mUri, a successful capture opens a crop activity that writes back into that same Uri, and the
 * cropped image is decoded and posted to the view model's avatar LiveData. Denial and cancellation
 * post matching UpdateAvatarData states instead. onCreate registers the launchers that launch and
 * the callbacks rely on, so it must run first.
 */
package com.platform.usercenter.observer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.platform.usercenter.R;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.data.UpdateAvatarData;
import com.platform.usercenter.dialog.BottomAuthorityDialog;
import com.platform.usercenter.dialog.SelectPictureFragment;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.io.FileUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCOSVersionUtil;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 拍照
 */
public class TakePhotoObserver implements SelectPictureFragment.IObserverlaunch {
    public static final String TAG = "TakePhotoObserver";
    private Fragment mTargetFragment;
    private SettingUserInfoViewModel mSettingUserInfoViewModel;
    private ActivityResultLauncher<String> mLauncher;
    private ActivityResultLauncher<Intent> mTakePictureLauncher;
    private ActivityResultLauncher<Intent> mCropPhotoLauncher;
    /**
     * Serves as both the camera output and the crop input and output, so the cropped image
     * replaces the raw photo in place.
     */
    private Uri mUri;

    public TakePhotoObserver(Fragment targetFragment, SettingUserInfoViewModel settingUserInfoViewModel, Uri uri) {
        this.mTargetFragment = targetFragment;
        this.mSettingUserInfoViewModel = settingUserInfoViewModel;
        this.mUri = uri;
    }

    @Override
    public void launch() {
        final FragmentActivity activity = mTargetFragment.requireActivity();
        //判断相机权限
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            // Even when the permission is already granted, the request goes through mLauncher so
            // that the same callback opens the camera.
            mLauncher.launch(Manifest.permission.CAMERA);
        } else {
            BottomAuthorityDialog bottomAuthorityDialog = BottomAuthorityDialog.newInstance(
                    activity.getString(R.string.ac_userinfo_photograph_authority_dialog_content,
                            ApkInfoHelper.getAppName(activity, activity.getPackageName())));
            // A false or missing "authority_bundle_key" in the dialog result finishes the whole
            // activity, not just the dialog.
            activity.getSupportFragmentManager().setFragmentResultListener("authority_request_key",
                    activity, (requestKey, result) -> {
                        //用户点击设置之后，继续回到页面之后判断权限
                        if (result.getBoolean("authority_bundle_key", false)) {
                            mLauncher.launch(Manifest.permission.CAMERA);
                        } else {
                            activity.finish();
                        }
                    });
            bottomAuthorityDialog.show(activity.getSupportFragmentManager(), "BottomAuthorityDialog");
        }
    }


    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Registration happens here because the Activity Result API rejects registering once the
        // fragment has started.
        mLauncher = mTargetFragment.registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> {
            //申请权限成功，打开照相
            if (result) {
                takePicture();
            } else {
                UCLogUtil.e("take picture is denied");
                mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.denied());
            }
        });
        mTakePictureLauncher = mTargetFragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                //拍照成功， 裁剪
                if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                    // Only a RESULT_OK from the camera proceeds to cropping; any other result,
                    // including backing out, posts cancel.
                    cropPhoto();
                } else {
                    //取消
                    UCLogUtil.e("take picture is cancelled");
                    mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.cancel());
                }
            }
        });
        mCropPhotoLauncher = mTargetFragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                    // The crop activity wrote its output to mUri through EXTRA_OUTPUT, so the
                    // image is read back from there.
                    Bitmap bitmap = decodeUriAsBitmap(mUri, mTargetFragment.requireActivity());
                    if (bitmap != null) {
                        mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.success(bitmap, "capture"));
                        // This runs only after a successful decode.
                        FileUtils.deleteDir(new File(mTargetFragment.requireActivity().getFilesDir() + "/new.jpg"));
                    }
                } else {
                    mSettingUserInfoViewModel.mUpdateAvatarData.setValue(UpdateAvatarData.cancel());
                }
                // Runs for every crop result, success or not, taking back the read and write
                // grants handed out in cropPhoto.
                mTargetFragment.requireActivity().revokeUriPermission(mUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        });
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        mTargetFragment = null;
    }

    /**
     * 拍照
     */
    private void takePicture() {
        // The camera writes the photo to mUri via EXTRA_OUTPUT, so the result callback checks only
        // the result code.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        mTakePictureLauncher.launch(intent);
    }

    /**
     * 裁剪图片
     */
    public void cropPhoto() {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");

            // The crop intent is pinned to one package chosen by OS version, so it goes to that
            // package and not to any matching app.
            if (UCOSVersionUtil.getOSVersionCode() <= 5) {
                intent.setPackage(UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxxg&oiddmzq;l"));
            } else {
                intent.setPackage("com.coloros.gallery3d");
            }

            intent.setDataAndType(mUri, "image/*");

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // These extras request a square 1:1 crop scaled to 200 by 200 pixels, saved as JPEG
            // into mUri rather than returned inline.
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);

            // Each activity that can handle the crop intent is explicitly granted read and write
            // access to mUri so it can write its output there.
            List<ResolveInfo> resolveInfos = mTargetFragment.requireActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resolveInfos) {
                String packageName = resolveInfo.activityInfo.packageName;
                mTargetFragment.requireActivity().grantUriPermission(packageName, mUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            mCropPhotoLauncher.launch(intent);
        } catch (Throwable throwable){
            UCLogUtil.e(TAG, throwable.getMessage());
        }
    }

    /**
     * Returns null when the Uri cannot be opened, and BitmapFactory also yields null for
     * undecodable data; the stream is closed in finally on every path.
     */
    private Bitmap decodeUriAsBitmap(Uri uri, Activity activity) {
        Bitmap bitmap = null;
        InputStream input = null;
        try {
            input = activity.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(input);
        } catch (FileNotFoundException e) {
            UCLogUtil.e(TAG, "catch exception = " + e.getMessage());
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }
}
